/*
 * Min-priority queue of tasks keyed by cost: addTask inserts, and getPriorTask removes and returns
 * the cheapest, or null when empty. Agent rebuilds one each round from the current events.
 */
package market;

import java.util.PriorityQueue;

/**
 * TaskQueue for Agent
 * used by Agent
 */
public class TaskQueue
{
    private static final int _DefaultQueueCapacity = 10;
    private PriorityQueue<Task> _taskQueue;
    private TaskComparator _taskComparator;

    public TaskQueue()
    {
        _taskComparator = new TaskComparator();
        // Capacity 10 is only the starting size; the queue grows as tasks are added.
        this._taskQueue = new PriorityQueue<Task>(_DefaultQueueCapacity, _taskComparator);
    }

    public TaskQueue(TaskComparator taskComparator, int queueCapacity)
    {
        this._taskComparator = taskComparator;
        this._taskQueue = new PriorityQueue<Task>(queueCapacity, this._taskComparator);
    }

    public void addTask(Task task)
    {
        this._taskQueue.add(task);
    }

    public Task getPriorTask()
    {
        // returns the next highest priority task
        return this._taskQueue.poll();
    }
}
