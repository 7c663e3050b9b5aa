/*
 * Holds the quest list loaded from JSON resources and answers questions about it: lookup by id,
 * chapter order, how far a player has got and how much is required. The nested Loader rebuilds the
 * list on each resource reload and swaps in new immutable snapshots. Progress is not stored here.
 * It is computed on each call from the player's inventory, the extra equipment slots, skill
 * experience or upgrade levels.
 */
package se.obdeza.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.ShoulderSystems;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class QuestCatalog {
    public enum Goal { ITEM, SKILL, UPGRADE }

    public record Quest(String id, String chapter, String title, String description, Goal goal, String target,
            int amount, int level, long coins, String reward, int rewardCount, List<String> prerequisites, int order) {
        /**
         * Copies prerequisites into an immutable list, so the record does not share the parser's
         * mutable list; a null entry makes List.copyOf throw.
         */
        public Quest { prerequisites = List.copyOf(prerequisites); }
        public class_1792 targetItem() { return item(this.target); }
        public class_1792 rewardItem() { return item(this.reward); }
        public Skill targetSkill() {
            // A blank or unknown target makes valueOf throw, and that becomes null; progress then
            // reports 0 and icon uses a fallback item.
            try { return Skill.valueOf(this.target.toUpperCase(Locale.ROOT)); }
            catch (Exception ignored) { return null; }
        }
    }

    /**
     * Each field is replaced as a whole on reload, never edited in place; volatile makes the new
     * snapshot visible to other threads.
     */
    private static volatile List<Quest> ALL = List.of();
    private static volatile Map<String, Quest> BY_ID = Map.of();
    private static volatile List<String> CHAPTERS = List.of();

    private QuestCatalog() {}

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new Loader());
    }

    public static List<Quest> all() { return ALL; }
    public static List<String> chapters() { return CHAPTERS; }
    public static Quest byId(String id) { return BY_ID.get(id); }

    public static boolean complete(class_3222 player, Quest quest) {
        return progress(player, quest) >= required(quest);
    }

    /**
     * ITEM goals are measured against amount, while SKILL and UPGRADE goals are measured against
     * level. An UPGRADE quest with level 3 therefore needs one item at upgrade level 3 or higher.
     */
    public static int required(Quest quest) { return quest.goal == Goal.ITEM ? quest.amount : quest.level; }

    /**
     * Skill goals report the skill level, upgrade goals the best upgrade level in the inventory.
     * Item goals count matching items in the inventory plus the shoulder, backpack and elytra slots.
     */
    public static int progress(class_3222 player, Quest quest) {
        if (quest.goal == Goal.SKILL) {
            Skill skill = quest.targetSkill();
            return skill == null ? 0 : Progression.levelForXp(skill, Progression.get(player).xp(skill));
        }
        if (quest.goal == Goal.UPGRADE) {
            int best = 0;
            // Takes the maximum, not the sum: items at upgrade levels 2 and 3 give 3.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                best = Math.max(best,
                        ObdezaUpgrades.level(player.method_31548().method_5438(i)));
            }
            return best;
        }
        class_1792 wanted = quest.targetItem();
        // A blank or unparsable target comes back from item() as this fallback, so such quests
        // report 0 instead of counting anything.
        if (wanted == class_1802.field_8162) return 0;
        int count = 0;
        // Stack counts are summed: 40 in one slot and 24 in another give 64, and a matching
        // backpack stack of 1 makes 65.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(wanted)) count += stack.method_7947();
        }
        // These three slots are outside the inventory loop, so each is checked and added on its
        // own.
        class_1799 shoulder = player.getAttachedOrElse(ShoulderSystems.ITEM, class_1799.field_8037);
        class_1799 backpack = BackpackSystems.get(player);
        class_1799 elytraSlot = ElytraSystems.get(player);
        if (shoulder.method_31574(wanted)) count += shoulder.method_7947();
        if (backpack.method_31574(wanted)) count += backpack.method_7947();
        if (elytraSlot.method_31574(wanted)) count += elytraSlot.method_7947();
        return count;
    }

    public static class_1799 icon(Quest quest) {
        if (quest.goal == Goal.ITEM) return new class_1799(quest.targetItem());
        if (quest.goal == Goal.UPGRADE) return new class_1799(ObdezaContent.OBDEZA_GEM);
        Skill skill = quest.targetSkill();
        // Fallback icon for a SKILL quest whose target names no known skill.
        if (skill == null) return new class_1799(class_1802.field_8529);
        // A switch expression over an enum must cover every constant to compile, so a new Skill
        // needs a case here.
        return new class_1799(switch (skill) {
            case MINING -> class_1802.field_8403;
            case COMBAT -> class_1802.field_8371;
            case FISHING -> class_1802.field_8378;
            case FARMING -> class_1802.field_8609;
            case WOODCUTTING -> class_1802.field_8475;
            case EXPLORATION -> class_1802.field_8251;
            case HORSE_RIDING -> class_1802.field_8175;
        });
    }

    public static QuestView view(Quest quest) {
        return new QuestView(quest.id, quest.chapter, quest.title, quest.description, quest.goal.name(),
                quest.target, quest.amount, quest.level, quest.coins, quest.reward, quest.rewardCount,
                quest.prerequisites, quest.order);
    }

    private static class_1792 item(String id) {
        if (id == null || id.isBlank()) return class_1802.field_8162;
        // method_12829 gives null for text that is not a valid identifier, which maps to the same
        // fallback item as a blank id.
        class_2960 resolved = class_2960.method_12829(id);
        return resolved == null ? class_1802.field_8162 : class_7923.field_41178.method_10223(resolved);
    }

    private static final class Loader implements SimpleSynchronousResourceReloadListener {
        @Override public class_2960 getFabricId() { return Obdeza.id("quests"); }

        @Override
        public void method_14491(class_3300 manager) {
            List<Quest> loaded = new ArrayList<>();
            Map<String, Quest> ids = new LinkedHashMap<>();
            Map<class_2960, class_3298> resources = manager.method_14488("quests",
                    id -> id.method_12832().endsWith(".json"));
            // Files are read in identifier order, so fallback order values and the winner among
            // duplicate ids do not depend on map order.
            resources.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
                try (Reader reader = entry.getValue().method_43039()) {
                    JsonElement root = JsonParser.parseReader(reader);
                    // A file may be a bare array or an object with a quests array; an object
                    // without that key is skipped.
                    JsonArray array = root.isJsonArray() ? root.getAsJsonArray()
                            : root.getAsJsonObject().getAsJsonArray("quests");
                    if (array == null) return;
                    for (JsonElement element : array) {
                        // The fallback order is the number of quests loaded so far across all
                        // files, so a quest without an order field keeps its file-and-position
                        // place.
                        Quest quest = parse(element.getAsJsonObject(), loaded.size());
                        // The first quest with a given id is kept. A repeat throws, and the catch
                        // below logs it and drops the rest of that file, while quests the file
                        // already added stay loaded.
                        if (ids.putIfAbsent(quest.id, quest) != null) {
                            throw new JsonParseException("Duplicate quest id " + quest.id);
                        }
                        loaded.add(quest);
                    }
                } catch (Exception exception) {
                    Obdeza.LOGGER.error("Failed loading quests from {}", entry.getKey(), exception);
                }
            });
            // Sorted by order, with id breaking ties: two quests at order 2 with ids b and a come
            // out as a, b.
            loaded.sort(Comparator.comparingInt(Quest::order).thenComparing(Quest::id));
            LinkedHashSet<String> chapters = new LinkedHashSet<>();
            // Chapters keep the order of their first quest after sorting, and duplicates are
            // dropped.
            loaded.forEach(quest -> chapters.add(quest.chapter));
            ALL = List.copyOf(loaded);
            BY_ID = Map.copyOf(ids);
            CHAPTERS = List.copyOf(chapters);
            Obdeza.LOGGER.info("Loaded {} quests in {} chapters", ALL.size(), CHAPTERS.size());
        }

        private Quest parse(JsonObject object, int fallbackOrder) {
            String id = text(object, "id");
            String chapter = text(object, "chapter");
            String title = text(object, "title");
            String description = text(object, "description");
            // An unknown goal name makes valueOf throw, which ends loading of this quest's file.
            Goal goal = Goal.valueOf(text(object, "goal").toUpperCase(Locale.ROOT));
            String target = object.has("target") ? object.get("target").getAsString() : "";
            int amount = number(object, "amount", 1);
            int level = number(object, "level", 0);
            long coins = object.has("coins") ? object.get("coins").getAsLong() : 0L;
            String reward = object.has("reward") ? object.get("reward").getAsString() : "";
            int rewardCount = number(object, "reward_count", 0);
            // Optional fields default to amount 1, level 0, coins 0, no reward, reward_count 0 and
            // the position-based order.
            int order = number(object, "order", fallbackOrder);
            List<String> req = new ArrayList<>();
            if (object.has("prerequisites")) {
                JsonElement prerequisites = object.get("prerequisites");
                // prerequisites may be an array or a single string, and a blank string means none.
                if (prerequisites.isJsonArray()) {
                    prerequisites.getAsJsonArray().forEach(value -> req.add(value.getAsString()));
                } else if (!prerequisites.getAsString().isBlank()) {
                    req.add(prerequisites.getAsString());
                }
            }
            // A key that is present but blank passes text() and is rejected here instead.
            if (id.isBlank() || chapter.isBlank() || title.isBlank()) throw new JsonParseException("Quest requires id, chapter and title");
            return new Quest(id, chapter, title, description, goal, target, amount, level, coins, reward, rewardCount, req, order);
        }

        private String text(JsonObject object, String key) {
            if (!object.has(key)) throw new JsonParseException("Missing " + key);
            return object.get(key).getAsString();
        }
        private int number(JsonObject object, String key, int fallback) {
            return object.has(key) ? object.get(key).getAsInt() : fallback;
        }
    }
}
