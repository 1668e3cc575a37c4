/*
 * Orders tasks by ascending cost through Double.compare, so the cheapest bid leaves a BidQueue
 * first.
 */
package market;

import java.util.Comparator;

public class BidComparator implements Comparator<Task>
{

    public BidComparator()
    {

    }

    public int compare(Task task1, Task task2)
    {
        double cost1 = task1.getCost();
        double cost2 = task2.getCost();

        return Double.compare(cost1, cost2);
    }
}
