/*
 * Client screen for the challenge state carried by a WeeklyStatePayload. It draws one progress row
 * per entry of the parallel titles, progress and targets lists, shows a countdown to reset, and
 * offers a back button plus a claim button that sends WeeklyActionPayload(true). The state is
 * never changed here; refreshed builds a new screen with the same back screen for new state.
 * elapsedTicks advances the countdown between updates.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.quest.WeeklyActionPayload;
import se.obdeza.quest.WeeklyStatePayload;

@Environment(EnvType.CLIENT)
public final class WeeklyChallengeScreen extends class_437 {
  private final class_437 back;
  private final WeeklyStatePayload state;
  /**
   * This counts ticks since this instance was created and starts at zero again in each refreshed
   * copy.
   */
  private long elapsedTicks;
  private int left, top, w, h;

  public WeeklyChallengeScreen(class_437 back, WeeklyStatePayload state) {
    super(class_2561.method_43470("Obdeza Monthly Challenge"));
    this.back = back;
    this.state = state;
  }

  public WeeklyChallengeScreen refreshed(WeeklyStatePayload value) {
    return new WeeklyChallengeScreen(back, value);
  }

  @Override
  protected void method_25426() {
    // The panel is at most 460 by 290 and shrinks to keep a 10-pixel margin on small windows.
    w = Math.min(460, field_22789 - 20);
    h = Math.min(290, field_22790 - 20);
    left = (field_22789 - w) / 2;
    top = (field_22790 - h) / 2;
    method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
        .method_46434(left + 12, top + h - 30, 65, 20).method_46431());
    // ready is true only if every target is met, and it stays true when the lists are empty.
    boolean ready = true;
    for (int i = 0; i < state.targets().size(); i++) {
      if (state.progress().get(i) < state.targets().get(i)) {
        ready = false;
      }
    }
    class_4185 claim = class_4185.method_46430(
        class_2561.method_43470(state.claimed() ? "CLAIMED" : "CLAIM REWARD"),
        b -> ClientPlayNetworking.send(new WeeklyActionPayload(true)))
        .method_46434(left + w - 130, top + h - 30, 118, 20).method_46431();
    // This is set from ready && !claimed, so an unfinished challenge or an already claimed one
    // gets false.
    claim.field_22763 = ready && !state.claimed();
    method_37063(claim);
  }

  @Override
  public void method_25393() {
    elapsedTicks++;
  }

  private String timeLeft() {
    // The remaining ticks are floored at 0 so the countdown never shows negative time.
    long ticks = Math.max(0, state.resetAtTick() - state.currentTick() - elapsedTicks);
    long days = ticks / 24_000L;
    // A day is 24000 ticks and hours round up. For example, a remainder of 500 ticks gives 1 hour,
    // and 23500 gives 24, which the check below carries into one more day.
    long hours = (ticks % 24_000L + 999L) / 1_000L;
    if (hours == 24) {
      days++;
      hours = 0;
    }
    return days + " days, " + hours + " hours left";
  }

  @Override
  public void method_25394(class_332 g, int mx, int my, float pt) {
    g.method_25296(0, 0, field_22789, field_22790, 0xD0221720, 0xE00D0A0F);
    g.method_25296(left, top, left + w, top + h, 0xFFF9EFF5, 0xFFE7D1DF);
    g.method_49601(left, top, w, h, 0xFFB94782);
    g.method_25294(left + 1, top + 1, left + w - 1, top + 35, 0xFF63304F);
    ScreenText.centered(g, field_22793, "OBDEZA MONTHLY CHALLENGE", left + w / 2, top + 11, 0xFFFFE4F2);
    g.method_51433(field_22793, "30 Minecraft days  •  " + timeLeft(), left + 14, top + 43, 0xFF725967, false);
    for (int i = 0; i < state.titles().size(); i++) {
      // Rows start 42 pixels apart, and each is 36 tall.
      int y = top + 64 + i * 42;
      int p = state.progress().get(i);
      int target = state.targets().get(i);
      g.method_25294(left + 12, y, left + w - 12, y + 36, 0xFFFFFAFC);
      g.method_49601(left + 12, y, w - 24, 36, 0xFFD8AFC6);
      g.method_51433(field_22793, state.titles().get(i), left + 20, y + 5, 0xFF30212B, false);
      String count = p + " / " + target;
      g.method_51433(field_22793, count, left + w - 20 - field_22793.method_1727(count), y + 5,
          p >= target ? 0xFF287147 : 0xFF8A285D, false);
      g.method_25294(left + 20, y + 22, left + w - 20, y + 29, 0xFFE7D1DF);
      // The fill is (w - 40) * min(p, target) / max(1, target), so it caps at full and a zero
      // target cannot divide by zero. For example, w 460, p 3 and target 4 give 420 * 3 / 4 = 315
      // pixels.
      g.method_25294(left + 20, y + 22, left + 20 + (w - 40) * Math.min(p, target) / Math.max(1, target), y + 29, 0xFFB94782);
    }
    g.method_51433(field_22793, "REWARD: 150 000 Coins + 2 Obdeza Gems", left + 15, top + h - 47, 0xFF704507, false);
    super.method_25394(g, mx, my, pt);
  }

  @Override
  public void method_25419() {
    // Closing reopens the screen this one was opened from.
    class_310.method_1551().method_1507(back);
  }

  @Override
  public void method_25420(class_332 g, int x, int y, float p) {
  }

  @Override
  public boolean method_25421() {
    return false;
  }
}
