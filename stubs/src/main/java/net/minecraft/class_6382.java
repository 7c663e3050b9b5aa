// Stand-in for Minecraft 1.21.1 (client/gui/screen/narration/NarrationMessageBuilder): narration is not spoken.
package net.minecraft;

public interface class_6382 {
}
