// Stand-in for Minecraft 1.21.1 (particle/ParticleTypes): only what obdeza calls; particles are not drawn.
package net.minecraft;

/** Simple particle types, named by field when the name is not known. */
public class class_2398 {
    /**
     * Each type here is a bare object named after its field, and none is registered, so none has a
     * registry id; Minecraft registers every one of them.
     */
    public static final class_2400 field_11202 = new class_2400("field_11202"); // 
    public static final class_2400 field_11204 = new class_2400("field_11204"); // 
    public static final class_2400 field_11207 = new class_2400("field_11207"); // 
    public static final class_2400 field_11211 = new class_2400("field_11211"); // 
    public static final class_2400 field_11214 = new class_2400("field_11214"); // 
    public static final class_2400 field_11227 = new class_2400("field_11227"); // 
    public static final class_2400 field_11236 = new class_2400("field_11236"); // 
    public static final class_2400 field_11240 = new class_2400("field_11240"); // 
    public static final class_2400 field_11241 = new class_2400("field_11241"); // 
    public static final class_2400 field_11244 = new class_2400("field_11244"); // 
    public static final class_2400 field_11251 = new class_2400("field_11251"); // 
    public static final class_2400 field_23190 = new class_2400("field_23190"); // 
    public static final class_2400 field_28013 = new class_2400("field_28013"); // 
    public static final class_2400 field_29644 = new class_2400("field_29644"); // 
    public class_2398() {}
}
