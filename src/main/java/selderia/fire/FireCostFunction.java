/*
 * Prices fire events. The heuristic cost is the fire level value times the radius value, and an
 * agent's cost adds the straight-line distance from the agent to the fire.
 */
package selderia.fire;

import java.awt.Point;

import selderia.core.MarketCostFunction;
import selderia.core.MarketEvent;
import selderia.core.data.Locatable;
import selderia.fire.model.FireLevel;
import selderia.fire.model.FireRadius;

public class FireCostFunction implements MarketCostFunction {

    @Override
    public double getCostValue(Locatable agent, MarketEvent event) {
        // The cast accepts only FireEvent instances; any other event throws ClassCastException.
        FireEvent fire = (FireEvent) event;
        Point fireLoc = fire.getLocation();
        Point agentLoc = agent.getLocation();
        FireRadius fireRadius = fire.getFireRadius();
        FireLevel fireLevel = fire.getFireLevel();
        
        int radiusValue = fireRadius.getRadiusValue();
        int levelValue = fireLevel.getFireLevelValue();
        
        // For example, level value 2, radius value 3, an agent at (0,0) and a fire at (3,4) give
        // 2*3 plus 5, which is 11.
        double costValue = (levelValue * radiusValue) +
                Math.sqrt(Math.pow(fireLoc.x - agentLoc.x, 2) + 
                Math.pow(fireLoc.y - agentLoc.y, 2));
        
        return costValue;
    }

    @Override
    public double getHeuristicCostValue(MarketEvent event) {
        FireEvent fire = (FireEvent) event;
        
        FireRadius fireRadius = fire.getFireRadius();
        FireLevel fireLevel = fire.getFireLevel();
        double costValue;
        
        // A FireEvent's level and radius are still null when the MarketEvent constructor calls
        // this method, so that first estimate is 0 and the FireEvent constructors compute it again
        // afterwards.
        if (fireRadius == null || fireLevel == null) {
            costValue = 0;
        } else {
            int radiusValue = fireRadius.getRadiusValue();
            int levelValue = fireLevel.getFireLevelValue();
            costValue = (levelValue * radiusValue);
        }
        
        return costValue;
    }
}
