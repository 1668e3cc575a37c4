/*
 * Orders tasks by ascending cost using Double.compare, so cheaper tasks come first.
 */
package selderia.core;

import java.util.Comparator;

public class TaskComparator implements Comparator<Task> {
    @Override
    public int compare(Task task1, Task task2) {
        double cost1 = task1.getCost();
        double cost2 = task2.getCost();
        
        return Double.compare(cost1, cost2);
    }
}
