/*
 * Registers the seed bag item and its menu type under one id while the class loads. register() is
 * empty, and calling it only forces that loading.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;

public final class SeedBagRegistry {
    public static final class_1792 BAG = class_2378.method_10230(class_7923.field_41178, Obdeza.id("seed_bag"), new SeedBagItem());
    public static final class_3917<SeedBagMenu> MENU = class_2378.method_10230(class_7923.field_41187, Obdeza.id("seed_bag"),
        new class_3917<>(SeedBagMenu::new, class_7701.field_40182));

    public static void register() {}

    private SeedBagRegistry() {}
}
