/*
 * Reads a GameProfile's name by reflection. When the class loads, it looks up name() first, falls
 * back to getName(), and caches the resulting Method. If neither method exists, class
 * initialisation fails with IllegalStateException. Reflection errors raised while invoking the
 * method in get are rethrown wrapped in IllegalStateException.
 */
package me.Brivonia.owoify.utils;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;

public final class ProfileNames {
    private static final Method NAME_METHOD = resolve();

    private ProfileNames() {
    }

    private static Method resolve() {
        try {
            return GameProfile.class.getMethod("name");
        } catch (NoSuchMethodException ignored) {
            try {
                return GameProfile.class.getMethod("getName");
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("GameProfile has neither name() nor getName()", e);
            }
        }
    }

    public static String get(GameProfile profile) {
        try {
            return (String) NAME_METHOD.invoke(profile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
