// Stand-in for the Fabric loader's bootstrap: creates the game class loader and starts Mixin on it, as the loader
// does before the game's first class is loaded; obdeza.mixins.json is applied with the real sponge-mixin and
// MixinExtras. The host launcher and the tests run inside the game loader.
package net.fabricmc.loader.impl.launch.mixin;

import java.lang.reflect.Method;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class GameLoader {
    static GameClassLoader loader;

    private GameLoader() {}

    /** The game class loader, with Mixin started on it the first time. */
    public static synchronized ClassLoader get() {
        if (loader != null) return loader;
        ClassLoader parent = GameLoader.class.getClassLoader();
        loader = new GameClassLoader(parent);
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("obdeza.mixins.json");
        MixinExtrasBootstrap.init();
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin phases", e);
        }
        return loader;
    }
}
