// Stand-in for Minecraft 1.21.1 (client/util/ScreenshotRecorder): nothing is drawn, so no image is written;
// the callback is told so.
package net.minecraft;

import java.util.function.Consumer;

public class class_318 {
    public class_318() {}
    public static void method_22690(java.io.File gameDirectory, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) { // saveScreenshot
        messageReceiver.accept(class_2561.method_43470("Screenshot " + fileName + " not saved: the stand-in draws nothing"));
    }
}
