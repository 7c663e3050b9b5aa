/*
 * Block entity holding one award string, saved under "Award" and sent through the update packet
 * and method_16887's tag. setAward marks a change and calls method_8413 at its position with flag
 * 2. course, time and tier split the string on " • " and return parts 0, 1 and 2, or empty strings
 * when there are fewer than three parts.
 */
package se.obdeza.horse;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class RosetteBlockEntity extends class_2586 {
    private String award = "";
    public RosetteBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.ROSETTE_ENTITY, pos, state); }
    /**
     * The method_8413 call is skipped while field_11863 is null.
     */
    public void setAward(String award) { this.award=award; method_5431(); if(field_11863!=null) field_11863.method_8413(field_11867,method_11010(),method_11010(),2); }
    public String award() { return award; }
    /**
     * "Meadow • 1:02.5 • Gold" gives course Meadow, time 1:02.5 and tier Gold; with more than
     * three parts, only the first three are used.
     */
    public String course() { String[] parts=award.split(" • "); return parts.length>=3?parts[0]:""; }
    public String time() { String[] parts=award.split(" • "); return parts.length>=3?parts[1]:""; }
    public String tier() { String[] parts=award.split(" • "); return parts.length>=3?parts[2]:""; }
    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag,registries); tag.method_10582("Award",award); }
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag,registries); award=tag.method_10558("Award"); }
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
