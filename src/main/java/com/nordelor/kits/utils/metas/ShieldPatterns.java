/*
 * Builds shield meta with banner patterns. The item's block-state meta is read as a Banner, gets
 * one pattern per list entry, and is set back into the returned meta.
 */
package com.nordelor.kits.utils.metas;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class ShieldPatterns {
    public static BlockStateMeta getShieldPatterns(List<String> patterns, ItemStack item){
        BlockStateMeta bsm = (BlockStateMeta) item.getItemMeta();
        Banner banner = (Banner) bsm.getBlockState();
        patterns.forEach((pattern) ->{
            // Each entry is COLOR:TYPE, matched by valueOf against enum constant names.
            String[] args = pattern.split(":");
            banner.addPattern(new Pattern(DyeColor.valueOf(args[0]), PatternType.valueOf(args[1])));
        });
        banner.update();
        bsm.setBlockState(banner);
        return bsm;
    }
}
