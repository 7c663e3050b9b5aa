package se.obdeza.client;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.launch.HostLauncher;
import org.junit.jupiter.api.Test;
import se.obdeza.client.render.ConduitVisualCheck;

/** Job 42: the QA dispatcher registers its tick handler and shutdown guard only when the development environment and obdeza.conduitQA are both set. */
class QaChecksTest {
    @Test
    void qaDispatcherRegistersOnlyInDevelopmentWithTheProperty() {
        HostLauncher.start();
        var tick = ClientTickEvents.END_CLIENT_TICK.invoker();
        var stopping = ClientLifecycleEvents.CLIENT_STOPPING.invoker();
        try {
            System.setProperty("fabric.development", "true");
            ConduitVisualCheck.register();
            System.clearProperty("fabric.development");
            System.setProperty("obdeza.conduitQA", "true");
            ConduitVisualCheck.register();
        } finally {
            System.clearProperty("fabric.development");
            System.clearProperty("obdeza.conduitQA");
        }
        assertSame(tick, ClientTickEvents.END_CLIENT_TICK.invoker());
        assertSame(stopping, ClientLifecycleEvents.CLIENT_STOPPING.invoker());
        // With both set it adds its client tick handler and shutdown guard. obdeza.shopQA stays set so the
        // handler idles in this shared JVM: that scenario waits for a title screen, which never opens here.
        System.setProperty("obdeza.shopQA", "true");
        System.setProperty("fabric.development", "true");
        System.setProperty("obdeza.conduitQA", "true");
        ConduitVisualCheck.register();
        System.clearProperty("fabric.development");
        System.clearProperty("obdeza.conduitQA");
        assertNotSame(tick, ClientTickEvents.END_CLIENT_TICK.invoker());
        assertNotSame(stopping, ClientLifecycleEvents.CLIENT_STOPPING.invoker());
    }
}
