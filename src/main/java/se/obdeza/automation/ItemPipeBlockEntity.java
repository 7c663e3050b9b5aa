/*
 * Item pipe block entity that groups connected pipes into a network and moves items between the
 * containers next to them. A periodic server tick rescans the network every 100 ticks and caches
 * the member positions only on the pipe with the lowest position. On every fifth tick, only that
 * root pipe does the transfers for the whole network. Each of the six sides has its own extract
 * flag and 16-entry filter, and the pipe acts as a 17-slot container whose view follows the side
 * chosen with edit, backing the menu. Magnets and other callers push items in through
 * insertFromOutside, which walks the network afresh instead of using the cache.
 */
package se.obdeza.automation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.BulkStorageBlockEntity;

public final class ItemPipeBlockEntity extends class_2586 implements class_1263, class_3908
{
    /**
     * Upper bound on single-item moves per network per working tick; a cycle stops early as soon
     * as no source can move anything.
     */
    private static final int ITEMS_PER_CYCLE = 8;
    /**
     * One filter list per side, indexed by direction id, with 16 entries each; an all-empty list
     * lets every item through.
     */
    private final class_2371<class_1799>[] filters = new class_2371[6];
    /**
     * Per-side mode: true makes the neighbour on that side a source, false makes it a target.
     */
    private final boolean[] extract = new boolean[6];
    /**
     * Bit n of disabledMask is set when the side with direction id n is cut off from both
     * containers and neighbouring pipes; editing selects which side's filter and mode the
     * container slots show.
     */
    private int disabledMask; private class_2350 editing = class_2350.field_11043;
    /**
     * roundRobin is read on the root pipe during ticks and on the receiving pipe in
     * insertFromOutside. A scan sets cachedRoot and nextNetworkScan on every member, while
     * cachedNetwork holds positions only on the root and stays empty elsewhere.
     */
    private int roundRobin; private long nextNetworkScan; private class_2338 cachedRoot; private List<class_2338> cachedNetwork = List.of();
    public ItemPipeBlockEntity(class_2338 p, class_2680 s){super(ObdezaContent.ITEM_PIPE_ENTITY,p,s);for(int i=0;i<6;i++)filters[i]=class_2371.method_10213(16,class_1799.field_8037);}
    public void edit(class_2350 side){editing=side;method_5431();}
    /**
     * For example, direction id 3 tests mask bit 8.
     */
    public boolean isDisabled(class_2350 side){return(disabledMask&1<<side.method_10146())!=0;}
    public boolean toggleDisabled(class_2350 side){boolean disabled=!isDisabled(side);setDisabled(side,disabled);return disabled;}
    /**
     * The caches of the network as it stands before the change are cleared first, because once the
     * bit flips the old network may split and pipes cut off by it would no longer be reached.
     */
    public void setDisabled(class_2350 side,boolean disabled){if(isDisabled(side)==disabled)return;if(field_11863!=null)for(ItemPipeBlockEntity pipe:network(field_11863,field_11867)){pipe.nextNetworkScan=0;pipe.cachedRoot=null;pipe.cachedNetwork=List.of();}
        int bit=1<<side.method_10146();if(disabled)disabledMask|=bit;else disabledMask&=~bit;if(field_11863!=null)invalidateNetwork();method_5431();}
    /**
     * Clears this pipe's cache and that of every directly adjacent pipe, so the next working tick
     * of any of them triggers a fresh scan.
     */
    private void invalidateNetwork(){nextNetworkScan=0;cachedRoot=null;cachedNetwork=List.of();if(field_11863!=null)for(class_2350 d:class_2350.values())if(field_11863.method_8321(field_11867.method_10093(d))instanceof ItemPipeBlockEntity p){p.nextNetworkScan=0;p.cachedRoot=null;p.cachedNetwork=List.of();}}
    private int side(){return editing.method_10146();}
    private class_1799 modeIcon(boolean extraction){class_1799 stack=new class_1799(extraction?class_1802.field_8239:class_1802.field_8106);stack.method_57379(class_9334.field_49631,class_2561.method_43470(extraction?"Mode: EXTRACT (click for Insert)":"Mode: INSERT (click for Extract)"));return stack;}
    public class_2561 method_5476(){return class_2561.method_43470("Item Pipe — "+editing.method_10151()+" — "+(extract[side()]?"Extract":"Insert"));}
    public class_1703 createMenu(int id,class_1661 inv,class_1657 player){return new ItemPipeMenu(id,inv,this);}
    /**
     * Flips the mode of the edited side and writes it into the END_MODE block state property with
     * update flag 2, so the state matches the stored flag.
     */
    public void toggleMode(){extract[side()]=!extract[side()];if(field_11863!=null){class_2680 state=method_11010();field_11863.method_8652(field_11867,state.method_11657(ItemPipeBlock.END_MODE,ItemPipeBlock.EndMode.of(editing,extract[side()])),2);}method_5431();}
    public int method_5439(){return 17;}
    public boolean method_5442(){return filters[side()].stream().allMatch(class_1799::method_7960);}
    /**
     * Slot 0 is a freshly built icon for the edited side's mode, named with the current mode and
     * what a click switches to; slots 1 to 16 map to filter entries 0 to 15 of that side.
     */
    public class_1799 method_5438(int slot){return slot==0?modeIcon(extract[side()]):filters[side()].get(slot-1);}
    /**
     * Slot 0 yields nothing, so the icon can't be taken; the container is marked changed only when
     * something was actually removed.
     */
    public class_1799 method_5434(int slot,int count){if(slot==0)return class_1799.field_8037;class_1799 s=class_1262.method_5430(filters[side()],slot-1,count);if(!s.method_7960())method_5431();return s;}
    public class_1799 method_5441(int slot){return slot==0||slot==17?class_1799.field_8037:class_1262.method_5428(filters[side()],slot-1);}
    /**
     * Writes go to the edited side's filter with the stack capped to a count of one, so filters
     * hold item kinds rather than quantities.
     */
    public void method_5447(int slot,class_1799 stack){if(slot==0)return;stack.method_58408(1);filters[side()].set(slot-1,stack);method_5431();}
    public boolean method_5437(int slot,class_1799 stack){return slot>0&&slot<17;}
    public boolean method_5443(class_1657 player){return class_1263.method_49105(this,player);}
    public void method_5448(){filters[side()].clear();method_5431();}
    /**
     * Drops the filter stacks of all six sides, not just the edited one, at the pipe's block
     * position.
     */
    public void dropFilters(){if(field_11863==null)return;for(class_2371<class_1799>list:filters)for(class_1799 stack:list)if(!stack.method_7960())class_1264.method_5449(field_11863,field_11867.method_10263(),field_11867.method_10264(),field_11867.method_10260(),stack);}
    public static void serverTick(class_1937 level,class_2338 pos,class_2680 state,ItemPipeBlockEntity pipe){
        // Work happens only on ticks whose world time is a multiple of 5.
        if(level.method_8510()%5!=0)return;List<ItemPipeBlockEntity>network;
        // When the rescan time is reached, the network is walked again. Its first pipe, the one
        // with the lowest packed position, becomes root for every member, and each member gets a
        // rescan time 100 ticks later. Otherwise only the root goes on, rebuilding its member list
        // from the cached positions and dropping any that no longer hold a pipe.
        if(level.method_8510()>=pipe.nextNetworkScan){network=network(level,pos);if(network.isEmpty())return;class_2338 root=network.getFirst().field_11867;List<class_2338>positions=network.stream().map(p->p.field_11867.method_10062()).toList();for(ItemPipeBlockEntity member:network){member.cachedRoot=root;member.nextNetworkScan=level.method_8510()+100;member.cachedNetwork=List.of();}network.getFirst().cachedNetwork=positions;}
        else{if(!pos.equals(pipe.cachedRoot))return;network=new ArrayList<>();for(class_2338 member:pipe.cachedNetwork)if(level.method_8321(member)instanceof ItemPipeBlockEntity be)network.add(be);}
        // After a scan the ticking pipe may not be the root, so this check leaves the work to the
        // root alone.
        if(network.isEmpty()||!pos.equals(pipe.cachedRoot))return;List<End>sources=new ArrayList<>();List<End>targets=new ArrayList<>();
        // Every enabled side of every member that touches a non-pipe container becomes an end; the
        // side's mode decides whether it is a source or a target.
        for(ItemPipeBlockEntity p:network)for(class_2350 d:class_2350.values()){if(p.isDisabled(d))continue;if(level.method_8321(p.field_11867.method_10093(d))instanceof class_1263 c&&!(c instanceof ItemPipeBlockEntity)){End e=new End(p,c,d,p.filters[d.method_10146()]);(p.extract[d.method_10146()]?sources:targets).add(e);}}
        // Each pass moves at most one item, from the first source in list order that succeeds.
        // With 8 passes a network moves up to 8 items per working tick, and a pass where nothing
        // moves ends the cycle.
        if(targets.isEmpty())return;for(int transfer=0;transfer<ITEMS_PER_CYCLE;transfer++){boolean moved=false;for(End source:sources)if(moveOne(source,targets,pipe)){moved=true;pipe.method_5431();break;}if(!moved)return;}
    }
    /**
     * Scans the source's slots as seen from the face touching the pipe. For the first item passing
     * the source filter and the extraction rule, it tries targets starting at the root's
     * roundRobin. For example, with 3 targets and roundRobin 5 the order is index 2, 0, 1, and a
     * success at 0 sets roundRobin to 1. A target that is the same container as the source is
     * skipped, and one item leaves the source only after a target accepted it.
     */
    private static boolean moveOne(End source,List<End>targets,ItemPipeBlockEntity root){for(int slot:sourceSlots(source.container,source.side.method_10153())){class_1799 present=source.container.method_5438(slot);if(present.method_7960()||!allowed(present,source.filter)||!canTake(source.container,slot,present,source.side.method_10153()))continue;class_1799 one=present.method_46651(1);for(int n=0;n<targets.size();n++){int index=Math.floorMod(root.roundRobin+n,targets.size());End target=targets.get(index);if(target.container==source.container||!allowed(one,target.filter)||!insert(target,one))continue;source.container.method_5434(slot,1);source.container.method_5431();root.roundRobin=index+1;return true;}}return false;}
    /**
     * Bulk storage takes the item through its own insert. Otherwise the first slot allowed from
     * the touching face gets a copy of the item if it is empty, or grows by one if it holds a
     * matching stack still below both its own maximum and the container's limit for it.
     */
    private static boolean insert(End e,class_1799 item){if(e.container instanceof BulkStorageBlockEntity storage)return storage.insert(item)>0;class_2350 face=e.side.method_10153();for(int slot:slots(e.container,face)){if(!canPlace(e.container,slot,item,face))continue;class_1799 current=e.container.method_5438(slot);if(current.method_7960()){e.container.method_5447(slot,item.method_7972());e.container.method_5431();return true;}if(class_1799.method_31577(current,item)&&current.method_7947()<Math.min(current.method_7914(),e.container.method_58350(current))){current.method_7933(1);e.container.method_5431();return true;}}return false;}
    /**
     * Returns how many of the offered items were placed without shrinking the offered stack, so
     * the caller must remove that count itself.
     */
    public int insertFromOutside(class_1799 offered){
        if(field_11863==null||offered.method_7960())return 0;List<End>targets=new ArrayList<>();
        for(ItemPipeBlockEntity p:network(field_11863,field_11867))for(class_2350 d:class_2350.values())if(!p.isDisabled(d)&&field_11863.method_8321(p.field_11867.method_10093(d))instanceof class_1263 c&&!(c instanceof ItemPipeBlockEntity)&&!p.extract[d.method_10146()])targets.add(new End(p,c,d,p.filters[d.method_10146()]));
        // Items are placed one at a time, each trying the insert-mode ends starting from this
        // pipe's roundRobin; the loop ends once the whole count is placed or a full round finds no
        // taker.
        int moved=0;while(moved<offered.method_7947()&&!targets.isEmpty()){boolean accepted=false;for(int n=0;n<targets.size();n++){int index=Math.floorMod(roundRobin+n,targets.size());End target=targets.get(index);class_1799 one=offered.method_46651(1);if(allowed(one,target.filter)&&insert(target,one)){roundRobin=index+1;moved++;accepted=true;break;}}if(!accepted)break;}if(moved>0)method_5431();return moved;
    }
    /**
     * Sided containers expose only their slots for the given face; other containers expose every
     * slot in order.
     */
    private static int[] slots(class_1263 c,class_2350 face){if(c instanceof class_1278 sided)return sided.method_5494(face);int[]result=new int[c.method_5439()];for(int i=0;i<result.length;i++)result[i]=i;return result;}
    // furnaces only give up their output slot
    private static int[] sourceSlots(class_1263 c,class_2350 face){return c instanceof class_2609?new int[]{2}:slots(c,face);}
    /**
     * A furnace's output slot is always takeable; containers without sides allow any slot, and
     * sided ones ask the container for that face.
     */
    private static boolean canTake(class_1263 c,int slot,class_1799 s,class_2350 face){return c instanceof class_2609&&slot==2||!(c instanceof class_1278 sided)||sided.method_5493(slot,s,face);}
    private static boolean canPlace(class_1263 c,int slot,class_1799 s,class_2350 face){return c.method_5437(slot,s)&&(!(c instanceof class_1278 sided)||sided.method_5492(slot,s,face));}
    /**
     * A stack passes if method_31577 matches it against some non-empty entry; a filter with no
     * non-empty entry allows everything.
     */
    private static boolean allowed(class_1799 stack,List<class_1799>filter){boolean empty=true;for(class_1799 f:filter)if(!f.method_7960()){empty=false;if(class_1799.method_31577(stack,f))return true;}return empty;}
    /**
     * Breadth-first walk over pipes from start, capped at 256 pipes, crossing between two pipes
     * only when neither has disabled the shared side. Sorting by packed position makes the first
     * element the same pipe whichever member started the walk, as long as the walk covered the
     * whole network.
     */
    private static List<ItemPipeBlockEntity> network(class_1937 level,class_2338 start){List<ItemPipeBlockEntity>out=new ArrayList<>();Set<class_2338>seen=new HashSet<>();ArrayDeque<class_2338>q=new ArrayDeque<>();q.add(start);while(!q.isEmpty()&&out.size()<256){class_2338 p=q.removeFirst();if(!seen.add(p)||!(level.method_8321(p)instanceof ItemPipeBlockEntity be))continue;out.add(be);for(class_2350 d:class_2350.values()){if(be.isDisabled(d))continue;class_2338 next=p.method_10093(d);if(level.method_8321(next)instanceof ItemPipeBlockEntity other&&!other.isDisabled(d.method_10153()))q.add(next);}}out.sort(Comparator.comparingLong(p->p.field_11867.method_10063()));return out;}
    private record End(ItemPipeBlockEntity pipe,class_1263 container,class_2350 side,List<class_1799>filter){}
    /**
     * The edited side is not saved, so after a load it falls back to its initial value; each side
     * goes into its own "Side" plus index compound with its mode and filter items.
     */
    protected void method_11007(class_2487 tag,class_7225.class_7874 regs){super.method_11007(tag,regs);tag.method_10569("RoundRobin",roundRobin);tag.method_10569("DisabledConnections",disabledMask);for(class_2350 d:class_2350.values()){int i=d.method_10146();class_2487 side=new class_2487();side.method_10556("Extract",extract[i]);class_1262.method_5426(side,filters[i],regs);tag.method_10566("Side"+i,side);}}
    /**
     * Reads the same keys back, looking up side compounds by index 0 to 5 to match the write.
     */
    protected void method_11014(class_2487 tag,class_7225.class_7874 regs){super.method_11014(tag,regs);roundRobin=tag.method_10550("RoundRobin");disabledMask=tag.method_10550("DisabledConnections");for(int i=0;i<6;i++){class_2487 side=tag.method_10562("Side"+i);extract[i]=side.method_10577("Extract");class_1262.method_5429(side,filters[i],regs);}}
}
