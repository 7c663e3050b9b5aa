// Stand-in for Brigadier (com.mojang.brigadier): plain working command parser, only what the mod and its stand-ins use.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }

    @Override public String getString() { return string; }

    @Override public String toString() { return string; }
}
