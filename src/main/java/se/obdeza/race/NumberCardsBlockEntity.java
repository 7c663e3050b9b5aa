/*
 * Stores one card number, starting at 1 and kept between 1 and 99 on change and on load; it is
 * saved and sent to clients in the block update packet.
 */
package se.obdeza.race;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class NumberCardsBlockEntity extends class_2586 {
    private int number = 1;

    public NumberCardsBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.NUMBER_CARDS_ENTITY, pos, state); }
    public int number() { return number; }

    /** Moves the number by the given amount, kept within 1 to 99. */
    public void change(int amount) {
        int next = Math.max(1, Math.min(99, number + amount));
        // At a bound the clamped value equals the current one, e.g. 99 + 1 stays 99, so nothing is
        // saved or sent.
        if (next == number) return;
        number = next;
        method_5431();
        // Flag 2 sends the new number to clients.
        if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
    }

    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_10569("Number", number); }
    /**
     * Clamps again on load; a tag with no Number reads as 0 and becomes 1.
     */
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); number = Math.max(1, Math.min(99, tag.method_10550("Number"))); }
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
