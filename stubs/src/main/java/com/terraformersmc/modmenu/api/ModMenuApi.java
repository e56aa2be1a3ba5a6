// Stand-in for Mod Menu's entrypoint type.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** A mod without a config screen gives a factory that makes none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
