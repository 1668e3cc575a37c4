/*
 * Turns the current event list into a cost-ordered TaskQueue each round and answers getBid with a
 * task and an Action state. An unassigned agent takes its cheapest task at once; an assigned one
 * keeps that task and moves from GO_TO_POSE to EXTINGUISH_FIRE once _inPlace is set. Callers drive
 * position with getMovementPoint, setAgentLocation and isInPlace, and clear all state with
 * resetAgentStatus.
 */
package market.agents;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import market.Bidder;
import market.CostFunction;
import market.Task;
import market.TaskQueue;
import market.event.Event;
import market.event.Events;

/**
 * Agent
 * Builds its TaskQueue from events and sends Task
 */
public class Agent implements Bidder
{
    private Point _location = new Point();
    private static final int _DefaultWaterLevel = 400;
    private static int _waterExtinguish = 10;
    /**
     * Shared by every Agent, so ids run 0, 1, 2 in creation order across all teams.
     */
    private static int _idCounter = 0;
    private CostFunction _costFunction;
    private TaskQueue _taskQueue;
    private int _agentID;
    private boolean _assigned;
    private boolean _inPlace;
    private Action _action;
    private Task _assignedTask;
    private MotionModel _motionModel;
    private int _waterReserve;
    private boolean _centerApproval;
    private ArrayList<Integer> _notApproved;
    private boolean _firstNonApproval;
    private Random _rand;

    public Agent(Point agentLocation, Random rand)
    {
        this.setAgentLocation(agentLocation);
        this.setAgentID(_idCounter);
        _costFunction = new CostFunction(this);
        _idCounter++;
        _taskQueue = new TaskQueue();
        _motionModel = MotionModel.MODERATE;
        _waterReserve = this._DefaultWaterLevel;
        _centerApproval = false;
        _action = Action.GIVE_BID;
        _notApproved = new ArrayList<>();
        this._rand = rand;
    }

    public void setCenterApproval() { _centerApproval = true; }
    public void resetCenterApproval() {_centerApproval = false; _firstNonApproval = false;}
    private void setAgent()
    {
    }

    public int getAgentID()
    {
        return this._agentID;
    }

    public Point getAgentLocation()
    {
        return this._location;
    }

    private void setAgentID(int agentID)
    {
        this._agentID = agentID;
    }

    public void setAgentLocation(Point agentLocation)
    {
        this._location = agentLocation;
    }

    private Task getPriorTask()
    {
        // An empty queue returns the current _assignedTask unchanged; tasks whose fire id is in
        // _notApproved are discarded until an allowed one or null turns up.
        Task assignedTask = this._taskQueue.getPriorTask();
        if (assignedTask != null)
        {
            while (this._notApproved.contains(assignedTask.getFireID()))
            {
                assignedTask = this._taskQueue.getPriorTask();
                if (assignedTask == null)
                    return null;
            }
            this.setAssigned(assignedTask);
        }
        return this._assignedTask;
    }

    private void refreshTaskQueue(Events events)
    {

        ArrayList<Event> EventList = events.getEvents();
        // The queue is replaced, not merged, so each round holds exactly one task per current
        // event.
        this._taskQueue = new TaskQueue();
        if (!EventList.isEmpty())
        {
            for (Event fire : EventList)
            {
                Point targetPoint = new Point(fire.getCenter());
                double costValue = this._costFunction.getCostValue(fire);

                Task task = new Task(targetPoint, costValue, this._agentID, fire);

                this._taskQueue.addTask(task);

            }
        }

    }

    public void setInPlace () { _inPlace = true; }
    private void resetInPlace () { _inPlace = false; }

    /**
     * setAssigned and resetAssigned change both fields together.
     */
    public void setAssigned(Task task) { _assignedTask = task; _assigned = true; }
    private void resetAssigned() { _assigned = false; _assignedTask = null;}

    private void resetActionState() { _action = Action.GIVE_BID; }

    public void resetAgentStatus()
    {
        resetActionState();
        resetAssigned();
        resetInPlace();
        // Also clears _firstNonApproval, so the next round without approval sets GO_TO_POSE again.
        resetCenterApproval();
    }

    public Point getMovementPoint()
    {
        Point targetLocation = this._assignedTask.getTargetLocation();
        Point newAgentLocation = new Point();

        // Moves speed/16 of the remaining distance in integer arithmetic, then adds jitter: from
        // (0,0) toward (80,40) at MODERATE speed 2 this gives (10,5), and each += of a value in
        // [0,2) truncates to an extra 0 or 1. The agent's own location is not changed here.
        newAgentLocation.x = this._location.x + (targetLocation.x - this._location.x) * this._motionModel.getMovementSpeed()/16;
        newAgentLocation.y = this._location.y + (targetLocation.y - this._location.y) * this._motionModel.getMovementSpeed()/16;
        newAgentLocation.x += 2*_rand.nextDouble();
        newAgentLocation.y += 2*_rand.nextDouble();
        return newAgentLocation;
    }

    public boolean isInPlace()
    {
        Point targetLocation = this._assignedTask.getTargetLocation();

        // Both axes must be strictly within 10: target (100,100) with location (91,109) counts,
        // but (90,100) does not.
        if (Math.abs(targetLocation.x - this._location.x) < 10 && Math.abs(targetLocation.y - this._location.y) < 10)
        {
            _inPlace = true;
            return true;
        }

        _inPlace = false;
        return false;
    }

    private boolean shouldGiveUp(Events events)
    {
        events.getFireById(_assignedTask.getFireID());

        return false;
    }

    public Task getBid(Events events)
    {
        // Runs on every call, even while assigned, so the queue always reflects the latest events.
        refreshTaskQueue(events);

        if (_assigned)
        {
            if (this.shouldGiveUp(events)) // THIS METHOD IS NOT OPERATIONAL
            {
                resetAgentStatus();
                return this.getPriorTask();
            }

            // _inPlace comes from setInPlace or isInPlace, so one of them must run before this
            // call for the extinguish state to be reached.
            if (_inPlace)
            {
                _assignedTask.setAction(Action.EXTINGUISH_FIRE);
                _action = _assignedTask.getAction();
            }
            else if (_centerApproval)
            {
                _assignedTask.setAction(Action.GO_TO_POSE);
                _action = _assignedTask.getAction();
            }
            else if ((!_centerApproval) && (!_firstNonApproval))
            {
                _assignedTask.setAction(Action.GO_TO_POSE);
                _action = _assignedTask.getAction();
                // Only the first unapproved round sets GO_TO_POSE; later ones leave the action as
                // it was until resetCenterApproval.
                _firstNonApproval = true;
            }
            return this._assignedTask;
        }
        else
        {
            // getPriorTask assigns the chosen task, so the next call takes the assigned branch;
            // null comes back when no event yields an allowed task.
            _action = Action.GIVE_BID;
            return this.getPriorTask();
        }
    }

    public int extinguishFire()
    {
        return _waterExtinguish;
    }
}
