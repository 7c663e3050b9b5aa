/*
 * Tracks a leveling quest for each pet, kept in the companion item's custom data under a
 * PetProgress compound, and handles the pet screen's rename, magnet and backpack requests. block,
 * kill and fish feed into credit. credit reads the equipped stack, adds one to progress or levels
 * up and rolls a different quest, then reattaches an edited copy as the companion attachment. open
 * records in RENAME_TARGETS which slot and identity UUID the screen was opened for, then sends the
 * stack to the client. rename, toggleMagnet and openBackpack act only while that record still
 * matches the stack found there. register wires up the admin command and the network receivers,
 * and each receiver runs its work on the server thread.
 */
package se.obdeza.pet;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5819;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.farming.OrchidBushBlock;

public final class PetProgress {
	/**
	 * Decoded progress, where quest is an index into QUESTS. task() fails for an index outside
	 * that list, and read only builds States with an index it has matched.
	 */
	public record State(int level, int quest, int progress) {
		public Quest task() {
			return QUESTS.get(quest);
		}
	}

	public record Quest(String id, String title, int target) {}

	/**
	 * Order matters. matches switches on these indices and kill and fish credit indices 18 and 19,
	 * while stored data keeps only the id. Reordering therefore changes which blocks count for a
	 * saved quest without corrupting the stored data.
	 */
	public static final List<Quest> QUESTS = List.of(new Quest("stone","Mine stone / cobblestone",10_000), new Quest("logs","Chop logs (any wood)",10_000), new Quest("crops","Harvest fully grown plants",10_000), new Quest("sand","Dig sand / red sand",12_000), new Quest("gravel","Dig gravel",10_000), new Quest("soil","Dig dirt / grass blocks",15_000), new Quest("clay","Dig clay blocks",4_000), new Quest("terracotta","Mine terracotta",10_000), new Quest("netherrack","Mine netherrack",25_000), new Quest("end_stone","Mine end stone",10_000), new Quest("coal","Mine coal ore",1_500), new Quest("iron","Mine iron ore",1_200), new Quest("copper","Mine copper ore",1_500), new Quest("redstone","Mine redstone ore",1_000), new Quest("quartz","Mine Nether quartz ore",2_000), new Quest("wheat","Harvest fully grown wheat",6_000), new Quest("carrots","Harvest fully grown carrots",6_000), new Quest("potatoes","Harvest fully grown potatoes",6_000), new Quest("monsters","Defeat hostile monsters",1_000), new Quest("fish","Catch fish with a fishing rod",500));

	/**
	 * Holds the last pet screen opened by each player. Weak keys let an entry go once its player
	 * object is collected, and the receivers in register reach it through server-thread tasks.
	 */
	private static final Map<class_3222, RenameTarget> RENAME_TARGETS = new WeakHashMap<>();

	public static State read(class_1799 stack) {
		// Missing custom data or a missing compound gives empty defaults, so an unset stack has no
		// quest id that matches and read returns null.
		var p = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10562("PetProgress");
		int index = -1;
		for (int i = 0; i < QUESTS.size(); i++) if (QUESTS.get(i).id().equals(p.method_10558("Quest"))) { index = i; break; }
		if (index < 0) return null;
		// Level is clamped to at least 1 and progress to 0..target-1. A stored 12 000 on a 10 000
		// target reads as 9 999, so the next credit levels up.
		return new State(Math.max(1, p.method_10550("Level")), index, Math.max(0, Math.min(QUESTS.get(index).target() - 1, p.method_10550("Progress"))));
	}

	public static void write(class_1799 stack, State state) {
		// Edits the given stack itself and replaces any older PetProgress compound. credit and
		// addLevels pass a copy and then reattach it.
		class_9279.method_57452(class_9334.field_49628, stack, tag -> {
			var p = new class_2487(); p.method_10569("Level", state.level()); p.method_10582("Quest", state.task().id()); p.method_10569("Progress", state.progress()); tag.method_10566("PetProgress", p);
		});
	}

	// Picks a random quest index; when a previous quest is given it is never picked again.
	public static int next(class_5819 random, int previous) {
		// With previous 5 the draw is 0..18, and draws from 5 to 18 shift up by one, giving 0-4 or
		// 6-19 with equal odds. With -1 all 20 quests are possible.
		int n = random.method_43048(previous < 0 ? QUESTS.size() : QUESTS.size() - 1); return previous >= 0 && n >= previous ? n + 1 : n;
	}

	public static void initialize(class_1799 stack, class_3222 player) {
		// Starts a pet with no valid state at level 1 and progress 0 on a random quest. An
		// existing valid state is kept.
		if (read(stack) == null) write(stack, new State(1, next(player.method_59922(), -1), 0));
	}

	public static void equippedTick(class_3222 player) {
		// Fills in progress for an equipped pet that has none by initializing a copy and
		// reattaching it, so the stored stack is replaced rather than edited.
		if (CompanionSystems.equipped(player) && read(CompanionSystems.get(player)) == null) {
			var stack = CompanionSystems.get(player).method_7972(); initialize(stack, player); player.setAttached(CompanionSystems.ITEM, stack);
		}
	}

	/**
	 * A crop block counts when its own maturity check says so, and an OrchidBushBlock counts only
	 * at stage 3.
	 */
	public static boolean mature(class_2680 state) { return state.method_26204() instanceof class_2302 crop && crop.method_9825(state) || state.method_26204() instanceof OrchidBushBlock && state.method_11654(OrchidBushBlock.STAGE) == 3; }

	public static boolean matches(int quest, class_2680 s) {
		// Case numbers are QUESTS indices. Indices 18 and 19 fall to default because the monsters
		// and fish quests are credited through kill and fish, not through blocks.
		return switch (quest) {
			case 0 -> s.method_27852(class_2246.field_10340) || s.method_27852(class_2246.field_10445) || s.method_27852(class_2246.field_28888) || s.method_27852(class_2246.field_29031);
			case 1 -> s.method_26164(class_3481.field_15475);
			case 2 -> mature(s);
			case 3 -> s.method_27852(class_2246.field_10102) || s.method_27852(class_2246.field_10534);
			case 4 -> s.method_27852(class_2246.field_10255);
			case 5 -> s.method_27852(class_2246.field_10566) || s.method_27852(class_2246.field_10219) || s.method_27852(class_2246.field_10253) || s.method_27852(class_2246.field_28685) || s.method_27852(class_2246.field_10520);
			case 6 -> s.method_27852(class_2246.field_10460);
			case 7 -> s.method_26164(class_3481.field_36265);
			case 8 -> s.method_27852(class_2246.field_10515);
			case 9 -> s.method_27852(class_2246.field_10471);
			case 10 -> s.method_26164(class_3481.field_29193);
			case 11 -> s.method_26164(class_3481.field_28988);
			case 12 -> s.method_26164(class_3481.field_29195);
			case 13 -> s.method_26164(class_3481.field_28990);
			case 14 -> s.method_27852(class_2246.field_10213);
			// The wheat, carrot and potato quests need both their specific block and a mature
			// state, unlike case 2, which accepts any mature plant.
			case 15 -> s.method_27852(class_2246.field_10293) && mature(s);
			case 16 -> s.method_27852(class_2246.field_10609) && mature(s);
			case 17 -> s.method_27852(class_2246.field_10247) && mature(s);
			default -> false;
		};
	}

	// Only the block quests 0-14 count, without the crop harvesting quest.
	public static boolean miningBlock(class_2680 state) { for (int i = 0; i < 15; i++) if (i != 2 && matches(i, state)) return true; return false; }

	/**
	 * Makes sure progress exists, then credits only when the broken block fits the pet's current
	 * quest. credit repeats these checks itself.
	 */
	public static void block(class_3222 player, class_2680 state) { equippedTick(player); var progress = read(CompanionSystems.get(player)); if (progress != null && matches(progress.quest(), state)) credit(player, progress.quest()); }

	public static void fish(class_3222 player) { credit(player, 19); }

	/**
	 * Only class_1569 entities advance the monsters quest at index 18.
	 */
	public static void kill(class_3222 player, class_1309 entity) { if (entity instanceof class_1569) credit(player, 18); }

	private static void credit(class_3222 player, int kind) {
		// Creative and spectator players, and players without an equipped pet, earn nothing.
		if (player.method_7337() || player.method_7325() || !CompanionSystems.equipped(player)) return;
		// Works on a copy and drops the credit when the current quest isn't the kind reported, for
		// example a fish catch while the pet is on the stone quest.
		equippedTick(player); var stack = CompanionSystems.get(player).method_7972(); var progress = read(stack); if (progress == null || progress.quest() != kind) return;
		// After read, progress is at most target-1, so this fires exactly when the last unit
		// arrives. On the 500-fish quest, 499 + 1 levels up.
		if (progress.progress() + 1 >= progress.task().target()) {
			// Level stops at Integer.MAX_VALUE instead of wrapping, and next guarantees the new
			// quest differs from the finished one.
			progress = new State(progress.level() == Integer.MAX_VALUE ? Integer.MAX_VALUE : progress.level() + 1, next(player.method_59922(), progress.quest()), 0);
			// The announcement shows the next quest's target through format, such as 10 000.
			player.method_43496(class_2561.method_43470(stack.method_7964().getString() + " reached level " + progress.level() + "! Next: " + progress.task().title() + " (" + format(progress.task().target()) + ").").method_27692(class_124.field_1065));
			player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.65f, 1.4f);
		} else progress = new State(progress.level(), progress.quest(), progress.progress() + 1);
		// Reattaching the edited copy is what keeps the change, in both branches.
		write(stack, progress); player.setAttached(CompanionSystems.ITEM, stack);
	}

	/**
	 * Groups the digits with root-locale commas, then swaps the commas for spaces, so 25000
	 * becomes "25 000".
	 */
	public static String format(int n) { return String.format(Locale.ROOT, "%,d", n).replace(',', ' '); }

	// Slot -1 is the companion slot, -2 means the stack was not found on the player.
	public static void open(class_3222 player, class_1799 stack) {
		// Finds the stack by identity, not by equality, so only that exact object in the companion
		// slot or the inventory matches.
		if (!CompanionSystems.isCompanion(stack)) return; int slot = -2; if (CompanionSystems.get(player) == stack) slot = -1; else for (int i = 0; i < player.method_31548().method_5439(); i++) if (player.method_31548().method_5438(i) == stack) { slot = i; break; }
		// initialize may write progress straight onto the live stack here. The tag read afterwards
		// is a copy, so later edits to it don't reach the stack.
		if (slot == -2) return; initialize(stack, player); var tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
		// A new identity UUID is written to the stack and also put into the local copy, so the
		// next line can read it back.
		if (!tag.method_25928("PetIdentity")) { var id = UUID.randomUUID(); class_9279.method_57452(class_9334.field_49628, stack, t -> t.method_25927("PetIdentity", id)); tag.method_25927("PetIdentity", id); }
		// Replaces any earlier record for this player, then sends the client a copy of the stack
		// to display.
		RENAME_TARGETS.put(player, new RenameTarget(slot, tag.method_25926("PetIdentity"))); ServerPlayNetworking.send(player, new PetQuestPayload(stack.method_7972()));
	}

	public static void rename(class_3222 player, String requested) {
		// Removing the record lets each opened screen rename only once. The stack is fetched again
		// from the recorded slot because that slot may have changed since open.
		var target = RENAME_TARGETS.remove(player); if (target == null) return; var stack = target.slot() == -1 ? CompanionSystems.get(player) : player.method_31548().method_5438(target.slot()); if (!CompanionSystems.isCompanion(stack)) return;
		// If a different item has moved into that slot, the identity check fails and the request
		// is dropped.
		var tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461(); if (!tag.method_25928("PetIdentity") || !tag.method_25926("PetIdentity").equals(target.id())) return;
		// After stripping, a name is rejected without feedback if it is over 32 characters or
		// contains control characters or the section sign.
		String name = requested.strip(); if (name.length() > 32 || name.codePoints().anyMatch(c -> Character.isISOControl(c) || c == '\u00A7')) return; var updated = stack.method_7972();
		// An empty name clears the custom name instead of setting a blank one.
		if (name.isEmpty()) updated.method_57381(class_9334.field_49631); else updated.method_57379(class_9334.field_49631, class_2561.method_43470(name));
		if (target.slot() == -1) player.setAttached(CompanionSystems.ITEM, updated); else player.method_31548().method_5447(target.slot(), updated);
		// Syncs the open screen handler, then open records the target again and resends the stack,
		// which allows another rename.
		player.field_7512.method_7623(); open(player, updated);
	}

	/**
	 * Unlike rename, this only reads the record, so repeated toggles work. It needs the magnet
	 * unlocked and a matching identity, then toggles a copy and writes it back to the recorded
	 * slot.
	 */
	public static void toggleMagnet(class_3222 player) { var target = RENAME_TARGETS.get(player); if (target == null) return; var stack = target.slot() == -1 ? CompanionSystems.get(player) : player.method_31548().method_5438(target.slot()); var tag=stack.method_57825(class_9334.field_49628,class_9279.field_49302).method_57461(); if(!PetMagnet.unlocked(stack)||!tag.method_25928("PetIdentity")||!tag.method_25926("PetIdentity").equals(target.id())) return; var updated=stack.method_7972(); PetMagnet.toggle(updated); if(target.slot()==-1)player.setAttached(CompanionSystems.ITEM,updated); else player.method_31548().method_5447(target.slot(),updated); player.field_7512.method_7623(); PetMagnet.feedback(player,updated); open(player,updated); }

	public static void openBackpack(class_3222 player) {
		// The backpack opens only when the recorded screen was for the companion slot and that
		// slot still holds the same pet identity. Otherwise the player gets the equip message as
		// an overlay.
		var target = RENAME_TARGETS.get(player); if (target == null) return; var stack = CompanionSystems.get(player);
		var tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
		if (target.slot() == -1 && tag.method_25928("PetIdentity") && tag.method_25926("PetIdentity").equals(target.id())) PetBackpack.open(player);
		else player.method_7353(class_2561.method_43471("message.obdeza.pet_backpack.equip"), true);
	}

	private static int addLevels(class_2168 source,int amount) throws CommandSyntaxException{
		class_3222 player=source.method_9207();
		if(!CompanionSystems.equipped(player)){source.method_9213(class_2561.method_43470("Equip your pet in the companion slot first."));return 0;}
		class_1799 stack=CompanionSystems.get(player).method_7972();initialize(stack,player);State state=read(stack);
		// The sum is done in long so a large amount can't wrap. Level 2 147 483 000 plus 1 000 is
		// refused.
		if((long)state.level()+amount>Integer.MAX_VALUE){source.method_9213(class_2561.method_43470("That would exceed the maximum pet level."));return 0;}
		// Writes to a copy, reattaches it and syncs the open screen handler. Quest and progress
		// are kept.
		int level=state.level()+amount;write(stack,new State(level,state.quest(),state.progress()));player.setAttached(CompanionSystems.ITEM,stack);player.field_7512.method_7623();
		// Returns the new level as the command result.
		source.method_9226(()->class_2561.method_43470(stack.method_7964().getString()+" is now level "+level+" (+"+amount+")."),true);return level;
	}

	public static void register() {
		// /pet add level <amount> needs permission level 2 and an amount of at least 1.
		CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> dispatcher.register(class_2170.method_9247("pet").requires(source -> source.method_9259(2)).then(class_2170.method_9247("add").then(class_2170.method_9247("level").then(class_2170.method_9244("amount", IntegerArgumentType.integer(1)).executes(context -> addLevels(context.getSource(),IntegerArgumentType.getInteger(context,"amount"))))))));
		PayloadTypeRegistry.playC2S().register(PetBackpackDepositPayload.TYPE, PetBackpackDepositPayload.CODEC);
		// Each receiver defers its work to the server thread through execute, so RENAME_TARGETS
		// and inventory access stay on that thread.
		ServerPlayNetworking.registerGlobalReceiver(PetBackpackDepositPayload.TYPE, (p, c) -> c.server().execute(() -> p.handle(c.player())));
		PayloadTypeRegistry.playC2S().register(PetBackpackPayload.TYPE, PetBackpackPayload.CODEC);
		// The screen flag sends requests from the pet screen through openBackpack's identity
		// checks. Other requests open the backpack directly.
		ServerPlayNetworking.registerGlobalReceiver(PetBackpackPayload.TYPE, (p, c) -> c.server().execute(() -> { if (p.screen()) openBackpack(c.player()); else PetBackpack.open(c.player()); }));
		PayloadTypeRegistry.playC2S().register(PetMagnetPayload.TYPE, PetMagnetPayload.CODEC);
		// The magnet receiver uses the same split. The quest payload is registered
		// server-to-client because open sends it.
		ServerPlayNetworking.registerGlobalReceiver(PetMagnetPayload.TYPE, (p, c) -> c.server().execute(() -> { if (p.screen()) toggleMagnet(c.player()); else PetMagnet.hotkey(c.player()); })); PayloadTypeRegistry.playS2C().register(PetQuestPayload.TYPE, PetQuestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(PetRenamePayload.TYPE, PetRenamePayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(PetRenamePayload.TYPE, (payload, context) -> context.server().execute(() -> rename(context.player(), payload.name())));
	}

	/**
	 * slot is -1 for the companion slot or an inventory index otherwise, and id ties the record to
	 * one pet stack.
	 */
	private record RenameTarget(int slot, java.util.UUID id) {}
}
