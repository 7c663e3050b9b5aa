/*
 * Times horse course runs for each player, from a start trigger to a finish trigger, and tracks
 * each course's hurdles so knocked ones can be reset. start stores a Run keyed by the player's
 * UUID, penalty adds ticks to it, and finish removes it. finish then posts the total to the
 * leaderboard, records the rank on the horse, awards or renames rosettes and raises the course's
 * fallen hurdles. A server tick listener reads the same RUNS map to show a live clock. Both maps
 * are static and are not saved by this class.
 */
package se.obdeza.race;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1496;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.HorseTraining;

public final class CourseRaceManager {
    /**
     * Holds the active run for each player UUID, so a player has at most one run; a start on
     * another course replaces it.
     */
    private static final Map<UUID, Run> RUNS = new HashMap<>();
    /**
     * Maps each course UUID to its hurdle positions; trackHurdle fills it and raiseHurdles reads
     * it, and repeats collapse because HurdleRef is a record compared by dimension and position.
     */
    private static final Map<UUID, Set<HurdleRef>> HURDLES = new HashMap<>();
    /**
     * Makes register add the tick listener only once, even if it is called again.
     */
    private static boolean registered;

    private record HurdleRef(class_5321<class_1937> dimension, class_2338 pos) {}
    private static final class Run {
        final UUID course;
        final String name;
        final long start;
        final UUID horse;
        long penalty;
        /**
         * Packed positions of hurdles already penalised in this run, so knocking the same hurdle
         * twice costs time once.
         */
        final Set<Long> hit = new HashSet<>();
        Run(UUID c,String n,long s,UUID h){course=c;name=n;start=s;horse=h;}
    }

    public static void register() { if (registered) return; registered = true;
    ServerTickEvents.END_SERVER_TICK.register(server->{
        long now = server.method_30002().method_8510();
        for (class_3222 p:server.method_3760().method_14571()) {
            Run r = RUNS.get(p.method_5667());
            // Refreshes the action-bar clock on even ticks only. The shown time is elapsed ticks
            // plus penalty, so a run 200 ticks old with 80 penalty ticks shows format(280) =
            // "0:14.00".
            if (r!=null && now % 2L == 0L)
                p.method_7353(class_2561.method_43470(r.name+"  "+format(now-r.start+r.penalty)+(r.penalty>0?"   Penalty +"+format(r.penalty):"")).method_27692(class_124.field_1076),true);
        }
    });}

    public static void start(class_3222 p,class_1496 horse,UUID course,String name){
        if(course==null)return;
        Run old=RUNS.get(p.method_5667());
        // Starting the same course again is ignored, so crossing the start mid-run does not reset
        // the clock.
        if(old!=null&&old.course.equals(course))return;
        // The horse is kept only as a UUID and looked up again later, so penalties and records use
        // it only if it can be found in the player's level.
        RUNS.put(p.method_5667(),new Run(course,name,p.method_51469().method_8510(),horse.method_5667()));
        p.method_7353(class_2561.method_43470(name+" started!").method_27692(class_124.field_1075),true);
    }

    /**Adds a time penalty for a knocked hurdle. Each hurdle is counted at most once per run.*/
    public static void penalty(class_3222 p, UUID course, class_2338 hurdle) {
        Run r = RUNS.get(p.method_5667());
        // The add both tests and records the hurdle, so a repeat hit returns here, as do a missing
        // run and a hurdle from another course.
        if (r == null || !r.course.equals(course) || !r.hit.add(hurdle.method_10063())) return;
        // Base of 100 ticks, lowered by half the dressage value and by 10 for Brave, raised by 10
        // for Sensitive under 51 percent comfort. Example: dressage 40 and Brave gives 100 - 20 -
        // 10 = 70 ticks, "0:03.50".
        long ticks = 100;
        if (p.method_51469().method_14190(r.horse) instanceof class_1496 horse) {
            HorseTraining training = horse.getAttachedOrCreate(HorseSystems.TRAINING);
            HorseIdentity identity = HorseSystems.ensureIdentity(horse);
            ticks -= training.dressage() / 2;
            if (identity.temperament().equals("Brave")) ticks -= 10;
            if (identity.temperament().equals("Sensitive") && HorseSystems.comfortPercent(horse) < 51) ticks += 10;
        }
        // Floor of 40 ticks: with dressage 150 the sum would be 25, but 40 is charged.
        ticks = Math.max(40, ticks);
        r.penalty += ticks;
        p.method_7353(class_2561.method_43470("Hurdle down  +"+format(ticks)).method_27692(class_124.field_1061),true);
    }
    public static void finish(class_3222 p,UUID course){
        Run r=RUNS.get(p.method_5667());if(r==null||course==null||!r.course.equals(course))return;
        long total=p.method_51469().method_8510()-r.start+r.penalty;
        // Removing the run first makes a repeated finish trigger return early at the check above.
        RUNS.remove(p.method_5667());
        raiseHurdles(p,course);
        CourseLeaderboardData.Result result=CourseLeaderboardData.get(p.field_13995).add(course,p.method_5667(),p.method_7334().getName(),total);
        int rank=result.rank();
        if(p.method_51469().method_14190(r.horse) instanceof class_1496 h) h.setAttached(HorseSystems.RECORDS,h.getAttachedOrCreate(HorseSystems.RECORDS).finish(rank));
        if(result.personalBest()) updateRosetteTimes(p,course,r.name,total);
        // Ranks 1 to 3 get gold, silver and bronze; other ranks get no prize.
        class_2248 prize=rank==1?ObdezaContent.GOLD_ROSETTE:rank==2?ObdezaContent.SILVER_ROSETTE:rank==3?ObdezaContent.BRONZE_ROSETTE:null;
        // The rosette is given only when the result allows an award; if the inventory cannot take
        // it, it is dropped at the player.
        if(prize!=null&&result.award()){class_1799 award=new class_1799(prize);nameRosette(award,course,r.name,total);if(!p.method_31548().method_7394(award))p.method_7328(award,false);}
        String note=result.personalBest()?"  •  Personal best":"  •  No personal best";
        p.method_7353(class_2561.method_43470("FINISH  "+format(total)+(rank<=10?"  •  #"+rank:"")+note).method_27692(class_124.field_1065),true);
    }

    /**
     * Rewrites each matching rosette in the inventory with the new time. A rosette matches by the
     * course UUID stored under ObdezaCourse; one without that key matches if its custom name
     * starts with "<course name> • ". Renaming also stores the UUID, so later updates match by id
     * even after the course is renamed.
     */
    private static void updateRosetteTimes(class_3222 p,UUID course,String courseName,long ticks){
        String legacyPrefix=courseName+" • ";
        boolean changed=false;
        for(int slot=0;slot<p.method_31548().method_5439();slot++){
            class_1799 stack=p.method_31548().method_5438(slot);
            if(!isRosette(stack))continue;
            class_9279 data=stack.method_57825(class_9334.field_49628,class_9279.field_49302);
            class_2561 customName=stack.method_57824(class_9334.field_49631);
            boolean same=data.method_57450("ObdezaCourse")&&course.equals(data.method_57461().method_25926("ObdezaCourse"));
            if(!data.method_57450("ObdezaCourse")&&customName!=null)same=customName.getString().startsWith(legacyPrefix);
            if(same){nameRosette(stack,course,courseName,ticks);changed=true;}
        }
        // Marks the inventory changed once, and only if a rosette was rewritten.
        if(changed)p.method_31548().method_5431();
    }

    private static void nameRosette(class_1799 stack,UUID course,String courseName,long ticks){
        // Any stack that is neither gold nor silver is named Bronze, so only rosettes should be
        // passed in.
        String tier=stack.method_31574(ObdezaContent.GOLD_ROSETTE.method_8389())?"Gold":stack.method_31574(ObdezaContent.SILVER_ROSETTE.method_8389())?"Silver":"Bronze";
        stack.method_57379(class_9334.field_49631,class_2561.method_43470(courseName+" • "+format(ticks)+" • "+tier+" Rosette"));
        class_9279.method_57452(class_9334.field_49628,stack,data->data.method_25927("ObdezaCourse",course));
    }
    private static boolean isRosette(class_1799 stack){return stack.method_31574(ObdezaContent.GOLD_ROSETTE.method_8389())||stack.method_31574(ObdezaContent.SILVER_ROSETTE.method_8389())||stack.method_31574(ObdezaContent.BRONZE_ROSETTE.method_8389());}

    public static void trackHurdle(class_3218 level, UUID course, class_2338 pos) {
        // The dimension is kept with the position so raiseHurdles can fetch the right level.
        HURDLES.computeIfAbsent(course, id -> new HashSet<>()).add(new HurdleRef(level.method_27983(), pos.method_10062()));
    }
    private static void raiseHurdles(class_3222 player, UUID course) {
        int raised = 0;
        for (HurdleRef ref : HURDLES.getOrDefault(course, Set.of())) {
            class_3218 level = player.field_13995.method_3847(ref.dimension());
            // Hurdles in a missing level or an unloaded position are skipped and stay fallen.
            if (level == null || !level.method_22340(ref.pos())) continue;
            class_2680 state = level.method_8320(ref.pos());
            // Only blocks that are still hurdles and are fallen are raised and counted.
            if (state.method_26204() instanceof RidingHurdleBlock && state.method_11654(RidingHurdleBlock.FALLEN)) {
                level.method_8652(ref.pos(), state.method_11657(RidingHurdleBlock.FALLEN, false), 3);
                raised++;
            }
        }
        if (raised > 0) player.method_7353(class_2561.method_43470(raised + " course hurdle" + (raised == 1 ? "" : "s") + " raised").method_27692(class_124.field_1060), true);
    }
    /** Formats game ticks as minutes:seconds.centiseconds (one tick is 5 centiseconds). */
    public static String format(long t){long cs=t*5;return String.format(Locale.ROOT,"%d:%02d.%02d",cs/6000,cs/100%60,cs%100);}
    private CourseRaceManager(){}
}
