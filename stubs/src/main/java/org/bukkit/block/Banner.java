// Stand-in for Bukkit's Banner block state, as a shield's meta holds it.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.banner.Pattern;

public class Banner {
    private final List<Pattern> patterns = new ArrayList<>();

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }

    public void addPattern(Pattern pattern) {
        patterns.add(pattern);
    }

    /** A state that stands in no world has no block to update. */
    public boolean update() {
        return false;
    }

    @Override
    public String toString() {
        return patterns.toString();
    }
}
