package com.nordelor.kits.utils;

import com.nordelor.kits.Main;

public class TimeFormatting {

    public static String format(int seconds){
        int days = seconds/86400;
        // Total hours, not the remainder after days: 90000 gives 1 day and 25 hours.
        int hours = seconds/3600;
        int minutes = (seconds%3600)/60;
        int sec = seconds%60;

        return Main.cfg.getString("Main.Format Time").replace("%S",sec+"").replace("%M", minutes+"").replace("%H", hours+"").replace("%D",days+"");
    }
}
