/*
 * Lays out a battery with cables, a teleport statue and vacuum magnets in every mount, equips the
 * helmet, and then walks the client through three captures: the battery screen, the machine layout
 * and the helmet view. build(mc) writes the blocks and the player state directly. tick(mc) queues
 * the battery step on mc.method_1576() at tick 10 and changes camera settings at ticks 70 and 120.
 * It also passes three file names to class_318.method_22690 and calls mc.method_1592() at tick
 * 170.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5498;

import se.obdeza.automation.VacuumMagnetBlock;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ObdezaBatteryBlockEntity;

@Environment(EnvType.CLIENT) public final class MachineVisualCheck {
    private static int ticks;
    public static void build(class_310 mc) { class_3218 world=mc.method_1576().method_30002(); class_3222 player=mc.method_1576().method_3760().method_14571().getFirst();
        // Clears a 17 by 17 area, x and z 0..16, with field_10340 at y 0 and field_10124 at y
        // 1..8.
        for (int x=0;x<17;x++) for (int z=0;z<17;z++) { world.method_8652(new class_2338(x,0,z), class_2246.field_10340.method_9564(), 3); for (int y=1;y<9;y++) world.method_8652(new class_2338(x,y,z), class_2246.field_10124.method_9564(), 3); }
        world.method_8652(new class_2338(4,1,4), ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        // The charge is set only if the block at (4,1,4) holds an ObdezaBatteryBlockEntity, and
        // stays unset otherwise.
        if (world.method_8321(new class_2338(4,1,4)) instanceof ObdezaBatteryBlockEntity battery) battery.setStored(250000L);
        // Places one cable on each side in class_2350.class_2353.field_11062 around the battery at
        // (4,1,4), all with MOUNT field_11033.
        for (class_2350 d : class_2350.class_2353.field_11062) { class_2338 p=new class_2338(4,1,4).method_10093(d); world.method_8652(p, ObdezaContent.POWER_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3); }
        world.method_8652(new class_2338(9,1,4), ObdezaContent.TELEPORT_STATUE.method_9564(), 3);
        // A floor magnet and a ceiling magnet.
        world.method_8652(new class_2338(3,1,10), ObdezaContent.VACUUM_MAGNET.method_9564().method_11657(VacuumMagnetBlock.MOUNT, class_2350.field_11033), 3);
        // The field_10340 block at (6,5,10) sits directly above the magnet at (6,4,10), which uses
        // MOUNT field_11036.
        world.method_8652(new class_2338(6,5,10), class_2246.field_10340.method_9564(), 3);
        world.method_8652(new class_2338(6,4,10), ObdezaContent.VACUUM_MAGNET.method_9564().method_11657(VacuumMagnetBlock.MOUNT, class_2350.field_11036), 3);
        // A column of wall magnets, one per horizontal mount, each on its own layer.
        class_2338 base=new class_2338(10,2,10); for (class_2350 d : class_2350.class_2353.field_11062) { world.method_8652(base.method_10093(d), class_2246.field_10340.method_9564(), 3); world.method_8652(base, ObdezaContent.VACUUM_MAGNET.method_9564().method_11657(VacuumMagnetBlock.MOUNT, d), 3); base=base.method_10093(class_2350.field_11036); }
        player.method_5673(class_1304.field_6169, new class_1799(ObdezaContent.OBDEZA_HELMET));
        player.method_5859(8.0, 7.0, 16.0); player.method_31549().field_7479=true; player.method_7355(); }
    /**
     * The server player is moved next to the battery before method_17355 is called with it. If
     * (4,1,4) holds no ObdezaBatteryBlockEntity, nothing is passed, and the capture at tick 45
     * still runs.
     */
    public static void tick(class_310 mc) { if (++ticks==10) mc.method_1576().execute(() -> { class_3222 player=mc.method_1576().method_3760().method_14571().getFirst(); player.method_5859(4.5, 2.0, 5.5); var entity=player.method_37908().method_8321(new class_2338(4,1,4)); if (entity instanceof ObdezaBatteryBlockEntity battery) player.method_17355(battery); });
        if (ticks==45) class_318.method_22690(mc.field_1697, "battery-charger-qa.png", mc.method_1522(), c -> System.out.println("BATTERY_CHARGER_QA: " + c.getString()));
        // Runs method_7346() on the client player after the battery capture and before the camera
        // changes at tick 70.
        if (ticks==55) mc.field_1724.method_7346();
        // Show the HUD and look over the machine layout.
        if (ticks==70) { mc.field_1690.field_1842=false; mc.field_1724.method_5814(9.5, 1.0, 9.5); mc.field_1724.method_36456(180.0f); mc.field_1724.method_36457(3.0f); mc.field_1690.method_31043(class_5498.field_26664); }
        if (ticks==105) class_318.method_22690(mc.field_1697, "machine-direction-qa.png", mc.method_1522(), c -> System.out.println("MACHINE_QA: " + c.getString()));
        // Switches method_31043 to field_26666 and sets the pitch to 0.0f for the helmet capture
        // at tick 150.
        if (ticks==120) { mc.field_1690.method_31043(class_5498.field_26666); mc.field_1724.method_36456(180.0f); mc.field_1724.method_36457(0.0f); }
        if (ticks==150) class_318.method_22690(mc.field_1697, "helmet-qa.png", mc.method_1522(), c -> System.out.println("HELMET_QA: " + c.getString()));
        if (ticks==170) mc.method_1592(); }
}
