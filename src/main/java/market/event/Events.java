/*
 * Keeps the fire events for one map, creating new ones at random positions and stepping existing
 * ones, driven by two generators seeded alike so a seed replays the same run. The advance
 * generator is handed to every Event, so per-event gating and each event's own draws consume one
 * shared sequence.
 */
package market.event;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

public class Events {

	private ArrayList<Event> _eventList;
	private int _mapSize;
	private Random _rand;
	private Random _advanceFireGenerator;
	/**
	 * Counts every fire ever generated; removal does not lower it.
	 */
	private int _eventCount = 0;

	/**
	 * Constructor
	 * 
	 * @param mapSize
	 *            size of the map
	 * @param seed
	 *            random seed
	 */
	public Events(int mapSize, long seed) {
		_eventList = new ArrayList<Event>(100);
		_mapSize = mapSize;
		_rand = new Random(seed);
		_advanceFireGenerator = new Random(seed);
	}

	/**
	 * Returns number of fires generated
	 * 
	 * @return number of fires generated
	 */
	public int getFireCount() {
		return _eventCount;
	}

	/**
	 * Generates random event
	 * 
	 * @return the generated event, or null if none is generated
	 */
	public Event generateFire() {
		// About 30% of calls create a fire; each coordinate is a draw scaled and truncated, so
		// with mapSize 100 a draw of 0.537 gives 53, always within 0 to mapSize-1.
		boolean shouldGenerate = _rand.nextDouble() > 0.7;

		if (shouldGenerate) {
			_eventCount++;
			Point fireCenter = new Point((int) (_rand.nextDouble() * _mapSize), (int) (_rand.nextDouble() * _mapSize));
			Event generatedFire = new Event(fireCenter, _advanceFireGenerator);
			_eventList.add(generatedFire);
			return generatedFire;
		} else
			return null;
	}

	/**
	 * Returns the event list
	 * 
	 * @return event list
	 */
	public ArrayList<Event> getEvents() {
		return new ArrayList<Event>(_eventList);
	}

	/**
	 * Advances fire event levels
	 */
	public void advanceFires() {
		for (Event fire : _eventList) {
			// Each event advances with about 20% chance, and advanceFire then splits that per
			// attribute.
			boolean shouldAdvance = _advanceFireGenerator.nextDouble() > 0.8;
			if (shouldAdvance) {
				fire.advanceFire();
			}
		}
	}

	/**
	 * Returns fire event by id
	 * 
	 * @return fire event
	 */
	public Event getFireById(int fireId) {
		for (Event fire : _eventList) {
			if (fire.getEventID() == fireId)
				return fire;
		}
		return null;
	}

	/**
	 * Removes fire event from list
	 * 
	 * @param fire
	 *            fire event to remove
	 */
	public void removeFire(Event fire) {
		_eventList.remove(fire);
	}

	/**
	 * Sets fire event handled status
	 * 
	 * @param fire
	 *            fire event to mark as handled
	 */
	public void setHandled(Event fire) {
		// Removing and re-adding moves the event to the end of the list, changing iteration order.
		_eventList.remove(fire);
		fire.setHandled();
		_eventList.add(fire);
	}

}
