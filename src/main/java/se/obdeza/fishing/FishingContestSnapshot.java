/*
 * Saves what a player carries, along with their position and vitals, so the player can be stripped
 * down for a fishing contest and put back afterwards. capture() copies every main inventory slot,
 * the expanded inventory and six attached equipment stacks, and records a ReturnPoint.
 * clearForContest() empties all of these and gives the player one enchanted rod, and restore()
 * writes the saved copies back. restore() only reads what capture() stored, so capture() has to
 * run before clearForContest() empties the player. CODEC lets a snapshot be stored between those
 * steps.
 */
package se.obdeza.fishing;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.FlightRingSystems;
import se.obdeza.gameplay.LanternSystems;
import se.obdeza.gameplay.MagnetSystems;
import se.obdeza.gameplay.ShoulderSystems;

/** Complete state to return a player after a fishing contest. */
public record FishingContestSnapshot(FishingContestSnapshot.ReturnPoint point, List<class_1799> inventory,
        List<class_1799> extra, List<class_1799> equipment, boolean shoulderEquipped,
        boolean invulnerable) {
    /**
     * The key names in CODEC are the stored field names, so renaming a key stops earlier saved
     * snapshots from decoding; restore() applies only selected, food, saturation and health from
     * this record.
     */
    public record ReturnPoint(String dimension, double x, double y, double z, float yaw,
            float pitch, String gameMode, int selected, int food, float saturation, float health) {
        public static final Codec<ReturnPoint> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(Codec.STRING.fieldOf("dimension").forGetter(ReturnPoint::dimension),
                Codec.DOUBLE.fieldOf("x").forGetter(ReturnPoint::x),
                Codec.DOUBLE.fieldOf("y").forGetter(ReturnPoint::y),
                Codec.DOUBLE.fieldOf("z").forGetter(ReturnPoint::z),
                Codec.FLOAT.fieldOf("yaw").forGetter(ReturnPoint::yaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(ReturnPoint::pitch),
                Codec.STRING.fieldOf("game_mode").forGetter(ReturnPoint::gameMode),
                Codec.INT.fieldOf("selected").forGetter(ReturnPoint::selected),
                Codec.INT.fieldOf("food").forGetter(ReturnPoint::food),
                Codec.FLOAT.fieldOf("saturation").forGetter(ReturnPoint::saturation),
                Codec.FLOAT.fieldOf("health").forGetter(ReturnPoint::health)).apply(instance, ReturnPoint::new));
    }

    /**
     * equipment is stored as a plain list, so its meaning rests on the slot order set in
     * capture(): 0 shoulder, 1 backpack, 2 elytra, 3 magnet, 4 lantern, 5 flight ring.
     */
    public static final Codec<FishingContestSnapshot> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(ReturnPoint.CODEC.fieldOf("return").forGetter(FishingContestSnapshot::point),
            class_1799.field_49266.listOf().fieldOf("inventory").forGetter(FishingContestSnapshot::inventory),
            class_1799.field_49266.listOf().fieldOf("extra").forGetter(FishingContestSnapshot::extra),
            class_1799.field_49266.listOf().fieldOf("equipment").forGetter(FishingContestSnapshot::equipment),
            Codec.BOOL.fieldOf("shoulder_equipped").forGetter(FishingContestSnapshot::shoulderEquipped),
            Codec.BOOL.fieldOf("invulnerable").forGetter(FishingContestSnapshot::invulnerable))
            .apply(instance, FishingContestSnapshot::new));

    public static FishingContestSnapshot capture(class_3222 player) {
        player.method_7346();
        ArrayList<class_1799> inventory = new ArrayList<>();
        // Copies the slots by index so that restore() can put each stack back at the same index.
        for (int index = 0; index < player.method_31548().method_5439(); index++) {
            // Each stack is copied, so later changes to the player's items do not alter the
            // snapshot.
            inventory.add(player.method_31548().method_5438(index).method_7972());
        }
        ArrayList<class_1799> extra = new ArrayList<>();
        for (class_1799 stack : ExpandedInventory.getAll(player)) {
            extra.add(stack.method_7972());
        }
        // List.of fixes six entries in this order, and restore() reads them by index 0–5, so any
        // reordering here has to be matched there.
        List<class_1799> equipment = List.of(
                ShoulderSystems.get(player).method_7972(),
                player.getAttachedOrElse(BackpackSystems.ITEM, class_1799.field_8037).method_7972(),
                player.getAttachedOrElse(ElytraSystems.ITEM, class_1799.field_8037).method_7972(),
                player.getAttachedOrElse(MagnetSystems.ITEM, class_1799.field_8037).method_7972(),
                player.getAttachedOrElse(LanternSystems.ITEM, class_1799.field_8037).method_7972(),
                FlightRingSystems.get(player).method_7972());
        class_1702 food = player.method_7344();
        // The dimension is kept as its identifier string and the game mode as a string, so the
        // record stays plain data for CODEC.
        ReturnPoint point = new ReturnPoint(player.method_37908().method_27983().method_29177().toString(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(),
                player.method_36455(), player.field_13974.method_14257().method_8381(),
                player.method_31548().field_7545, food.method_7586(),
                food.method_7589(), player.method_6032());
        // inventory and extra are made unmodifiable here; the List.of equipment list already is.
        return new FishingContestSnapshot(point, List.copyOf(inventory), List.copyOf(extra),
                equipment, player.getAttachedOrElse(ShoulderSystems.EQUIPPED, false),
                player.method_5655());
    }

    public void clearForContest(class_3222 player) {
        // restore() opens with the same teardown, so both steps begin with field_7513 discarded
        // and set to null.
        if (player.field_7513 != null) {
            player.field_7513.method_31472();
            player.field_7513 = null;
        }
        // Empties every main slot first, so after the rod is placed at slot 0 it is the only item.
        player.method_31548().method_5448();
        // The expanded inventory gets a new list of ExpandedInventory.SIZE empty stacks rather
        // than an empty list, so it keeps its slot count.
        player.setAttached(ExpandedInventory.ITEMS, emptyExtra());
        player.setAttached(ShoulderSystems.ITEM, class_1799.field_8037);
        player.setAttached(ShoulderSystems.EQUIPPED, false);
        player.setAttached(BackpackSystems.ITEM, class_1799.field_8037);
        player.setAttached(ElytraSystems.ITEM, class_1799.field_8037);
        player.setAttached(MagnetSystems.ITEM, class_1799.field_8037);
        player.setAttached(LanternSystems.ITEM, class_1799.field_8037);
        player.setAttached(FlightRingSystems.ITEM, class_1799.field_8037);
        // Selecting index 0 puts the rod placed at slot 0 into the hand.
        player.method_31548().field_7545 = 0;
        // Takes the third entry of FishingContent.RODS and adds level 3 of the
        // class_1893.field_9100 enchantment, looked up through the player's registry access.
        class_1799 rod = new class_1799(FishingContent.RODS.get(2));
        rod.method_7978(player.method_56673().method_46762(class_7924.field_41265)
                .method_46747(class_1893.field_9100), 3);
        player.method_31548().method_5447(0, rod);
        // Food and saturation are both set to 20, so every contestant starts with the same values;
        // restore() puts the saved ones back.
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(20.0f);
        player.field_7498.method_7623();
    }

    /**
     * Each stored stack is copied again on the way back, so the snapshot itself is never handed to
     * the player and could be applied again.
     */
    public void restore(class_3222 player) {
        if (player.field_7513 != null) {
            player.field_7513.method_31472();
            player.field_7513 = null;
        }
        player.method_7346();
        player.method_31548().method_5448();
        // Refills only the smaller of the saved and current slot counts; for example, 40 saved
        // stacks against 36 slots fill 36 and skip the last four.
        for (int index = 0; index < Math.min(inventory.size(), player.method_31548().method_5439()); index++) {
            player.method_31548().method_5447(index, inventory.get(index).method_7972());
        }
        player.setAttached(ExpandedInventory.ITEMS, copyItems(extra));
        // Indices 0–5 follow the order built in capture().
        player.setAttached(ShoulderSystems.ITEM, equipment.get(0).method_7972());
        player.setAttached(ShoulderSystems.EQUIPPED, shoulderEquipped);
        player.setAttached(BackpackSystems.ITEM, equipment.get(1).method_7972());
        player.setAttached(ElytraSystems.ITEM, equipment.get(2).method_7972());
        player.setAttached(MagnetSystems.ITEM, equipment.get(3).method_7972());
        player.setAttached(LanternSystems.ITEM, equipment.get(4).method_7972());
        player.setAttached(FlightRingSystems.ITEM, equipment.get(5).method_7972());
        player.method_31548().field_7545 = point.selected;
        player.method_7344().method_7580(point.food);
        player.method_7344().method_7581(point.saturation);
        // Health is capped at the current maximum; a saved value of 20 with a maximum of 16
        // restores 16.
        player.method_6033(Math.min(point.health, player.method_6063()));
        // Puts back the invulnerable flag that capture() read through method_5655.
        player.method_5684(invulnerable);
        player.field_7498.method_7623();
    }

    /**
     * Returns a mutable list of ExpandedInventory.SIZE empty stacks.
     */
    private static List<class_1799> emptyExtra() {
        ArrayList<class_1799> items = new ArrayList<>(ExpandedInventory.SIZE);
        for (int index = 0; index < ExpandedInventory.SIZE; index++) items.add(class_1799.field_8037);
        return items;
    }

    /**
     * Copies each stack into a new mutable list, so the attached items never share stack objects
     * with the snapshot.
     */
    private static List<class_1799> copyItems(List<class_1799> stacks) {
        ArrayList<class_1799> copy = new ArrayList<>(stacks.size());
        for (class_1799 stack : stacks) {
            copy.add(stack.method_7972());
        }
        return copy;
    }
}
