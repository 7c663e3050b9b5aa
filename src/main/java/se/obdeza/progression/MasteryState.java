/*
 * An immutable per-player mastery record: 28 ranks (four per skill: three branches and
 * Grandmaster), seven reward bitmasks, discovery keys prefixed with the skill id, and optional
 * legacy levels. The compact constructor reshapes and clamps input from NBT, the network or the
 * update methods. Each update copies a list, changes one slot and builds a new record, which is
 * clamped again. CODEC handles saved data; PACKET_CODEC handles sync.
 */
package se.obdeza.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MasteryState(List<Integer> ranks, List<Integer> rewards, List<String> discoveries, List<Integer> legacyLevels) {
    /**
     * Missing fields read as empty lists, which the constructor pads with zeros.
     */
    public static final Codec<MasteryState> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.listOf().optionalFieldOf("ranks", List.of()).forGetter(MasteryState::ranks),
            Codec.INT.listOf().optionalFieldOf("rewards", List.of()).forGetter(MasteryState::rewards),
            Codec.STRING.listOf().optionalFieldOf("discoveries", List.of()).forGetter(MasteryState::discoveries),
            Codec.INT.listOf().optionalFieldOf("legacyLevels", List.of()).forGetter(MasteryState::legacyLevels)
    ).apply(i, MasteryState::new));
    public static final class_9139<class_9129, MasteryState> PACKET_CODEC = class_9139.method_56437((b, s) -> {
        // Ranks and rewards are written as single bytes with no count, so the reader expects
        // exactly 28 and 7, the sizes the constructor guarantees; legacy levels follow a presence
        // flag.
        for (int r : s.ranks) b.method_52997(r); for (int r : s.rewards) b.method_52997(r);
        b.method_10804(s.discoveries.size()); for (String d : s.discoveries) b.method_10788(d, 160);
        b.method_52964(!s.legacyLevels.isEmpty()); if (!s.legacyLevels.isEmpty()) for (int r : s.legacyLevels) b.method_52997(r);
    }, b -> { List<Integer> r = new java.util.ArrayList<>(); for (int i = 0; i < 28; i++) r.add((int) b.readUnsignedByte());
        List<Integer> w = new java.util.ArrayList<>(); for (int i = 0; i < 7; i++) w.add((int) b.readUnsignedByte());
        // The 0–224 bound matches the constructor's limit on discoveries.
        int size = b.method_10816(); if (size < 0 || size > 224) throw new IllegalArgumentException("Invalid mastery discoveries");
        List<String> d = new java.util.ArrayList<>(); for (int i = 0; i < size; i++) d.add(b.method_10800(160));
        List<Integer> legacy = new java.util.ArrayList<>(); if (b.readBoolean()) for (int i = 0; i < 7; i++) legacy.add((int) b.readUnsignedByte());
        return new MasteryState(r, w, d, legacy); });

    /** Canonical bounded data from NBT or the network. */
    public MasteryState {
        List<Integer> safe = new java.util.ArrayList<>();
        // Branch slots are clamped to 0–10 and each fourth slot (index 3, 7, …) to 0–1 for
        // Grandmaster; missing slots become 0.
        for (int i = 0; i < 28; i++) safe.add(i < ranks.size() ? Math.max(0, Math.min(i % 4 == 3 ? 1 : 10, ranks.get(i))) : 0);
        ranks = List.copyOf(safe);
        // Only the low three bits are kept, one per claimable reward.
        safe = new java.util.ArrayList<>(); for (int i = 0; i < 7; i++) safe.add(i < rewards.size() ? rewards.get(i) & 7 : 0);
        rewards = List.copyOf(safe);
        // Keys over 160 characters and duplicates are dropped, and at most 224 are kept, which is
        // seven skills at 32 each.
        discoveries = discoveries.stream().filter(d -> d.length() <= 160).distinct().limit(224).toList();
        // An empty list stays empty so that migrate can tell the conversion has not run; otherwise
        // it becomes seven levels clamped to 0–50.
        if (!legacyLevels.isEmpty()) {
            List<Integer> old = new java.util.ArrayList<>();
            for (int i = 0; i < 7; i++) old.add(i < legacyLevels.size() ? Math.max(0, Math.min(50, legacyLevels.get(i))) : 0);
            legacyLevels = List.copyOf(old);
        }
    }
    public MasteryState(List<Integer> ranks, List<Integer> rewards, List<String> discoveries) { this(ranks, rewards, discoveries, List.of()); }

    public static MasteryState empty() { return new MasteryState(List.of(), List.of(), List.of(), List.of()); }

    /**
     * A branch outside 0–3 gives 0.
     */
    public int rank(Skill skill, int branch) { return branch < 0 || branch > 3 ? 0 : ranks.get(skill.ordinal() * 4 + branch); }

    /**
     * Returns 0 until migration has filled the list.
     */
    public int legacy(Skill skill) { return legacyLevels.isEmpty() ? 0 : legacyLevels.get(skill.ordinal()); }

    public int spent(Skill skill) {
        // Example: branch ranks 3, 1 and 0 with Grandmaster cost 6 + 1 + 0 + 5 = 12.
        int sum = rank(skill, 3) * 5;
        for (int b = 0; b < 3; b++) { int r = rank(skill, b); sum += r * (r + 1) / 2; }
        return sum;
    }

    public int discovered(Skill skill) {
        String s = skill.id() + ":";
        return (int) discoveries.stream().filter(d -> d.startsWith(s)).count();
    }

    public MasteryState upgrade(Skill skill, int branch) {
        List<Integer> r = new java.util.ArrayList<>(ranks); int i = skill.ordinal() * 4 + branch;
        // No bound is checked here; the constructor clamps the result, so act checks the limits
        // first.
        r.set(i, r.get(i) + 1); return new MasteryState(r, rewards, discoveries, legacyLevels);
    }

    public MasteryState claim(Skill skill, int mask) {
        List<Integer> r = new java.util.ArrayList<>(rewards); r.set(skill.ordinal(), r.get(skill.ordinal()) | mask);
        return new MasteryState(ranks, r, discoveries, legacyLevels);
    }

    public MasteryState discover(Skill skill, String key) {
        String d = skill.id() + ":" + key;
        // A key already present, or a skill already at 32 discoveries, returns this same instance.
        if (discoveries.contains(d) || discovered(skill) >= 32) return this;
        List<String> list = new java.util.ArrayList<>(discoveries); list.add(d); return new MasteryState(ranks, rewards, list, legacyLevels);
    }
}
