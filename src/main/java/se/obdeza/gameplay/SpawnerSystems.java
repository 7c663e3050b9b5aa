/*
 * Adds rare extra drops when a class_3222 is the source of a kill: a class_1308 victim may drop a
 * head from MobHeadDrops, and any victim whose type has a spawn egg may drop that egg.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_3222;

public final class SpawnerSystems {
    public static final float SPAWN_EGG_CHANCE = 0.03f;
    public static final float MOB_SKULL_CHANCE = 0.03f;

    private SpawnerSystems() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(damageSource.method_5529() instanceof class_3222)) {
                return;
            }
            // The two rolls are independent and each uses its own random float against 0.03, so
            // one kill can drop both items.
            if (entity instanceof class_1308 && entity.method_59922().method_43057() < MOB_SKULL_CHANCE) {
                class_1799 skull = MobHeadDrops.forEntity(entity.method_5864());
                // Types with no head give an empty stack, which is skipped.
                if (!skull.method_7960()) {
                    entity.method_5775(skull);
                }
            }
            // Types with no spawn egg give null here and never drop one.
            class_1826 egg = class_1826.method_8019(entity.method_5864());
            if (egg != null && entity.method_59922().method_43057() < SPAWN_EGG_CHANCE) {
                entity.method_5775(new class_1799(egg));
            }
        });
    }
}
