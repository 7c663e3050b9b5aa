// Stand-in for Minecraft 1.21.1 (client/sound/SoundManager): keeps the sounds playing; nothing is heard.
// The client tick ticks the tickable ones and drops those done.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1144 {
    private final Set<class_1113> playing = new LinkedHashSet<>();
    public class_1144() {}
    public void method_4873(class_1113 sound) { playing.add(sound); } // play
    public void method_4870(class_1113 sound) { playing.remove(sound); } // stop
    public boolean method_4877(class_1113 sound) { return playing.contains(sound); } // isPlaying
    /** Host: the sounds playing now. */
    public List<class_1113> playing() { return new ArrayList<>(playing); }
    /** Host: ticks the tickable sounds and drops those done. */
    public void tick() {
        for (class_1113 sound : playing()) if (sound instanceof class_1117 tickable) {
            if (!tickable.done()) tickable.method_16896();
            if (tickable.done()) playing.remove(sound);
        }
    }
}
