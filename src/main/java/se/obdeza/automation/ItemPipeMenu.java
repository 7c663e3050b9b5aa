/*
 * Menu for the item pipe: one mode button slot, the 16 filter slots of the pipe's edited side,
 * then the player's 27 inventory and 9 hotbar slots. The two-argument constructor backs it with a
 * plain 17-slot container, and clicking slot 0 toggles the mode only when the backing container is
 * an actual pipe entity.
 */
package se.obdeza.automation;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

public final class ItemPipeMenu extends class_1703
{
    public static final int PIPE_SLOTS = 17; private final class_1263 pipe;
    public ItemPipeMenu(int id,class_1661 inv){this(id,inv,new class_1277(PIPE_SLOTS));}
    /**
     * Filter slots sit in two rows of eight, 18 pixels apart; for example, slot index 10 has i 9,
     * so it lands at x 50+1*18=68 and y 32+1*18=50.
     */
    public ItemPipeMenu(int id,class_1661 inv,class_1263 pipe){super(ObdezaContent.ITEM_PIPE_MENU,id);this.pipe=pipe;method_17359(pipe,PIPE_SLOTS);pipe.method_5435(inv.field_7546);method_7621(new class_1735(pipe,0,18,32));for(int i=0;i<16;i++)method_7621(new class_1735(pipe,i+1,50+(i%8)*18,32+(i/8)*18));int px=25;int py=112;for(int r=0;r<3;r++)for(int c=0;c<9;c++)method_7621(new class_1735(inv,c+r*9+9,px+c*18,py+r*18));for(int c=0;c<9;c++)method_7621(new class_1735(inv,c,px+c*18,py+58));}
    /**
     * A click on slot 0 never reaches the normal click handling, so the icon is never picked up,
     * and the change is pushed to viewers right away.
     */
    public void method_7593(int id,int button,class_1713 type,class_1657 player){if(id==0){if(pipe instanceof ItemPipeBlockEntity entity)entity.toggleMode();method_7623();return;}super.method_7593(id,button,type,player);}
    public boolean method_7597(class_1657 player){return pipe.method_5443(player);}
    /**
     * Shift-clicking a pipe slot moves the stack into the player slots, filling from the end; from
     * the player inventory it goes only to filter slots 1 to 16, never to slot 0.
     */
    public class_1799 method_7601(class_1657 player,int index){if(index==0)return class_1799.field_8037;class_1735 slot=field_7761.get(index);if(!slot.method_7681())return class_1799.field_8037;class_1799 source=slot.method_7677();class_1799 copy=source.method_7972();if(index<PIPE_SLOTS){if(!method_7616(source,PIPE_SLOTS,field_7761.size(),true))return class_1799.field_8037;}else if(!method_7616(source,1,PIPE_SLOTS,false))return class_1799.field_8037;if(source.method_7960())slot.method_53512(class_1799.field_8037);else slot.method_7668();return copy;}
    public void method_7595(class_1657 player){super.method_7595(player);pipe.method_5432(player);}
}
