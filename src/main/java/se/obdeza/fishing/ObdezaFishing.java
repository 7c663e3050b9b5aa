package se.obdeza.fishing;

import net.minecraft.class_2960;

public final class ObdezaFishing {
    public static final String MOD_ID = "obdeza_fishing";

    private ObdezaFishing() {
    }

    /**
     * Builds "obdeza_fishing:" + path; path must be a valid identifier path.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
