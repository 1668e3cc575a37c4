/*
 * Orders tasks by ascending cost through Double.compare, putting the cheapest at the head of a
 * TaskQueue.
 */
package market;

import java.util.Comparator;

public class TaskComparator implements Comparator<Task>
{

    public TaskComparator()
    {

    }

    public int compare(Task task1, Task task2)
    {
        double cost1 = task1.getCost();
        double cost2 = task2.getCost();

        return Double.compare(cost1, cost2);
    }
}
