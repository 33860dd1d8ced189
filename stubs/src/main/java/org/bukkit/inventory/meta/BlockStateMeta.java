// Stand-in for Bukkit's BlockStateMeta; the only block state here is a shield's Banner.
package org.bukkit.inventory.meta;

import org.bukkit.block.Banner;

public interface BlockStateMeta extends ItemMeta {
    boolean hasBlockState();

    Banner getBlockState();

    void setBlockState(Banner state);
}
