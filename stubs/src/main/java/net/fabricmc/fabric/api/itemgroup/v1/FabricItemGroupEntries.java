// Stand-in for Fabric API (item groups): the entries of a tab as the modify event sees them;
// added stacks are kept in order.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries implements class_1761.class_7704 {
	private final List<class_1799> displayStacks;

	public FabricItemGroupEntries() { this(new ArrayList<>()); }

	public FabricItemGroupEntries(List<class_1799> displayStacks) { this.displayStacks = displayStacks; }

	public List<class_1799> getDisplayStacks() { return displayStacks; }

	@Override public void method_45420(class_1799 stack) { displayStacks.add(stack); }

	@Override public void method_45421(class_1935 item) { displayStacks.add(new class_1799(item)); }
}
