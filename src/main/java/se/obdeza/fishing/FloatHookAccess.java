package se.obdeza.fishing;

import net.minecraft.class_1799;

/**
 * Extra per-hook state that FishingSystem reaches by casting the fishing hook. Every hook it casts
 * must implement this.
 */
public interface FloatHookAccess {
    int obdeza$getFloat();

    class_1799 obdeza$getRod();

    int obdeza$getFishCount();

    /**
     * Set when fish are rolled: the final fish count, or 1 when a Chest Hook treasure replaces
     * them.
     */
    void obdeza$setFishCount(int count);

    /** Which baited-hook lure is in play for this cast. */
    FishingHooks.Type obdeza$getHookType();

    /** Whether this hook has produced a fish catch. */
    boolean obdeza$madeFishCatch();

    void obdeza$setMadeFishCatch(boolean caught);
}
