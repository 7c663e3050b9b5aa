/*
 * Every fifth tick, the magnet collects item entities within 3 blocks of its block and hands them
 * to the pipe or container on its mount side. Each entity is shrunk by what was accepted, or
 * removed when nothing is left. Pipes take the items through insertFromOutside across their whole
 * network, while other containers are filled directly.
 */
package se.obdeza.automation;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class VacuumMagnetBlockEntity extends class_2586
{
    public VacuumMagnetBlockEntity(class_2338 pos,class_2680 state){super(ObdezaContent.VACUUM_MAGNET_ENTITY,pos,state);}
    public static void serverTick(class_1937 level,class_2338 pos,class_2680 state,VacuumMagnetBlockEntity magnet){
        // The search box is the block's own cube grown by 3 in every direction, so 7 blocks wide.
        // Entities from which nothing moved are left untouched, and the shrunk stack is set back
        // on the entity.
        if(level.method_8510()%5!=0)return;class_2350 mount=state.method_11654(VacuumMagnetBlock.MOUNT);class_2586 destination=level.method_8321(pos.method_10093(mount));if(!(destination instanceof ItemPipeBlockEntity)&&!(destination instanceof class_1263))return;class_238 range=new class_238(pos).method_1014(3.0);for(class_1542 entity:level.method_8390(class_1542.class,range,e->e.method_5805()&&!e.method_6983().method_7960())){class_1799 stack=entity.method_6983();int moved=destination instanceof ItemPipeBlockEntity pipe?pipe.insertFromOutside(stack):insert((class_1263)destination,stack,mount.method_10153());if(moved<=0)continue;stack.method_7934(moved);if(stack.method_7960())entity.method_31472();else entity.method_6979(stack);}
    }
    private static int insert(class_1263 container,class_1799 offered,class_2350 face){
        // The face used is the destination's side facing the magnet, opposite the mount.
        int moved=0;int[]slots;if(container instanceof class_1278 sided)slots=sided.method_5494(face);else{slots=new int[container.method_5439()];for(int i=0;i<slots.length;i++)slots[i]=i;}
        // Room in an empty slot is the lower of the stack's maximum and the container's limit; in
        // a slot with a matching stack it is that minimum less the current count, so a 64 maximum
        // with 60 present leaves 4; a non-matching slot has none. The offered stack itself is not
        // shrunk here.
        for(int slot:slots){if(moved>=offered.method_7947())break;if(!container.method_5437(slot,offered)||container instanceof class_1278 sidedTarget&&!sidedTarget.method_5492(slot,offered,face))continue;class_1799 current=container.method_5438(slot);int room=current.method_7960()?Math.min(offered.method_7914(),container.method_58350(offered)):class_1799.method_31577(current,offered)?Math.min(current.method_7914(),container.method_58350(current))-current.method_7947():0;int amount=Math.min(room,offered.method_7947()-moved);if(amount<=0)continue;if(current.method_7960())container.method_5447(slot,offered.method_46651(amount));else current.method_7933(amount);moved+=amount;}
        if(moved>0)container.method_5431();return moved;
    }
}
