// Stand-in for Minecraft 1.21.1 (util/math/random/Random): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new Impl(new java.util.Random()); } // create
    static class_5819 method_43049(long seed) { return new Impl(new java.util.Random(seed)); } // create
    int method_43048(int bound); // nextInt
    void method_43052(long seed); // setSeed
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    /** java.util.Random behind the interface. */
    record Impl(java.util.Random r) implements class_5819 {
        public int method_43048(int bound) { return r.nextInt(bound); }
        public void method_43052(long seed) { r.setSeed(seed); }
        public boolean method_43056() { return r.nextBoolean(); }
        public float method_43057() { return r.nextFloat(); }
        public double method_43058() { return r.nextDouble(); }
    }
}
