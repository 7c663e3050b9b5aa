/*
 * Client screen listing every title tier against the local player's total level, opened over a
 * parent screen that method_25419 returns to. Each render reads the player's PlayerProgress
 * attachment, asks TabListNetworking for the total and the current title, and draws one table row
 * per tier plus a footer naming the next tier. Apart from the back button, everything is
 * recomputed from live data on each render, so progress gained while the screen is open shows up.
 */
package se.obdeza.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

import se.obdeza.client.ScreenText;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.TabListNetworking;

@Environment(EnvType.CLIENT)
public final class TitlesScreen extends class_437 {
  private final class_437 parent;
  private int left, top;

  public TitlesScreen(class_437 parent) {
    super(class_2561.method_43470("Obdeza Titles"));
    this.parent = parent;
  }

  @Override
  protected void method_25426() {
    // This centres the 360-by-286 panel.
    left = (field_22789 - 360) / 2;
    top = (field_22790 - 286) / 2;
    method_37063(class_4185.method_46430(class_2561.method_43470("Back to Skills"), b -> method_25419())
        .method_46434(left + 120, top + 258, 120, 20).method_46431());
  }

  @Override
  public void method_25394(class_332 g, int mx, int my, float pt) {
    g.method_25296(0, 0, field_22789, field_22790, 0xD0221720, 0xE00D0A0F);
    g.method_25296(left, top, left + 360, top + 286, 0xFFF9EFF5, 0xFFE7D1DF);
    g.method_49601(left, top, 360, 286, 0xFFB94782);
    g.method_25294(left + 1, top + 1, left + 359, top + 36, 0xFF63304F);
    class_746 player = class_310.method_1551().field_1724;
    // PlayerProgress.empty() is the fallback both when there is no player and when the attachment
    // is absent.
    PlayerProgress progress = player == null
        ? PlayerProgress.empty() : player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
    int total = TabListNetworking.totalLevels(progress);
    TabListNetworking.Title current = TabListNetworking.title(progress);
    ScreenText.centered(g, field_22793, "TOTAL LEVELS & TITLES", field_22789 / 2, top + 8, 0xFFFFE4F2);
    ScreenText.centered(g, field_22793, "Total level " + total + "  •  " + current.name(), field_22789 / 2, top + 22, 0xFFFFD978);

    g.method_25294(left + 14, top + 40, left + 346, top + 54, 0xFFEDD7E5);
    g.method_51433(field_22793, "LEVEL", left + 23, top + 43, 0xFF8A285D, false);
    g.method_51433(field_22793, "TITLE", left + 91, top + 43, 0xFF8A285D, false);
    g.method_51433(field_22793, "STATUS", left + 270, top + 43, 0xFF8A285D, false);
    // Each row is 19 pixels tall and the next starts 21 below, leaving a 2-pixel gap.
    int y = top + 58;
    for (var tier : TabListNetworking.titles()) {
      boolean unlocked = total >= tier.level();
      // The current tier is matched by name, not level.
      boolean active = tier.name().equals(current.name());
      g.method_25294(left + 14, y, left + 346, y + 19, active ? 0xFFFFE1F1 : 0xFFFFFAFC);
      g.method_49601(left + 14, y, 332, 19, active ? 0xFFB94782 : 0xFFD8AFC6);
      if (active) {
        g.method_25294(left + 14, y, left + 18, y + 19, 0xFFB94782);
      }
      g.method_51433(field_22793, Integer.toString(tier.level()), left + 23, y + 5, unlocked ? 0xFF2E2029 : 0xFF725967, false);
      // OR-ing in 0xFF000000 forces full alpha, so a tier colour given as plain RGB still shows
      // opaque.
      g.method_25294(left + 86, y + 5, left + 89, y + 14, 0xFF000000 | tier.color());
      g.method_51433(field_22793, tier.name(), left + 94, y + 5, unlocked ? 0xFF30212B : 0xFF725967, false);
      // CURRENT takes precedence over UNLOCKED, which takes precedence over LOCKED.
      String status = active ? "CURRENT" : unlocked ? "UNLOCKED" : "LOCKED";
      g.method_51433(field_22793, status, left + 270, y + 5, active ? 0xFF8A285D : unlocked ? 0xFF287147 : 0xFF725967, false);
      y += 21;
    }
    // This takes the first tier in titles() order whose level exceeds the total. For example, a
    // total of 45 with a 50 tier next gives "5 total levels until" that tier's name.
    Optional<TabListNetworking.TitleTier> next = TabListNetworking.titles()
        .stream().filter(t -> t.level() > total).findFirst();
    String footer = next.map(t -> (t.level() - total) + " total levels until " + t.name()).orElse("All titles unlocked!");
    ScreenText.centered(g, field_22793, footer, field_22789 / 2, top + 249, next.isPresent() ? 0xFF49343F : 0xFF704507);
    super.method_25394(g, mx, my, pt);
  }

  @Override
  public void method_25420(class_332 g, int x, int y, float pt) {
  }

  @Override
  public void method_25419() {
    // Closing returns to the parent screen instead of leaving the screen entirely.
    class_310.method_1551().method_1507(parent);
  }

  @Override
  public boolean method_25421() {
    return false;
  }
}
