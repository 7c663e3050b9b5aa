/*
 * Lets GoldenApples edit the list returned by class_52.method_51878 for loot contexts that carry
 * both a block state and an origin. The chance comes from GoldenApples.chance, using the world,
 * the block position derived from the origin, the state and the tool. GoldenApples.replace then
 * applies that chance to the returned list, using the world's field_9229 random source.
 */
package se.obdeza.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.GoldenApples;

@Mixin(class_52.class)
public abstract class GoldenAppleLootMixin {
    @Inject(
            method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN")
    )
    private void obdeza$goldenApple(class_8567 context, CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
        class_2680 state = context.method_51868(class_181.field_1224);
        class_243 origin = context.method_51868(class_181.field_24424);
        // If either the state or the origin is missing, the loot is left untouched. Only the tool
        // is allowed to be absent.
        if (state == null || origin == null) return;
        class_1799 tool = context.method_51868(class_181.field_1229);
        // A missing tool is passed as class_1799.field_8037, so chance never receives null for it.
        int chance = GoldenApples.chance(
                context.method_51863(),
                class_2338.method_49638(origin),
                state,
                tool == null ? class_1799.field_8037 : tool
        );
        GoldenApples.replace(cir.getReturnValue(), chance, context.method_51863().field_9229);
    }
}
