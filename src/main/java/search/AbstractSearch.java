/*
 * Base of the path searches. The public getPath methods take the cost function for the requested
 * PathType from CostFunctionFactory, the start area and point from the human or the caller, wrap
 * a single goal, and hand over to the protected getPath that each search implements. A search
 * returns null when no path exists.
 */
package search;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.geometry.Locator;

import search.cost.CostFunction;
import search.cost.CostFunctionFactory;
import search.cost.PathType;
import search.node.Node;

import standard.AlvalinWorldModel;

public abstract class AbstractSearch {
	/**
	 * When true, the searches record their frontier nodes in the model's opened-node list.
	 */
	public static boolean SHOW_OPENED_NODES = false;

	protected AlvalinWorldModel model_;
	protected CostFunction<Node> costFunction_;

	protected void initialize(AlvalinWorldModel model) {
		model_ = model;
	}

	/**
	 * A path from the human's position to the goal area.
	 */
	public Path getPath(Human from, Area goal, PathType type) {
		return getPath(from, Collections.singletonList(goal), type);
	}

	/**
	 * A path from the human's position to the cheapest goal area to reach.
	 */
	public Path getPath(Human from, Collection<? extends Area> goals, PathType type) {
		costFunction_ = CostFunctionFactory.getCostFunction(type, model_);
		Area area = (Area) from.getPosition(model_);
		return getPath(area, Locator.getPosition(from, model_), goals, null);
	}

	/**
	 * A path from a point in an area to the goal area; a null point stands for the area's position.
	 */
	public Path getPath(Area from, Point fromPoint, Area goal, PathType type) {
		costFunction_ = CostFunctionFactory.getCostFunction(type, model_);
		return getPath(from, fromPoint, Collections.singletonList(goal), null);
	}

	protected abstract Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint);

	/**
	 * @param goalPoint the point to end at, used only with a single goal
	 * @param limit the most search steps, 0 or less for no limit
	 */
	protected abstract Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint, int limit);

	/**
	 * @return the areas next to an area; empty for any other entity
	 */
	public Collection<StandardEntity> findNeighbours(StandardEntity e) {
		Collection<StandardEntity> neighbours = new ArrayList<StandardEntity>();
		if (e instanceof Area) {
			for (EntityID id : ((Area) e).getNeighbours()) {
				neighbours.add(model_.getEntity(id));
			}
		}
		return neighbours;
	}
}
