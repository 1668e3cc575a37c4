/*
 * Orders bids by ascending cost with Double.compare, so the cheapest bid heads a PriorityQueue.
 */
package selderia.core;

import java.util.Comparator;

public class BidComparator implements Comparator<Task> {

	@Override
	public int compare(Task task1, Task task2) {
		double cost1 = task1.getCost();
		double cost2 = task2.getCost();
		return Double.compare(cost1, cost2);
	}


}
