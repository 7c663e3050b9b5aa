// Stand-in for Minecraft 1.21.1 (loot/LootTable): the loot tables of data/<namespace>/loot_table/**.json on the class
// path (the mod's data and the stand-in's own), rolled in plain form: pools with rolls, item, loot_table and empty
// entries by weight, the set_count function and the block_state_property and random_chance conditions.
package net.minecraft;

import java.util.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

/**
 * Reads every loot table's JSON once from the class path and rolls it straight from that JSON. Any
 * entry type, function or condition other than the ones named above throws IllegalStateException,
 * while Minecraft's decoded tables support many more.
 */
public class class_52 {
    public static final class_52 field_948 = new class_52(new JsonObject()); // EMPTY
    private static Map<class_2960, class_52> tables;
    private final JsonObject json;

    private class_52(JsonObject json) { this.json = json; }

    /** The table under its id ("obdeza:blocks/lettuce_crop", "minecraft:gameplay/fishing"), or the empty table. */
    public static synchronized class_52 byId(class_2960 id) {
        if (tables == null) {
            tables = new HashMap<>();
            class_3300.ofClassPath(class_3264.field_14190).method_14488("loot_table", f -> f.method_12832().endsWith(".json")).forEach((file, res) -> {
                String path = file.method_12832();
                tables.put(class_2960.method_60655(file.method_12836(), path.substring("loot_table/".length(), path.length() - 5)), new class_52(res.json()));
            });
        }
        return tables.getOrDefault(id, field_948);
    }

    /**
     * Stacks come out exactly as rolled; Minecraft's generateLoot also splits oversized stacks
     * into ones of at most the item's maximum count.
     */
    public ObjectArrayList<class_1799> method_51878(class_8567 context) { // generateLoot
        ObjectArrayList<class_1799> loot = new ObjectArrayList<>();
        roll(context, loot);
        return loot;
    }

    /** Each pool whose conditions hold rolls its number of times; a roll picks one entry by weight among those whose conditions hold. */
    private void roll(class_8567 context, List<class_1799> loot) {
        if (!json.has("pools")) return;
        class_5819 random = context.method_51863().method_8409();
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, context)) continue;
            for (int rolls = number(pool.get("rolls"), random); rolls > 0; rolls--) {
                List<JsonObject> entries = new ArrayList<>();
                int total = 0;
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    if (!conditions(e.getAsJsonObject(), context)) continue;
                    entries.add(e.getAsJsonObject());
                    // Entry quality and the pool's bonus_rolls are ignored here, so luck never
                    // changes weights or roll counts, unlike Minecraft.
                    total += weight(e.getAsJsonObject());
                }
                if (total <= 0) continue;
                int pick = random.method_43048(total);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) { expand(entry, context, loot); break; }
                }
            }
        }
    }

    private static int weight(JsonObject entry) { return entry.has("weight") ? entry.get("weight").getAsInt() : 1; }

    private static void expand(JsonObject entry, class_8567 context, List<class_1799> loot) {
        switch (entry.get("type").getAsString().replace("minecraft:", "")) {
            case "item" -> {
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString())));
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) stack = apply(f.getAsJsonObject(), stack, context);
                if (!stack.method_7960()) loot.add(stack);
            }
            // Here value must be an id string; Minecraft also accepts a table written inline.
            case "loot_table" -> byId(class_2960.method_60654(entry.get("value").getAsString())).roll(context, loot);
            case "empty" -> {}
            default -> throw new IllegalStateException("Loot entry type not known here: " + entry.get("type"));
        }
    }

    private static class_1799 apply(JsonObject function, class_1799 stack, class_8567 context) {
        if (!conditions(function, context)) return stack;
        switch (function.get("function").getAsString().replace("minecraft:", "")) {
            case "set_count" -> {
                int count = number(function.get("count"), context.method_51863().method_8409());
                boolean add = function.has("add") && function.get("add").getAsBoolean();
                stack.method_7939(add ? stack.method_7947() + count : count);
            }
            default -> throw new IllegalStateException("Loot function not known here: " + function.get("function"));
        }
        return stack;
    }

    /** A number: a constant, or {"type": "minecraft:uniform", "min", "max"} rolled between both. */
    private static int number(JsonElement value, class_5819 random) {
        if (value.isJsonPrimitive()) return value.getAsInt();
        JsonObject o = value.getAsJsonObject();
        if (o.has("value")) return o.get("value").getAsInt();
        int min = number(o.get("min"), random), max = number(o.get("max"), random);
        return max <= min ? min : min + random.method_43048(max - min + 1);
    }

    private static boolean conditions(JsonObject holder, class_8567 context) {
        if (!holder.has("conditions")) return true;
        for (JsonElement c : holder.getAsJsonArray("conditions")) if (!condition(c.getAsJsonObject(), context)) return false;
        return true;
    }

    /** block_state_property: the broken state is of the named block and its properties have the given values (or lie in {"min", "max"});
     *  random_chance: a roll below its chance. */
    private static boolean condition(JsonObject condition, class_8567 context) {
        String type = condition.get("condition").getAsString().replace("minecraft:", "");
        if (type.equals("random_chance")) return context.method_51863().method_8409().method_43057() < condition.get("chance").getAsFloat();
        if (!type.equals("block_state_property")) throw new IllegalStateException("Loot condition not known here: " + type);
        class_2680 state = context.method_51869(class_181.field_1224);
        if (state == null || !class_7923.field_41175.method_10221(state.method_26204()).equals(class_2960.method_60654(condition.get("block").getAsString()))) return false;
        if (!condition.has("properties")) return true;
        for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
            String actual = null;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : state.method_11656().entrySet())
                if (e.getKey().method_11899().equals(wanted.getKey())) actual = name(e.getKey(), e.getValue());
            if (actual == null) return false;
            JsonElement value = wanted.getValue();
            if (value.isJsonPrimitive() ? !value.getAsString().equals(actual)
                    : value.getAsJsonObject().has("min") && Integer.parseInt(actual) < value.getAsJsonObject().get("min").getAsInt()
                    || value.getAsJsonObject().has("max") && Integer.parseInt(actual) > value.getAsJsonObject().get("max").getAsInt()) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Comparable<?> value) { return property.method_11901((T) value); }
}
