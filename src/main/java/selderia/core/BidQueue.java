/*
 * Wraps a cost-ordered PriorityQueue of bid Tasks for one auction. It rejects duplicates by Task
 * equality, hands out the cheapest bid on request and withdraws a single agent's bid.
 */
package selderia.core;

import java.util.Iterator;
import java.util.PriorityQueue;

import selderia.core.data.Urgency;

/**
 * This queue is for storing auction bids, ordered by cost.
 * 
 */
public class BidQueue extends TaskQueue{
    private final static int _DefaultQueueCapacity = 10;
    private Urgency _urgency;
    private PriorityQueue<Task> _bidQueue;    
    private BidComparator _bidComparator = new BidComparator();
    
    /**
     * Leaves _urgency null; only the urgency constructor sets it.
     */
    public BidQueue(){
        _bidQueue = new PriorityQueue<Task>(_DefaultQueueCapacity, _bidComparator);
    }
    
    public BidQueue(Urgency urgency){
        _urgency = urgency;
        // The urgency's rate serves only as the initial capacity, which must be at least 1.
        _bidQueue = new PriorityQueue<Task>(_urgency.getRate(), _bidComparator);
    }

    /**
     * Adds the bid to the bidqueue. Nothing is done if the queue already
     * contains this bid.
     *
     * @param task
     * @return true if the bid was added
     */
    public boolean addBid(Task task) {

        if (!_bidQueue.contains(task)) {
            _bidQueue.add(task);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes and returns the lowest-cost bid from the queue
     * @return
     */
    @Override
    public Task getPriorTask() {
        // Null when the queue is empty.
        return _bidQueue.poll();
    }
    
    /**
     * Removes only the first bid found for the agent in heap iteration order, not necessarily its
     * cheapest; removal waits until after the loop so the iterator is never disturbed.
     */
    public void removeBidFromAgent(int agentId) {
        
        Task bfa = null;
        
        Iterator it = _bidQueue.iterator();
        while(it.hasNext()){
            Task task = (Task)it.next();
            if(task.getAgentID()==agentId){
                bfa = task;
                break;
            }
        }
        
        if (bfa != null) {
            _bidQueue.remove(bfa);
        }
    }    
}
