// Stand-in for Fabric API (screen API): the buttons of a screen. A widget added to the list is
// also added to the screen as a drawable child; one removed is removed from it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
	private static final Map<class_437, List<class_339>> BUTTONS = new WeakHashMap<>();

	private Screens() {}

	public static synchronized List<class_339> getButtons(class_437 screen) {
		return BUTTONS.computeIfAbsent(screen, ButtonList::new);
	}

	public static class_310 getClient(class_437 screen) { return screen.field_22787; }

	private static final class ButtonList extends AbstractList<class_339> {
		private final class_437 screen;
		private final List<class_339> buttons = new ArrayList<>();

		ButtonList(class_437 screen) { this.screen = screen; }

		@Override public class_339 get(int index) { return buttons.get(index); }

		@Override public int size() { return buttons.size(); }

		@Override
		public void add(int index, class_339 button) {
			buttons.add(index, button);
			screen.method_37063(button);
		}

		@Override
		public class_339 set(int index, class_339 button) {
			class_339 old = buttons.set(index, button);
			screen.method_37066(old);
			screen.method_37063(button);
			return old;
		}

		@Override
		public class_339 remove(int index) {
			class_339 old = buttons.remove(index);
			screen.method_37066(old);
			return old;
		}
	}
}
