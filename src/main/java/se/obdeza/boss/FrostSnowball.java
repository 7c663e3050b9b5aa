/*
 * Projectile fired in FrostRevenant's rings: on hitting a class_1309 it deals 2.0 damage
 * attributed to itself and its method_24921 owner, then passes the hit to the parent handling.
 */
package se.obdeza.boss;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3966;

public final class FrostSnowball extends class_1680 {
	public FrostSnowball(class_1299<? extends FrostSnowball> type, class_1937 level) {
		super(type, level);
	}

	/**
	 * Returns a new class_1802.field_8543 stack on each call.
	 */
	public class_1799 method_7495() {
		return new class_1799(class_1802.field_8543);
	}

	protected void method_7454(class_3966 result) {
		if (result.method_17782() instanceof class_1309 target) {
			target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 2.0F);
		}
		super.method_7454(result);
	}
}
