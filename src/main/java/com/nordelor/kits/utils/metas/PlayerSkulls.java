package com.nordelor.kits.utils.metas;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerSkulls {
    /**
     * Each method returns the changed meta; the caller must set it on the item.
     */
    public static SkullMeta setSkullMetaByNameOwner(ItemStack item, String owner) {
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        return meta;
    }

    /**
     * The texture value of a skin URL is the Base64 of {"textures":{"SKIN":{"url":"URL"}}}.
     */
    public static SkullMeta setSkullMetaByUrl(ItemStack item, String url) {
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
        return setSkullMetaByValue(item, Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SkullMeta has no setter for a texture, so a profile holding it is set on the meta's profile
     * field by reflection. A failure is printed and leaves the meta unchanged.
     */
    public static SkullMeta setSkullMetaByValue(ItemStack item, String value) {
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", value));
        try {
            Field field = meta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(meta, profile);
        } catch (ReflectiveOperationException ex) {
            ex.printStackTrace();
        }
        return meta;
    }
}
