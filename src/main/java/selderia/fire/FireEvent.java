/*
 * A fire at a map point whose level and radius grow at random through advance() and fall with
 * accumulated water through extinguishFire(). It starts at the default level and radius, or at the
 * given ones, is priced by a FireCostFunction, and recomputes its cached heuristic whenever the
 * level or radius changes.
 * The Random-based constructors give it an automatic id, and the others take an id from the
 * caller.
 */
package selderia.fire;

import java.awt.Point;
import java.util.Random;

import selderia.core.MarketEvent;
import selderia.fire.model.FireLevel;
import selderia.fire.model.FireRadius;

public class FireEvent extends MarketEvent {

    private static final Point _DefaultFireCenter = new Point(50, 50);
    private static final FireLevel _DefaultFireLevel = FireLevel.LOW_RISK;
    private static final FireRadius _DefaultFireRadius = FireRadius.ZERO;
    private FireLevel _fireLevel;
    private FireRadius _fireRadius;
    private int _waterOnFire;
    private boolean _fireExtinguished = false;
    
    public FireEvent(Point fireCenter, Random rand, int timeStep) {
        super(fireCenter, rand, new FireCostFunction(), timeStep);
        _fireLevel = _DefaultFireLevel;
        _fireRadius = _DefaultFireRadius;
        // Recomputed because the superclass constructor priced the event before the level and
        // radius were set.
        _heuristicCost = _costFunction.getHeuristicCostValue(this);
    }

    public FireEvent(Point fireCenter, int eventId) {
        super(eventId, fireCenter, new FireCostFunction(), 0);
        _fireLevel = _DefaultFireLevel;
        _fireRadius = _DefaultFireRadius;
        _heuristicCost = _costFunction.getHeuristicCostValue(this);
    }

    public FireEvent(Point fireCenter, int eventId, int fireLevel, int fireRadius) {
        super(eventId, fireCenter, new FireCostFunction(), 0);
        System.out.println("Fire level: " + fireLevel + " Fire Rad: " + fireRadius);
        // Indexes the FireLevel and FireRadius constants in declaration order; an index outside
        // that range throws ArrayIndexOutOfBoundsException.
        this._fireLevel = FireLevel.values()[fireLevel];
        this._fireRadius = FireRadius.values()[fireRadius];
        _heuristicCost = _costFunction.getHeuristicCostValue(this);
    }

    public FireEvent(Point fireCenter, Random rand) {
        this(fireCenter, rand, 0);
    }

    public FireLevel getFireLevel() {
        return _fireLevel;
    }

    public FireRadius getFireRadius() {
        return _fireRadius;
    }
    
    public boolean getExtinguished() {
        return _fireExtinguished;
    }

    @Override
    public void advance() {
        // The level and the radius each step up independently with about even chance, so one call
        // may change neither, one or both.
        boolean levelAdvance = (_rand.nextDouble() > 0.5);
        boolean radiusAdvance = (_rand.nextDouble() > 0.5);

        if (levelAdvance) {
            this._fireLevel = FireLevel.advanceFireLevel(_fireLevel);
        }

        if (radiusAdvance) {
            this._fireRadius = FireRadius.advanceFireRadius(_fireRadius);
        }
        
        _heuristicCost = _costFunction.getHeuristicCostValue(this);
    }
    
    public boolean getDead() {
        return _fireLevel == FireLevel.DEAD;
    }
    
     public void extinguishFire(int water) {
         // Water accumulates across calls. Once it exceeds 30, the level drops one step and the
         // counter returns to 0. For example, adding 20 and then 15 gives 35, which lowers the
         // level one step, and the extra 5 is not carried over.
         _waterOnFire += water;
         
         if (_waterOnFire > 30) {
             this._fireLevel = FireLevel.degradeFireLevel(_fireLevel);
             _waterOnFire = 0;
             
             // The extinguished flag is set only when a drop lands exactly on SAFE.
             if (_fireLevel == FireLevel.SAFE) {
                 _fireExtinguished = true;
             }
         } 
     }
}
