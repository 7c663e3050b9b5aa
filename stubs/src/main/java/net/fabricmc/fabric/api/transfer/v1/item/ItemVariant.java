// Stand-in for Fabric API (transfer): an item with its component changes, without a count.
// Two variants are equal when item and components are equal.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public final class ItemVariant implements TransferVariant<class_1792> {
	private static final ItemVariant BLANK = new ItemVariant(class_1799.field_8037);

	/** A count-1 copy of the stack; never handed out. */
	private final class_1799 template;

	private ItemVariant(class_1799 template) { this.template = template; }

	public static ItemVariant blank() { return BLANK; }

	public static ItemVariant of(class_1799 stack) {
		return stack.method_7960() ? BLANK : new ItemVariant(stack.method_46651(1));
	}

	public static ItemVariant of(class_1935 item) {
		return of(new class_1799(item));
	}

	@Override public boolean isBlank() { return template.method_7960(); }

	@Override public class_1792 getObject() { return template.method_7909(); }

	public class_1792 getItem() { return template.method_7909(); }

	public boolean isOf(class_1792 item) { return getItem() == item; }

	/** Same item and components as the stack (counts ignored). */
	public boolean matches(class_1799 stack) { return equals(of(stack)); }

	public class_1799 toStack() { return toStack(1); }

	public class_1799 toStack(int count) { return isBlank() ? class_1799.field_8037 : template.method_46651(count); }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ItemVariant other)) return false;
		if (isBlank() || other.isBlank()) return isBlank() == other.isBlank();
		return class_1799.method_31577(template, other.template);
	}

	@Override public int hashCode() { return isBlank() ? 0 : getItem().hashCode(); }

	@Override public String toString() { return "ItemVariant[" + (isBlank() ? "blank" : template) + "]"; }
}
