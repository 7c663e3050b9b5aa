package se.obdeza.horse;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Server side of horse training: stores a chosen focus on the targeted horse and answers with
 * the horse's current state, keeping the open screen in sync. */
public final class HorseTrainingNetworking {
    private HorseTrainingNetworking() {
    }

    /**
     * Server handler. Returns without a reply for a malformed id, a missing, dead or untamed
     * horse, another world, or a squared distance above 64, which is 8 blocks.
     */
    public static void handle(HorseTrainingActionPayload action, class_3222 player) {
        class_1496 horse;
        if (action.focus() == -1 && player.field_7512 instanceof HorseEquipmentMenu menu) {
            // A state request while the horse menu is open uses the menu's horse.
            horse = menu.horseEntity();
        } else {
            // Otherwise the horse is looked up by id; ownership is checked below.
            UUID id;
            try {
                id = UUID.fromString(action.horseId());
            } catch (IllegalArgumentException ex) {
                return;
            }
            class_1297 entity = player.method_51469().method_14190(id);
            // Found only in the player's own server world.
            horse = entity instanceof class_1496 found ? found : null;
        }
        if (horse == null || !horse.method_5805() || !horse.method_6727() || horse.method_37908() != player.method_37908()
                || player.method_5858(horse) > 64.0D) {
            return;
        }
        // Only the owner or an admin may choose the training.
        if (!player.method_5667().equals(horse.method_6139()) && !player.method_5687(2)) {
            player.method_7353(
                    class_2561.method_43470("Only this horse's owner can choose its training."), true);
            return;
        }
        // A valid focus is stored. -1 only asks for the state. Any other value is dropped without
        // a reply.
        if (action.focus() >= 0 && action.focus() < HorseTraining.FOCUSES.length) {
            horse.setAttached(HorseSystems.TRAINING,
                    horse.getAttachedOrCreate(HorseSystems.TRAINING).focus(action.focus()));
        } else if (action.focus() != -1) {
            return;
        }
        // Sent for both a focus change and a plain state request.
        ServerPlayNetworking.send(player, new HorseTrainingStatePayload(encode(horse)));
    }

    /** Pipe-separated fields: horse id, name, breed, temperament, focus, daily, dailyLimit,
     * progress, xpPerPoint, energy, maxEnergy, comfort, then speed/speedP, jump/jumpP,
     * endurance/enduranceP, dressage/dressageP. */
    public static String encode(class_1496 horse) {
        HorseTraining training = horse.getAttachedOrCreate(HorseSystems.TRAINING);
        HorseIdentity identity = HorseSystems.ensureIdentity(horse);
        // Day index from world time, at 24000 ticks per day.
        long day = horse.method_37908().method_8510() / 24000L;
        return String.join("|",
                horse.method_5667().toString(),
                HorseSystems.horseName(horse).replace("|", ""),
                identity.breed().replace("|", ""),
                identity.temperament().replace("|", ""),
                Integer.toString(training.focus()),
                Integer.toString(training.dailyEarned(day)),
                Integer.toString(HorseTraining.DAILY_LIMIT),
                Integer.toString(training.progress()),
                Integer.toString(HorseTraining.XP_PER_POINT),
                Integer.toString(training.energy()),
                Integer.toString(training.maxEnergy()),
                Integer.toString(HorseSystems.comfortPercent(horse)),
                Integer.toString(training.speed()),
                Integer.toString(identity.speedPotential()),
                Integer.toString(training.jump()),
                Integer.toString(identity.jumpPotential()),
                Integer.toString(training.endurance()),
                Integer.toString(identity.endurancePotential()),
                Integer.toString(training.dressage()),
                Integer.toString(identity.dressagePotential()));
    }
}
