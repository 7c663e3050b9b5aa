// Stand-in for Jade API: what is known about the looked-at block.
package snownee.jade.api;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public interface BlockAccessor {
    class_1937 getLevel();
    class_2680 getBlockState();
    class_2586 getBlockEntity();
    class_2487 getServerData();
}
