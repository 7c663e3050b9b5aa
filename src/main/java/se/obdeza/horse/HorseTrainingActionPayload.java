package se.obdeza.horse;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Client -> server: choose the training focus (0-3) of a horse; a focus of -1 only asks for the
 * horse's current state. {@code horseId} is the UUID of the horse to act on.
 */
public record HorseTrainingActionPayload(int focus, String horseId) implements class_8710 {
    public static final class_8710.class_9154<HorseTrainingActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("horse_training_action"));

    public static final class_9139<class_9129, HorseTrainingActionPayload> CODEC =
            class_9139.method_56438((payload, buf) -> {
                // Focus as a VarInt, then the id as a string of at most 40 characters. A UUID
                // string is 36.
                buf.method_10804(payload.focus());
                buf.method_10788(payload.horseId(), 40);
            }, buf -> new HorseTrainingActionPayload(buf.method_10816(), buf.method_10800(40)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
