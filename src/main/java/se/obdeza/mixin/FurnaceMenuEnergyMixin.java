package se.obdeza.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1720;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.furnace.FurnaceEnergyMenuAccess;
import se.obdeza.furnace.MkFurnaceBlockEntity;

@Mixin(class_1720.class)
public abstract class FurnaceMenuEnergyMixin extends class_1703 implements FurnaceEnergyMenuAccess {
    /** Stored RF, capacity and RF per tick, each synced as a low and a high 16-bit half (150,000 needs 18 bits). */
    @Unique
    private final class_3915[] obdeza$energy = new class_3915[6];

    /**
     * Never called at runtime. It exists only so the class compiles against the class_1703
     * constructor.
     */
    protected FurnaceMenuEnergyMixin() {
        super(null, 0);
    }

    /**
     * The server's menu is built over the block entity, so slot 0's inventory is the MK furnace
     * and its values are read live. The client's menu holds a plain inventory and keeps what is
     * synced. Any other furnace keeps zeros, and a capacity of 0 hides the gauge.
     */
    @Inject(method = "<init>*", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1720;method_17360(Lnet/minecraft/class_3913;)V", shift = At.Shift.AFTER))
    private void obdeza$energyProperties(CallbackInfo ci) {
        MkFurnaceBlockEntity furnace = method_7611(0).field_7871 instanceof MkFurnaceBlockEntity mk ? mk : null;
        for (int i = 0; i < 6; i++) {
            int index = i;
            obdeza$energy[i] = method_17362(new class_3915() {
                private int synced;
                @Override public int method_17407() { return furnace == null ? synced : (int) ((index < 2 ? furnace.energyStorage().getAmount() : index < 4 ? furnace.energyStorage().getCapacity() : furnace.rfPerTick()) >>> index % 2 * 16 & 0xFFFFL); }
                @Override public void method_17404(int value) { synced = value & 0xFFFF; }
            });
        }
    }

    @Override
    public int obdeza$energyValue(int raw) {
        return obdeza$energy[raw * 2 + 1].method_17407() << 16 | obdeza$energy[raw * 2].method_17407();
    }
}
