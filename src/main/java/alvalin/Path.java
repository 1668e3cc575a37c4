/*
 * A route as the ids of the entities to pass, in travel order, with the cost the search gave it,
 * an optional point to stop at inside the last entity and a flag for a search that hit its step
 * limit. The searches return null for "no path"; an empty path carries only an infinite cost or
 * the limit flag. toString lists the entities, so two equal routes give equal strings.
 */
package alvalin;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import rescuecore2.standard.entities.Area;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

public class Path {
	private final List<EntityID> entities_ = new ArrayList<EntityID>();
	private double cost_;
	private Point target_;
	private boolean limitExceeded_;

	public Path() {
	}

	/**
	 * A path that starts with the given entity.
	 */
	public Path(EntityID first) {
		add(first);
	}

	public void add(EntityID id) {
		entities_.add(id);
	}

	public int size() {
		return entities_.size();
	}

	public boolean isEmpty() {
		return entities_.isEmpty();
	}

	public List<EntityID> getEntities() {
		return entities_;
	}

	/**
	 * @return the first entity, or null for an empty path
	 */
	public EntityID getStart() {
		return isEmpty() ? null : entities_.get(0);
	}

	/**
	 * @return the last entity, or null for an empty path
	 */
	public EntityID getDestination() {
		return isEmpty() ? null : entities_.get(entities_.size() - 1);
	}

	/**
	 * @return the last entity as an area of the model, or null
	 */
	public Area getDestination(AlvalinWorldModel model) {
		return isEmpty() ? null : model.getEntity(getDestination(), Area.class);
	}

	public void removeLastEntity() {
		entities_.remove(entities_.size() - 1);
	}

	/**
	 * @param target the point to stop at in the last entity; null moves to the entity itself
	 */
	public void setTarget(Point target) {
		target_ = target;
	}

	public Point getTarget() {
		return target_;
	}

	public double getCost() {
		return cost_;
	}

	public void setCost(double cost) {
		cost_ = cost;
	}

	public void setLimitExceeded(boolean limitExceeded) {
		limitExceeded_ = limitExceeded;
	}

	public boolean hasInfiniteCost() {
		return Double.isInfinite(cost_);
	}

	/**
	 * @return true when the path has entities, a finite cost and was not cut by a step limit
	 */
	public boolean isPassable() {
		return !isEmpty() && !hasInfiniteCost() && !limitExceeded_;
	}

	@Override
	public String toString() {
		return "Path" + entities_ + (target_ == null ? "" : " to " + target_.x + "," + target_.y);
	}
}
