/*
 * Routes stacks the player picks up into the equipped pet's backpack, and shows that backpack in a
 * chest-style menu. collect tries the seed and fishing bags first, then the pet's general tab
 * through inventory. inventory builds a Pack from data kept on the pet stack, or reuses the Pack
 * of an already open menu. Unless a batch is open, Pack writes its contents back onto a copy of
 * the pet and reattaches it after each change. Pack stops working once the pet's identity no
 * longer matches. Menu mirrors counts and flags through 60 synced integers and handles clicks
 * itself, because stored counts can exceed normal stack sizes.
 */
package se.obdeza.pet;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3919;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingBagItem;
import se.obdeza.gameplay.SeedBagItem;

/** Pet item collection plus its chest-sized storage.
 * Level 3 unlocks it. Upgrades multiply the stack size allowed per storage slot.
 * Companion items are never stored. The storage lives on the equipped pet item and
 * is only reachable while that exact pet (by its stable identity) is equipped. */
public final class PetBackpack {
	/**
	 * Set while a Menu runs its close handling, and collect returns false for every stack while it
	 * is true. The previous value is restored afterwards, so a nested close keeps the outer state.
	 */
	private static final ThreadLocal<Boolean> MANUAL_RETURN = ThreadLocal.withInitial(() -> false);
	/** Defaults on. */
	public static boolean collecting(class_1799 pet) {
		return !pet.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10577("PackCollectDisabled");
	}
	/** Returns true when the stack was fully consumed by a bag or the pet's storage. */
	public static boolean collect(class_3222 player, class_1799 stack) {
		// Empty stacks, and anything that arrives during a menu close, are left untouched.
		if (stack.method_7960() || MANUAL_RETURN.get()) return false;
		// The seed and fishing bags get first pick; only what they leave over reaches the pet.
		if (SeedBagItem.collect(player,stack) || FishingBagItem.collect(player,stack)) return true;
		class_1799 pet = CompanionSystems.get(player);
		if (!unlocked(pet) || !collecting(pet) || !accepts(stack)) return false;
		// Only the general tab collects, and this call may also give the pet its identity.
		Pack pack = inventory(player);
		if (pack == null) return false;
		int moved = pack.insert(stack);
		// insert leaves its argument alone, so the stored amount is removed here. A partial fit
		// returns false with the remainder still in the stack.
		stack.method_7934(moved);
		return stack.method_7960();
	}
	/**
	 * A missing tag reads as 0, and values outside 0..4 are clamped.
	 */
	public static int upgrade(class_1799 pet) { return Math.clamp(pet.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550("PackUpgrade"), 0, 4); }
	/**
	 * Shift binds looser than multiplication, so this is 1 << (2 * upgrade): levels 0 to 4 give 1,
	 * 4, 16, 64 and 256.
	 */
	public static int multiplier(class_1799 pet) { return 1 << upgrade(pet) * 2; }
	/**
	 * A null progress state counts as locked, as does any item that is not a companion.
	 */
	public static boolean unlocked(class_1799 pet) { PetProgress.State s = PetProgress.read(pet); return CompanionSystems.isCompanion(pet) && s != null && s.level() >= 3; }
	public static boolean accepts(class_1799 stack) { return !CompanionSystems.isCompanion(stack) && stack.method_7909().method_31568(); }
	/**
	 * Null when the pet has never been given an identity.
	 */
	private static UUID identity(class_1799 stack) { class_2487 t = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461(); return t.method_25928("PetIdentity") ? t.method_25926("PetIdentity") : null; }

	public static Pack inventory(class_3222 player) { return inventory(player,0); }
	/** The storage for the currently equipped pet. 0: general storage, 1: jukebox discs,
	 * 2: food. Tab 1 needs the jukebox installed and tab 2 the feeding upgrade.
	 * Pets without an identity are given a stable one on first access. */
	public static Pack inventory(class_3222 player,int tab) {
		// && binds tighter than ||, so each tab is checked only against its own upgrade, while the
		// unlock check applies to every tab.
		if (tab < 0 || tab > 2 || tab == 1 && !PetJukebox.installed(CompanionSystems.get(player))
				|| tab == 2 && !PetFeeding.installed(CompanionSystems.get(player))
				|| !unlocked(CompanionSystems.get(player))) return null;
		// An open menu on the same tab whose pack is still valid is reused. That way collect and
		// the menu edit one Pack, rather than two copies that each save their whole contents over
		// the other.
		if (player.field_7512 instanceof Menu menu && menu.pack.tab == tab && menu.pack.method_5443(player)) return menu.pack;
		class_1799 pet = CompanionSystems.get(player);
		UUID id = identity(pet);
		// The new identity goes onto a copy that replaces the attached pet. The Pack is built from
		// that copy, so it sees the new id.
		if (id == null) {
			id = UUID.randomUUID();
			final UUID value = id;
			pet = pet.method_7972();
			class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_25927("PetIdentity", value));
			player.setAttached(CompanionSystems.ITEM, pet);
		}
		return new Pack(player,id,pet,tab);
	}
	public static void open(class_3222 player) { open(player,0); }
	public static void open(class_3222 player,int tab) {
		Pack pack = inventory(player,tab);
		// The same locked message covers a bad tab number, a missing jukebox or feeding upgrade,
		// and a pet below level 3.
		if (pack == null) { player.method_7353(class_2561.method_43471("message.obdeza.pet_backpack.locked"), true); return; }
		player.method_17355(new class_747((id, inv, viewer) -> new Menu(id, inv, pack),
				class_2561.method_43469("container.obdeza.pet_backpack", CompanionSystems.get(player).method_7964())));
	}

	public static final class Pack extends class_1277 {
		private final class_3222 owner; private final UUID id; public final int tab;
		/**
		 * Used only by tabs 1 and 2; tab 0 keeps its data in the container component plus
		 * PackCounts.
		 */
		private String key() { return tab == 1 ? "PackDiscs" : "PackFood"; }
		/** Slot filter: anything storable on tab 0, discs on tab 1, food on tab 2. */
		public boolean acceptsItem(class_1799 stack) {
			return PetBackpack.accepts(stack) && (tab == 0 || tab == 1 && stack.method_57826(class_9334.field_52175) || tab == 2 && stack.method_57826(class_9334.field_50075));
		}
		/**
		 * Nesting depth of beginBatch/endBatch pairs. save does nothing while it is above zero,
		 * and the outermost endBatch performs the single save.
		 */
		private int batch;
		public void beginBatch() { batch++; }
		public void endBatch() { if (--batch == 0) save(); }
		private Pack(class_3222 owner,UUID id,class_1799 pet, int tab) {
			super(54); this.owner=owner; this.id=id; this.tab=tab;
			class_2371<class_1799> items = class_2371.method_10213(54, class_1799.field_8037);
			class_2487 tag = pet.method_57825(class_9334.field_49628,class_9279.field_49302).method_57461();
			if (tab == 0) {
				pet.method_57825(class_9334.field_49622,class_9288.field_49334).method_57492(items);
				// The container component holds single items; the real counts are kept in PackCounts.
				int[] counts = tag.method_10561("PackCounts");
				// Counts are used only when the array holds exactly 54 entries, and they never
				// lower a slot below the count its item already has. For example, a stored single
				// item with counts[i] of 300 becomes 300.
				for (int i=0;i<54;i++) if(!items.get(i).method_7960() && counts.length == 54) items.get(i).method_7939(Math.max(items.get(i).method_7947(),counts[i]));
			} else {
				// Tabs 1 and 2 keep a list of entries, each with a Slot index and the full item,
				// so their counts need no separate array.
				class_2499 list = tag.method_10554(key(),10);
				// Entries with a Slot outside 0..53 are dropped.
				for (int i=0;i<list.size();i++) { class_2487 t=list.method_10602(i); int s=t.method_10550("Slot"); if(s>=0&&s<54)items.set(s,class_1799.method_57359(owner.method_56673(),t.method_10562("Item"))); }
			}
			// Loading goes through the super setter before the listener is registered on the next
			// line, so it triggers no save.
			for (int i=0;i<54;i++) super.method_5447(i,items.get(i));
			// Every later content change calls save, which still respects batching and validity.
			method_5489(c -> save());
		}
		/**
		 * Holds only for the owning player while alive, with an unlocked pet whose identity
		 * matches this Pack's id, and with the tab's upgrade still installed.
		 */
		@Override public boolean method_5443(class_1657 p){ return p==owner && p.method_5805() && unlocked(CompanionSystems.get(p)) && id.equals(identity(CompanionSystems.get(p))) && (tab==0 || tab==1 && PetJukebox.installed(CompanionSystems.get(p)) || tab==2 && PetFeeding.installed(CompanionSystems.get(p))); }
		/**
		 * Matches the largest per-slot limit: 64 × 256 = 16384 at upgrade 4, for an item whose
		 * normal maximum is 64.
		 */
		@Override public int method_5444(){ return 16384; }
		/**
		 * Disc slots hold one, food slots a normal stack, and general slots the normal maximum
		 * times the multiplier. For example, 64 × 16 = 1024 at upgrade 2. The multiplier is read
		 * from the currently equipped pet on every call.
		 */
		@Override public int method_58350(class_1799 stack){ return tab == 1 ? 1 : stack.method_7914() * (tab == 0 ? multiplier(CompanionSystems.get(owner)) : 1); }
		public int amount(int slot){ return method_5438(slot).method_7947(); }
		@Override public boolean method_5437(int slot, class_1799 stack){ return acceptsItem(stack); }
		private void save() {
			// Skipping while invalid keeps a Pack that belongs to a swapped-out pet from writing
			// its contents onto the pet now equipped.
			if (batch > 0 || !method_5443(owner)) return;
			if (tab != 0) {
				class_2499 list = new class_2499();
				for(int i=0;i<54;i++) if(!method_5438(i).method_7960()){class_2487 t=new class_2487();t.method_10569("Slot",i);t.method_10566("Item",method_5438(i).method_57358(owner.method_56673()));list.add(t);}
				// Only this tab's list key is rewritten on a copy of the equipped pet, which is
				// then reattached.
				class_1799 pet = CompanionSystems.get(owner).method_7972();
				class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_10566(key(),list));
				owner.setAttached(CompanionSystems.ITEM,pet);
				return;
			}
			class_2371<class_1799> items = class_2371.method_10213(54, class_1799.field_8037);
			int[] counts = new int[54];
			// Each slot is written as a one-item copy, with its true count in the parallel counts
			// array that the constructor reads back.
			for(int i=0;i<54;i++){counts[i]=method_5438(i).method_7947();items.set(i,method_5438(i).method_7960()?class_1799.field_8037:method_5438(i).method_46651(1));}
			class_1799 pet = CompanionSystems.get(owner).method_7972();
			pet.method_57379(class_9334.field_49622,class_9288.method_57493(items));
			class_9279.method_57452(class_9334.field_49628, pet, t->t.method_10539("PackCounts",counts));
			owner.setAttached(CompanionSystems.ITEM,pet);
		}
		/** Whether at least part of the stack fits somewhere. */
		public boolean room(class_1799 stack) {
			// Also false once the Pack is invalid, so insert then stores nothing.
			if (!method_5443(owner) || !acceptsItem(stack)) return false;
			for (int i=0;i<54;i++) {
				class_1799 s = method_5438(i);
				if (s.method_7960() || class_1799.method_31577(s, stack) && s.method_7947() < method_58350(s)) return true;
			}
			return false;
		}
		/** Stores as much of the stack as fits, matching slots first, and returns the amount
		 * stored. The input stack itself is not shrunk. */
		public int insert(class_1799 input) {
			if (!room(input)) return 0;
			beginBatch();
			try {
				int remaining = input.method_7947();
				// Pass 0 tops up matching stacks and pass 1 fills empty slots, so new slots are
				// used only after existing ones are full. Example at a limit of 64: inserting 100
				// with one matching slot at 40 and one empty slot adds 24, then 64, and returns
				// 88.
				for (int pass=0;pass<2;pass++) for (int i=0;i<54&&remaining>0;i++) {
					class_1799 s=method_5438(i);
					boolean canUse = pass==0 ? !s.method_7960() && class_1799.method_31577(s,input) : s.method_7960();
					if(!canUse) continue;
					int n = Math.min(remaining,method_58350(input)-s.method_7947());
					// The slot is replaced by a copy of the input at the new count.
					if(n>0){ method_5447(i, input.method_46651(s.method_7947()+n)); remaining -= n; }
				}
				return input.method_7947()-remaining;
			} finally { endBatch(); }
		}
	}

	/** Chest-style menu over the pet's storage. The server instance works on the real pack;
	 * the client one only mirrors its state through the synced properties. */
	public static final class Menu extends class_1707 {
		final Pack pack; private final class_3913 counts;
		/**
		 * dragSlots holds the slots collected during a drag, in the order they were added.
		 * dragMode is 0 for an even split, 1 for one per slot, and -1 when no drag is in progress.
		 */
		private final Set<Integer> dragSlots = new LinkedHashSet<>(); private int dragMode = -1;
		public Menu(int id, class_1661 inv){ this(id,inv,null); }
		/**
		 * pack is null in the client-side instance, which then uses a plain 54-slot container and
		 * a plain 60-value property set.
		 */
		Menu(int id, class_1661 inv, Pack pack){ super(ObdezaContent.PET_BACKPACK_MENU,id,inv,pack==null?new class_1277(54):pack,6); this.pack=pack; this.counts=pack==null?new class_3919(60):new class_3913(){
			// Indices 0–53 give the true slot counts, 54 the multiplier, 55 collecting, 56 jukebox
			// installed, 57 the tab, 58 feeding installed and 59 feeding enabled. All are read
			// fresh from the equipped pet.
			@Override public int method_17390(int i){ return i==59?PetFeeding.enabled(CompanionSystems.get(pack.owner))?1:0:i==58?PetFeeding.installed(CompanionSystems.get(pack.owner))?1:0:i==57?pack.tab:i==56?PetJukebox.installed(CompanionSystems.get(pack.owner))?1:0:i==55?PetBackpack.collecting(CompanionSystems.get(pack.owner))?1:0:i==54?PetBackpack.multiplier(CompanionSystems.get(pack.owner)):pack.amount(i); }
			@Override public void method_17391(int i,int v){ /* state is authoritative on the server */ }
			@Override public int method_17389(){ return 60; } };
			method_17360(counts);
			// The disc slot has its own one-slot container. On the server, each change is passed
			// to PetJukebox while the pack is still valid.
			class_1277 music=new class_1277(1); if(pack!=null){music.method_5447(0,PetJukebox.disc(pack.owner)); music.method_5489(c->{if(pack.method_5443(pack.owner))PetJukebox.disc(pack.owner,c.method_5438(0));});}
			method_7621(new class_1735(music,0,184,69){
				// Shown and usable only on tab 1 with a jukebox installed, and it only accepts
				// stacks with the same component that acceptsItem checks for discs.
				@Override public boolean method_7682(){ return jukebox() && tab()==1; } @Override public boolean method_7680(class_1799 s){ return jukebox() && tab()==1 && s.method_57826(class_9334.field_52175); }
				@Override public boolean method_7674(class_1657 p){ return jukebox() && tab()==1; } @Override public int method_7675(){ return 1; } });
			// Each of the first 54 slots is rebuilt over the Pack at the same position and index.
			// It reports a one-item copy, so large counts reach the client only through properties
			// 0..53, and its limit is the plain maximum stack size.
			if(pack!=null) for(int i=0;i<54;i++){class_1735 old=field_7761.get(i);class_1735 slot=new class_1735(pack,i,old.field_7873,old.field_7872){
				@Override public boolean method_7680(class_1799 stack){ return pack.acceptsItem(stack); }
				@Override public class_1799 method_7677(){ class_1799 stack=super.method_7677(); return stack.method_7960()?class_1799.field_8037:stack.method_46651(1); }
				@Override public int method_7676(class_1799 stack){ return stack.method_7914(); }
			}; slot.field_7874=i; field_7761.set(i,slot);} }
		/**
		 * These read the synced properties, so they behave the same in the client and server
		 * instances.
		 */
		public int tab(){ return counts.method_17390(57); } public boolean feeding(){ return counts.method_17390(58)!=0; } public boolean feedingEnabled(){ return counts.method_17390(59)!=0; } public int discSlot(){ return field_7761.size()-1; } public boolean jukebox(){ return counts.method_17390(56)!=0; } public boolean collecting(){ return counts.method_17390(55)!=0; }
		/**
		 * Buttons 10..12 switch to tabs 0..2 and need an empty cursor. Button 3 toggles feeding, 4
		 * skips, 1 and 2 play (true for 1), and 0 flips collecting. For button 0, disable takes
		 * the current collecting value, so writing it inverts the setting.
		 */
		@Override public boolean method_7604(class_1657 player,int b){ if(pack==null||!method_7597(player))return false; if(b>=10&&b<=12){ if(!method_34255().method_7960()||PetBackpack.inventory(pack.owner,b-10)==null)return false; PetBackpack.open(pack.owner,b-10); return true; } if(b==3){ PetFeeding.toggle(pack.owner); method_7623(); return true; } if(b==4)return PetJukebox.skip(pack.owner); if(b==1||b==2)return PetJukebox.play(pack.owner,b==1); if(b!=0)return false; class_1799 pet=CompanionSystems.get(player).method_7972(); boolean disable=PetBackpack.collecting(pet); class_9279.method_57452(class_9334.field_49628,pet,t->t.method_10556("PackCollectDisabled",disable)); player.setAttached(CompanionSystems.ITEM,pet); method_7623(); return true; }
		@Override public void method_7595(class_1657 player){
			boolean before=MANUAL_RETURN.get(); MANUAL_RETURN.set(true);
			try { super.method_7595(player); } finally { MANUAL_RETURN.set(before); }
		}
		public int amount(int slot){ return counts.method_17390(slot); } public int multiplier(){ return counts.method_17390(54); }
		// Clicks and drags on pack slots are handled here, since their stacks may exceed
		// the normal item stack size that the generic click handling assumes.
		@Override public void method_7593(int slot, int button, class_1713 type, class_1657 player){
			// Hidden slots, such as the disc slot outside tab 1, ignore every click.
			if(!method_7597(player)||slot>=0&&slot<field_7761.size()&&!field_7761.get(slot).method_7682())return;
			if(type==class_1713.field_7789){
				// The stage is in the low two bits of button and the mode in the next two; a mode
				// above 1 starts no drag.
				if(pack==null)return; int stage=button&3, mode=button>>2&3; class_1799 carried=method_34255();
				// Stage 0 starts a drag. Stage 1 adds a slot that accepts the carried item and is
				// empty or holds the same item. Stage 2 distributes.
				if(stage==0){dragSlots.clear();dragMode=mode<=1?mode:-1;}
				else if(stage==1&&dragMode==mode&&!carried.method_7960()&&slot>=0&&slot<field_7761.size()){class_1735 target=field_7761.get(slot);class_1799 old=slot<54?pack.method_5438(slot):target.method_7677();if(target.method_7680(carried)&&(old.method_7960()||class_1799.method_31577(old,carried)))dragSlots.add(slot);}
				else if(stage==2){
					// Mode 0 splits with integer division: 10 carried over 3 slots gives 3 each
					// and leaves 1 on the cursor. Mode 1 places one per slot. Pack slots are
					// capped by the pack limit and the disc slot by its own limit, and all writes
					// share one batch and one save.
					if(dragMode==mode&&!carried.method_7960()&&!dragSlots.isEmpty()){int each=mode==1?1:carried.method_7947()/dragSlots.size();pack.beginBatch();try{for(int index:dragSlots){if(carried.method_7960())break;class_1735 target=field_7761.get(index);class_1799 old=index<54?pack.method_5438(index):target.method_7677();if(target.method_7680(carried)&&(old.method_7960()||class_1799.method_31577(old,carried))){int cap=index<54?pack.method_58350(carried):Math.min(carried.method_7914(),target.method_7676(carried));int n=Math.min(Math.min(each,carried.method_7947()),cap-old.method_7947());if(n>0){class_1799 updated=carried.method_46651(old.method_7947()+n);if(index<54)pack.method_5447(index,updated);else target.method_53512(updated);carried.method_7934(n);}}}}finally{pack.endBatch();}}
					dragMode=-1; dragSlots.clear(); method_7623();
				}
				return;
			}
			// Any other click cancels a pending drag.
			dragMode=-1; dragSlots.clear();
			// Pulls matching stacks from usable slots, in slot order, until the cursor reaches its
			// maximum stack size. Pack slots give up their counts through removal, so the pack
			// saves.
			if(type==class_1713.field_7793){ if(pack==null)return; class_1799 carried=method_34255(); if(carried.method_7960())return; for(int i=0;i<field_7761.size()&&carried.method_7947()<carried.method_7914();i++){class_1735 target=field_7761.get(i);class_1799 old=i<54?pack.method_5438(i):target.method_7677();if(target.method_7674(player)&&!old.method_7960()&&class_1799.method_31577(old,carried)){int n=Math.min(old.method_7947(),carried.method_7914()-carried.method_7947()); if(i<54)pack.method_5434(i,n); else{target.method_7671(n);target.method_7668();} carried.method_7933(n);}}method_7623();return;}
			// Slots outside the pack go through the generic handling.
			if(slot<0||slot>=54){ super.method_7593(slot,button,type,player); return; }
			if(pack==null)return; class_1799 stored=pack.method_5438(slot), carried=method_34255();
			if(type==class_1713.field_7794){ method_7601(player,slot); return; }
			// With an empty cursor, at most one normal stack is taken: all of it with button 0, or
			// half rounded up with button 1. For example, 5 stored gives 3, while 300 stored of a
			// 64-stack item gives 64 either way.
			if(type==class_1713.field_7790){
				// A matching carried item is merged up to the pack limit, only one at a time with
				// button 1. A different item is swapped in only when the stored count fits in one
				// normal stack.
				if(carried.method_7960()){ if(!stored.method_7960()){int n=Math.min(stored.method_7914(),button==1?(stored.method_7947()+1)/2:stored.method_7947());method_34254(pack.method_5434(slot,n));}
				}else if(pack.acceptsItem(carried)){ if(stored.method_7960()||class_1799.method_31577(stored,carried)){int n=Math.min(button==1?1:carried.method_7947(),pack.method_58350(carried)-stored.method_7947());if(n>0){pack.method_5447(slot,carried.method_46651(stored.method_7947()+n));carried.method_7934(n);}}
					else if(stored.method_7947()<=stored.method_7914()){pack.method_5447(slot,carried);method_34254(stored);} }
			}else if(type==class_1713.field_7795&&carried.method_7960()&&!stored.method_7960())player.method_7328(pack.method_5434(slot,button==0?1:Math.min(stored.method_7947(),stored.method_7914())),true);
			else if(type==class_1713.field_7791&&((button>=0&&button<9)||button==40)){class_1799 player_item=player.method_31548().method_5438(button); if(player_item.method_7960()&&!stored.method_7960())player.method_31548().method_5447(button,pack.method_5434(slot,Math.min(stored.method_7947(),stored.method_7914()))); else if(!player_item.method_7960()&&pack.acceptsItem(player_item)){if(stored.method_7960()||class_1799.method_31577(stored,player_item)){int n=Math.min(player_item.method_7947(),pack.method_58350(player_item)-stored.method_7947());if(n>0){pack.method_5447(slot,player_item.method_46651(stored.method_7947()+n));player_item.method_7934(n);}}else if(stored.method_7947()<=stored.method_7914()){pack.method_5447(slot,player_item);player.method_31548().method_5447(button,stored);}}}
			// The field_7795 branch above takes one item with button 0 and otherwise up to a
			// normal stack. The field_7791 branch exchanges with player inventory slot 0–8 or 40
			// using the same merge and swap limits as field_7790.
			method_7623();
		}
		@Override public class_1799 method_7601(class_1657 p,int i){
			// The disc stack moves into slots 54 up to the disc slot; nothing changes if it does
			// not fit.
			if(pack==null||!method_7597(p)||i<0||i>=field_7761.size()||!field_7761.get(i).method_7682())return class_1799.field_8037; if(i==discSlot()){class_1735 s=field_7761.get(discSlot());class_1799 moving=s.method_7677(),original=moving.method_7972();if(!method_7616(moving,54,discSlot(),true))return class_1799.field_8037;s.method_7668();return original;}
			// At most one normal stack leaves a pack slot per quick move, and only the count
			// actually placed is removed from the pack.
			if(i<54){class_1799 old=pack.method_5438(i); if(old.method_7960())return class_1799.field_8037; class_1799 moving=old.method_46651(Math.min(old.method_7947(),old.method_7914())); int before=moving.method_7947(); method_7616(moving,54,discSlot(),true); int moved=before-moving.method_7947(); if(moved==0)return class_1799.field_8037; pack.method_5434(i,moved); return old.method_46651(moved); }
			// Other slots insert into the pack, which may take only part of the stack; the result
			// is a copy with the moved count.
			class_1735 s=field_7761.get(i); class_1799 stack=s.method_7677(); if(stack.method_7960())return class_1799.field_8037; int n=pack.insert(stack); if(n==0)return class_1799.field_8037; class_1799 result=stack.method_46651(n); stack.method_7934(n); s.method_7668(); return result;
		}
	}
}
