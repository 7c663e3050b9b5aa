/*
 * Stores each player's pet wardrobe (owned and selected color, hat and look, plus a revision
 * counter) as a persistent attachment that is kept on death and synced only to its owner. It also
 * applies shop requests from clients. register wires the client-to-server payload, and each
 * payload goes to handle on the server. handle checks the payload against the stored revision,
 * charges coins through Progression and writes a new State. A rejected request leaves the state
 * unchanged and shows the player a notice.
 */
package se.obdeza.pet;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

public final class PetStyle {
	/**
	 * The array index is the option number kept in State.color, and RGB has one entry per name in
	 * the same order.
	 */
	public static final String[] COLORS = {"Original","Snow","Midnight","Rose","Ruby","Ocean","Mint","Lavender","Gold","Chocolate","Peach","Turquoise","Lime","Plum","Silver","Coral"};
	public static final int[] RGB = {16777215,16184041,4539733,15966135,14109264,5610720,7394735,12096733,15120966,8477507,15444087,3919057,11721815,7685530,11450565,15168356};
	/**
	 * There are 16 options, so the highest owned bit is 1<<15, which fits easily in an int mask.
	 */
	public static final String[] HATS = {"None","Top hat","Crown","Beanie","Wizard hat","Cowboy hat","Flower crown","Headphones","Chef hat","Pirate hat","Propeller cap","Viking helmet","Santa hat","Party hat","Hard hat","Astronaut helmet"};
	public static final String[] LOOKS = {"Ember Mouse","Kitten","Puppy","Elephant","Little Car","Bunny","Fox","Panda","Turtle","Bumblebee"};
	/**
	 * itemPrice reads this with i-1, so entries 0 to 5 price items 1 to 6.
	 */
	public static final int[] UPGRADE_PRICES = {100_000,200_000,400_000,800_000,500_000,500_000};
	/**
	 * A new state selects option 0 of each kind, owns nothing extra and starts at revision 0.
	 */
	public static final AttachmentType<State> DATA = AttachmentRegistry.create(Obdeza.id("pet_wardrobe"), b -> b.initializer(() -> new State(0,0,0,0,0,0,0)).persistent(State.CODEC).copyOnDeath().syncWith(State.STREAM, AttachmentSyncPredicate.targetOnly()));
	// colors/hats/looks are bit masks of owned options; option 0 is always owned
	public record State(int colors,int hats,int looks,int color,int hat,int look,int revision){public static final Codec<State> CODEC=RecordCodecBuilder.create(i->i.group(Codec.INT.fieldOf("colors").forGetter(State::colors),Codec.INT.fieldOf("hats").forGetter(State::hats),Codec.INT.fieldOf("looks").forGetter(State::looks),Codec.INT.fieldOf("color").forGetter(State::color),Codec.INT.fieldOf("hat").forGetter(State::hat),Codec.INT.fieldOf("look").forGetter(State::look),Codec.INT.fieldOf("revision").forGetter(State::revision)).apply(i,State::new));public static final class_9139<class_9129,State> STREAM=class_9139.method_56437((class_9129 b,State s)->{b.method_10804(s.colors);b.method_10804(s.hats);b.method_10804(s.looks);b.method_10804(s.color);b.method_10804(s.hat);b.method_10804(s.look);b.method_10804(s.revision);},(class_9129 b)->new State(b.method_10816(),b.method_10816(),b.method_10816(),b.method_10816(),b.method_10816(),b.method_10816(),b.method_10816()));public boolean owns(int kind,int option){return option==0||(((kind==0?colors:kind==1?hats:looks)&(1<<option))!=0);}public int selected(int kind){return kind==0?color:kind==1?hat:look;}}
	public static State get(class_1657 p){return p.getAttachedOrCreate(DATA);}
	/**
	 * Kind 0 gives colors and 1 gives hats; any other kind falls through to LOOKS.
	 */
	public static String[] names(int kind){return kind==0?COLORS:kind==1?HATS:LOOKS;}
	public static int price(int kind){return kind==0?500_000:kind==1?1_000_000:2_000_000;}
	/**
	 * Matches seven item ids; the pattern admits only stack upgrades 1 to 4.
	 */
	public static boolean shopItem(String id){return id.equals("obdeza:ember_mouse")||id.equals("obdeza:pet_jukebox_upgrade")||id.equals("obdeza:pet_feeding_upgrade")||id.matches("obdeza:pet_stack_upgrade_[1-4]");}
	/**
	 * Item 0 is the ember mouse, items 1 to 4 are PET_STACK_UPGRADES entries 0 to 3, 5 is the
	 * jukebox upgrade and 6 is the feeding upgrade; the range is not checked here, because handle
	 * bounds it first.
	 */
	public static class_1792 item(int i){return i==0?ObdezaContent.EMBER_MOUSE:i==5?ObdezaContent.PET_JUKEBOX_UPGRADE:i==6?ObdezaContent.PET_FEEDING_UPGRADE:ObdezaContent.PET_STACK_UPGRADES.get(i-1);}
	/**
	 * For example, itemPrice(4) is UPGRADE_PRICES[3], which is 800,000.
	 */
	public static int itemPrice(int i){return i==0?500_000:UPGRADE_PRICES[i-1];}
	/**
	 * A request is valid for one state only: if the stored revision is 4, a payload carrying 4
	 * succeeds and stores 5, and a second payload still carrying 4 is refused. Bounds are checked
	 * before coins are spent, so a bad index costs nothing. Selecting an owned option is free. For
	 * example, action 1 with value 3, when hats is 0, charges 1,000,000 and stores hats 8 and hat
	 * 3.
	 */
	public static boolean handle(class_3222 sp,int action,int value,int revision){State s=get(sp);if(!sp.method_5805()||sp.method_7325()||revision!=s.revision)return false;if(action==3){if(value<0||value>6||!Progression.trySpendCoins(sp,itemPrice(value)))return false;class_1799 stack=new class_1799(item(value));if(!sp.method_31548().method_7394(stack))sp.method_7328(stack,false);sp.setAttached(DATA,new State(s.colors,s.hats,s.looks,s.color,s.hat,s.look,s.revision+1));return true;}if(action<0||action>2||value<0||value>=names(action).length)return false;boolean owned=s.owns(action,value);if(!owned&&!Progression.trySpendCoins(sp,price(action)))return false;sp.setAttached(DATA,new State(s.colors|(action==0?1<<value:0),s.hats|(action==1?1<<value:0),s.looks|(action==2?1<<value:0),action==0?value:s.color,action==1?value:s.hat,action==2?value:s.look,s.revision+1));return true;}
	/**
	 * handle runs inside the server's execute, not on the networking thread, and any false result
	 * sends the fixed message.
	 */
	public static void register(){PayloadTypeRegistry.playC2S().register(PetStylePayload.TYPE,PetStylePayload.CODEC);ServerPlayNetworking.registerGlobalReceiver(PetStylePayload.TYPE,(p,c)->c.server().execute(()->{if(!handle(c.player(),p.action(),p.index(),p.revision()))c.player().method_7353(class_2561.method_43470("Pet Shop: purchase unavailable. Check your balance and try again."),true);}));}
}
