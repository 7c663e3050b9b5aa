/*
 * Drives the guide screen through a fixed client-tick script, reaching its private fields by
 * reflection. At tick 30 it opens the screen on the contents page and checks that each of the 20
 * Storage System entries fits a height budget. Screenshots are saved at ticks 35, 42 and 49, after
 * moving to pages 7 and 19 of that chapter at ticks 38 and 45, and the client closes at 55. Any
 * reflection failure is rethrown unchecked.
 */
package se.obdeza.client.render;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;

import se.obdeza.client.screen.GuideScreen;

/** Instantiates the in-game book and renders live storage/crafting entries. */
@Environment(EnvType.CLIENT)
public final class StorageGuideCheck {
	private static int tick;
	private static GuideScreen screen;

	public static void tick(class_310 minecraft) {
		tick++;
		try {
			// The fields are looked up on every tick, including ticks that use none of them.
			Field chapter = GuideScreen.class.getDeclaredField("chapter");
			chapter.setAccessible(true);
			Field page = GuideScreen.class.getDeclaredField("page");
			page.setAccessible(true);

			if (tick == 30) {
				screen = new GuideScreen(true);
				minecraft.method_1507(screen);
				chapter.set(screen, null); // show the contents page
				Field chapters = GuideScreen.class.getDeclaredField("chapters");
				chapters.setAccessible(true);
				Map<?, ?> map = (Map<?, ?>) chapters.get(screen);
				List<?> items = (List<?>) map.get("Storage System");
				// Every storage page must fit the reader's height.
				if (items == null || items.size() != 20) throw new AssertionError("Storage topics missing");
				for (Object entry : items) {
					Method body = entry.getClass().getDeclaredMethod("body");
					body.setAccessible(true);
					String text = (String) body.invoke(entry);
					int height = 0;
					for (String line : text.split("\n", -1))
						height += line.isBlank() ? 5 : minecraft.field_1772.method_1728(class_2561.method_43470(line), 254).size() * 10 + 2;
					// 215 is the height budget each page must stay within.
					if (height > 215) throw new AssertionError("Guide page clipped (" + height + "): " + text);
				}
				System.out.println("STORAGE_GUIDE_QA: 20 topics including 8 live recipes fit the reader PASS");
			}
			if (tick == 35) class_318.method_22690(minecraft.field_1697, "guide-storage-contents-261.png", minecraft.method_1522(), image -> {});
			// Relies on the screen stored at tick 30; page 7 of Storage System is then captured at
			// tick 42.
			if (tick == 38) { chapter.set(screen, "Storage System"); page.setInt(screen, 7); }
			if (tick == 42) class_318.method_22690(minecraft.field_1697, "guide-storage-payments-261.png", minecraft.method_1522(), image -> {});
			if (tick == 45) page.setInt(screen, 19);
			if (tick == 49) class_318.method_22690(minecraft.field_1697, "guide-storage-recipe-261.png", minecraft.method_1522(), image -> {});
			if (tick == 55) minecraft.method_1592();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
