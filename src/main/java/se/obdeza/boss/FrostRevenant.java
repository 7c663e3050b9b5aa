/*
 * A boss mob whose tick logic in method_6007 runs a small state machine of IDLE, SNOWBALL_SPIN,
 * SWORD_SPIN and TELEPORT_WARNING. Each tick it counts down two cooldowns. Then it either
 * continues a pending teleport warning, continues a running spin, or starts one of them depending
 * on the distance to its target. setAttack writes the state and its tick count into two synced
 * data entries, which attackState() and attackTick() read back and which the logic itself checks
 * to know what is running. A boss bar follows the health fraction, and method_6099 drops a named
 * skull, a crate and alloy.
 */
package se.obdeza.boss;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.crate.CrateRarity;
import se.obdeza.crate.Crates;
import se.obdeza.progression.Skill;

public final class FrostRevenant extends class_1588 {
	/**
	 * Values stored in the synced ATTACK entry; attackState() returns one of these four and
	 * method_6007 branches on them.
	 */
	public static final int IDLE = 0;
	public static final int SNOWBALL_SPIN = 1;
	public static final int SWORD_SPIN = 2;
	public static final int TELEPORT_WARNING = 3;

	/**
	 * Both entries are registered against FrostRevenant and set to 0 in method_5693; setAttack is
	 * their only writer and always sets them together, so the tick value always belongs to the
	 * state beside it.
	 */
	private static final class_2940<Integer> ATTACK = class_2945.method_12791(FrostRevenant.class, class_2943.field_13327);
	private static final class_2940<Integer> ATTACK_TICK = class_2945.method_12791(FrostRevenant.class, class_2943.field_13327);
	private static final int TELEPORT_COOLDOWN_TICKS = 200;
	private static final int TELEPORT_WARNING_TICKS = 30;
	private static final int SNOWBALL_SPIN_TICKS = 64;
	private static final int SWORD_SPIN_TICKS = 52;

	/**
	 * The health fraction is pushed every tick in method_6007 and again after each successful hit
	 * in method_5643; players are added through method_5837 and removed through method_5742.
	 */
	private final class_3213 bossBar = new class_3213(class_2561.method_43471("entity.obdeza.frost_revenant"), class_1259.class_1260.field_5780, class_1259.class_1261.field_5795);
	/**
	 * Shared counter: elapsed ticks of the running spin, or ticks since the teleport warning began
	 * (30 minus teleportWarning).
	 */
	private int attackTicks;
	/**
	 * A new boss waits 100 ticks before its first spin and 200 before its first teleport.
	 */
	private int attackCooldown = 100;
	private int teleportCooldown = TELEPORT_COOLDOWN_TICKS;
	/**
	 * Non-zero while a teleport warning counts down; while it is, every other branch in
	 * method_6007 is skipped.
	 */
	private int teleportWarning;

	public FrostRevenant(class_1299<? extends FrostRevenant> type, class_1937 level) {
		super(type, level);
	}

	public static class_5132.class_5133 attributes() {
		return class_1308.method_26828()
			.method_26868(class_5134.field_23716, 400.0)
			.method_26868(class_5134.field_23719, 0.240)
			.method_26868(class_5134.field_23721, 18.0)
			.method_26868(class_5134.field_23722, 2.0)
			.method_26868(class_5134.field_23717, 64.0)
			.method_26868(class_5134.field_23718, 0.9)
			.method_26868(class_5134.field_47761, 1.5);
	}

	public static void registerAttributes() {
		FabricDefaultAttributeRegistry.register(ObdezaContent.FROST_REVENANT_ENTITY, attributes());
	}

	/**
	 * The two attack entries start at 0, so a new boss reads as IDLE at tick 0.
	 */
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(ATTACK, 0);
		builder.method_56912(ATTACK_TICK, 0);
	}

	protected void method_5959() {
		this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 24.0F));
		this.field_6201.method_6277(8, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
	}

	public int attackState() {
		return this.field_6011.method_12789(ATTACK);
	}

	public int attackTick() {
		return this.field_6011.method_12789(ATTACK_TICK);
	}

	public void method_6007() {
		super.method_6007();
		// This runs before the field_9236 return, so the bar updates in both cases; for example,
		// method_6032 at 200 over method_6063 at 400 gives 0.5.
		this.bossBar.method_5408(this.method_6032() / this.method_6063());
		// Everything below runs only when field_9236 is false.
		if (this.method_37908().field_9236) return;

		if (this.teleportCooldown > 0) this.teleportCooldown--;
		// Both cooldowns keep counting during a spin or warning because this runs before the
		// branches; a 150-tick snowball cooldown is already down to 86 when its 64-tick spin ends.
		if (this.attackCooldown > 0) this.attackCooldown--;

		class_1309 target = this.method_5968();
		// Losing the target clears a warning and forces IDLE, which also cuts short a running spin
		// because its state is overwritten.
		if (target == null || !target.method_5805()) {
			if (this.teleportWarning > 0) this.teleportWarning = 0;
			this.setAttack(IDLE, 0);
			return;
		}

		// A pending warning blocks new spins; the target current on the final warning tick is the
		// one teleported to.
		if (this.teleportWarning > 0) {
			this.tickTeleportWarning(target);
			return;
		}

		// A running spin likewise blocks teleports and new spins until tickAttack sets IDLE.
		if (this.attackState() == SNOWBALL_SPIN || this.attackState() == SWORD_SPIN) {
			this.tickAttack(target);
			return;
		}

		double distance = this.method_5858(target);
		// Teleport needs a distance from 49 to 1600 inclusive; for example, 100 with the cooldown
		// at 0 starts a 30-tick warning, and this check wins over a spin when both are ready.
		if (this.teleportCooldown <= 0 && distance >= 49.0 && distance <= 1600.0) {
			this.teleportWarning = TELEPORT_WARNING_TICKS;
			this.setAttack(TELEPORT_WARNING, 0);
			if (this.method_37908() instanceof class_3218 server) {
				server.method_8396(null, this.method_24515(), class_3417.field_14891, class_3419.field_15251, 1.4F, 0.55F);
				// First warning effect; tickTeleportWarning repeats it every 5 ticks.
				this.warnTeleport(server);
			}
			return;
		}

		// Spins need a distance of at most 784; at 100 (over 64) the snowball volley is forced,
		// while at 30 method_43056 picks between the two.
		if (this.attackCooldown <= 0 && distance <= 784.0) {
			boolean snowVolley = distance > 64.0 || this.field_5974.method_43056();
			this.startAttack(snowVolley ? SNOWBALL_SPIN : SWORD_SPIN);
		}
	}

	private void startAttack(int state) {
		// Resets the counter so tickAttack counts from 1 on the next tick.
		this.attackTicks = 0;
		// The cooldown counts from the start of the attack: 150 for a snowball spin, 180 for a
		// sword spin.
		this.attackCooldown = state == SNOWBALL_SPIN ? 150 : 180;
		this.setAttack(state, 0);
		if (this.method_37908() instanceof class_3218 server) {
			server.method_8396(null, this.method_24515(), state == SNOWBALL_SPIN ? class_3417.field_14873 : class_3417.field_14649, class_3419.field_15251, 2.4F, state == SNOWBALL_SPIN ? 0.55F : 0.7F);
		}
	}

	private void tickAttack(class_1309 target) {
		this.attackTicks++;
		// The new count goes to ATTACK_TICK every tick, so attackTick() follows the spin.
		this.setAttack(this.attackState(), this.attackTicks);
		// Projectiles, damage and the end of the spin happen only when the level is a class_3218.
		if (!(this.method_37908() instanceof class_3218 server)) return;

		if (this.attackState() == SNOWBALL_SPIN) {
			// Over ticks 1 to 64 this fires at 1, 9, ..., 57: eight rings of ten snowballs.
			if (this.attackTicks % 8 == 1) {
				this.launchSnowballRing(server);
			}
			// Tick 64 (64 % 8 = 0) fires nothing and returns to IDLE.
			if (this.attackTicks >= SNOWBALL_SPIN_TICKS) {
				this.setAttack(IDLE, 0);
			}
		} else {
			// Over ticks 1 to 52, sweeps land at 2, 14, 26, 38 and 50, five in all.
			if (this.attackTicks % 12 == 2) {
				this.swordSweep(server);
			}
			if (this.attackTicks >= SWORD_SPIN_TICKS) {
				this.setAttack(IDLE, 0);
			}
		}
	}

	private void launchSnowballRing(class_3218 server) {
		int count = 10;
		// The ring is offset by method_36454, converted from degrees, so the gaps between
		// snowballs turn with the boss.
		double rotation = Math.toRadians(this.method_36454());
		for (int i = 0; i < count; i++) {
			// Ten directions 36 degrees apart; each snowball spawns 1.6 out along its direction at
			// 0.62 of method_17682. It is launched along the same cos/sin heading with 0.08
			// upward, so it flies away from the boss.
			double angle = rotation + Math.PI * 2.0 * i / count;
			FrostSnowball snowball = new FrostSnowball(ObdezaContent.FROST_SNOWBALL_ENTITY, server);
			snowball.method_7432(this);
			snowball.method_5814(this.method_23317() + Math.cos(angle) * 1.6, this.method_23318() + this.method_17682() * 0.62, this.method_23321() + Math.sin(angle) * 1.6);
			snowball.method_7485(Math.cos(angle), 0.08, Math.sin(angle), 0.78F, 0.0F);
			snowball.method_5875(false);
			server.method_8649(snowball);
		}
		server.method_14199(class_2398.field_28013, this.method_23317(), this.method_23318() + this.method_17682() * 0.62, this.method_23321(), 22, 1.0, 0.6, 1.0, 0.035);
	}

	private void swordSweep(class_3218 server) {
		// The sweep covers the boss's box grown by 3.2 horizontally and 0.2 vertically, further
		// narrowed by the 49 limit on method_5858 below.
		class_238 sweep = this.method_5829().method_1009(3.2, 0.2, 3.2);
		for (class_1657 player : server.method_8390(class_1657.class, sweep, class_1309::method_5805)) {
			if (player.method_5858(this) > 49.0) continue;
			// Players for whom method_5643 returns false get no knockback.
			if (!player.method_5643(this.method_48923().method_48812(this), 9.0F)) continue;
			// The push points away from the boss: the position difference with y zeroed by the (1,
			// 0, 1) factor, passed through method_1029 and scaled by 1.8, then applied with 0.55
			// as its vertical part.
			class_243 push = player.method_19538().method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(1.8);
			player.method_5762(push.field_1352, 0.55, push.field_1350);
			player.field_6037 = true;
		}
		server.method_14199(class_2398.field_11227, this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 14, 2.5, 0.5, 2.5, 0.02);
		server.method_8396(null, this.method_24515(), class_3417.field_14706, class_3419.field_15251, 2.0F, 0.45F);
	}

	private void tickTeleportWarning(class_1309 target) {
		this.teleportWarning--;
		// Trace: the warning starts at 30; the first call leaves 29 and attackTicks 1, and the
		// last leaves 0 and attackTicks 30.
		this.attackTicks = TELEPORT_WARNING_TICKS - this.teleportWarning;
		this.setAttack(TELEPORT_WARNING, this.attackTicks);
		if (!(this.method_37908() instanceof class_3218 server)) return;

		// Effects repeat at 25, 20, 15, 10, 5 and 0 remaining, six times beyond the one at the
		// warning's start.
		if (this.teleportWarning % 5 == 0) this.warnTeleport(server);
		// At 0 the boss tries the move, then both cooldowns restart: 200 for the teleport and 80
		// before a spin.
		if (this.teleportWarning == 0) {
			this.teleportBehind(server, target);
			this.teleportCooldown = TELEPORT_COOLDOWN_TICKS;
			this.attackCooldown = 80;
			this.setAttack(IDLE, 0);
		}
	}

	private void warnTeleport(class_3218 server) {
		server.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + this.method_17682() * 0.55, this.method_23321(), 32, 1.0, 2.0, 1.0, 0.12);
		server.method_14199(class_2398.field_28013, this.method_23317(), this.method_23318() + this.method_17682() * 0.55, this.method_23321(), 18, 0.8, 1.8, 0.8, 0.02);
		server.method_8396(null, this.method_24515(), class_3417.field_23116, class_3419.field_15251, 0.8F, 1.6F);
	}

	private void teleportBehind(class_3218 server, class_1309 target) {
		class_243 look = target.method_5720();
		// Horizontal vector perpendicular to the target's method_5720 direction, built by swapping
		// x and z and negating one of them.
		class_243 side = new class_243(-look.field_1350, 0.0, look.field_1352);
		// Try behind the target first, then either side of it.
		class_243[] candidates = {
			target.method_19538().method_1023(look.field_1352 * 3.5, 0.0, look.field_1350 * 3.5),
			target.method_19538().method_1019(side.method_1021(3.2)),
			target.method_19538().method_1020(side.method_1021(3.2))
		};
		class_243 origin = this.method_19538();
		for (class_243 destination : candidates) {
			// Every candidate keeps the target's y. The block there must pass method_11952, and
			// the boss's box shifted to the candidate must pass method_8587; otherwise the next
			// candidate is tried.
			class_2338 ground = class_2338.method_49637(destination.field_1352, target.method_23318(), destination.field_1350);
			double y = target.method_23318();
			if (!server.method_8621().method_11952(ground)) continue;
			if (!server.method_8587(this, this.method_5829().method_989(destination.field_1352 - this.method_23317(), y - this.method_23318(), destination.field_1350 - this.method_23321()))) continue;

			// Particles are spawned before the move at the old spot and after it at the new one;
			// origin was saved first, so the first sound plays where the boss left.
			server.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 40, 0.8, 1.5, 0.8, 0.1);
			this.method_5859(destination.field_1352, y, destination.field_1350);
			this.method_5988().method_6226(target, 30.0F, 30.0F);
			server.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 40, 0.8, 1.5, 0.8, 0.1);
			server.method_14199(class_2398.field_28013, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), 24, 0.7, 1.2, 0.7, 0.025);
			server.method_8396(null, class_2338.method_49638(origin), class_3417.field_14879, class_3419.field_15251, 2.0F, 0.7F);
			server.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 2.0F, 0.9F);
			return;
		}
		// Reached only when all three candidates fail: the boss stays where it is and waits a full
		// cooldown again.
		this.teleportCooldown = TELEPORT_COOLDOWN_TICKS;
	}

	/**
	 * The only writer of ATTACK and ATTACK_TICK.
	 */
	private void setAttack(int state, int tick) {
		this.field_6011.method_12778(ATTACK, state);
		this.field_6011.method_12778(ATTACK_TICK, tick);
	}

	public void method_5837(class_3222 player) {
		super.method_5837(player);
		this.bossBar.method_14088(player);
	}

	public void method_5742(class_3222 player) {
		super.method_5742(player);
		this.bossBar.method_14089(player);
	}

	public boolean method_5643(class_1282 source, float amount) {
		boolean hurt = super.method_5643(source, amount);
		// Refreshes the bar right after a successful hit instead of waiting for the next tick.
		if (hurt) this.bossBar.method_5408(this.method_6032() / this.method_6063());
		return hurt;
	}

	protected int method_6110() {
		return 2000;
	}

	protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
		super.method_6099(level, source, recentlyHit);
		class_1799 skull = new class_1799(ObdezaContent.FROST_REVENANT_SKULL);
		skull.method_57379(class_9334.field_49631, class_2561.method_43471("item.obdeza.frost_revenant_skull"));
		this.method_5699(skull, 0.0F);
		// Drops, each through method_5699 with offset 0: a skull named with field_49631 and its
		// translation key, a legendary combat crate, and 8 plus method_43048(5) dark sun alloy.
		this.method_5699(Crates.create(Skill.COMBAT, CrateRarity.LEGENDARY), 0.0F);
		this.method_5699(new class_1799(ObdezaContent.DARK_SUN_ALLOY, 8 + this.field_5974.method_43048(5)), 0.0F);
	}
}
