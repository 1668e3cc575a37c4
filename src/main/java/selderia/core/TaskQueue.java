/*
 * Keeps tasks in a priority queue ordered by the comparator, cheapest first by default, with at
 * most one task for each agent and event pair.
 */
package selderia.core;

import java.util.PriorityQueue;

public class TaskQueue {

    private static final int _DefaultQueueCapacity = 10;
    private PriorityQueue<Task> _taskQueue;
    private TaskComparator _taskComparator;

    public TaskQueue() {
        _taskComparator = new TaskComparator();
        _taskQueue = new PriorityQueue<Task>(_DefaultQueueCapacity, _taskComparator);
    }
    
    public TaskQueue(TaskComparator taskComparator, int queueCapacity) {
        _taskComparator = taskComparator;
        _taskQueue = new PriorityQueue<Task>(queueCapacity, _taskComparator);
    }

    public void addTask(Task task) {
        // A task already queued for the same event and agent is dropped so the new one replaces
        // it. The break ends the loop right after removal, because iterating further over the
        // modified queue would fail.
        for (Task queued : _taskQueue) {
            if (queued.getEventID() == task.getEventID()) {
                if (queued.getAgentID() == task.getAgentID()) {
                    _taskQueue.remove(queued);
                    break;
                }
            }
        }
        _taskQueue.add(task);
    }

    public Task getPriorTask() {
        // Removes and returns the lowest-cost task, or null when the queue is empty.
        return _taskQueue.poll();
    }
}
