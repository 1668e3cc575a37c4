/*
 * Models one fire event: a center point, a fire level and a radius that a random generator
 * escalates, water that pushes the level back down, and a heuristic cost recomputed by a cost
 * function bound to the event. Both constructors go through setEvent, which also assigns a
 * sequential ID. advanceFire needs the generator passed to the second constructor. Handled and
 * done are one-way flags.
 */
package market.event;

import java.awt.Point;
import java.util.Random;

import market.CostFunction;
import market.eventmodel.FireLevel;
import market.eventmodel.FireRadius;

public class Event {

	private static final Point _DefaultEventCenter = new Point(50, 50);
	private static final FireLevel _DefaultFireLevel = FireLevel.LOW_RISK;
	private static final FireRadius _DefaultFireRadius = FireRadius.ZERO;

	/**
	 * Static counter shared by every Event in the JVM, so IDs are unique across all instances and
	 * keep rising between simulation runs instead of restarting at zero.
	 */
	private static int _eventNumerator = 0;

	private int _eventId;
	private Point _eventCenter;
	private FireLevel _fireLevel;
	private FireRadius _fireRadius;
	private CostFunction _costFunction;
	private double _heuristicCost;
	private int _waterOnFire;
	private boolean _eventDone = false;
	private boolean _eventHandled = false;
	private Random _rand;

	/**
	 * Constructor
	 */
	public Event() {
		setEvent(_DefaultEventCenter, _DefaultFireLevel, _DefaultFireRadius);
	}

	/**
	 * Constructor
	 * 
	 * @param fireCenter
	 *            center point of the fire
	 * @param rand
	 *            random generator used to advance the fire
	 */
	public Event(Point fireCenter, Random rand) {
		setEvent(fireCenter, _DefaultFireLevel, _DefaultFireRadius);
		this._rand = rand;
	}

	/**
	 * Returns event center point
	 * 
	 * @return event center point
	 */
	public Point getCenter() {
		// Returns a copy, so callers can move the returned point without moving the event.
		return new Point(_eventCenter);
	}

	/**
	 * Returns event fire level
	 * 
	 * @return event fire level
	 */
	public FireLevel getLevel() {
		return _fireLevel;
	}

	/**
	 * Returns event fire radius
	 * 
	 * @return event fire radius
	 */
	public FireRadius getRadius() {
		return _fireRadius;
	}

	/**
	 * Returns heuristic cost value
	 * 
	 * @return heuristic cost value
	 */
	public double getHeuristicCost() {
		return this._heuristicCost;
	}

	/**
	 * Returns fire event done status
	 * 
	 * @return fire event done status
	 */
	public boolean getDone() {
		return this._eventDone;
	}

	/**
	 * Returns event fire dead status
	 * 
	 * @return event fire dead status
	 */
	public boolean getDead() {
		return (_fireLevel == FireLevel.DEAD);
	}

	/**
	 * Returns event handled status
	 * 
	 * @return event handled status
	 */
	public boolean getHandled() {
		return this._eventHandled;
	}

	/**
	 * Sets event handled status
	 */
	public void setHandled() {
		this._eventHandled = true;
	}

	/**
	 * Randomly advances fire and fire radius levels
	 */
	public void advanceFire() {
		// Two independent draws, each true about half the time, so a call may raise the level, the
		// radius, both or neither; the cost is recomputed in every case.
		boolean levelAdvance = _rand.nextDouble() > 0.5;
		boolean radiusAdvance = _rand.nextDouble() > 0.5;

		if (levelAdvance) {
			_fireLevel = FireLevel.advanceFireLevel(_fireLevel);
		}
		if (radiusAdvance) {
			_fireRadius = FireRadius.advanceFireRadius(_fireRadius);
		}
		_heuristicCost = _costFunction.getHeuristicCostValue();
	}

	/**
	 * Extinguishes the fire
	 * 
	 * @param water
	 *            amount
	 */
	public void extinguishFire(int water) {
		// Water accumulates across calls; once the total passes 30 the level drops one step and
		// the total resets, discarding any excess: 20 then 15 gives 35, one drop, and the extra 5
		// is lost.
		_waterOnFire += water;

		if (_waterOnFire > 30) {
			_fireLevel = FireLevel.degradeFireLevel(_fireLevel);
			_waterOnFire = 0;

			// From LOW_RISK a single drop reaches SAFE; a DEAD fire never degrades, so it can
			// never become done.
			if (_fireLevel == FireLevel.SAFE) {
				this._eventDone = true;
			}
		}
	}

	/**
	 * Sets event center, fire and fire radius levels
	 * 
	 * @param fireCenter
	 *            center point of the fire
	 * @param fireLevel
	 *            fire level
	 * @param fireRadius
	 *            fire radius
	 */
	private void setEvent(Point fireCenter, FireLevel fireLevel, FireRadius fireRadius) {
		// Fields are assigned before the cost function is built from this event and queried, so
		// the first heuristic cost is taken with center, level and radius in place.
		this._eventCenter = fireCenter;
		this._fireLevel = fireLevel;
		this._fireRadius = fireRadius;
		_costFunction = new CostFunction(this);
		_eventId = _eventNumerator;
		_eventNumerator++;

		_heuristicCost = _costFunction.getHeuristicCostValue();
	}

	/**
	 * Returns the ID number of the event
	 * 
	 * @return ID number of the event
	 */
	public int getEventID() {
		return _eventId;
	}
}
