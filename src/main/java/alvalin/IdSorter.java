package alvalin;

import java.util.Comparator;

import rescuecore2.standard.entities.StandardEntity;

/**
 * Orders entities by ascending numeric entity id, returning the difference of the two ids.
 */
public class IdSorter implements Comparator<StandardEntity>{

	public int compare(StandardEntity a, StandardEntity b) {
		int id1 = a.getID().getValue();
		int id2 = b.getID().getValue();
		return id1 - id2;
	}

}
