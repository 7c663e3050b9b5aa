/*
 * Attaches persistent per-horse state (progress, equipment, hunger, welfare, identity, training
 * and more) and drives it from server events and per-horse calls. register() wires the server
 * hooks: a one-shot rename-based cart conversion, feeding and shift-click menu handling, and death
 * interception that packs a tamed horse into a Recovery Egg item or queues it for its owner.
 * tickHunger is the periodic entry point; it creates the identity, drains hunger, restores energy
 * and then runs tickWelfare, which ends in applyBonuses. addTravelXp feeds progress and training
 * and also finishes in applyBonuses, which rebuilds every attribute modifier from the current
 * attachment values.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_1542;
import net.minecraft.class_1688;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5148;
import net.minecraft.class_5149;
import net.minecraft.class_9135;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.mixin.HorseVariantAccessor;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class HorseSystems {
    /**
     * Persisted but not synced to clients; level is derived from the stored xp by HorseProgress,
     * and applyBonuses reads that level.
     */
    public static final AttachmentType<HorseProgress> PROGRESS =
        AttachmentRegistry.create(Obdeza.id("horse_progress"),b->b.initializer(HorseProgress::empty).persistent(HorseProgress.CODEC));
    /**
     * Synced to every client so gear state is visible there; applyBonuses reads the bridle, saddle
     * pad and leg guards from it.
     */
    public static final AttachmentType<HorseEquipment> EQUIPMENT = AttachmentRegistry.create(
        Obdeza.id("horse_equipment"),
        b -> b.initializer(HorseEquipment::empty)
            .persistent(HorseEquipment.CODEC)
            .syncWith(HorseEquipment.PACKET_CODEC, AttachmentSyncPredicate.all())
    );
    /**
     * Hunger runs from 0 to 24000 and starts full; tickHunger drains it and the feeding handler
     * refills it, clamping at 24000.
     */
    public static final AttachmentType<Integer> HUNGER=AttachmentRegistry.create(Obdeza.id("horse_hunger"),b->b.initializer(()->24000).persistent(Codec.INT).syncWith(class_9135.field_48550,AttachmentSyncPredicate.all()));
    /**
     * Minus one means no halter is stored; tickWelfare turns a stored colour into a dyed lead and
     * resets it to minus one.
     */
    public static final AttachmentType<Integer> HALTER_COLOR=AttachmentRegistry.create(Obdeza.id("halter_color"),b->b.initializer(()->-1).persistent(Codec.INT).syncWith(class_9135.field_48550,AttachmentSyncPredicate.all()));
    /**
     * Holds the day's activity and comfort counters plus the soiling cooldown, all rewritten by
     * tickWelfare on each pass.
     */
    public static final AttachmentType<HorseWelfare> WELFARE=AttachmentRegistry.create(Obdeza.id("horse_welfare"),b->b.initializer(HorseWelfare::empty).persistent(HorseWelfare.CODEC).syncWith(HorseWelfare.PACKET_CODEC,AttachmentSyncPredicate.all()));
    /**
     * Flag for a rare horse; applyBonuses adds extra speed, jump and health while it is true.
     */
    public static final AttachmentType<Boolean> RARE_OBDEZA = AttachmentRegistry.create(Obdeza.id("rare_obdeza_horse"),b->b.initializer(()->false).persistent(Codec.BOOL).syncWith(class_9135.field_48547,AttachmentSyncPredicate.all()));

    /**
     * Persisted only, with no client sync, unlike identity and welfare.
     */
    public static final AttachmentType<HorseRecords> RECORDS = AttachmentRegistry.create(
        Obdeza.id("horse_records"),
        b -> b.initializer(HorseRecords::empty).persistent(HorseRecords.CODEC)
    );
    public static final AttachmentType<HorseIdentity> IDENTITY = AttachmentRegistry.create(Obdeza.id("horse_identity"),
        b -> b.initializer(HorseIdentity::empty).persistent(HorseIdentity.CODEC).syncWith(HorseIdentity.PACKET_CODEC,AttachmentSyncPredicate.all()));
    public static final AttachmentType<HorseTraining> TRAINING = AttachmentRegistry.create(Obdeza.id("horse_training"),
        b -> b.initializer(HorseTraining::empty).persistent(HorseTraining.CODEC));
    /**
     * Has no initializer, so the value stays absent until something sets it; the UUID is stored as
     * its string form.
     */
    public static final AttachmentType<UUID> WAGON_HORSE = AttachmentRegistry.create(Obdeza.id("wagon_horse"),
        b -> b.persistent(Codec.STRING.xmap(UUID::fromString, UUID::toString)));
    private static boolean legacyWagonsCleaned;
    /**
     * Carries leftover bonus units (0 to 99) between addTravelXp calls so fractional bonus xp is
     * not lost.
     */
    private static final AttachmentType<Integer> TRAINING_REMAINDER = AttachmentRegistry.create(Obdeza.id("horse_training_remainder"),b->b.initializer(()->0).persistent(Codec.INT));
    private HorseSystems(){}
    /**
     * Must run once at startup; each hook below is registered exactly once per call, so calling it
     * twice would double every handler.
     */
    public static void register(){
        HorseAuctionCommands.register();
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The flag is static and set before the scan, so the conversion runs on the first server
            // tick and again after a named cart loads, even if the scan throws.
            if (legacyWagonsCleaned) return;
            legacyWagonsCleaned = true;
            // Entities are copied into a list before the loop because the conversion below changes
            // and removes entities while iterating.
            for (class_3218 world : server.method_3738()) {
                List<class_1297> entities = new ArrayList<>();
                world.method_27909().forEach(entities::add);
                for (class_1297 entity : entities) {
                    // Only named carts whose name matches one of the two exact strings are
                    // converted; any other cart is left alone.
                    if (entity instanceof class_1688 cart && cart.method_16914()
                        && (cart.method_5797().getString().equals("Obdeza Chest Wagon")
                        || cart.method_5797().getString().equals("Obdeza Passenger Wagon"))) {
                        // The converted entity is spawned from the cart's data before method_31472
                        // is called on the original cart.
                        cart.method_5706(ObdezaContent.HORSE_WAGON);
                        cart.method_31472();
                    }
                }
            }
        });
        // A cart whose chunk was not loaded on the first server tick is converted once it loads.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1688 cart && cart.method_16914()) legacyWagonsCleaned = false;
        });
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit)-> {
            // Feeding comes first, so holding one of the two food items on a tamed horse feeds it
            // instead of opening the menu.
            if(entity instanceof class_1496 horse && horse.method_5805()) {
                class_1799 stack = player.method_5998(hand);
                if (stack.method_31574(class_1802.field_8861) || stack.method_31574(class_1802.field_17528)) {
                    if (!level.method_8608()) {
                        // Example: the second item sets hunger 8000 to 24000 and heals 10, while
                        // the first takes 8000 to 10667 and heals 2.
                        int refill = stack.method_31574(class_1802.field_17528) ? 24000 : 2667;
                        // Missing hunger is read as full, and the sum is capped so repeated
                        // feeding never exceeds 24000.
                        horse.setAttached(HUNGER, Math.min(24000, horse.getAttachedOrElse(HUNGER, 24000) + refill));
                        horse.method_6025(stack.method_31574(class_1802.field_17528) ? 10.0F : 2.0F);
                        // The stack shrinks only when the player's abilities flag field_7477 is
                        // false.
                        if (!player.method_31549().field_7477) stack.method_7934(1);
                        if (player instanceof class_3222 serverPlayer)
                        {
                            // Prints the value after refilling, rounded to a whole percent; 10667
                            // shows as 44%.
                            serverPlayer.method_7353(class_2561.method_43470("Horse hunger: " + Math.round(horse.getAttachedOrElse(HUNGER, 24000) * 100f / 24000f) + "%"), true);
                        }
                    }
                    // Returned on both sides, so the client and server take the same branch even
                    // though only the server changes state.
                    return class_1269.field_5812;
                }
            }
            //Open horse menu when shift-right-clicking a tamed horse with empty hand.
            if (entity instanceof class_1496 horse
                    && horse.method_5805()
                    && horse.method_6727()
                    && player.method_5715()
                    && player.method_5998(hand).method_7960()
            ) {
                // The menu is opened on the server only, yet the client also returns field_5812
                // for the same click.
                if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
                    serverPlayer.method_17355(new HorseMenuProvider(horse));
                }
                return class_1269.field_5812;
            }
            // Any other interaction falls through with field_5811 so other handlers and the
            // default behaviour still run.
            return class_1269.field_5811;
        });
        // Returning false stops the death; returning true lets it proceed, which happens for
        // untamed horses, client worlds, a missing owner UUID, or failed data saving.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            if(!(entity instanceof class_1496 horse)||!horse.method_6727()||horse.method_37908().method_8608()) return true;
            UUID id=horse.method_6139();if(id==null)return true;
			class_3222 owner=horse.method_37908().method_8503().method_3760().method_14602(id);
            // The whole entity is written into this compound first; if that write reports false
            // the horse dies normally rather than being stored half-saved.
            class_2487 data=new class_2487();if(!horse.method_5662(data))return true;
			data.method_25927("ObdezaRecoveryOwner",id);
			data.method_10582("ObdezaRecoveryName",horse.method_16914()?horse.method_5797().getString():"Horse");
			// When the owner is offline the data is queued under the owner UUID for
			// deliverPending, and the horse is removed without dying.
			if(owner==null){PendingHorseRecoveryData.get(horse.method_37908().method_8503()).queue(id,data);horse.method_31472();return false;}
            class_1799 egg=createEgg(data);
            // Tries the main inventory first, then the second container from method_7274; only a
            // leftover stack from that second insert leads to queuing.
            if(!owner.method_31548().method_7394(egg)){
                class_1799 rest=owner.method_7274().method_5491(egg);
                if(!rest.method_7960()){
                    PendingHorseRecoveryData.get(horse.method_37908().method_8503()).queue(id,data);
                    owner.method_43496(class_2561.method_43470("Your Recovery Egg is safe in Obdeza Recovery storage and will be delivered when space is available."));
                } else owner.method_43496(class_2561.method_43470("Your Recovery Egg was placed in your Ender Chest."));
            }
            // Reached for online owners whether the egg went to inventory, the second container or
            // the queue, so a message is always sent before cancelling death.
            horse.method_31472();
            owner.method_43496(class_2561.method_43470("Your horse is safe inside a Recovery Egg."));
            return false;
        });
    }

    /**
     * Does its work only server-side and only when field_6012 is a multiple of 20, so all drain
     * and regen rates below are per such pass.
     */
    public static void tickHunger(class_1496 horse) {
        if (horse.method_37908().method_8608() || horse.field_6012 % 20 != 0) return;
        ensureIdentity(horse);
        // Drains 20 per pass, so a full 24000 reaches zero after 1200 passes.
        int hunger = Math.max(0, horse.getAttachedOrElse(HUNGER, 24000) - 20);
        horse.setAttached(HUNGER, hunger);
        // Energy regenerates by 3 per pass only when method_5642 is null, and only while below
        // maxEnergy.
        if (horse.method_5642() == null) {
            HorseTraining training = horse.getAttachedOrCreate(TRAINING);
            if (training.energy() < training.maxEnergy()) horse.setAttached(TRAINING, training.energy(training.energy() + 3));
        }
        class_1324 speed = horse.method_5996(class_5134.field_23719);
        if (speed != null) {
            // The starving modifier is removed every pass and re-added only at zero hunger, so
            // feeding clears it on the next pass.
            speed.method_6200(Obdeza.id("horse_starving"));
            if (hunger == 0) speed.method_26835(new class_1322(Obdeza.id("horse_starving"), -0.25,
                    class_1322.class_1323.field_6331));
        }
        tickWelfare(horse);
    }

    /**
     * Returns the stored identity once initialized; otherwise generates one deterministically from
     * the UUID, stores it and applies breed appearance.
     */
    public static HorseIdentity ensureIdentity(class_1496 horse) {
        HorseIdentity old = horse.getAttachedOrCreate(IDENTITY);
        if (old.initialized()) return old;
        // The seed depends only on the UUID, so regenerating gives the same result; the order of
        // Random draws below fixes every trait, and reordering them changes all later values.
        long seed = horse.method_5667().getMostSignificantBits() ^ Long.rotateLeft(horse.method_5667().getLeastSignificantBits(), 17);
        Random r = new Random(seed);
        String[] breeds = {"Warmblood", "Thoroughbred", "Arabian", "Draft Horse", "Sport Pony", "Norwegian Fjord"};
        String[] temperaments = {"Calm", "Brave", "Spirited", "Sensitive", "Steady"};
        // Speed and jump potentials scale the current attribute base values into the range
        // described in potential.
        int speed = potential(horse.method_45325(class_5134.field_23719), .1125, .3375, r);
        int jump = potential(horse.method_45325(class_5134.field_23728), .4, 1.0, r);
        // Age is world time over 24000 minus 112 when method_6109 is false, clamped at zero;
        // endurance and dressage each draw 35 to 85.
        HorseIdentity next = new HorseIdentity(2, r.nextBoolean() ? "mare" : "stallion",
                breeds[r.nextInt(breeds.length)], Math.max(0, horse.method_37908().method_8510()/24000L - (horse.method_6109()?0:112)),
                temperaments[r.nextInt(temperaments.length)],
                genes(r),
                "", "", "", "", horse.method_6139() == null ? "" : horse.method_6139().toString(),
                "", speed, jump, 35 + r.nextInt(51), 35 + r.nextInt(51));
        horse.setAttached(IDENTITY, next);
        applyBreedAppearance(horse, next);
        return next;
    }

    /**
     * Maps value linearly from min..max onto 25..95, adds -5..+5 noise, then clamps to 20..100; a
     * speed of 0.225 gives 60, so 55 to 65.
     */
    private static int potential(double value, double min, double max, Random r) {
        return Math.max(20, Math.min(100, (int) Math.round(25 + ((value - min) / (max - min)) * 70 + r.nextInt(11) - 5)));
    }
    /**
     * Builds a string such as "Ee/AA/DD"; each of the first two pairs is coin-flipped and the last
     * is "d" with chance one in four.
     */
    private static String genes(Random r) {
        return "E" + (r.nextBoolean() ? "e" : "E") + "/A" + (r.nextBoolean() ? "a" : "A") + "/D" + (r.nextInt(4) == 0 ? "d" : "D");
    }

    /**
     * Both parents are given identities first so their potentials exist before averaging.
     */
    public static void inheritIdentity(class_1496 mother, class_1496 father, class_1496 child, class_3222 breeder) {
        HorseIdentity a = ensureIdentity(mother), b = ensureIdentity(father);
        class_1496 dam = mother, sire = father;
        // Swaps only for a stallion mother paired with a mare father, so the dam fields point at
        // the mare; same-sex pairs keep the argument order.
        if (a.stallion() && b.mare()) { HorseIdentity swap=a; a=b; b=swap; class_1496 horseSwap=dam; dam=sire; sire=horseSwap; }
        // Seeded from the child UUID's low bits, so the same child always gets the same inherited
        // traits.
        Random r = new Random(child.method_5667().getLeastSignificantBits());
        String breed = a.breed().equals(b.breed()) ? a.breed() : "Crossbred";
        HorseIdentity next = new HorseIdentity(2, r.nextBoolean()?"mare":"stallion", breed,
            child.method_37908().method_8510()/24000L, r.nextBoolean()?a.temperament():b.temperament(),
            r.nextBoolean()?a.coatGenes():b.coatGenes(), dam.method_5667().toString(), horseName(dam), sire.method_5667().toString(), horseName(sire),
            breeder == null?"":breeder.method_5667().toString(), breeder == null ? "" : breeder.method_7334().getName(),
            inherit(a.speedPotential(), b.speedPotential(), r), inherit(a.jumpPotential(), b.jumpPotential(), r),
            inherit(a.endurancePotential(), b.endurancePotential(), r), inherit(a.dressagePotential(), b.dressagePotential(), r));
        child.setAttached(IDENTITY, next);
        applyBreedAppearance(child, next);
    }

    /**
     * Only horses of the Norwegian Fjord breed that are class_1498 instances get a fixed variant
     * and markings via the accessor mixin.
     */
    private static void applyBreedAppearance(class_1496 horse, HorseIdentity identity) {
        if (!identity.breed().equals("Norwegian Fjord") || !(horse instanceof class_1498 fjord)) return;
        ((HorseVariantAccessor) fjord).obdeza$setVariantAndMarkings(class_5149.field_23817, class_5148.field_23808);
    }
    /**
     * Averages with integer division then adds -7..+7 and clamps to 1..100; parents 60 and 71 give
     * 65, so 58 to 72.
     */
    private static int inherit(int a, int b, Random r){ return Math.max(1, Math.min(100, ((a+b)/2)+r.nextInt(15)-7)); }
    public static String horseName(class_1496 h) { return h.method_16914() ? h.method_5797().getString() : "Unnamed Horse"; }

    /**
     * Runs on each tickHunger pass: converts a stored halter, updates the day's counters, soils
     * care blocks, then reapplies bonuses.
     */
    private static void tickWelfare(class_1496 horse) {
        int halter = horse.getAttachedOrElse(HALTER_COLOR, -1);
        // Only item entities aged at most 25 within the box grown by 2 that hold item field_8719
        // are replaced; the first match becomes a lead dyed with the halter colour.
        if (!horse.method_60953() && halter != -1) {
            List<class_1542> leads = horse.method_37908().method_8390(class_1542.class, horse.method_5829().method_1014(2),
                entity -> entity.field_6012 <= 25 && entity.method_6983().method_31574(class_1802.field_8719));
            if (!leads.isEmpty()) { class_1799 lead = new class_1799(ObdezaContent.COLORED_LEAD); lead.method_57379(class_9334.field_49644, new class_9282(halter,true)); leads.getFirst().method_6979(lead); horse.setAttached(HALTER_COLOR, -1); }
        }
        long day = horse.method_37908().method_8510()/24000L; HorseWelfare old=horse.getAttachedOrCreate(WELFARE);
        // Counters restart at zero when the stored day differs from the current day, so comfort is
        // measured per day.
        int active = old.day()==day?old.active():0, comfortable=old.day()==day?old.comfortable():0;
        // The cooldown shares the 20-per-pass rate with hunger, so 6000 to 12000 units last 300 to
        // 600 passes.
        int cooldown = Math.max(0, old.wasteCooldown()-20);
        class_2680 under = horse.method_37908().method_8320(horse.method_24515().method_10074());
        active++;
        if (HorseCareBlock.clean(under)) comfortable++;
        // Only a care block below the horse with soiling 0 is soiled, set to level 1 or 2 at
        // random; a dirty block is left as it is.
        if (cooldown==0 && under.method_26204() instanceof HorseCareBlock && under.method_11654(HorseCareBlock.SOILING)==0) {
            horse.method_37908().method_8652(horse.method_24515().method_10074(), under.method_11657(HorseCareBlock.SOILING, horse.method_59922().method_43056()?1:2),3);
            cooldown=6000+horse.method_59922().method_43048(6001);
        }
        HorseWelfare next=new HorseWelfare(day,active,comfortable,cooldown); horse.setAttached(WELFARE,next); applyBonuses(horse);
        // Since this runs only on passes where field_6012 is a multiple of 20, the 200 check heals
        // 1 point on every tenth pass while comfort is at least 51.
        if(next.percent()>=51&&horse.field_6012%200==0&&horse.method_6032()<horse.method_6063())horse.method_6025(1); //slow recovery.
    }
    public static int comfortPercent(class_1496 horse) { return horse.getAttachedOrCreate(WELFARE).percent(); }
    /**
     * Dirt is checked first, so a soiled bedding block reports dirty rather than clean bedding.
     */
    public static String environment(class_1496 horse) { class_2680 s=horse.method_37908().method_8320(horse.method_24515().method_10074()); if(HorseCareBlock.dirty(s))return "Dirty surroundings"; if(s.method_27852(ObdezaContent.BEDDING))return "Clean Bedding"; if(s.method_27852(ObdezaContent.PASTURE))return "Clean Pasture"; return "Needs stable or pasture"; }
    /**
     * Thresholds: 70 or more is Happy, 51 to 69 Comfortable, lower values ask for more time; a
     * dirty block overrides all.
     */
    public static String wellbeing(class_1496 horse) { if(HorseCareBlock.dirty(horse.method_37908().method_8320(horse.method_24515().method_10074())))return "Needs cleaning"; int p=comfortPercent(horse); return p>=70?"Happy":p>=51?"Comfortable":"Needs more comfort time"; }
    /**
     * Takes every pending record at once, re-queues each one that fits in neither the inventory
     * nor the second container, and announces only the delivered count.
     */
    public static void deliverPending(class_3222 owner) { var store=PendingHorseRecoveryData.get(owner.method_5682()); var pending=store.take(owner.method_5667()); int delivered=0; for(var d:pending){ class_1799 s=createEgg(d); if(owner.method_31548().method_7394(s)) delivered++; else { class_1799 rest=owner.method_7274().method_5491(s); if(rest.method_7960())delivered++; else store.queue(owner.method_5667(), d);} } if(delivered>0)owner.method_43496(class_2561.method_43470("Obdeza delivered "+delivered+" safe Horse Recovery Egg"+(delivered==1?".":"s."))); }
    /**
     * Stores the compound's text after the "injured|" prefix; a blank stored name falls back to
     * "Horse".
     */
    public static class_1799 createEgg(class_2487 data) { class_1799 s=new class_1799(ObdezaContent.HORSE_RECOVERY_EGG);s.method_57379(ObdezaContent.HORSE_DATA,"injured|"+data);HorseRecoveryEggItem.refreshAppearance(s);String n=data.method_10558("ObdezaRecoveryName");if(n.isBlank())n="Horse";s.method_57379(class_9334.field_49631,class_2561.method_43470(n+" Recovery Egg"));return s; }
    /**
     * Copies the vanilla Owner into ObdezaRecoveryOwner so both keys agree. This marks the data
     * "healed|".
     */
    public static class_1799 createReadyHorse(class_2487 data,String name){ if(data.method_25928("Owner"))data.method_25927("ObdezaRecoveryOwner",data.method_25926("Owner"));class_1799 s=new class_1799(ObdezaContent.HORSE_RECOVERY_EGG);s.method_57379(ObdezaContent.HORSE_DATA,"healed|"+data);HorseRecoveryEggItem.refreshAppearance(s);s.method_57379(class_9334.field_49631,class_2561.method_43470(name+" — Horse Transfer"));return s; }
    /**
     * Overwrites both owner keys with the given UUID before delegating, so the copy in the other
     * overload keeps them equal.
     */
    public static class_1799 createReadyHorse(class_2487 data,String name,UUID owner){data.method_25927("Owner",owner);data.method_25927("ObdezaRecoveryOwner",owner);return createReadyHorse(data,name);}

    /**
     * Bonus is computed in hundredths: xp times the summed percentage plus the carried remainder.
     */
    public static void addTravelXp(class_1496 horse, long xp) {
        long bonusUnits = xp * (RidingBonuses.percent(RidingBonuses.level(horse))
            + (horse.method_5642() instanceof class_3222 riderForBonus
            ? Mastery.rank(riderForBonus, Skill.HORSE_RIDING, 2) * 5 : 0))
            + horse.getAttachedOrCreate(TRAINING_REMAINDER);
        // Example: xp 3 at 10 percent with remainder 80 gives 110 units, so xp becomes 4 and
        // remainder 10.
        xp += bonusUnits / 100L;
        horse.setAttached(TRAINING_REMAINDER, (int) (bonusUnits % 100L));
        HorseProgress old = horse.getAttachedOrCreate(PROGRESS);
        HorseProgress next = new HorseProgress(old.xp() + xp);
        horse.setAttached(PROGRESS, next);
        HorseIdentity identity = ensureIdentity(horse);
        HorseTraining training = horse.getAttachedOrCreate(TRAINING);
        // Training points are capped at 40 per call before temperament multipliers, so the final
        // value can reach 160.
        int trainingXp = (int) Math.min(40L, xp);
        if (identity.temperament().equals("Sensitive"))
        {
            // Sensitive horses double when comfort is at least 51 and otherwise halve, with a
            // floor of 1.
            trainingXp = comfortPercent(horse) >= 51 ? trainingXp * 2 : Math.max(1, trainingXp / 2);
        }
        if (identity.temperament().equals("Spirited") && training.focus() == 0) trainingXp *= 2;
        if (identity.temperament().equals("Brave") && training.focus() == 1) trainingXp *= 2;
        if (identity.temperament().equals("Steady") && training.focus() == 2) trainingXp *= 2;
        HorseTraining nextTraining = training.train(identity, horse.method_37908().method_8510() / 24000L, trainingXp);
        boolean conserve = identity.temperament().equals("Calm") || identity.temperament().equals("Steady") || training.endurance() >= 50;
        // Calm, Steady or endurance-50 horses lose energy only when world time over 20 is even;
        // others lose 1 every call.
        if (!conserve || horse.method_37908().method_8510() / 20L % 2 == 0) {
            nextTraining = nextTraining.energy(nextTraining.energy() - 1);
        }
        horse.setAttached(TRAINING, nextTraining);
        // Compares before and after, so the message fires only on the call that crosses 12 daily
        // points.
        if (nextTraining.dailyEarned(horse.method_37908().method_8510() / 24000L) >= 12
            && training.dailyEarned(horse.method_37908().method_8510() / 24000L) < 12
            && horse.method_5642() instanceof class_3222 player) {
            player.method_7353(class_2561.method_43470(horseName(horse) + " has finished today's training (12 points)."), true);
        }
        // Level-up is detected by comparing levels derived from the old and new xp totals.
        if (next.level() > old.level() && horse.method_5642() instanceof class_3222 player)
            player.method_43496(class_2561.method_43470((horse.method_16914() ? horse.method_5797().getString() : "Your horse") + " reached Horse Level " + next.level() + "!"));
        applyBonuses(horse);
    }

    /**
     * Each bonus is removed by its fixed id before being re-added, so repeated calls replace
     * rather than stack modifiers.
     */
    public static void applyBonuses(class_1496 horse) {
        HorseEquipment gear = horse.getAttachedOrCreate(EQUIPMENT);
        HorseTraining training = horse.getAttachedOrCreate(TRAINING);
        HorseIdentity identity = ensureIdentity(horse);
        class_1324 speed = horse.method_5996(class_5134.field_23719);
        int riderLevel = horse.method_5642() instanceof class_3222 rider
            ? Progression.levelForXp(Progression.get(rider).xp(Skill.HORSE_RIDING)) : 1;
        if (speed != null) {
            speed.method_6200(Obdeza.id("horse_bonus_speed"));
            // Level and rider terms use integer division: horse level 3 adds 0.02, and rider level
            // 14 adds (14/5)*0.02 = 0.04.
            double amount = (gear.bridle().method_7960() ? 0.0 : 0.05)
                + (horse.getAttachedOrCreate(PROGRESS).level() - 1) * 0.01
                + (riderLevel / 5) * 0.02
                + (horse.method_5642() instanceof class_3222 riderForBonus ? Mastery.rank(riderForBonus, Skill.HORSE_RIDING, 0) * 0.01 : 0.0)
                + (comfortPercent(horse) >= 51 ? 0.02 : 0.0)
                + (horse.getAttachedOrElse(RARE_OBDEZA, false) ? 0.03 : 0.0)
                + training.speed() * 0.001
                + (training.energy() > training.maxEnergy() / 2 ? 0.02 : 0.0)
                + (identity.temperament().equals("Spirited") && training.energy() > training.maxEnergy() / 2 ? 0.02 : 0.0);
            if (amount > 0) speed.method_26835(new class_1322(Obdeza.id("horse_bonus_speed"),
                amount, class_1322.class_1323.field_6331));
        }
        class_1324 jump = horse.method_5996(class_5134.field_23728);
        if (jump != null) {
            jump.method_6200(Obdeza.id("horse_bonus_jump"));
            // Horse level counts only in tens here, so levels 1 to 9 add nothing and level 10 adds
            // 0.1.
            double amount = (riderLevel / 5) * .01
                + (horse.method_5642() instanceof class_3222 riderForBonus ? Mastery.rank(riderForBonus, Skill.HORSE_RIDING, 1) * .01 : 0)
                + (horse.getAttachedOrCreate(PROGRESS).level() / 10) * .1
                + (horse.getAttachedOrElse(RARE_OBDEZA, false) ? .02 : 0)
                + training.jump() * .001
                + (identity.temperament().equals("Brave") ? .02 : 0)
                + (identity.temperament().equals("Sensitive") && comfortPercent(horse) >= 51 ? .01 : 0);
            if (amount > 0) jump.method_26835(new class_1322(Obdeza.id("horse_bonus_jump"),
                amount, class_1322.class_1323.field_6331));
        }
        class_1324 health = horse.method_5996(class_5134.field_23716);
        if (health != null) {
            // All three health modifiers are cleared first so removing gear, losing the flag or
            // dropping level removes their bonus.
            health.method_6200(Obdeza.id("horse_saddle_pad"));
            health.method_6200(Obdeza.id("horse_level_health"));
            health.method_6200(Obdeza.id("rare_horse_health"));
            if (!gear.saddlePad().method_7960()) health.method_26835(new class_1322(Obdeza.id("horse_saddle_pad"),
                4.0D, class_1322.class_1323.field_6328));
            // One health point per five horse levels; level 12 adds 2.
            double levelHealth = (horse.getAttachedOrCreate(PROGRESS).level() / 5) * 1.0D;
            if (levelHealth > 0) health.method_26835(new class_1322(Obdeza.id("horse_level_health"), levelHealth, class_1322.class_1323.field_6328));
            if (horse.getAttachedOrElse(RARE_OBDEZA, false)) health.method_26835(new class_1322(Obdeza.id("rare_horse_health"), 2D, class_1322.class_1323.field_6328));
        }
        class_1324 armor = horse.method_5996(class_5134.field_23724);
        if (armor != null) {
            armor.method_6200(Obdeza.id("horse_leg_guards"));
            if (!gear.legGuards().method_7960()) armor.method_26835(new class_1322(Obdeza.id("horse_leg_guards"),
                4.0D, class_1322.class_1323.field_6328));
        }
    }
}
