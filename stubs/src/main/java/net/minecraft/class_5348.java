// Stand-in for Minecraft 1.21.1 (text/StringVisitable): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5348 {
    String getString();
}
