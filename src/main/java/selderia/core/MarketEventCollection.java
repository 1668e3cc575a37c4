/*
 * Holds the live events of one type and grows them at random. Each generateNewEvent call may add
 * one event at a random point, and advanceEvents gives each stored event a chance to change. Both
 * Random instances start from the same seed, so a run repeats for a given seed and call order.
 */
package selderia.core;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

public abstract class MarketEventCollection<T extends MarketEvent> {
    
    private ArrayList<T> _eventList;
    private int _mapSize;
    private Random _rand;
    private Random _generatorRand;
    private int _eventCount = 0;
    
    public MarketEventCollection(int mapSize, long seed) {
        _eventList = new ArrayList<T>();
        _mapSize = mapSize;
        _rand = new Random(seed);
        _generatorRand = new Random(seed);
    }
    
    public int getEventCount() {
        return _eventCount;
    }
    
    public T generateNewEvent() {
        // True on about 30% of calls; otherwise nothing changes and null is returned.
        boolean shouldGenerate = (_rand.nextDouble() > 0.7);
        if (shouldGenerate) {
            _eventCount++;
            // Each coordinate lies in 0..mapSize-1; for example, mapSize 100 gives 0 to 99.
            Point location = new Point((int)(_rand.nextDouble() * _mapSize), 
                    (int)(_rand.nextDouble() * _mapSize));
            T generatedEvent =  newEvent(location, _generatorRand);
            _eventList.add(generatedEvent);
            return generatedEvent;
        }
        return null;
    }
    
    public abstract T newEvent(Point location, Random rand);
    
    public ArrayList<T> getEvents() {
        return new ArrayList<T>(_eventList);
    }
    
    public void advanceEvents() {
        for (T event : _eventList) {
            // Each event advances with about a 20% chance, drawing from the same generator that is
            // handed to new events.
            boolean shouldAdvance = (_generatorRand.nextDouble() > 0.8);
            if (shouldAdvance) {
                event.advance();
            }
        }
    }
    
    public T getEventById(int eventId) {
        for (T event : _eventList) {
            if (event.getEventId() == eventId) {
                return event;
            }
        }
        return null;
    }
    
    public void removeEvent(T event) {
        _eventList.remove(event);
    }
    
    public void setHandled(T event) {
        // Removing and then re-adding the event moves it to the end of the list after it is
        // marked.
        _eventList.remove(event);
        event.setHandled();
        _eventList.add(event);
    }
    
}
