// Stand-in for Minecraft 1.21.1 (recipe/RecipeManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

import com.google.gson.*;

/** Recipes by id, read from data/<ns>/recipe/*.json on the class path: registered serializers (special recipes),
 *  and minecraft:crafting_shaped / crafting_shapeless / smelting. */
public class class_1863 {
    private final Map<class_2960, class_8786<?>> recipes = new LinkedHashMap<>();
    public class_1863() {}

    /** Reads every recipe file; files that cannot be read are reported and skipped. */
    public static class_1863 fromClassPath(class_3300 manager) {
        class_1863 m = new class_1863();
        manager.method_14488("recipe", id -> id.method_12832().endsWith(".json")).forEach((file, res) -> {
            class_2960 id = class_2960.method_60655(file.method_12836(), file.method_12832().substring("recipe/".length(), file.method_12832().length() - 5));
            try {
                class_1860<?> r = parse(res.json());
                if (r != null) m.add(new class_8786<>(id, r));
            } catch (Exception e) {
                System.err.println("Skipping recipe " + id + ": " + e);
            }
        });
        return m;
    }
    public void add(class_8786<?> entry) { recipes.put(entry.comp_1932(), entry); }
    public Collection<class_8786<?>> method_8126() { return Collections.unmodifiableCollection(recipes.values()); } // values
    public Optional<class_8786<?>> method_8130(class_2960 p0) { return Optional.ofNullable(recipes.get(p0)); } // get
    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> p0, I p1, class_1937 p2) { // getFirstMatch
        for (class_8786<?> e : recipes.values()) {
            if (e.comp_1933().method_17716() != p0) continue;
            T r = (T) e.comp_1933();
            try { if (r.method_8115(p1, p2)) return Optional.of((class_8786<T>) e); } catch (ClassCastException ignored) {}
        }
        return Optional.empty();
    }

    private static @Nullable class_1860<?> parse(JsonObject json) {
        String type = json.get("type").getAsString();
        class_7710 category = class_7710.byName(json.has("category") ? json.get("category").getAsString() : "misc");
        switch (type) {
            case "minecraft:crafting_shaped": {
                JsonArray pattern = json.getAsJsonArray("pattern");
                JsonObject key = json.getAsJsonObject("key");
                int h = pattern.size(), w = pattern.get(0).getAsString().length();
                List<class_1856> ings = new ArrayList<>();
                for (JsonElement row : pattern) for (char c : row.getAsString().toCharArray())
                    ings.add(c == ' ' ? class_1856.field_9017 : ingredient(key.get(String.valueOf(c))));
                return new class_1869(category, w, h, ings, stack(json.get("result")));
            }
            case "minecraft:crafting_shapeless": {
                List<class_1856> ings = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray("ingredients")) ings.add(ingredient(e));
                return new Shapeless(category, ings, stack(json.get("result")));
            }
            case "minecraft:smelting":
                return new class_3861(ingredient(json.get("ingredient")), stack(json.get("result")),
                        json.has("experience") ? json.get("experience").getAsFloat() : 0, json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200);
            default: {
                class_1865<?> s = class_7923.field_41189.method_10223(class_2960.method_60654(type));
                if (s == null) throw new IllegalArgumentException("Unknown recipe type " + type);
                return s.read(new Gson().fromJson(json, Map.class));
            }
        }
    }
    private static class_1856 ingredient(JsonElement e) {
        // A tag inside a list is turned into the items it holds at load time, while the game keeps
        // the tag itself, so later changes to that tag still count there.
        if (e.isJsonArray()) { List<class_1799> l = new ArrayList<>(); for (JsonElement x : e.getAsJsonArray()) l.addAll(Arrays.asList(ingredient(x).method_8105())); return class_1856.method_26964(l.stream()); }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            return s.startsWith("#") ? class_1856.method_8106(class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60654(s.substring(1)))) : class_1856.method_8091(item(s));
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has("tag")) return class_1856.method_8106(class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60654(o.get("tag").getAsString())));
        return class_1856.method_8091(item(o.get("item").getAsString()));
    }
    private static class_1792 item(String id) {
        return class_7923.field_41178.method_17966(class_2960.method_60654(id)).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }
    private static class_1799 stack(JsonElement e) {
        if (e.isJsonPrimitive()) return new class_1799(item(e.getAsString()));
        JsonObject o = e.getAsJsonObject();
        // Only the id and count are read; the game also applies any components given on the
        // result, which this stub ignores.
        return new class_1799(item(o.get("id").getAsString()), o.has("count") ? o.get("count").getAsInt() : 1);
    }

    /** A shapeless crafting recipe: each ingredient matched by a different non-empty slot. */
    public static final class Shapeless implements class_3955 {
        private final class_7710 category;
        private final class_2371<class_1856> ingredients = class_2371.method_10211();
        private final class_1799 result;
        public Shapeless(class_7710 category, List<class_1856> ingredients, class_1799 result) { this.category = category; this.ingredients.addAll(ingredients); this.result = result; }
        @Override public class_7710 method_45441() { return category; }
        @Override public class_2371<class_1856> method_8117() { return ingredients; }
        @Override public boolean method_8113(int w, int h) { return w * h >= ingredients.size(); }
        @Override public class_1799 method_8110(class_7225.class_7874 registries) { return result; }
        @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return result.method_7972(); }
        /**
         * Returns null here, unlike the game, which gives the shapeless crafting serializer.
         */
        @Override public class_1865<?> method_8119() { return null; }
        @Override public boolean method_8115(class_9694 input, class_1937 level) {
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < input.method_59983(); i++) if (!input.method_59984(i).method_7960()) stacks.add(input.method_59984(i));
            return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
        }
        private boolean assign(List<class_1799> stacks, int i, boolean[] used) {
            if (i == ingredients.size()) return true;
            for (int j = 0; j < stacks.size(); j++) if (!used[j] && ingredients.get(i).method_8093(stacks.get(j))) {
                used[j] = true;
                if (assign(stacks, i + 1, used)) return true;
                used[j] = false;
            }
            return false;
        }
    }
}
