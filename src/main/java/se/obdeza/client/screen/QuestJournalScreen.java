/*
 * Builds a three-column quest journal from a server state payload: a chapter list, a filtered and
 * searchable quest list, and a detail pane for the selected quest. The constructor sorts quests by
 * order and copies progress, completed and claimed sets. Changing the chapter, the search text or
 * the filter all narrow visible(), and each change calls ensureSelection, which picks a valid
 * selection, clamps the list scroll and rebuilds the claim button. Claiming sends a request to the
 * server. refreshed builds a new screen from a newer payload while keeping the current view.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

import se.obdeza.client.ScreenText;
import se.obdeza.quest.QuestActionPayload;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.QuestView;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class QuestJournalScreen extends class_437 {
    private final class_437 back;
    private final List<QuestView> all;
    /**
     * Objective progress keyed by quest id; a quest with no entry reads as 0 in the detail pane.
     */
    private final Map<String, Integer> progress = new HashMap<>();
    /**
     * Ids whose objective is met; a quest can be here and still be unclaimed.
     */
    private Set<String> completed;
    /**
     * Ids whose reward has been taken; these count as DONE and unlock quests that list them as
     * prerequisites.
     */
    private Set<String> claimed;
    private String chapter;
    private String selected;
    /**
     * Layout values are set in the init hook, so they are zero until the screen is first laid out.
     */
    private int left, top, w, h, listScroll, chapterScroll, detailScroll, chapterW, listW, detailX;
    private Filter filter = Filter.ALL;
    private class_342 search;

    @Environment(EnvType.CLIENT)
    private enum Filter {
        ALL, ACTIVE, READY, DONE;
        /**
         * Cycles ALL, ACTIVE, READY, DONE and wraps back to ALL.
         */
        Filter next() { return values()[(ordinal()+1) % values().length]; }
    }

    public QuestJournalScreen(class_437 back, QuestStatePayload state) {
        super(class_2561.method_43470("Obdeza Quest Journal"));
        this.back = back;
        all = new ArrayList<>(state.quests());
        all.sort(Comparator.comparingInt(QuestView::order));
        // Pairs ids and values by index in the payload's unsorted list, not in the sorted copy,
        // and stops at the shorter list. With quests [a,b,c] and progress [5,2], a=5, b=2 and c
        // gets no entry.
        for (int i=0; i<state.quests().size() && i<state.progress().size(); i++) progress.put(state.quests().get(i).id(), state.progress().get(i));
        completed = new HashSet<>(state.completed()); claimed = new HashSet<>(state.claimed());
        // The first chapter in sort order is selected. With no quests it is "", so every quest is
        // hidden.
        chapter = chapters().stream().findFirst().orElse("");
    }

    public QuestJournalScreen refreshed(QuestStatePayload state) {
        QuestJournalScreen next = new QuestJournalScreen(back, state);
        // Detail scroll and search text are not carried over, so the new screen starts with an
        // empty search and an unscrolled detail pane.
        next.chapter = chapter; next.selected = selected; next.listScroll = listScroll;
        next.chapterScroll = chapterScroll; next.filter = filter; return next;
    }
    /**
     * Returns the distinct chapters in order of first appearance in the sorted list.
     */
    private List<String> chapters() { return new ArrayList<>(new LinkedHashSet<>(all.stream().map(QuestView::chapter).toList())); }
    /**
     * A quest with no prerequisites is always unlocked.
     */
    private boolean unlocked(QuestView q) { return claimed.containsAll(q.prerequisites()); }
    private boolean claimable(QuestView q) { return unlocked(q) && completed.contains(q.id()) && !claimed.contains(q.id()); }
    private boolean visible(QuestView q) {
        if (!q.chapter().equals(chapter)) return false;
        // search is still null before the first init, so no text filter applies then.
        String find = search == null ? "" : search.method_1882().trim().toLowerCase(Locale.ROOT);
        // Matches the text case-insensitively as a substring of either the title or the
        // description.
        if (!find.isEmpty() && !q.title().toLowerCase(Locale.ROOT).contains(find) && !q.description().toLowerCase(Locale.ROOT).contains(find)) return false;
        // A quest that is locked and unclaimed shows only under ALL. A claimed quest shows under
        // DONE whether or not it is unlocked.
        return switch (filter) { case ALL->true; case ACTIVE->unlocked(q)&&!completed.contains(q.id())&&!claimed.contains(q.id()); case READY->claimable(q); case DONE->claimed.contains(q.id()); };
    }
    private List<QuestView> quests() { return all.stream().filter(this::visible).toList(); }
    /**
     * Resolves the stored id on each call, so a selection that is missing from the current quests
     * yields null.
     */
    private QuestView selectedQuest() { return selected==null ? null : all.stream().filter(q->q.id().equals(selected)).findFirst().orElse(null); }
    /**
     * Checks run in the same order as the status labels: claimed first, then locked, then
     * completed, otherwise active.
     */
    private int color(QuestView q) { if (claimed.contains(q.id())) return 0xFF287147; if (!unlocked(q)) return 0xFF6F5D69; if (completed.contains(q.id())) return 0xFF946409; return 0xFF8A285D; }

    @Override protected void method_25426() {
        // The panel is capped at 650x356, keeps a 10 px margin on small windows, and is centered.
        w=Math.min(650,field_22789-20); h=Math.min(356,field_22790-20); left=(field_22789-w)/2; top=(field_22790-h)/2;
        // Example at w=650: chapterW=min(136,162)=136, listW=514*47/100=241, capped to 220, and
        // detailX=left+368.
        chapterW=Math.max(94,Math.min(136,w/4)); listW=Math.max(148,Math.min(220,(w-chapterW)*47/100)); detailX=left+chapterW+listW+12;
        search=new class_342(field_22793,left+chapterW+8,top+37,listW-8,16,class_2561.method_43470("Search quests"));
        // Any edit to the search text changes the set of matches, so the list scrolls back to the
        // top and the selection is checked again.
        search.method_1858(false); search.method_1868(0xFF30212B); search.method_1860(0xFF725967); search.method_47404(class_2561.method_43470("Search...")); search.method_1863(t->{listScroll=0;ensureSelection();}); method_37063(search);
        // The button label always shows the active filter; each click advances the filter and
        // relabels the button.
        method_37063(class_4185.method_46430(class_2561.method_43470(filter.name()),b->{filter=filter.next();b.method_25355(class_2561.method_43470(filter.name()));listScroll=0;ensureSelection();}).method_46434(detailX,top+37,Math.max(58,w-(detailX-left)-6),16).method_46431());
        // Widgets are rebuilt on every init, so the claim button is added again to match the
        // selection.
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"),b->method_25419()).method_46434(left+6,top+h-23,52,17).method_46431()); rebuildClaim(); ensureSelection();
    }
    /**
     * Removes any button whose label contains "CLAIM" before adding a new one, so repeated calls
     * never stack buttons. The click handler captures the quest id current at build time.
     */
    private void rebuildClaim() { method_25396().stream().filter(c->c instanceof class_4185 b && b.method_25369().getString().contains("CLAIM")).toList().forEach(this::method_37066); QuestView q=selectedQuest(); if(q!=null&&claimable(q)) method_37063(class_4185.method_46430(class_2561.method_43470("CLAIM"),b->ClientPlayNetworking.send(new QuestActionPayload(QuestActionPayload.CLAIM,q.id()))).method_46434(detailX,top+h-23,Math.max(58,w-(detailX-left)-6),17).method_46431()); }
    /**
     * Keeps the selection if it is still visible, otherwise picks the first visible quest, or null
     * if none are visible. Then clamps listScroll to the range 0..size-rows.
     */
    private void ensureSelection() { List<QuestView> qs=quests(); if(qs.stream().noneMatch(q->q.id().equals(selected))) selected=qs.isEmpty()?null:qs.getFirst().id(); listScroll=Math.max(0,Math.min(listScroll,Math.max(0,qs.size()-visibleRows()))); rebuildClaim(); }
    /**
     * Each quest row is 34 px tall. With h=356, (356-91)/34=7 rows; there are never fewer than 2.
     */
    private int visibleRows() { return Math.max(2,(h-91)/34); }
    /**
     * Chapter rows are 17 px tall. With h=356, (356-83)/17=16 rows are shown.
     */
    private int visibleChapters() { return Math.max(1,(h-83)/17); }

    private class_1799 icon(QuestView q) {
        // An ITEM target that cannot be parsed as an identifier falls back to a fixed item.
        if(q.goal().equals("ITEM")){ class_2960 id=class_2960.method_12829(q.target()); return new class_1799(id==null?class_1802.field_8529:class_7923.field_41178.method_10223(id)); }
        if(q.goal().equals("UPGRADE")){ class_2960 id=class_2960.method_12829("obdeza:obdeza_gem"); return new class_1799(class_7923.field_41178.method_10223(id)); }
        // Skill targets map to fixed icons case-insensitively; any other target uses the default
        // icon.
        return new class_1799(switch(q.target().toLowerCase(Locale.ROOT)){case "farming"->class_1802.field_8609;case "mining"->class_1802.field_8403;case "woodcutting"->class_1802.field_8475;case "combat"->class_1802.field_8371;case "fishing"->class_1802.field_8378;case "horse_riding"->class_1802.field_8175;default->class_1802.field_8251;});
    }
    /**
     * Returns the raw string when it cannot be parsed as an identifier.
     */
    private String itemName(String id) { class_2960 key=class_2960.method_12829(id); return key==null?id:new class_1799(class_7923.field_41178.method_10223(key)).method_7964().getString(); }

    @Override public void method_25394(class_332 g,int mx,int my,float pt) {
        g.method_25296(0,0,field_22789,field_22790,0xD0221720,0xE00D0A0F);
        g.method_25296(left,top,left+w,top+h,0xFFF9EFF5,0xFFE7D1DF); g.method_49601(left,top,w,h,0xFFB94782);
        g.method_25294(left+1,top+1,left+w-1,top+34,0xFF63304F);
        g.method_25294(left+9,top+8,left+13,top+31,0xFFB94782); ScreenText.centered(g,this.field_22793,"OBDEZA QUEST JOURNAL",left+w/2,top+10,0xFFFFE4F2);
        // The header counts claimed quests against all quests, not only those in the current
        // chapter.
        g.method_51433(field_22793,claimed.size()+" / "+all.size()+" completed",left+16,top+23,0xFFFFD978,false);
        g.method_25294(left+chapterW+6,top+35,left+chapterW+listW+10,top+55,0xFFFFFAFC); g.method_49601(left+chapterW+6,top+35,listW+4,20,0xFFD8AFC6);
        int cx=left+6, cy=top+37, ch=h-65; g.method_25294(cx,cy,cx+chapterW-4,cy+ch,0xFFFFFAFC); g.method_49601(cx,cy,chapterW-4,ch,0xFFD8AFC6); g.method_51433(field_22793,"CHAPTERS",cx+6,cy+5,0xFF8A285D,false);
        // Each chapter row shows claimed/total and the name is truncated to fit left of that
        // count. When any quest in the chapter is claimable, a small marker is drawn and the name
        // loses 7 more px.
        List<String> cs=chapters(); int vis=visibleChapters(); int cyy=cy+18; for(int i=0;i<vis&&chapterScroll+i<cs.size();i++,cyy+=17){ String c=cs.get(chapterScroll+i); int done=(int)all.stream().filter(q->q.chapter().equals(c)&&claimed.contains(q.id())).count(); int total=(int)all.stream().filter(q->q.chapter().equals(c)).count(); boolean active=c.equals(chapter); boolean ready=all.stream().anyMatch(q->q.chapter().equals(c)&&claimable(q)); g.method_25294(cx+3,cyy,cx+chapterW-7,cyy+15,active?0xFFFFE1F1:0xFFF9EFF5); if(active) g.method_25294(cx+3,cyy,cx+6,cyy+15,0xFFB94782); String count=done+"/"+total; int rightX=cx+chapterW-9-field_22793.method_1727(count); drawFit(g,c,cx+8,cyy+3,Math.max(18,rightX-cx-14-(ready?7:0)),active?0xFF2E2029:0xFF49343F); if(ready){int b=rightX-7;g.method_25294(b,cyy+5,b+4,cyy+9,0xFFB94782);g.method_25294(b+1,cyy+4,b+3,cyy+10,0xFFB94782);} g.method_51433(field_22793,count,rightX,cyy+3,done==total?0xFF287147:0xFF725967,false); }
        // Hints that more chapters lie below the visible rows.
        if(chapterScroll+vis<cs.size()) ScreenText.centered(g,field_22793,"\\/",cx+(chapterW-4)/2,cy+ch-9,0xFF8A285D);
        int lx=left+chapterW+8, ly=top+57, lb=top+h-28, rows=visibleRows(); g.method_25294(lx,ly,lx+listW,lb,0xFFFFFAFC); g.method_49601(lx,ly,listW,lb-ly,0xFFD8AFC6);
        // The hovered row's icon is stored here so its tooltip can be drawn after the widgets.
        List<QuestView> qs=quests(); class_1799 hover=null; for(int i=0;i<rows&&listScroll+i<qs.size();i++){QuestView q=qs.get(listScroll+i); int y=ly+4+i*34,c=color(q); boolean active=q.id().equals(selected), hovered=mx>=lx+4&&mx<lx+listW-4&&my>=y&&my<y+30; g.method_25294(lx+4,y,lx+listW-4,y+30,active?0xFFFFE1F1:hovered?0xFFF5E5EF:0xFFFFFAFC); g.method_25294(lx+4,y,lx+7,y+30,c); class_1799 ic=icon(q); g.method_51427(ic,lx+10,y+7); drawFit(g,q.title(),lx+30,y+5,listW-37,active?0xFF2E2029:0xFF2E2029); String st=claimed.contains(q.id())?"DONE":!unlocked(q)?"LOCKED":completed.contains(q.id())?"READY":"ACTIVE"; g.method_51433(field_22793,st,lx+30,y+17,c,false); if(hovered)hover=ic; }
        if(qs.isEmpty()) ScreenText.centered(g,field_22793,"No quests match this view",lx+listW/2,ly+40,0xFF725967);
        // Thumb example with h=356 and 20 quests: trackH=263, thumbH=max(12,263*7/20)=92, and at
        // the largest scroll of 13 the offset is 171*13/13=171, which puts the thumb at the bottom
        // of the track.
        if(qs.size()>rows){int trackY=ly+4,trackH=lb-ly-8,thumbH=Math.max(12,trackH*rows/qs.size()),thumbOffset=(trackH-thumbH)*listScroll/Math.max(1,qs.size()-rows);g.method_25294(lx+listW-3,trackY,lx+listW-1,trackY+trackH,0xFFE7D1DF);g.method_25294(lx+listW-3,trackY+thumbOffset,lx+listW-1,trackY+thumbOffset+thumbH,0xFFB94782);}
        // Widgets are drawn after the panels so they sit on top, and the tooltip is drawn last.
        renderDetails(g,selectedQuest(),detailX,top+57,left+w-detailX-6,h-85); super.method_25394(g,mx,my,pt); if(hover!=null) g.method_51446(field_22793,hover,mx,my);
    }
    /**
     * Content drawn below the header is clipped by a scissor rectangle and shifted up by
     * detailScroll. Progress shows min(current, required)/required, where required is the amount
     * for ITEM goals and the level otherwise. The item part of the reward appears only for a
     * non-blank id with a count of at least 1. Unknown prerequisite ids are listed by their raw
     * id.
     */
    private void renderDetails(class_332 g,QuestView q,int x,int y,int dw,int dh){g.method_25294(x,y,x+dw,y+dh,0xFFFFFAFC);g.method_49601(x,y,dw,dh,0xFFD8AFC6); if(q==null){ScreenText.centered(g,field_22793,"Select a quest",x+dw/2,y+30,0xFF5C4553);return;} int c=color(q); g.method_25294(x+1,y+1,x+dw-1,y+4,c); g.method_44379(x+2,y+5,x+dw-2,y+dh-17); int yy=y+9-detailScroll; class_1799 ic=icon(q); g.method_51427(ic,x+7,yy); drawFit(g,q.title(),x+27,yy+1,dw-33,0xFF8A285D); drawFit(g,q.chapter().toUpperCase(Locale.ROOT),x+27,yy+12,dw-33,0xFF69505F); yy+=32; for(class_5481 line:field_22793.method_1728(class_2561.method_43470(q.description()),Math.max(30,dw-14))){g.method_51430(field_22793,line,x+7,yy,0xFF30212B,false);yy+=10;} yy+=5; g.method_51433(field_22793,"OBJECTIVE",x+7,yy,0xFF8A285D,false); yy+=12; int current=progress.getOrDefault(q.id(),0); int req=q.goal().equals("ITEM")?q.amount():q.level(); String obj=switch(q.goal()){case "ITEM"->"Own "+q.amount()+"x "+itemName(q.target());case "SKILL"->title(q.target())+" level "+q.level();default->"Own any +"+q.level()+" upgraded item";}+" ("+Math.min(current,req)+"/"+req+")"; for(class_5481 line:field_22793.method_1728(class_2561.method_43470(obj),Math.max(30,dw-14))){g.method_51430(field_22793,line,x+7,yy,0xFF176177,false);yy+=10;} yy+=5; g.method_51433(field_22793,"REWARD",x+7,yy,0xFF946409,false); yy+=12; String reward=CoinFormat.format(q.coins())+" Coins"+(!q.reward().isBlank()&&q.rewardCount()>=1?" + "+q.rewardCount()+"x "+itemName(q.reward()):""); for(class_5481 line:field_22793.method_1728(class_2561.method_43470(reward),Math.max(30,dw-14))){g.method_51430(field_22793,line,x+7,yy,0xFF704507,false);yy+=10;} yy+=6; if(!q.prerequisites().isEmpty()){g.method_51433(field_22793,"REQUIRES",x+7,yy,0xFF8A285D,false);yy+=12;for(String id:q.prerequisites()){QuestView pre=all.stream().filter(v->v.id().equals(id)).findFirst().orElse(null);drawFit(g,(claimed.contains(id)?"[x] ":"[ ] ")+(pre==null?id:pre.title()),x+7,yy,dw-14,claimed.contains(id)?0xFF287147:0xFF725967);yy+=10;}}
        // Ends the clip before the status line, so the status stays fixed at the bottom while the
        // content scrolls.
        g.method_44380(); String st=claimed.contains(q.id())?"COMPLETED":!unlocked(q)?"LOCKED":completed.contains(q.id())?"READY TO CLAIM":"IN PROGRESS"; drawFit(g,st,x+7,y+dh-13,dw-14,c); }
    /**
     * title turns "horse_riding" into "Horse riding". drawFit cuts the text so it plus "..." fits
     * in max, keeping a width of at least 1.
     */
    private String title(String s){s=s.replace('_',' ').toLowerCase(Locale.ROOT);return s.isEmpty()?s:Character.toUpperCase(s.charAt(0))+s.substring(1);} private void drawFit(class_332 g,String s,int x,int y,int max,int color){if(field_22793.method_1727(s)<=max)g.method_51433(field_22793,s,x,y,color,false);else g.method_51433(field_22793,field_22793.method_27523(s,Math.max(1,max-field_22793.method_1727("..."))) +"...",x,y,color,false);}
    /**
     * Hit boxes mirror the render layout: chapter rows start at top+55 and quest rows at top+61,
     * both 4 px inside the drawn panels. Choosing a chapter clears the selection and every scroll;
     * only the left button is handled.
     */
    @Override public boolean method_25402(double mx,double my,int b){ if(b==0){ int cx=left+9, cy=top+55;List<String>cs=chapters(); for(int i=0;i<visibleChapters()&&chapterScroll+i<cs.size();i++,cy+=17) if(mx>=cx&&mx<left+chapterW-1&&my>=cy&&my<cy+15){chapter=cs.get(chapterScroll+i);selected=null;listScroll=0;detailScroll=0;ensureSelection();return true;} int lx=left+chapterW+12,ly=top+61;List<QuestView>qs=quests();for(int i=0;i<visibleRows()&&listScroll+i<qs.size();i++){int y=ly+i*34;if(mx>=lx&&mx<lx+listW-8&&my>=y&&my<y+30){selected=qs.get(listScroll+i).id();detailScroll=0;rebuildClaim();return true;}}} return super.method_25402(mx,my,b);}
    /**
     * The column under the pointer decides what scrolls. Scrolling down (dy<0) moves one row or
     * chapter, or 12 px of detail.
     */
    @Override public boolean method_25401(double mx,double my,double dx,double dy){ int lx=left+chapterW+8; if(mx>=lx&&mx<lx+listW){List<QuestView>qs=quests();listScroll=Math.max(0,Math.min(Math.max(0,qs.size()-visibleRows()),listScroll+(dy<0?1:dy>0?-1:0)));return true;} if(mx>=left+6&&mx<left+chapterW+2){List<String>cs=chapters();chapterScroll=Math.max(0,Math.min(Math.max(0,cs.size()-visibleChapters()),chapterScroll+(dy<0?1:dy>0?-1:0)));return true;} if(mx>=detailX&&mx<left+w-6){detailScroll=Math.max(0,detailScroll+(dy<0?12:dy>0?-12:0));return true;} return super.method_25401(mx,my,dx,dy);}
    /**
     * Returns false so the game is not paused while this screen is open.
     */
    @Override public boolean method_25421(){return false;}
    /**
     * Left empty so the only backdrop is the gradient drawn in render.
     */
    @Override public void method_25420(class_332 g,int mx,int my,float pt){}
    /**
     * Closing returns to the screen this one was opened from.
     */
    @Override public void method_25419(){class_310.method_1551().method_1507(back);}
}
