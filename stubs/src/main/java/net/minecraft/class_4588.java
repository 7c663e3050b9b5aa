// Stand-in for Minecraft 1.21.1 (client/render/VertexConsumer): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Takes vertex attributes; the six plain setters are abstract, the rest turn their arguments into those. */
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z); // vertex
    class_4588 method_1336(int red, int green, int blue, int alpha); // color
    class_4588 method_22913(float u, float v); // texture
    class_4588 method_60796(int u, int v); // overlay
    class_4588 method_22921(int u, int v); // light
    class_4588 method_22914(float x, float y, float z); // normal
    default class_4588 method_22915(float red, float green, float blue, float alpha) { return method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255)); } // color
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { Vector3f v = matrix.transformPosition(x, y, z, new Vector3f()); return method_22912(v.x, v.y, v.z); } // vertex
    default class_4588 method_22922(int overlay) { return method_60796(overlay & 0xFFFF, overlay >>> 16 & 0xFFFF); } // overlay
    default class_4588 method_39415(int argb) { return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); } // color
    default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) { return method_22918(pose.method_23761(), x, y, z); } // vertex
    default class_4588 method_60803(int light) { return method_22921(light & 0xFFFF, light >>> 16 & 0xFFFF); } // light
    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { Vector3f n = pose.normalMatrix().transform(new Vector3f(x, y, z)); return method_22914(n.x, n.y, n.z); } // normal
}
