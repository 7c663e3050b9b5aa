/*
 * Shows a companion panel for one pet item: its icon and name, its level, its current quest with a
 * progress bar, and buttons for the magnet, the backpack, renaming, the shop and closing. The
 * magnet, backpack and rename buttons only send a payload to the server, and the shop button opens
 * a PetShopScreen that returns here, so this screen never edits the item itself. Button labels and
 * lock states are read from the item once, when the widgets are added. The level and quest block
 * is read again from the item on every draw.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_9334;

import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetBackpackPayload;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetMagnetPayload;
import se.obdeza.pet.PetProgress;
import se.obdeza.pet.PetRenamePayload;

/** Compact companion management screen for a pet item. */
@Environment(EnvType.CLIENT)
public final class PetQuestScreen extends class_437 {
	/**
	 * The item stack whose components supply the labels, the lock states and the drawn progress;
	 * it is kept by reference, not copied.
	 */
	private final class_1799 pet;

	public PetQuestScreen(class_1799 pet) {
		super(class_2561.method_43470("Companion"));
		this.pet = pet;
	}

	@Override
	protected void method_25426() {
		// This is read once and used for both the label and the enabled flag, so the two always
		// agree; each of the three labels gets the current magnet range as its argument.
		boolean magnetUnlocked = PetMagnet.unlocked(pet);
		var magnet = method_37063(class_4185.method_46430(
				!magnetUnlocked ? class_2561.method_43469("message.obdeza.pet_magnet.locked", PetMagnet.range(pet))
				: PetMagnet.enabled(pet) ? class_2561.method_43469("message.obdeza.pet_magnet.on", PetMagnet.range(pet))
				: class_2561.method_43469("message.obdeza.pet_magnet.off", PetMagnet.range(pet)),
				b -> ClientPlayNetworking.send(new PetMagnetPayload(true)))
				.method_46434(field_22789 / 2 - 134, field_22790 / 2 + 47, 268, 20).method_46431());
		// A locked magnet button shows the locked message and is disabled, so it cannot send a
		// toggle.
		magnet.field_22763 = magnetUnlocked;
		var backpack = method_37063(class_4185.method_46430(class_2561.method_43471(
				PetBackpack.unlocked(pet) ? "button.obdeza.pet_backpack" : "message.obdeza.pet_backpack.locked"),
				b -> ClientPlayNetworking.send(new PetBackpackPayload(true)))
				.method_46434(field_22789 / 2 - 134, field_22790 / 2 + 73, 268, 20).method_46431());
		// The backpack button is disabled under the same unlocked check that chose its label.
		backpack.field_22763 = PetBackpack.unlocked(pet);
		// The field spans x-134 to x+56 and leaves a 6 px gap before the Save button at x+62 on
		// the same row.
		var name = new class_342(field_22793, field_22789 / 2 - 134, field_22790 / 2 + 21, 190, 20, class_2561.method_43470("Pet name"));
		// Names are capped at 32 characters.
		name.method_1880(32);
		// The field is prefilled only when the item has that name component. Otherwise it stays
		// empty and the placeholder shows, rather than the item's default name.
		name.method_1852(pet.method_57826(class_9334.field_49631) ? pet.method_7964().getString() : "");
		name.method_47404(class_2561.method_43470("Pet name"));
		method_37063(name);
		// The lambda reads the field's text when clicked, so it sends whatever the user has typed,
		// not the prefilled value.
		method_37063(class_4185.method_46430(class_2561.method_43470("Save name"),
				b -> ClientPlayNetworking.send(new PetRenamePayload(name.method_1882())))
				.method_46434(field_22789 / 2 + 62, field_22790 / 2 + 21, 72, 20).method_46431());
		// This screen is passed in so that closing the shop returns here.
		method_37063(class_4185.method_46430(class_2561.method_43470("Pet Shop / Looks"),
				b -> field_22787.method_1507(new PetShopScreen(this))).method_46434(field_22789 / 2 - 134, field_22790 / 2 + 101, 122, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
				.method_46434(field_22789 / 2 + 64, field_22790 / 2 + 101, 70, 20).method_46431());
	}

	/**
	 * Left empty: the render method below paints its own full-screen shade and panel.
	 */
	@Override
	public void method_25420(class_332 g, int mx, int my, float partialTick) {}

	@Override
	public void method_25394(class_332 g, int mx, int my, float partialTick) {
		g.method_25294(0, 0, field_22789, field_22790, 0x99000000);
		// The 300x262 panel is centred on the window; the following fills draw a 1 px border and
		// then a body inset by 4 px.
		int x = field_22789 / 2 - 150, y = field_22790 / 2 - 133;
		g.method_25294(x, y, x + 300, y + 262, 0xFF373737);
		g.method_25294(x + 1, y + 1, x + 298, y + 260, 0xFFFFFFFF);
		g.method_25294(x + 4, y + 4, x + 296, y + 258, 0xFFC6C6C6);
		g.method_51427(pet, x + 12, y + 14);
		g.method_51439(field_22793, pet.method_7964(), x + 35, y + 17, 0xFF373037, false);
		PetProgress.State s = PetProgress.read(pet);
		// With no progress state, only the icon and name are drawn, and the quest block is
		// skipped.
		if (s != null) {
			g.method_51433(field_22793, "Level " + PetProgress.format(s.level()), x + 14, y + 43, 0xFF70401F, false);
			g.method_51433(field_22793, "Current quest", x + 14, y + 65, 0xFF373037, false);
			g.method_51433(field_22793, s.task().title(), x + 14, y + 80, 0xFF373037, false);
			g.method_25294(x + 14, y + 99, x + 286, y + 111, 0xFF373037);
			g.method_25294(x + 16, y + 101, x + 284, y + 109, 0xFF766B5F);
			// The fill width is 268 * progress / target, computed in long to keep the product from
			// overflowing int; for example progress 30 of target 120 gives 67 px.
			g.method_25294(x + 16, y + 101, x + 16 + (int) (268L * s.progress() / s.task().target()), y + 109, 0xFFF0AA45);
			String amount = PetProgress.format(s.progress()) + " / " + PetProgress.format(s.task().target());
			// The text is centred on x+150, the panel's midpoint, by subtracting half its pixel
			// width.
			g.method_51433(field_22793, amount, x + 150 - field_22793.method_1727(amount) / 2, y + 119, 0xFF373037, false);
			String hint = "Complete for +1 level and a new random quest";
			g.method_51433(field_22793, hint, x + 150 - field_22793.method_1727(hint) / 2, y + 138, 0xFF555555, false);
		}
		// The widgets are drawn last, so the buttons and the text field sit on top of the panel.
		super.method_25394(g, mx, my, partialTick);
	}

	@Override public boolean method_25421() { return false; }
}
