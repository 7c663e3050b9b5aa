/*
 * Shows one skill's mastery progress and sends the player's spending choices to the server. The
 * layout pass in method_25426 sizes the panel and builds the buttons once. Every render then reads
 * the player's progress and MasteryState again, draws the panel, and relabels and enables or
 * disables those same buttons. Button presses go through send, which only fires when the skill
 * last drawn is still the selected skill.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

import se.obdeza.client.ScreenText;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.MasteryActionPayload;
import se.obdeza.progression.MasteryState;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

@Environment(EnvType.CLIENT)
public final class MasteryScreen extends class_437 {
    private final class_437 parent;
    private Skill selected;
    private int left, top, w, h, bodyX, bodyW, branchStep, skillStep;
    private final class_4185[] upgrades = new class_4185[3];
    private final class_4185[] rewards = new class_4185[3];
    private class_4185 finish;
    private final int[] displayedRanks = new int[4];
    private Skill displayedSkill;

    /**
     * The parent screen is kept so that method_25419 can switch back to it.
     */
    public MasteryScreen(class_437 parent, Skill skill) { super(class_2561.method_43470("Obdeza Mastery")); this.parent=parent; this.selected=skill; }

    /**
     * Panel is at most 640x352 with a 6-px margin on each side. The first 114 px hold the skill
     * list and the rest is the body. For h=352, branchStep is (352-196)/3=52 and skillStep is
     * min(29, 266/7=38)=29.
     */
    @Override protected void method_25426() {
        w = Math.min(640, field_22789 - 12); h = Math.min(352, field_22790 - 12);
        left = (field_22789-w)/2; top = (field_22790-h)/2;
        bodyX = left + 114; bodyW = w - 124;
        branchStep = Math.max(24, (h - 196) / 3);
        skillStep = Math.min(29, (h - 86) / 7);
        for (Skill s : Skill.values()) method_37063(class_4185.method_46430(class_2561.method_43470(s.displayName()), b -> selected=s).method_46434(left+7, top+48+s.ordinal()*skillStep, 100, skillStep-3).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419()).method_46434(left+7, top+h-28, 100, 20).method_46431());
        // Upgrade buttons sit 5 px below the top of each branch row drawn in render. Their action
        // codes 0-2 are the branch indices.
        for (int i=0;i<3;i++) { int finalI=i; upgrades[i]=method_37063(class_4185.method_46430(class_2561.method_43470("Upgrade"), b -> send(finalI)).method_46434(bodyX+bodyW-94, top+85+i*branchStep, 90, 20).method_46431()); }
        // The three reward buttons split bodyW-8 evenly with 4-px gaps and use action codes 4-6.
        for (int i=0;i<3;i++) { int finalI=i; int buttonW=(bodyW-8)/3; rewards[i]=method_37063(class_4185.method_46430(class_2561.method_43470("Claim M"+new int[]{10,25,50}[i]), b -> send(4+finalI)).method_46434(bodyX+i*(buttonW+4), top+h-27, buttonW, 20).method_46431()); }
        finish=method_37063(class_4185.method_46430(class_2561.method_43470("Grandmaster: 5 pts"), b -> send(3)).method_46434(bodyX+bodyW-150, top+h-64, 146, 20).method_46431());
    }

    /**
     * Action codes 0-3 also carry the rank the player saw, taken from displayedRanks; reward
     * actions send 0. Nothing is sent when the selection has changed since the last render, which
     * stops a click acting on a skill whose ranks were never shown.
     */
    private void send(int action) { if (displayedSkill == selected && ClientPlayNetworking.canSend(MasteryActionPayload.TYPE)) ClientPlayNetworking.send(new MasteryActionPayload(selected.ordinal(), action, action <= 3 ? displayedRanks[action] : 0)); }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // With no player, nothing is drawn and the buttons keep their previous labels and states.
        class_746 player = class_310.method_1551().field_1724; if (player==null) return;
        var progress = player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        MasteryState state = Mastery.state(player);
        long totalXp=progress.xp(selected); boolean unlocked=Mastery.unlocked(player, selected); int level=Mastery.level(selected,totalXp), points=Mastery.points(player, selected);
        // Rounds level down to the last reward milestone, for example level 30 gives 25.
        int milestone=level>=50?50:level>=25?25:level>=10?10:0;
        // Snapshot read by send, so a click matches what this frame displays.
        displayedSkill = selected; for (int i=0;i<4;i++) displayedRanks[i]=state.rank(selected,i);
        g.method_25296(0,0,field_22789,field_22790,0xD0221720,0xE00D0A0F);
        g.method_25294(left,top,left+w,top+h,0xFFF9EFF5); g.method_25294(left,top,left+w,top+37,0xFF63304F); g.method_49601(left,top,w,h,0xFFB94782);
        ScreenText.centered(g, field_22793, "Mastery - "+selected.displayName(), field_22789/2, top+9, 0xFFFFE4F2);
        ScreenText.centered(g, field_22793, "Your skill stays level 50. Spend points to specialize.", field_22789/2, top+23, 0xFFFFD978);
        // Rank index 3 is the grandmaster flag; it outranks every milestone tier.
        String tier=state.rank(selected,3)>0?"Grandmaster":milestone>=50?"Legend":milestone>=25?"Master":milestone>=10?"Veteran":"Apprentice";
        text(g, unlocked ? "M"+level+" / 85 - "+tier+" - "+points+" points" : "Unlocks at skill level 50", bodyX, top+47);
        long into=Mastery.intoLevel(selected,totalXp), needed=Mastery.cost(selected,level);
        g.method_25294(bodyX, top+63, bodyX+bodyW, top+74, 0xFFE7D1DF);
        // For bodyW=516, into=300 and needed=1200, fill is 516*300/1200=129. The product is done
        // in long because into is long.
        int fill=level>=Mastery.MAX_LEVEL?bodyW:(int)Math.min(bodyW,bodyW*into/needed);
        g.method_25294(bodyX, top+63, bodyX+fill, top+74, 0xFFB94782);
        ScreenText.centered(g, field_22793, level>=Mastery.MAX_LEVEL?"Mastery complete":into+" / "+needed+" XP", bodyX+bodyW/2, top+64, 0xFF30212B);
        // Labels use integer addition before concatenation: rank 0 shows "1 pt" and rank 3 shows
        // "4 pts". The next rank costs rank+1 points, and the button is enabled only while that
        // many points are available. Benefit text is drawn inline only when rows are at least 42
        // px tall.
        for (int i=0;i<3;i++) { int y=top+80+i*branchStep, rank=state.rank(selected,i); var b=Mastery.branch(selected,i); g.method_25294(bodyX,y,bodyX+bodyW,y+branchStep-3,0xFFFFE1F1); text(g,b.name()+" "+rank+"/10",bodyX+5,y+4); if(branchStep>=42)g.method_51440(field_22793,class_2561.method_43470(b.benefit()),bodyX+5,y+18,bodyW-106,0xFF49343F); upgrades[i].method_25355(class_2561.method_43470(rank>=10?"Maxed":rank+1+" pt"+(rank==0?"":"s")));upgrades[i].field_22763=unlocked&&rank<10&&points>=rank+1; }
        // Panels at least 300 px tall show the challenge text inline; shorter ones show the
        // progress count and move the text to a tooltip.
        int labelY=top+h-104; if(h>=300)g.method_51440(field_22793,class_2561.method_43470(Mastery.challenge(selected)+" ("+Math.min(state.discovered(selected),Mastery.challengeGoal(selected))+"/"+Mastery.challengeGoal(selected)+")"),bodyX,labelY,bodyW,0xFF49343F); text(g, h>=300?"M85 + challenge":"Challenge "+Math.min(state.discovered(selected),Mastery.challengeGoal(selected))+"/"+Mastery.challengeGoal(selected), bodyX, top+h-58); text(g, "+10% crate chance", bodyX, top+h-46);
        // Requires max level, 5 points, no grandmaster yet and the challenge goal reached.
        finish.method_25355(class_2561.method_43470(state.rank(selected,3)>0?"Grandmaster earned":"Grandmaster: 5 pts"));finish.field_22763=unlocked&&level>=Mastery.MAX_LEVEL&&points>=5&&state.rank(selected,3)==0&&state.discovered(selected)>=Mastery.challengeGoal(selected);
        // Bit i of this skill's reward mask marks milestone i as claimed; a mask of 0b011 means
        // M10 and M25 are claimed.
        for (int i=0;i<3;i++) { int lvl=new int[]{10,25,50}[i]; boolean done=(state.rewards().get(selected.ordinal())&(1<<i))!=0; rewards[i].method_25355(class_2561.method_43470(done?"M"+lvl+" claimed":"M"+lvl+" "+new String[]{"Rare","Epic","Legendary"}[i])); rewards[i].field_22763=unlocked&&level>=lvl&&!done; }
        // Buttons are drawn after the panel so they sit on top, and tooltips come afterwards so
        // they cover the buttons.
        super.method_25394(g,mouseX,mouseY,delta);
        if (h<300 && finish.method_49606()) g.method_51447(field_22793, field_22793.method_1728(class_2561.method_43470("Requires M85, 5 points and: "+Mastery.challenge(selected)), 220), mouseX, mouseY);
        // The hover area stops 98 px short of the right edge so it leaves out the upgrade button.
        if (branchStep<42) for(int i=0;i<3;i++){int y=top+80+i*branchStep; if(mouseX>=bodyX&&mouseX<bodyX+bodyW-98&&mouseY>=y&&mouseY<y+branchStep)g.method_51447(field_22793,field_22793.method_1728(class_2561.method_43470(Mastery.branch(selected,i).benefit()),220),mouseX,mouseY);}
    }
    private void text(class_332 g,String s,int x,int y){ g.method_51433(field_22793,s,x,y,0xFF49343F,false); }
    /**
     * Left empty because render paints its own full-screen gradient.
     */
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
    @Override public void method_25419() { class_310.method_1551().method_1507(parent); }
    @Override public boolean method_25421() { return false; }
}
