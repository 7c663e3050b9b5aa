/*
 * Runs a six-tab pet shop: the pet item, six upgrade items, three cosmetic categories (colors,
 * hats, looks) and a help page. Each tab switch, row click, page change or state change calls
 * rebuild, which clears every widget and re-adds it from the fields tab, page, selected and
 * waiting. The render method draws a preview panel for the same selection. A purchase sends a
 * PetStylePayload that carries the revision the client holds and sets waiting, which keeps the
 * button disabled. The tick method rebuilds once the revision or the coin balance changes, or once
 * 1.5 s pass without either changing. Closing reopens the screen given to the constructor.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7833;
import net.minecraft.class_7919;

import se.obdeza.client.render.EmberMouseRenderer;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetStyle;
import se.obdeza.pet.PetStylePayload;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/** Purchases permanent player cosmetics and equips the selected appearance. */
@Environment(EnvType.CLIENT)
public final class PetShopScreen extends class_437 {
	private final class_437 back;
	/**
	 * seenRevision and seenCoins start at -1, so the first tick always rebuilds.
	 */
	private int tab, page, selected, seenRevision = -1;
	private boolean waiting;
	/**
	 * sent is the millisecond time of the last purchase request, used for the 1500 ms wait limit.
	 */
	private long sent, seenCoins = -1;
	/**
	 * The panel geometry is set when widgets are first added; rows is the number of list entries
	 * per page.
	 */
	private int left, top, w, h, rows;
	private class_4185 purchase;
	/**
	 * A cached preview entity, recreated when the client world changes.
	 */
	private EmberMouse preview;
	/**
	 * The index of the first help line shown.
	 */
	private int helpScroll;
	private static final String[] TABS = {"Pet", "Upgrades", "Colors", "Hats", "Looks", "Help"};

	public PetShopScreen(class_437 back) { super(class_2561.method_43470("Pet Shop")); this.back = back; }

	private PetStyle.State state() { return PetStyle.get(field_22787.field_1724); }
	/**
	 * Tab 0 lists one item and tab 1 lists six. Tabs 2 to 4 list the names of categories 0 to 2,
	 * and the help tab lists none.
	 */
	private int count() { return tab == 0 ? 1 : tab == 1 ? 6 : tab < 5 ? PetStyle.names(tab - 2).length : 0; }
	/**
	 * Item index 0 is the pet and upgrade n is item n+1; cosmetic tabs map tab 2..4 to categories
	 * 0..2.
	 */
	private String name(int index) { return tab < 2 ? PetStyle.item(tab == 0 ? 0 : index + 1).method_7848().getString() : PetStyle.names(tab - 2)[index]; }
	/**
	 * Entry 0 of every cosmetic category costs 0, and the other entries share one per-category
	 * price.
	 */
	private int price(int index) { return tab < 2 ? PetStyle.itemPrice(tab == 0 ? 0 : index + 1) : index == 0 ? 0 : PetStyle.price(tab - 2); }

	@Override
	protected void method_25426() {
		// The panel is capped at 520x310 and keeps a 6 px margin on each side in smaller windows.
		w = Math.min(520, field_22789 - 12); h = Math.min(310, field_22790 - 12);
		left = (field_22789 - w) / 2; top = (field_22790 - h) / 2;
		// The height left after 126 px of header and footer is divided by the 28 px row pitch,
		// with a minimum of 2; for h=310 this gives 184/28 = 6 rows.
		rows = Math.max(2, (h - 126) / 28);
		rebuild();
	}

	private void rebuild() {
		// Clearing first keeps old widgets from piling up. The selection and page are then clamped
		// to the current count; for example 6 entries with 6 rows allow only page 0, and the help
		// tab's count of 0 gives 0 for both.
		method_37067(); selected = Math.clamp(selected, 0, Math.max(0, count() - 1)); page = Math.min(page, Math.max(0, (count() - 1) / rows));
		int tw = (w - 16) / TABS.length;
		for (int i = 0; i < TABS.length; i++) {
			int index = i;
			class_4185 b = method_37063(class_4185.method_46430(class_2561.method_43470(TABS[i]), v -> {
				// Switching tab selects the equipped option for cosmetics, or entry 0 otherwise,
				// and jumps to the page holding it.
				tab = index; selected = tab >= 2 && tab <= 4 ? state().selected(tab - 2) : 0; page = selected / rows; helpScroll = 0; rebuild();
			}).method_46434(left + 8 + i * tw, top + 39, tw - 2, 20).method_46431());
			// The current tab's button is disabled, which marks it.
			b.field_22763 = tab != i;
		}
		method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419()).method_46434(left + 8, top + h - 26, 54, 20).method_46431());
		// The help tab adds only the tabs and Back; its text is drawn in render.
		if (tab == 5) return;
		int listWidth = w - 157;
		for (int n = 0; n < rows && page * rows + n < count(); n++) {
			int i = page * rows + n; boolean owned = tab >= 2 && state().owns(tab - 2, i);
			// Items always show their price. Cosmetics show Equipped, Unlocked, or their price
			// when not owned.
			String status = tab < 2 ? CoinFormat.format(price(i)) : owned ? state().selected(tab - 2) == i ? "Equipped" : "Unlocked" : CoinFormat.format(price(i));
			class_4185 b = method_37063(class_4185.method_46430(class_2561.method_43470(name(i) + "  |  " + status), v -> { selected = i; rebuild(); })
				.method_46434(left + 8, top + 68 + n * 28, listWidth, 24).method_46431());
			// Items are never counted as owned here, so their tooltip always ends in Coins.
			b.method_47400(class_7919.method_47407(class_2561.method_43470(name(i) + " \u2014 " + status + (owned ? "" : " Coins"))));
		}
		int bottom = top + h - 53;
		if (page > 0) method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; rebuild(); }).method_46434(left + 8, bottom, 25, 20).method_46431());
		if ((page + 1) * rows < count()) method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; rebuild(); }).method_46434(left + 37, bottom, 25, 20).method_46431());
		boolean owned = tab >= 2 && state().owns(tab - 2, selected);
		purchase = method_37063(class_4185.method_46430(class_2561.method_43470(tab < 2 ? "Buy item" : owned ? "Equip (free)" : "Unlock & equip"), b -> {
			// The first argument is 3 for item purchases or the cosmetic category 0-2. The second
			// is the item index (0 for the pet, selected+1 for an upgrade) or the option index.
			// The third is the revision this client last saw.
			waiting = true; sent = System.currentTimeMillis(); ClientPlayNetworking.send(new PetStylePayload(tab < 2 ? 3 : tab - 2, tab == 0 ? 0 : tab == 1 ? selected + 1 : selected, state().revision()));
			// Disabling at once keeps further clicks from sending more requests before the next
			// rebuild.
			purchase.field_22763 = false;
		}).method_46434(left + w - 139, top + h - 78, 130, 20).method_46431());
		// The button is enabled only when no request is pending and the option is owned or the
		// balance covers its price.
		purchase.field_22763 = !waiting && (owned || field_22787.field_1724.getAttachedOrCreate(Progression.PLAYER_PROGRESS).coins() >= price(selected));
	}

	@Override public void method_25393() {
		if (field_22787.field_1724 == null) return; int rev = state().revision();
		// Any revision or balance change, or a request older than 1500 ms, records the new values,
		// clears waiting and rebuilds.
		if (rev != seenRevision || seenCoins != field_22787.field_1724.getAttachedOrCreate(Progression.PLAYER_PROGRESS).coins() || waiting && System.currentTimeMillis() - sent > 1500L) { seenRevision = rev; seenCoins = field_22787.field_1724.getAttachedOrCreate(Progression.PLAYER_PROGRESS).coins(); waiting = false; rebuild(); }
	}

	@Override public void method_25420(class_332 g, int mx, int my, float pt) {}
	@Override public void method_25394(class_332 g, int mx, int my, float pt) {
		g.method_25294(0, 0, field_22789, field_22790, 0xB0120E17); g.method_25294(left, top, left + w, top + h, 0xFFF5EAF0); g.method_49601(left, top, w, h, 0xFFAC7398);
		g.method_25294(left + 1, top + 1, left + w - 1, top + 34, 0xFF59304D);
		g.method_51433(field_22793, "PET SHOP", left + 10, top + 7, 0xFFFFE9F3, false);
		String balance = CoinFormat.format(field_22787.field_1724.getAttachedOrCreate(Progression.PLAYER_PROGRESS).coins()) + " Coins";
		g.method_51433(field_22793, balance, left + w - field_22793.method_1727(balance) - 10, top + 17, 0xFFFFD976, false);
		if (tab == 5) {
			String help = """
				Right-click your equipped pet to see its level, quest, name, magnet and backpack.

				Colors, hats and looks unlock permanently for YOUR player. Select an option to preview it; buy once, then equip it free. Your pet keeps its level, quest, inventory and upgrades. Original / None are free.

				Buy upgrade items here. Hold one and right-click the air with a level 3+ pet equipped. Stack upgrades must be installed I > II > III > IV (1.5m total). Jukebox: its tab stores 54 discs. Put a disc in the player and press Play. Feeding: its tab stores 54 stacks of food and automatically feeds you when hungry. Both upgrades cost 500,000 coins.

				Backpack: use its button or bind a key in Controls. Hold that key and right-click a chest or storage monitor to empty it.""";
			var lines = field_22793.method_1728(class_2561.method_43470(help), w - 24);
			// One line takes 10 px, so h=310 shows 20 lines; with 30 lines the scroll is clamped
			// to 0..10, so the last screen is full.
			int visible = Math.max(1, (h - 106) / 10); helpScroll = Math.clamp(helpScroll, 0, Math.max(0, lines.size() - visible));
			int y = top + 68;
			for (int i = helpScroll; i < lines.size() && i < helpScroll + visible; i++) { g.method_51430(field_22793, lines.get(i), left + 12, y, 0xFF483442, false); y += 10; }
			g.method_51433(field_22793, "Scroll for more", left + w - 96, top + h - 19, 0xFF634D60, false);
		} else {
			int px = left + w - 145, py = top + 66; g.method_25294(px, py, left + w - 8, top + h - 84, 0xFFE7D4E1);
			var s = state(); int look = s.look(), color = s.color(), hat = s.hat();
			// The saved appearance is overridden only in the category being browsed, so the
			// preview shows that option on the current look.
			if (tab == 2) color = selected; if (tab == 3) hat = selected; if (tab == 4) look = selected;
			// The pet scale is min(7, (h-174)/14); at h=310 it is 136/14, about 9.7, capped to 7.
			// The upgrade tab instead draws the selected item at 3x.
			if (tab == 0) renderPet(g, look, color, hat, px + 68, py + Math.min(105, h - 174), Math.min(7f, (h - 174) / 14f));
			else if (tab == 1) { g.method_51448().method_22903(); g.method_51448().method_46416(px + 45, py + 30, 0f); g.method_51448().method_22905(3f, 3f, 1f); g.method_51427(new class_1799(PetStyle.item(tab == 0 ? 0 : selected + 1)), 0, 0); g.method_51448().method_22909(); }
			else renderPet(g, look, color, hat, px + 68, py + Math.min(105, h - 174), Math.min(7f, (h - 174) / 14f));
			String price = tab >= 2 && s.owns(tab - 2, selected) ? "Unlocked" : CoinFormat.format(price(selected)) + " Coins";
			g.method_51433(field_22793, price, left + w - 139, top + h - 94, 0xFF694724, false);
			// The pet tab names the current look from the saved state; other tabs name the
			// selection, cut to w-125 px.
			g.method_51433(field_22793, (tab == 0 ? "Your pet: " : "Preview: ") + field_22793.method_27523(tab == 0 ? PetStyle.LOOKS[s.look()] : name(selected), w - 125), left + 72, top + h - 20, 0xFF483442, false);
			if (tab >= 2) g.method_51433(field_22793, "Permanent unlock", left + w - 139, top + h - 48, 0xFF634D60, false);
			else { String hint = tab == 0 ? "Equip in companion slot." : "Hold item, right-click. Equipped pet level 3+."; int y = top + h - 49; for (var line : field_22793.method_1728(class_2561.method_43470(hint), 130)) { g.method_51430(field_22793, line, left + w - 139, y, 0xFF634D60, false); y += 10; } }
		}
		super.method_25394(g, mx, my, pt);
	}

	/**
	 * Draws nothing without a client world or a renderer for the preview entity.
	 */
	private void renderPet(class_332 g, int look, int color, int hat, int x, int y, float scale) {
		var mc = class_310.method_1551();
		if (mc.field_1687 == null) return;
		if (preview == null || preview.method_37908() != mc.field_1687) preview = ObdezaContent.EMBER_MOUSE_ENTITY.method_5883(mc.field_1687);
		var renderer = (EmberMouseRenderer) mc.method_1561().method_3953(preview);
		// Z 180 places the model in front of the panel, and the negative Y scale inverts the
		// vertical axis before the two fixed rotations.
		if (renderer == null) return; g.method_51448().method_22903(); g.method_51448().method_46416(x, y, 180f); g.method_51448().method_22905(scale, -scale, scale);
		g.method_51448().method_22907(class_7833.field_40714.rotationDegrees(18f)); g.method_51448().method_22907(class_7833.field_40716.rotationDegrees(145f)); g.method_51448().method_46416(-8f, 0f, -8f);
		// The buffered geometry is flushed before the pose is popped, so it is drawn with this
		// transform.
		renderer.preview(look, color, hat, g.method_51448(), g.method_51450()); g.method_51452(); g.method_51448().method_22909();
	}

	@Override
	public boolean method_25401(double x, double y, double horizontal, double vertical) {
		// On the help tab each wheel unit moves 3 lines; only the lower bound is clamped here, and
		// render clamps the upper bound.
		if (tab == 5) { helpScroll = Math.max(0, helpScroll - (int) vertical * 3); return true; }
		return super.method_25401(x, y, horizontal, vertical);
	}

	/**
	 * Closing shows the screen that opened this one instead of leaving the menus.
	 */
	@Override public void method_25419() { field_22787.method_1507(back); }
	@Override public boolean method_25421() { return false; }
}
