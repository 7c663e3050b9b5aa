// Stand-in for Brigadier (com.mojang.brigadier): plain working command parser, only what the mod and its stand-ins use.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
