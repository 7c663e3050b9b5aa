/*
 * Carries a pet shop request from client to server as three ints: the action, the option or item
 * index, and the revision the client last saw.
 */
package se.obdeza.pet;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record PetStylePayload(int action,int index,int revision) implements class_8710{
    public static final class_8710.class_9154<PetStylePayload> TYPE=new class_8710.class_9154<>(Obdeza.id("pet_style"));
    /**
     * Fields are written and read in the same order, so changing the order on one side would mix
     * up the values.
     */
    public static final class_9139<class_9129,PetStylePayload> CODEC=class_9139.method_56437((class_9129 b,PetStylePayload p)->{b.method_10804(p.action);b.method_10804(p.index);b.method_10804(p.revision);},(class_9129 b)->new PetStylePayload(b.method_10816(),b.method_10816(),b.method_10816()));
    public class_8710.class_9154<? extends class_8710> method_56479(){return TYPE;}
}
