/*
 * A network payload carrying the encoded training state as one string, with the same
 * 2048-character limit when writing and when reading.
 */
package se.obdeza.horse;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Server -> client: the horse training state as a pipe-separated string, as built by
 * {@link HorseTrainingNetworking#encode}.
 */
public record HorseTrainingStatePayload(String data) implements class_8710 {
    public static final class_8710.class_9154<HorseTrainingStatePayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("horse_training_state"));

    public static final class_9139<class_9129, HorseTrainingStatePayload> CODEC =
            class_9139.method_56438((payload, buf) -> buf.method_10788(payload.data(), 2048),
                    buf -> new HorseTrainingStatePayload(buf.method_10800(2048)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
