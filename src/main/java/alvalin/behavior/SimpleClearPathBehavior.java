/*
 * Drives a police agent through a queue of clear-path tasks while clearing any blockade it happens
 * to see nearby. The constructor builds a priority queue ordered by a comparator bound to the
 * agent and world model, then seeds it with one task per refuge in the agent's region or a
 * neighbouring region, else with one random refuge. Each turn shouldBehave first advances the
 * current task from the agent's location, then getExpectedMove chooses between clearing a visible
 * blockade and moving along a shortest path toward a task road. behave acts on the target_ or
 * path_ that this choice left in the fields, so it must follow shouldBehave in the same turn.
 */
package alvalin.behavior;

import communication.message.ClearPathReason;

import decision.task.ClearPathTask;
import decision.task.ClearPathTaskComparator;
import decision.task.State;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.AlvalinAgent;
import alvalin.AlvalinPoliceForce;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

import search.cost.PathType;

import standard.AlvalinWorldModel;

/**
 * Cleans simple the path to certain positions by random clearing
 */
public class SimpleClearPathBehavior extends Behavior<AlvalinPoliceForce> {
    private static final Logger LOG = Logger.getLogger(SimpleClearPathBehavior.class);


    /**
     * Built once from the agent's own human entity and the model, so queue order depends on that
     * agent.
     */
    private Comparator<ClearPathTask> comparator_;
    private PriorityQueue<ClearPathTask> clearPathTaskQueue_;
    /**
     * The task being worked on; it stays null when the queue was empty at the last update.
     */
    private ClearPathTask currentClearPathTask_;
    int maxDistance_;
    Path path_;
    Blockade target_;


    public SimpleClearPathBehavior(AlvalinPoliceForce agent, int maxDistance) {
        super(agent);
        comparator_ = new ClearPathTaskComparator(agent.getMeAsHuman(), getModel());
        // The initial capacity of 10 is only a hint; the queue grows as tasks are added.
        clearPathTaskQueue_ = new PriorityQueue<ClearPathTask>(10, comparator_);
        maxDistance_ = maxDistance;

        // Seeding happens in the constructor, so agent_ and its location must already be available
        // here.
        addClearPathToRefugeTask();
    }

    @Override
    public void overtaken() {
        state_ = State.Inactive;
    }

    @Override
    public boolean shouldBehave() {
        // The task is advanced before the move is chosen, so a task finished on this turn is not
        // chased again.
        updateCurrentClearPathTask();
        ClearPathTask task = currentClearPathTask_;
        State expectedMove = getExpectedMove(task);
        this.state_ = expectedMove;
        // Null is never returned by getExpectedMove, so every non-inactive result claims the turn.
        return expectedMove != State.Inactive;
    }

    /**
     * Executes the task of this behavior class. There are two options of behavior:
     * - The blocked road is getting cleared
     * - A route to a task point is planned
     */
    @Override
    public void behave() {
        if (this.state_ == State.ClearingBlock) {
            agent_.sendClear(target_.getID());
        } else if (this.state_ == State.ClearingBlocksToPath) {
            agent_.sendMove(path_);
        } else {
            LOG.warn("Unknown state: " + this.state_);
        }
    }


    /**
     * A task is finished once the agent stands on its start road after its finish road, and the
     * next queued task, or null, replaces it. Standing on the finish road sets the flag that makes
     * getExpectedMove head back to the start road.
     */
    private void updateCurrentClearPathTask() {
        if (currentClearPathTask_ == null) {
            if (!clearPathTaskQueue_.isEmpty()) {
                currentClearPathTask_ = clearPathTaskQueue_.poll();
            }
        } else {
            if (isOnStartLocation() && currentClearPathTask_.hasBeenAtFinish()) {
                if (!clearPathTaskQueue_.isEmpty()) {
                    currentClearPathTask_ = clearPathTaskQueue_.poll();
                } else {
                    currentClearPathTask_ = null;
                }
            } else {
                if (isOnGoalLocation()) {
                    currentClearPathTask_.setHasBeenAtFinish(true);
                }
            }
        }
    }

    /**
     * It is decided whether a blocked road should be cleared to reach the task point
     *
     * @param task the current clear path task, may be null
     * @return the state the agent should act in
     */
    protected State getExpectedMove(ClearPathTask task) {
        // A nearby visible blockade always outranks the queued task, so tasks only advance when
        // nothing is in clearing range.
        Blockade targetBlockade = getTargetBlockade();
        State expectedMove;
        if (targetBlockade != null) {
            this.target_ = targetBlockade;
            this.path_ = null;
            // path_ is cleared so behave cannot act on a route left over from an earlier turn.
            expectedMove = State.ClearingBlock;
        } else {
            if (task == null) {
                this.target_ = null;
                this.path_ = null;
                expectedMove = State.Inactive;
            } else {
                EntityID targetAreaId;
                // The agent first heads to the finish road and, after being there, to the start
                // road, where the task ends.
                if (task.hasBeenAtFinish()) {
                    targetAreaId = task.getRoadIdStart();
                } else {
                    targetAreaId = task.getRoadIdFinish();
                }
                Human human = this.agent_.getMeAsHuman();
                Area targetArea = getModel().getEntity(targetAreaId, Area.class);
                // The shortest path is used whether or not it is passable, so the agent keeps
                // heading toward blocked roads and clears them on the way.
                this.path_ = this.getSearch().getPath(human, targetArea, PathType.Shortest);
                this.target_ = null;
                expectedMove = State.ClearingBlocksToPath;
            }
        }
        return expectedMove;
    }

    /**
     * Search for blocked roads from agent's seen entities
     *
     * @return a random visible blockade within the maximum distance, or null
     */
    public Blockade getTargetBlockade() {
        AlvalinWorldModel model = this.getModel();
        Human agentAsHuman = agent_.getMeAsHuman();
        Area location = (Area) agentAsHuman.getPosition(this.getModel());
        Point agentPosition = Locator.getPosition(agentAsHuman, model);
        List<Blockade> nearBlockades = new ArrayList<Blockade>();
        // Only entities the agent can see this turn are checked, so blockades known from earlier
        // turns are not chosen here.
        for (EntityID vid : this.agent_.visibleEntityIds()) {
            StandardEntity visibleEntity = model.getEntity(vid);
            if (visibleEntity instanceof Blockade) {
                Blockade b = (Blockade) visibleEntity;
                int distance = Ruler.getDistanceToBlock(b, agentPosition);
                // The bound is strict: with maxDistance_ 3000, a blockade exactly 3000 away is
                // skipped.
                if (distance < maxDistance_) {
                    nearBlockades.add(b);
                }
            }
        }
        int blockadeCount = nearBlockades.size();
        Blockade blockade;
        if (blockadeCount > 0) {
            // The agent's random source chooses among the candidates, so with three blockades in
            // range each has a one-in-three chance, and repeated turns may pick different ones.
            int index = this.agent_.getRandomSource().nextInt(blockadeCount);
            blockade = nearBlockades.get(index);
        } else {
            blockade = null;
        }
        return blockade;
    }

    protected void addSampleTasks() {
        ClearPathTask clearPathTask1 = new ClearPathTask(new EntityID(281), new EntityID(266), ClearPathReason.AgentIsStuck);
        ClearPathTask clearPathTask2 = new ClearPathTask(new EntityID(297), new EntityID(257), ClearPathReason.ExploreBuilding);
        addClearPathTask(clearPathTask1);
        addClearPathTask(clearPathTask2);
    }

    public void addClearPathTaskForAuction(ClearPathTask clearPathTask) {
    }

    public void setCurrentClearPathTask(ClearPathTask task) {
    }

    public void addClearPathTask(ClearPathTask clearPathTask) {
        // PriorityQueue.contains compares with equals in a linear scan, so a task equal to one
        // already queued is dropped; a task already polled as current can be queued again.
        if (!clearPathTaskQueue_.contains(clearPathTask)) {
            clearPathTaskQueue_.add(clearPathTask);
        }
    }

    private boolean isOnGoalLocation() {
        // IDs are compared by their integer values rather than by object identity.
        return agent_.location().getID().getValue() == currentClearPathTask_.getRoadIdFinish().getValue();
    }

    private boolean isOnStartLocation() {
        return agent_.location().getID().getValue() == currentClearPathTask_.getRoadIdStart().getValue();
    }

    public void printCurrentClearPathTaskQueue() {
    }

    /**
     * Each task pairs a refuge with the road the agent stands on when this runs, which in the
     * constructor is its starting location.
     */
    protected void addClearPathToRefugeTask() {
        List<Refuge> myRefuges = getResponsibleRefuges();
        for (Refuge refuge : myRefuges) {
            ClearPathTask clearRefugePathTask = new ClearPathTask(refuge.getID(), this.agent_.location().getID(), ClearPathReason.RefugeIsBlocked);
            addClearPathTask(clearRefugePathTask);
        }
    }

    /**
     * Keeps refuges that lie in the agent's own region or a neighbouring one; when none match, a
     * random refuge of the map is taken, and the list is empty only when the map has none.
     */
    protected List<Refuge> getResponsibleRefuges() {
        List<Refuge> allRefuges = this.agent_.getAllRefuges();
        List<Refuge> myRefuges = new ArrayList<Refuge>();
        for (Refuge refuge : allRefuges) {
            if (agent_.isInMyRegion(refuge) || agent_.isInNeighborRegion(refuge)) {
                myRefuges.add(refuge);
            }
        }

        if(myRefuges.isEmpty()) {
            int size = allRefuges.size();
            if(size > 0) {
                myRefuges.add(allRefuges.get(this.agent_.getRandomSource().nextInt(size)));
            }
        }
        return myRefuges;
    }

    /**
     * Appends to the caller's list rather than returning a new one, adding only blockades of the
     * given area that the agent can see and that lie strictly closer than maxDistance. Nothing is
     * added when the area's blockades are undefined.
     */
    public static void fillBlockadeList(List<Blockade> blockadeList, EntityID areaId,
                                        AlvalinAgent agent, AlvalinWorldModel model,
                                        Point agentPosition, int maxDistance) {
        Area area = model.getEntity(areaId, Area.class);
        if (area.isBlockadesDefined()) {
            List<EntityID> blockadeIds = area.getBlockades();
            if (blockadeIds != null) {
                for (EntityID bid : blockadeIds) {
                    if (agent.canSee(bid)) {
                        Blockade b = model.getEntity(bid, Blockade.class);
                        int distance = Ruler.getDistanceToBlock(b, agentPosition);
                        if (distance < maxDistance) {
                            blockadeList.add(b);
                        }
                    }
                }
            }
        }
    }
}
