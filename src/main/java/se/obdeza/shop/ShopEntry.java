package se.obdeza.shop;

import net.minecraft.class_2960;

/**
 * One shop offer: count items of itemId for price Coins.
 */
public record ShopEntry(class_2960 itemId, int count, int price) {
}
