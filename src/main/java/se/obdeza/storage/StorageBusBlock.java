/*
 * Defines a directional block with a block entity, in three kinds (import, export, storage) fixed
 * per block instance. When placed, it faces away from the clicked face. Its outline is a 10 by 10
 * by 5 plate against the side it faces, which is also the side where the block entity looks for
 * its target. On the server the block installs a tick that runs StorageBusBlockEntity.serverTick,
 * and using it opens the block entity's screen. It always drops one item of itself.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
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
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import se.obdeza.content.ObdezaContent;

public final class StorageBusBlock extends class_2237 {
    public enum Kind { IMPORT, EXPORT, STORAGE }
    /**
     * Kind belongs to the block object; the block entity reads it back through its block state.
     */
    public final Kind kind;
    public static final class_2753 FACING = class_2741.field_12525;

    public StorageBusBlock(class_4970.class_2251 properties, Kind kind) {
        super(properties);
        this.kind = kind;
        // Default state faces north.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The codec rebuilds the block with the same kind, since properties alone do not carry it.
        return method_54094(properties -> new StorageBusBlock(properties, kind));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is the opposite of the clicked face. For example, placing on top of a block
        // clicks UP, so the bus faces DOWN, toward that block.
        return method_9564().method_11657(FACING, context.method_8038().method_10153());
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring is done as the rotation the mirror applies to the current facing.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Uses the model render type, because blocks with entities otherwise do not draw their
        // model.
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Boxes are in sixteenths of a block. For north, x and y span 3 to 13 and z spans 0 to 5,
        // so the plate sits on the north face.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> method_9541(3, 3, 0, 13, 13, 5);
            case field_11035 -> method_9541(3, 3, 11, 13, 13, 16);
            case field_11034 -> method_9541(11, 3, 3, 16, 13, 13);
            case field_11039 -> method_9541(0, 3, 3, 5, 13, 13);
            case field_11036 -> method_9541(3, 11, 3, 13, 16, 13);
            case field_11033 -> method_9541(3, 0, 3, 13, 5, 13);
        };
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StorageBusBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The client gets no ticker. The helper also returns null when the requested type is not
        // STORAGE_BUS_ENTITY.
        return level.method_8608() ? null : method_31618(
                type,
                ObdezaContent.STORAGE_BUS_ENTITY,
                (l, p, s, be) -> StorageBusBlockEntity.serverTick(l, p, s, be)
        );
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The screen opens only on the server and only when the block entity is a
        // StorageBusBlockEntity. The result is built from whether this call runs on the client.
        if (!level.method_8608() && level.method_8321(pos) instanceof StorageBusBlockEntity be) {
            player.method_17355(be);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The drop list is fixed to one block item and does not use the loot builder.
        return List.of(new class_1799(this));
    }
}
