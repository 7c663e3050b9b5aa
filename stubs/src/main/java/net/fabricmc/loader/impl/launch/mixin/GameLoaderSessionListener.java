// Stand-in for the Fabric loader's JUnit support: every test session runs inside the game class loader, so the
// tests load the stand-in game and the mod with the mixins applied, as the program does.
package net.fabricmc.loader.impl.launch.mixin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class GameLoaderSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(GameLoader.get());
    }
}
