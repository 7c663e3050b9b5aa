/*
 * Draws the battery GUI from flat fills and outlines: a header with a battery icon that fills by
 * charge, the upgrade level and a percentage, a segmented gradient bar of stored energy, the RF
 * total, input and output rates for the upgrade level, a charging slot, and the player inventory.
 * Stored energy, capacity and upgrade level come from field_2797 on every frame. The label pass
 * draws nothing, so every string is placed here in screen coordinates.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.client.ScreenText;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.energy.BatteryMenu;

@Environment(EnvType.CLIENT) public final class BatteryScreen extends class_465<BatteryMenu> {
    public BatteryScreen(BatteryMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title); field_2792 = 196; field_2779 = 226;
        // Both label offsets are pushed to -1000, and the label pass below is empty.
        field_25267 = -1000; field_25269 = -1000;
    }
    @Override protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) {
        int x = field_2776, y = field_2800;
        // Capacity is floored at 1 so the divisions below never hit zero. Long arithmetic keeps
        // stored * 100 from overflowing; 750 of 1000 gives 75.
        long stored = field_2797.stored(), capacity = Math.max(1, field_2797.capacity());
        int percent = (int) (stored * 100 / capacity);
        // The translucent drop shadow is drawn first, offset by 4 and 5, so the panel covers all
        // of it except the right and bottom edges.
        g.method_25294(x + 4, y + 5, x + field_2792 + 4, y + field_2779 + 5, 0x99000000);
        g.method_25294(x, y, x + field_2792, y + field_2779, 0xFF263039);
        g.method_49601(x, y, field_2792, field_2779, 0xFF8EA2AF);
        g.method_25294(x + 3, y + 3, x + field_2792 - 3, y + 34, 0xFF111A21);
        g.method_25294(x + 3, y + 33, x + field_2792 - 3, y + 35, 0xFF32CDE0);
        g.method_25294(x + 13, y + 11, x + 31, y + 27, 0xFF263039);
        g.method_49601(x + 13, y + 11, 18, 16, 0xFFBDECF1);
        g.method_25294(x + 31, y + 16, x + 34, y + 22, 0xFFBDECF1);
        // The icon's inner height is 14 and grows upward from y + 25: 75% is 10.5, which rounds to
        // 11 pixels.
        int iconFill = Math.max(0, Math.round(14f * percent / 100f));
        g.method_25294(x + 15, y + 25 - iconFill, x + 29, y + 25, 0xFF32CDE0);
        g.method_51433(field_22793, "AAA BATTERY" +
                (field_2797.upgradeLevel() > 0 ? " +" + field_2797.upgradeLevel() : ""), x + 42, y + 10, 0xFFE9F5F7, false);
        g.method_51433(field_22793, "POWER STORAGE", x + 42, y + 21, 0xFF77939E, false);
        String pct = percent + "%"; g.method_51433(field_22793, pct, x + field_2792 - 13 - field_22793.method_1727(pct),
                y + 15, percent >= 90 ? 0xFF8AFFB0 : 0xFFFFD66E, false);
        g.method_51433(field_22793, "STORED ENERGY", x + 12, y + 42, 0xFFAFC0C7, false);
        int barX = x + 12, barY = y + 54, barWidth = 172, barHeight = 22;
        g.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xFF080D11);
        g.method_49601(barX, barY, barWidth, barHeight, 0xFF718995);
        g.method_25294(barX + 3, barY + 3, barX + barWidth - 3, barY + barHeight - 3, 0xFF17232A);
        // The trough leaves 166 pixels inside a 3-pixel inset. At 75% charge that is 124 pixels,
        // because the product is truncated.
        int available = barWidth - 6, filled = (int) (available * stored / capacity);
        for (int i = 0; i < filled; i++) {
            // The gradient is tied to each column's place in the full bar, not to the filled
            // length, so a given column keeps its colour as charge changes. Column 0 is (44, 174,
            // 224) and column 165 is (98, 245, 168).
            float t = (float) i / Math.max(1, available - 1);
            int red = Math.round(44 + 54 * t), green = Math.round(174 + 71 * t),
                    blue = Math.round(224 - 56 * t);
            g.method_25294(barX + 3 + i, barY + 3, barX + 4 + i, barY + barHeight - 3,
                    0xFF000000 | red << 16 | green << 8 | blue);
        }
        // Nine translucent ticks drawn over the fill mark tenths; the fifth lands at 166 * 5 / 10
        // = 83.
        for (int i = 1; i < 10; i++) {
            int sx = barX + 3 + available * i / 10;
            g.method_25294(sx, barY + 3, sx + 1, barY + barHeight - 3, 0x5510181D);
        }
        // No Locale is passed, so the grouping separator follows the JVM default locale.
        String amount = String.format("%,d / %,d RF", stored, capacity);
        ScreenText.centered(g, field_22793, amount, x + field_2792 / 2, y + 81, 0xFFF4FAFB);
        g.method_51433(field_22793, "INPUT  " + ObdezaBatteryBlockEntity.inputForLevel(field_2797.upgradeLevel()) + " RF/t", x + 12, y + 94, 0xFF72D9E8, false);
        String output = "OUTPUT  " + ObdezaBatteryBlockEntity.outputForLevel(field_2797.upgradeLevel()) + " RF/t";
        g.method_51433(field_22793, output, x + field_2792 - 12 - field_22793.method_1727(output), y + 94, 0xFF8EE5AA, false);
        slot(g, x + 88, y + 104); g.method_51433(field_22793, "CHARGE ITEM", x + 109, y + 110, 0xFF72D9E8, false);
        g.method_51433(field_22793, "INVENTORY", x + 17, y + 130, 0xFF9CB0B8, false);
        // The three inventory rows start at y + 139, and the hotbar at y + 197 leaves a 4-pixel
        // gap after them.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) slot(g, x + 16 + col * 18, y + 139 + row * 18);
        for (int col = 0; col < 9; col++) slot(g, x + 16 + col * 18, y + 197);
    }
    private static void slot(class_332 g, int x, int y) {
        // An 18-pixel light frame, a dark 16-pixel interior and a 1-pixel lighter line along the
        // inner top edge.
        g.method_25294(x, y, x + 18, y + 18, 0xFF52616A); g.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFF151D22);
        g.method_25294(x + 2, y + 2, x + 17, y + 3, 0xFF26343B); }
    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) {
    }
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) { super.method_25394(g, mouseX, mouseY, delta); method_2380(g, mouseX, mouseY); }
}
