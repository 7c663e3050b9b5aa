// Stand-in for Minecraft 1.21.1 (client/option/SimpleOption): holds a value.
package net.minecraft;

public class class_7172<T> {
    private Object value;
    public class_7172(T value) { this.value = value; }
    public void method_41748(Object value) { this.value = value; } // setValue
    @SuppressWarnings("unchecked") public T method_41753() { return (T) value; } // getValue
}
