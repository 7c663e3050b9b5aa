// Stand-in for Jade API: any provider, named by id.
package snownee.jade.api;

import net.minecraft.class_2960;

public interface IJadeProvider {
    class_2960 getUid();
}
