/*
 * Comparator that sorts entity ids by the importance of their mapped market events, higher first,
 * by returning right minus left. Importances 5 and 3 give -2, so the id with 5 comes first. Every
 * compared id needs a map entry.
 */
package selderia.agents;

import java.util.Comparator;
import java.util.Map;

import selderia.core.MarketEvent;

import rescuecore2.worldmodel.EntityID;

/**
 * Orders entity ids by the importance of their market events, most important first.
 */
public class MarketEventComparator implements Comparator<EntityID> {

    Map<EntityID,MarketEvent> map_;

    public MarketEventComparator(Map<EntityID,MarketEvent> map){
        map_=map;
    }

    public int compare(EntityID leftBuildingId, EntityID rightBuildingId) {
        MarketEvent left=map_.get(leftBuildingId);
        MarketEvent right=map_.get(rightBuildingId);

        return -left.getImportance()+right.getImportance();
    }
    
}
