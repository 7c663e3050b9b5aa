package se.obdeza.energy;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Server to client: shows or hides the chunk frame of the loader at blockPos (packed by
 * method_10063) in the dimension with this id. A hidden marking still carries the last loader.
 */
public record ChunkLoaderMarkingPayload(boolean visible, String dimension, long blockPos) implements class_8710 {
    public static final class_8710.class_9154<ChunkLoaderMarkingPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("chunk_loader_marking"));
    public static final class_9139<class_9129, ChunkLoaderMarkingPayload> CODEC =
            class_9139.method_56438((payload, buf) -> {
                buf.method_52964(payload.visible());
                buf.method_10814(payload.dimension());
                buf.method_52974(payload.blockPos());
            }, buf -> new ChunkLoaderMarkingPayload(buf.readBoolean(), buf.method_19772(), buf.readLong()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
