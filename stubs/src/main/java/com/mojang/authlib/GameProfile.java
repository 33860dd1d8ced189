// Stand-in for authlib's GameProfile: a player's id, name and properties such as a skin's "textures".
package com.mojang.authlib;

import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = LinkedHashMultimap.create();

    /**
     * Authlib's constructor throws when id and name are both blank; this stub checks neither.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Multimap<String, Property> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return (name != null ? name : String.valueOf(id)) + (properties.isEmpty() ? "" : " " + properties);
    }
}
