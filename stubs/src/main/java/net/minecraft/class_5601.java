// Stand-in for Minecraft 1.21.1 (client/render/entity/model/EntityModelLayer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Objects;

/** Names a model layer: an id plus a layer name such as "main". */
public class class_5601 {
    private final class_2960 id;
    private final String name;
    public class_5601(class_2960 id, String name) { this.id = id; this.name = name; }
    @Override public boolean equals(Object o) { return o instanceof class_5601 l && l.id.equals(id) && l.name.equals(name); }
    @Override public int hashCode() { return Objects.hash(id, name); }
    @Override public String toString() { return id + "#" + name; }
}
