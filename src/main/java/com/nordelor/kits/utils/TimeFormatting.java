/*
 * Splits a seconds count into days, hours, minutes and seconds and substitutes them for %D, %H, %M
 * and %S in the configured template.
 */
package com.nordelor.kits.utils;

import com.nordelor.kits.Main;

public class TimeFormatting {

    public static String format(int seconds){
        int days = seconds/86400;
        int hours = (seconds%86400)/3600;
        int minutes = (seconds%3600)/60;
        int sec = seconds%60;

        return Main.cfg.getString("Main.Format Time").replace("%S",sec+"").replace("%M", minutes+"").replace("%H", hours+"").replace("%D",days+"");
    }
}
