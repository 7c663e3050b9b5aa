// Stand-in for Minecraft 1.21.1 (client/render/model/json/ModelTransformationMode): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Where an item is being drawn. */
public enum class_811 {
    field_4315, field_4317, field_4319, field_4320, field_4321, field_4322, field_4323,
    field_4318; // GROUND: an item lying or flying in the world
    /**
     * The mod treats field_4322 as the first-person right hand; field_4321 is taken as its
     * first-person left-hand partner (the four hand contexts are 4320 to 4323).
     */
    public boolean method_29998() { return this == field_4321 || this == field_4322; } // isFirstPerson
}
