/*
 * Vacuum magnet block that keeps a MOUNT direction and draws as a 4-unit-thick plate flush with
 * that face. Placement points MOUNT at the block whose face was clicked. It gives a ticker only on
 * the server, and its block entity there pulls items into whatever sits on the mount side.
 */
package se.obdeza.automation;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class VacuumMagnetBlock extends class_2237
{
    public static final MapCodec<VacuumMagnetBlock> CODEC=method_54094(VacuumMagnetBlock::new);
    public static final class_2753 MOUNT=class_2753.method_35305("mount");
    /**
     * Default mount points down, matching the first case of the shape switch.
     */
    public VacuumMagnetBlock(class_4970.class_2251 settings){super(settings);method_9590(field_10647.method_11664().method_11657(MOUNT,class_2350.field_11033));}
    protected MapCodec<? extends class_2237> method_53969(){return CODEC;}
    protected void method_9515(class_2689.class_2690<class_2248,class_2680>builder){builder.method_11667(new class_2769[]{MOUNT});}
    public class_2680 method_9605(class_1750 context){return method_9564().method_11657(MOUNT,context.method_8038().method_10153());}
    protected class_2464 method_9604(class_2680 state){return class_2464.field_11458;}
    /**
     * Shape units are sixteenths of a block; for example, mounted down gives a plate from y 0 to
     * 4, inset by one unit on the four edges.
     */
    protected class_265 method_9530(class_2680 state,class_1922 level,class_2338 pos,class_3726 context){return switch(state.method_11654(MOUNT)){case field_11033->method_9541(1,0,1,15,4,15);case field_11036->method_9541(1,12,1,15,16,15);case field_11043->method_9541(1,1,0,15,15,4);case field_11035->method_9541(1,1,12,15,15,16);case field_11039->method_9541(0,1,1,4,15,15);case field_11034->method_9541(12,1,1,16,15,15);};}
    public class_2586 method_10123(class_2338 pos,class_2680 state){return new VacuumMagnetBlockEntity(pos,state);}
    /**
     * Client worlds get no ticker, so all pulling happens on the server.
     */
    @Nullable public<T extends class_2586>class_5558<T>method_31645(class_1937 level,class_2680 state,class_2591<T>type){return level.method_8608()?null:method_31618(type,ObdezaContent.VACUUM_MAGNET_ENTITY,(lvl,pos,st,blockEntity)->VacuumMagnetBlockEntity.serverTick(lvl,pos,st,blockEntity));}
}
