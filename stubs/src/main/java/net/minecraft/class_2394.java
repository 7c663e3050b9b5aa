// Stand-in for Minecraft 1.21.1 (particle/ParticleEffect): only what obdeza calls; particles are not drawn.
package net.minecraft;

public interface class_2394 {
}
