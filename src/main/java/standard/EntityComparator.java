/*
 * Orders standard entities by ascending numeric ID value, returning the difference of the two IDs.
 */
package standard;

import java.util.Comparator;

import rescuecore2.standard.entities.StandardEntity;

public class EntityComparator
  implements Comparator<StandardEntity>{

  public EntityComparator() {}

  public int compare (StandardEntity e1, StandardEntity e2)
  {
    int s1 = e1.getID().getValue();
    int s2 = e2.getID().getValue();
    return s1 - s2 ;
  }

}
