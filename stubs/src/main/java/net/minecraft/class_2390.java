// Stand-in for Minecraft 1.21.1 (particle/DustParticleEffect): only what obdeza calls; particles are not drawn.
package net.minecraft;

import org.joml.Vector3f;

public record class_2390(Vector3f comp_2626, float comp_2627) implements class_2394 { // color, scale
}
