/*
 * Horizontally facing block with a LIT flag that hosts a disk imprinter block entity, opens its
 * menu on use and ticks it only on the server. Its contents survive being broken and placed again.
 * Drops, and creative breaking of a non-empty imprinter, produce the entity's portable stack, and
 * placing that stack loads it back through loadFromItem.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import se.obdeza.content.ObdezaContent;

public final class DiskImprinterBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;

    public DiskImprinterBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north and is unlit.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(LIT, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return method_54094(DiskImprinterBlock::new); }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, LIT);
    }
    @Override public class_2680 method_9605(class_1750 context) {
        // The block turns to face the placing player, opposite the direction they look.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }
    @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation and mirroring only turn FACING; LIT is kept.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }
    @Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DiskImprinterBlockEntity(pos, state);
    }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // There is no ticker on the client. On the server the ticker applies only when the entity
        // type is the disk imprinter's.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.DISK_IMPRINTER_ENTITY,
                (world, pos, inheritedState, blockEntity) -> DiskImprinterBlockEntity.serverTick(world, pos, inheritedState,
                        blockEntity));
    }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // The menu is opened on the server only. The result is success on the client and consume
        // on the server.
        if (!level.method_8608() && level.method_8321(pos) instanceof DiskImprinterBlockEntity imprinter)
            player.method_17355(imprinter);
        return class_1269.method_29236(level.method_8608());
    }
    @Override protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        // Without a block entity in the loot context, the drop is a plain imprinter item with no
        // data.
        return List.of(blockEntity instanceof DiskImprinterBlockEntity imprinter
                ? imprinter.portableStack() : new class_1799(this));
    }
    @Override public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Contents are restored from the item's data after the normal placement handling.
        if (level.method_8321(pos) instanceof DiskImprinterBlockEntity imprinter) imprinter.loadFromItem(stack);
    }
    @Override public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Breaking in creative yields no loot drops, so a non-empty imprinter drops its portable
        // stack here instead, and an empty one drops nothing.
        if (!level.method_8608() && player.method_7337()
                && level.method_8321(pos) instanceof DiskImprinterBlockEntity imprinter && !imprinter.method_5442())
            method_9577(level, pos, imprinter.portableStack());
        return super.method_9576(level, pos, state, player);
    }
}
