// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors;
    private final boolean flicker, trail;

    private FireworkEffect(Builder builder) {
        type = builder.type;
        colors = builder.colors;
        flicker = builder.flicker;
        trail = builder.trail;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type getType() {
        return type;
    }

    public List<Color> getColors() {
        return new ArrayList<>(colors);
    }

    public boolean hasFlicker() {
        return flicker;
    }

    public boolean hasTrail() {
        return trail;
    }

    @Override
    public String toString() {
        return type + colors.toString() + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker, trail;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Bukkit's withColor rejects null colours; this stub adds them.
         */
        public Builder withColor(Iterable<Color> colors) {
            colors.forEach(this.colors::add);
            return this;
        }

        public Builder withFlicker() {
            flicker = true;
            return this;
        }

        public Builder withTrail() {
            trail = true;
            return this;
        }

        /**
         * Bukkit's build throws when no colour was added; this stub builds a colourless effect.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
