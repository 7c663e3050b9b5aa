/*
 * Defines the ritual boss, a hostile mob with fixed base attributes and a progress bar shown only
 * to players who currently track it. Each tick and each hit that lands sets the bar to the ratio
 * of method_6032 to method_6063. On death it adds four extra stacks to the normal drops.
 * registerAttributes must run before any instance spawns, because it gives the attribute builder
 * to Fabric under ObdezaContent.RITUAL_BOSS_ENTITY.
 */
package se.obdeza.boss;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.crate.CrateRarity;
import se.obdeza.crate.Crates;
import se.obdeza.progression.Skill;

public final class RitualBoss extends class_1588 {
    /**
     * Each boss owns its own bar. Players are added in method_5837 and removed in method_5742, so
     * only players tracking this entity see it.
     */
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43471("entity.obdeza.ritual_boss"),
            class_1259.class_1260.field_5783,
            class_1259.class_1261.field_5795);

    public RitualBoss(class_1299<? extends RitualBoss> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Builds on the shared mob defaults from class_1308.method_26828 and overrides seven base
     * values, for example 200.0 for field_23716. registerAttributes is the only caller shown.
     */
    public static class_5132.class_5133 attributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23719, 0.27)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23722, 1.4)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_47761, 1.0);
    }

    public static void registerAttributes() {
        FabricDefaultAttributeRegistry.register(ObdezaContent.RITUAL_BOSS_ENTITY, attributes());
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence when goals compete. field_6201 holds the movement and look
        // goals at 2, 7 and 8, and field_6185 holds the targeting goals at 1 and 2, which aim at
        // class_1657 entities.
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 18.0F));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // The bar is refreshed every tick after the base logic runs, so it also follows health
        // changes that bypass method_5643.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The bar is updated only when the base method reports that the damage was applied. A
        // rejected hit leaves the bar unchanged until the next tick.
        boolean hurt = super.method_5643(source, amount);
        if (hurt) {
            this.bossBar.method_5408(this.method_6032() / this.method_6063());
        }
        return hurt;
    }

    @Override
    protected int method_6110() {
        // Returns a fixed 1000 whatever caused the death.
        return 1000;
    }

    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
        super.method_6099(level, source, recentlyHit);

        // Runs after the base drops. Each extra stack is dropped at zero height offset.
        class_1799 heart = new class_1799(class_1802.field_38746);
        heart.method_57379(class_9334.field_49631, class_2561.method_43471(
                "item.obdeza.hollow_king_heart"
        ));
        heart.method_57379(class_9334.field_49641, true);
        this.method_5699(heart, 0.0F);

        class_1799 crown = new class_1799(ObdezaContent.HOLLOW_KING_CROWN);
        crown.method_57379(class_9334.field_49631, class_2561.method_43471(
                "item.obdeza.hollow_king_crown"
        ));
        this.method_5699(crown, 0.0F);

        this.method_5699(Crates.create(Skill.COMBAT, CrateRarity.LEGENDARY), 0.0F);

        // method_43048(5) returns 0 to 4, so the alloy stack holds 4 to 8 items; a roll of 2 gives
        // 6.
        int alloyCount = 4 + this.method_59922().method_43048(5);
        this.method_5699(new class_1799(ObdezaContent.DARK_SUN_ALLOY, alloyCount), 0.0F);
    }
}
