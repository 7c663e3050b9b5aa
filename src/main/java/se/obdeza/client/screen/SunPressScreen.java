/*
 * Client-side container screen for the sun press menu. The constructor fixes a 208-by-208 panel,
 * method_2389 lays out the whole background on each call from the menu's progress, water and
 * energy values, and method_25394 calls super before method_2380. The static helpers meter, slot,
 * compact and gear keep no state and only read their arguments, so each call rebuilds the panel
 * from field_2797 alone. The stage text, the progress meter and its percentage all come from the
 * same progress() value.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.alloy.SunPressBlockEntity;
import se.obdeza.alloy.SunPressMenu;

@Environment(EnvType.CLIENT)
public final class SunPressScreen extends class_465<SunPressMenu> {
  private static final class_2960 VANILLA_SLOTS =
      class_2960.method_60656("textures/gui/container/generic_54.png");
  private static final int STONE = 0xFFC6C6C6;
  private static final int WHITE = 0xFFFFFFFF;
  private static final int SHADOW = 0xFF555555;
  private static final int DARK = 0xFF292F34;
  private static final int DARKER = 0xFF1C2226;
  private static final int LABEL = 0xFFECECEC;

  public SunPressScreen(SunPressMenu menu, class_1661 inventory, class_2561 title) {
    super(menu, inventory, title);
    // Every offset in method_2389 assumes 208 on both axes, including the 204 and 206 edge
    // offsets, so those must move if these sizes change.
    field_2792 = 208;
    field_2779 = 208;
    field_25267 = -1_000;
    field_25269 = -1_000;
  }

  @Override
  protected void method_2389(class_332 g, float partial, int mouseX, int mouseY) {
    int x = field_2776;
    int y = field_2800;
    g.method_25294(x, y, x + 208, y + 208, STONE);
    g.method_25294(x, y, x + 208, y + 2, WHITE);
    g.method_25294(x, y, x + 2, y + 208, WHITE);
    g.method_25294(x + 206, y, x + 208, y + 208, SHADOW);
    g.method_25294(x, y + 206, x + 208, y + 208, SHADOW);

    g.method_25294(x + 4, y + 4, x + 204, y + 31, SHADOW);
    g.method_25294(x + 5, y + 5, x + 203, y + 30, DARK);
    g.method_51439(this.field_22793, this.field_22785, x + 11, y + 14, LABEL, false);
    // The stage is picked from raw progress: 0 gives IDLE, 1 to 599 HEATING, 600 to 1799 PRESSING,
    // and 1800 or more COOLING, so 1200 shows PRESSING.
    int stageProgress = field_2797.progress();
    String stageName = stageProgress == 0 ? "IDLE" :
        stageProgress < 600 ? "HEATING" :
            stageProgress < 1_800 ? "PRESSING" : "COOLING";
    // The width is subtracted so the text ends at x + 174, which keeps it clear of the gear at x +
    // 190. Only COOLING gets the first colour; every other stage gets the second.
    g.method_51433(this.field_22793, stageName,
        x + 174 - this.field_22793.method_1727(stageName), y + 14,
        stageProgress >= 1_800 ? 0xFF9DD9E1 : 0xFFF1BD79, false);
    gear(g, x + 190, y + 16);

    g.method_25294(x + 9, y + 33, x + 199, y + 72, DARKER);
    g.method_25294(x + 10, y + 34, x + 198, y + 71, 0xFF343D43);
    slot(g, x + 40, y + 39);
    slot(g, x + 76, y + 39);
    slot(g, x + 148, y + 39);
    g.method_51433(this.field_22793, "+", x + 65, y + 45, LABEL, false);
    g.method_51433(this.field_22793, ">", x + 133, y + 45, LABEL, false);
    // Clamping to 0..DURATION keeps both the meter and the percent text in range even if
    // progress() is negative or overshoots.
    int progress = Math.max(0, Math.min(SunPressBlockEntity.DURATION, field_2797.progress()));
    meter(g, x + 105, y + 41, 23, 13, progress, SunPressBlockEntity.DURATION, 0xFFEF6E2F, 0xFFFFAA59);
    // Multiplying before dividing keeps integer precision, and the result truncates. So 100%
    // appears only once progress reaches DURATION, and the clamp above keeps the product small.
    String percent = progress * 100 / SunPressBlockEntity.DURATION + "%";
    // Halving the width centres the text on x + 116, the middle of the 23-wide meter that starts
    // at x + 105.
    g.method_51433(this.field_22793, percent,
        x + 116 - this.field_22793.method_1727(percent) / 2, y + 58, LABEL, false);

    // Water is clamped to the same 10000 that the meter and the "/10k" label use. Energy is only
    // floored at 0 because meter caps its own fill.
    int water = Math.max(0, Math.min(10000, field_2797.waterMb()));
    int energy = Math.max(0, field_2797.energy());
    g.method_51433(this.field_22793, "W", x + 10, y + 76, 0xFF2185AD, false);
    meter(g, x + 25, y + 76, 114, 8, water, 10000, 0xFF1598CA, 0xFF7CDEF2);
    // For example, 2560 mB renders as "2.5k/10k mB".
    String waterText = compact(water) + "/10k mB";
    g.method_51433(this.field_22793, waterText,
        x + 198 - this.field_22793.method_1727(waterText), y + 75, 0xFF303030, false);
    g.method_51433(this.field_22793, "RF", x + 8, y + 92, 0xFFAF5E10, false);
    meter(g, x + 25, y + 92, 96, 8, energy, 250000, 0xFFE57922, 0xFFFFB957);
    String energyText = compact(energy) + " RF | 80/t";
    g.method_51433(this.field_22793, energyText,
        x + 198 - this.field_22793.method_1727(energyText), y + 91, 0xFF303030, false);

    g.method_51433(this.field_22793, "Inventory", x + 22, y + 114, 0xFF404040, false);
    // These are three rows of nine slots at an 18-pixel pitch, starting at y + 125.
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 9; col++) {
        slot(g, x + 22 + col * 18, y + 125 + row * 18);
      }
    }
    // The last three-row slot sits at 125 + 2*18 = 161 and ends at 179, so this row at 183 leaves
    // a 4-pixel gap.
    for (int col = 0; col < 9; col++) {
      slot(g, x + 22 + col * 18, y + 183);
    }
  }

  @Override
  protected void method_2388(class_332 g, int mouseX, int mouseY) {
  }

  private static void meter(
      class_332 g, int x, int y, int width, int height, int value, int maximum, int base, int highlight) {
    // Three nested frames, each inset by one pixel, form the meter's border and well.
    g.method_25294(x, y, x + width, y + height, 0xFF090C0D);
    g.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF4B5357);
    g.method_25294(x + 2, y + 2, x + width - 2, y + height - 2, 0xFF1B2428);
    // The fill is computed in long so value * (width - 4) cannot overflow for large energy, then
    // capped at the inner width. For example, energy 125000 of 250000 at width 96 gives 125000 *
    // 92 / 250000 = 46 pixels. maximum must be non-zero.
    int fill = Math.min(width - 4, (int) ((long) Math.max(0, value) * (width - 4) / maximum));
    if (fill > 0) {
      g.method_25294(x + 2, y + 2, x + 2 + fill, y + height - 2, base);
      // This 2-pixel strip at the top of the filled part uses the highlight colour.
      g.method_25294(x + 2, y + 2, x + 2 + fill, y + 4, highlight);
    }
  }

  private static void slot(class_332 g, int x, int y) {
    // Each slot uses the 18-by-18 region at 7,17 of VANILLA_SLOTS.
    g.method_25302(VANILLA_SLOTS, x, y, 7, 17, 18, 18);
  }

  /**
   * Values below 1000 print in full. Larger values print as thousands with one truncated decimal,
   * which is dropped when exact: 1000 gives "1k", 2560 gives "2.5k", 250000 gives "250k".
   */
  private static String compact(int value) {
    if (value < 1_000) {
      return Integer.toString(value);
    }
    return value % 1_000 == 0
        ? value / 1_000 + "k"
        : value / 1_000 + "." + (value % 1_000) / 100 + "k";
  }

  private static void gear(class_332 g, int x, int y) {
    // Two crossing bars and a 9-by-9 square share one grey, and a 5-by-5 DARK centre is punched
    // out last, all around x, y.
    g.method_25294(x - 5, y - 1, x + 6, y + 2, 0xFFADB6B9);
    g.method_25294(x - 1, y - 5, x + 2, y + 6, 0xFFADB6B9);
    g.method_25294(x - 4, y - 4, x + 5, y + 5, 0xFFADB6B9);
    g.method_25294(x - 2, y - 2, x + 3, y + 3, DARK);
  }

  @Override
  public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
    // Order matters because each draw lands on top of the one before it: super draws the backdrop
    // first, then method_2380 last.
    super.method_25394(g, mouseX, mouseY, partial);
    method_2380(g, mouseX, mouseY);
  }
}
