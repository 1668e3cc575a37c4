/*
 * Holds an auction's bids in its own cost-ordered priority queue and rejects a task object already
 * present; getPriorTask polls only this queue, not the one addTask fills.
 */
package market;

import java.util.PriorityQueue;

/**
 * Extension of TaskQueue
 */
public class BidQueue extends TaskQueue
{
    private static final int _DefaultQueueCapacity = 10;
    private Urgency _urgency;
    private PriorityQueue<Task> _bidQueue;
    private BidComparator _bidComparator = new BidComparator();

    public BidQueue()
    {
        _bidQueue = new PriorityQueue<Task>(_DefaultQueueCapacity, this._bidComparator);
    }

    public BidQueue(Urgency urgency)
    {
        this._urgency = urgency;
        // The urgency rate (10, 15 or 20) is only the queue's initial capacity; the queue grows
        // beyond it.
        _bidQueue = new PriorityQueue<Task>(this._urgency.getUrgency(), this._bidComparator);
    }

    public boolean addBid(Task task)
    {
        if (!this._bidQueue.contains(task))
        {
            this._bidQueue.add(task);
            return true;
        }
        return false;
    }

    @Override
    public Task getPriorTask()
    {
        return this._bidQueue.poll();
    }


}
