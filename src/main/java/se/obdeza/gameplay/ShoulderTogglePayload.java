/*
 * Empty network payload under the shoulder_toggle id; its arrival alone carries the message.
 */
package se.obdeza.gameplay;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record ShoulderTogglePayload() implements class_8710 {
    public static final class_8710.class_9154<ShoulderTogglePayload> TYPE = new class_8710.class_9154<>(Obdeza.id("shoulder_toggle"));
    /**
     * The codec is built from one fixed instance, since the record has no fields to encode.
     */
    public static final class_9139<class_9129, ShoulderTogglePayload> CODEC = class_9139.method_56431(new ShoulderTogglePayload());

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
