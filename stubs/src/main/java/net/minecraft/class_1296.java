// Stand-in for Minecraft 1.21.1 (entity/passive/PassiveEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1296 extends class_1314 {
    private int breedingAge;
    public class_1296() { this(null, null); }
    public class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }
    public class_1296 method_5613(class_3218 world, class_1296 other) { return null; } // createChild
    public void method_5614(int age) { breedingAge = age; } // setBreedingAge
    public int method_5618() { return breedingAge; } // getBreedingAge
    @Override public boolean method_6109() { return breedingAge < 0; } // isBaby
    @Override public void method_7217(boolean baby) { method_5614(baby ? -24000 : 0); } // setBaby
}
