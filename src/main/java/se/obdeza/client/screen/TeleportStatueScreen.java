/*
 * Client screen for a teleport statue, built from one TeleportListPayload snapshot. It splits the
 * listed waypoints into this statue's own entry, placed in a name box, and the other destinations,
 * shown as buttons six per page. The rename and teleport buttons send TeleportActionPayload
 * messages that carry the current statue's dimension and position, and teleport also closes the
 * screen. Paging changes page and calls rebuild, which recreates the name box and every button
 * from the payload.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.teleport.TeleportActionPayload;
import se.obdeza.teleport.TeleportListPayload;

@Environment(EnvType.CLIENT)
public final class TeleportStatueScreen extends class_437 {
  private final TeleportListPayload data;
  /**
   * left and top are the panel origin. page is the zero-based page of destinations and survives
   * rebuild calls.
   */
  private int left, top, page;
  private class_342 name;

  public TeleportStatueScreen(TeleportListPayload payload) {
    super(class_2561.method_43470("Obdeza Waypoints"));
    this.data = payload;
  }

  @Override
  protected void method_25426() {
    // This centres the 330-by-248 panel and is recomputed on each init.
    left = (field_22789 - 330) / 2;
    top = (field_22790 - 248) / 2;
    rebuild();
  }

  private void rebuild() {
    method_37067();
    name = new class_342(field_22793, left + 18, top + 39, 218, 20, class_2561.method_43470("Statue name"));
    int own = -1;
    List<Integer> targets = new ArrayList<>();
    // positions, dimensions and names are parallel lists indexed together. An entry matching both
    // currentPos and currentDimension counts as this statue, and if several match, own ends up as
    // the last one. Every other entry becomes a target.
    for (int i = 0; i < data.positions().size(); i++) {
      boolean current = data.positions().get(i) == data.currentPos()
          && data.dimensions().get(i).equals(data.currentDimension());
      if (current) {
        own = i;
      } else {
        targets.add(i);
      }
    }
    // The box starts empty when this statue is not in the list.
    name.method_1852(own >= 0 ? data.names().get(own) : "");
    name.method_1880(32);
    method_37063(name);
    // The name is read when the button is clicked, not when it is built. The destination fields
    // are sent as "" and 0L because a rename does not need them.
    method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), b -> ClientPlayNetworking.send(
        new TeleportActionPayload(TeleportActionPayload.RENAME, data.currentDimension(), data.currentPos(), "", 0L, name.method_1882())))
        .method_46434(left + 242, top + 39, 70, 20).method_46431());

    // This page covers target indices page*6 to page*6+5. For example, page 2 covers 12 to 17, and
    // the loop breaks early on a short last page.
    int start = page * 6;
    for (int row = 0; row < 6; row++) {
      int targetIndex = start + row;
      if (targetIndex >= targets.size()) {
        break;
      }
      int i = targets.get(targetIndex);
      String dim = data.dimensions().get(i);
      long pos = data.positions().get(i);
      class_2338 bp = class_2338.method_10092(pos);
      String label = data.names().get(i) + "  \u00A78[" + shortDimension(dim) + "  "
          + bp.method_10263() + ", " + bp.method_10264() + ", " + bp.method_10260() + "]";
      method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
        // dim and pos are captured separately for each row, so each button sends its own
        // destination.
        ClientPlayNetworking.send(new TeleportActionPayload(TeleportActionPayload.TELEPORT, data.currentDimension(), data.currentPos(), dim, pos, ""));
        method_25419();
      }).method_46434(left + 18, top + 72 + row * 25, 294, 21).method_46431());
    }
    if (page > 0) {
      method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
        page--;
        rebuild();
      }).method_46434(left + 18, top + 224, 30, 18).method_46431());
    }
    // The next button appears only while targets remain past this page. With 13 targets it shows
    // on page 1 (12 < 13) but not on page 2 (18 >= 13).
    if ((page + 1) * 6 < targets.size()) {
      method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
        page++;
        rebuild();
      }).method_46434(left + 282, top + 224, 30, 18).method_46431());
    }
    // On first placement the name box starts focused so the player can type a name straight away.
    if (data.firstPlacement()) {
      method_48265(name);
      name.method_25365(true);
    }
  }

  private static String shortDimension(String d) {
    // Only the text before the first colon is dropped, and a string with no colon is returned
    // whole.
    int i = d.indexOf(':');
    return i >= 0 ? d.substring(i + 1) : d;
  }

  // The background is drawn from render so the panel sits above the default backdrop.
  @Override
  public void method_25420(class_332 g, int mx, int my, float pt) {
  }

  @Override
  public void method_25394(class_332 g, int mx, int my, float pt) {
    // super.method_25420 is called explicitly because this class overrides method_25420 empty.
    super.method_25420(g, mx, my, pt);
    g.method_25294(left, top, left + 330, top + 248, 0xEE17121B);
    g.method_49601(left, top, 330, 248, 0xFFFF2AAE);
    ScreenText.centered(g, field_22793, "OBDEZA TELEPORT NETWORK", left + 165, top + 12, 0xFFFF62C7);
    g.method_51433(field_22793, "This statue", left + 18, top + 28, 0xFFBDB1C2, false);
    g.method_51433(field_22793, "Choose a destination", left + 18, top + 63, 0xFFBDB1C2, false);
    // This runs last so the widgets land on top of the panel and labels.
    super.method_25394(g, mx, my, pt);
  }

  @Override
  public boolean method_25421() {
    return false;
  }
}
