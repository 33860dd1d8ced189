/*
 * Tracks kit cooldowns per player in memory, keyed by player name. Each entry holds a kit name and
 * an absolute expiry time in epoch seconds. addCooldown records an entry, and getCooldown scans
 * that player's entries for the first unexpired one for the kit. hasCooldown is true when that
 * remaining time is positive.
 */
package com.nordelor.kits.utils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Iterator;

import org.bukkit.entity.Player;

public class CooldownUtil {

    private static Multimap<String, Cooldown> cooldowns = ArrayListMultimap.create();

    public static void addCooldown(Player player, String kit, int seconds){
        cooldowns.put(player.getName(), new Cooldown(kit, (System.currentTimeMillis()/1000)+seconds));
    }

    public static long getCooldown(Player player, String kit){
        long current = System.currentTimeMillis()/1000;
        for(Iterator<Cooldown> iterator = cooldowns.get(player.getName()).iterator(); iterator.hasNext();){
            Cooldown cooldown = iterator.next();

            if(cooldown.getKit().equals(kit)){
                // Expired entries are passed over but never removed, so a later entry for the same
                // kit can still match. For example, an expiry of 1000 at time 990 returns 10.
                if((cooldown.getTime()-current)>0) {
                    return cooldown.getTime()-current;
                }
            }
        }
        return 0L;
    }


    public static boolean hasCooldown(Player player, String kit){

        if(getCooldown(player,kit)>0){
            return true;
        } else {
            return false;
        }
    }





    private static class Cooldown {
        private String kit;
        private long time;

        public Cooldown(String kit, long time){
            this.kit=kit;
            this.time=time;
        }

        public String getKit(){
            return kit;
        }
        public long getTime(){
            return time;
        }


    }
}
