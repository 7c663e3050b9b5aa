// Stand-in for Minecraft 1.21.1 (client/render/entity/LivingEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A renderer with a model and a list of feature renderers (layers). */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        field_4673 = shadowRadius;
    }

    @Override public M getModel() { return model; }
    public List<class_3887<T, M>> features() { return features; }
    public boolean addFeature(class_3887<T, M> feature) { return features.add(feature); }
    @SuppressWarnings("unchecked") void addAnyFeature(class_3887<?, ?> feature) { features.add((class_3887<T, M>) feature); }

    /** The packed overlay uv: u grows with the white flash, v 10 is untinted. */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) { return (int) (whiteOverlayProgress * 15) | 10 << 16; } // getOverlay
}
