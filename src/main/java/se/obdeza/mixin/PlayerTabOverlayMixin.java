/*
 * Turns the client's player list into three columns. Each row's display name is rebuilt as title,
 * name and coins, and a row of column labels is set at the start of every render. Columns line up
 * because every cell, in the rows and the labels alike, is padded with spaces to the same pixel
 * widths, measured with the client's text renderer. Title, title colour and coins come from
 * ClientTabPlayers, keyed by the profile's UUID.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.client.ClientTabPlayers;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerTabOverlayMixin {
    @Shadow @Final
    private class_310 field_2155;

    @Shadow public abstract void method_1925(class_2561 footer);

    /**
     * Column widths in pixels. Padding stops 4 pixels short of each width, so a title is padded
     * until it measures at least 92 pixels.
     */
    private static final int TITLE_WIDTH = 96;
    private static final int NAME_WIDTH = 112;
    private static final int COINS_WIDTH = 76;

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void obdeza$columns(class_640 info, CallbackInfoReturnable<class_2561> cir) {
        var entry = ClientTabPlayers.get(info.method_2966().getId());
        String title = entry.title();
        // The name shown before is flattened to a plain string, so its own styling is dropped and
        // only the fixed formatting below applies.
        String name = cir.getReturnValue().getString();
        String coins = CoinFormat.format(entry.coins());
        // The coins cell is padded on the left, so coin amounts end at the same right edge
        // whatever their length.
        cir.setReturnValue(class_2561.method_43470(padRight(title, TITLE_WIDTH)).method_27694(style -> style.method_36139(entry.titleColor()))
                .method_10852(class_2561.method_43470(padRight(name, NAME_WIDTH)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(padLeft(coins, COINS_WIDTH)).method_27692(class_124.field_1065)));
    }

    @Inject(method = "method_1919", at = @At("HEAD"))
    private void obdeza$header(class_332 graphics, int width, class_269 scoreboard, class_266 objective,
            CallbackInfo ci) {
        // This runs at the head of every render call, so the labels overwrite whatever text this
        // setter held before.
        method_1925(class_2561.method_43470(
                        padRight("TITLE", TITLE_WIDTH) + padRight("NAME", NAME_WIDTH) + padLeft("COINS", COINS_WIDTH))
                .method_27692(class_124.field_1076));
    }

    /** Appends spaces until the text fills the given pixel width of its column. */
    private String padRight(String value, int pixels) {
        var out = new StringBuilder(value);
        while (field_2155.field_1772.method_1727(out.toString()) < pixels - 4) out.append(' ');
        return out.toString();
    }

    /** Prepends spaces until the text fills the given pixel width of its column. */
    private String padLeft(String value, int pixels) {
        var out = new StringBuilder(value);
        while (field_2155.field_1772.method_1727(out.toString()) < pixels - 4) out.insert(0, ' ');
        return out.toString();
    }
}
