/*
 * Carries one boolean from server to client, telling whether the player who used the guide book
 * has permission level 2 or higher.
 */
package se.obdeza.content;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record GuideOpenPayload(boolean operator) implements class_8710 {
    public static final class_8710.class_9154<GuideOpenPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("open_guide"));
    /**
     * Writes only the flag and reads it back in the same order, so the encoded form is a single
     * boolean.
     */
    public static final class_9139<class_9129, GuideOpenPayload> CODEC =
            class_9139.method_56437((buf, p) -> buf.method_52964(p.operator()),
                    buf -> new GuideOpenPayload(buf.readBoolean()));

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
