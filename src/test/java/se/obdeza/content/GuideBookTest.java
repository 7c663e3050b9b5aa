/*
 * Puts the guide book in hotbar slot 0, selects that slot and uses it, then checks that the
 * client's current screen is a GuideScreen; the screen is cleared before and after, and the slot
 * emptied, so the shared client keeps no leftover state.
 */
package se.obdeza.content;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.GuideScreen;

/** Job 34: using the guide book item sends GuideOpen, which opens the guide screen on the client. */
class GuideBookTest {
    @Test
    void usingTheGuideBookOpensTheGuide() {
        HostLauncher.start();
        // Closing any screen first means the assertion can only pass if the use opened the guide.
        HostLauncher.client.method_1507(null);
        HostLauncher.player.method_31548().field_7545 = 0;
        HostLauncher.player.method_31548().method_5447(0, new class_1799(ObdezaContent.GUIDE_BOOK));
        HostLauncher.useItem();
        assertInstanceOf(GuideScreen.class, HostLauncher.client.field_1755);
        HostLauncher.client.method_1507(null);
        HostLauncher.player.method_31548().method_5447(0, class_1799.field_8037);
    }
}
