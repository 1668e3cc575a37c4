/*
 * The agents' world model: the library's standard world model with the project's own queries,
 * the search graph and a partition of the map into regions. A NodeFactory listens to the model,
 * so every area added gets its graph nodes at once, registered in the area's AreaInfo. The
 * regions are vertical strips of about equal numbers of areas, numbered from west to east, so
 * regions r - 1 and r + 1 are the neighbours of region r.
 */
package standard;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.worldmodel.EntityID;

import alvalin.geometry.Ruler;

import search.node.Node;
import search.node.NodeFactory;

import standard.road.AreaInfo;
import standard.road.ExtendedRoad;

public class AlvalinWorldModel extends StandardWorldModel {
	private static final Logger LOG = Logger.getLogger(AlvalinWorldModel.class);

	private final NodeFactory nodeFactory_;
	private final Map<EntityID, AreaInfo> areaInfos_ = new HashMap<EntityID, AreaInfo>();
	private final List<Node> openedNodes_ = new ArrayList<Node>();
	private final Map<EntityID, Integer> regions_ = new HashMap<EntityID, Integer>();
	private final List<List<Area>> regionAreas_ = new ArrayList<List<Area>>();
	private EntityID owner_;

	public AlvalinWorldModel() {
		nodeFactory_ = new NodeFactory(this);
		addWorldModelListener(nodeFactory_);
	}

	/**
	 * @return the entity if the model holds it as the given type, else null
	 */
	public <T extends StandardEntity> T getEntity(EntityID id, Class<T> type) {
		StandardEntity entity = getEntity(id);
		return type.isInstance(entity) ? type.cast(entity) : null;
	}

	/**
	 * @return a new list of the entities of the given URNs that are of the given type
	 */
	public <T extends StandardEntity> List<T> getEntitiesOfType(Class<T> type, StandardEntityURN... urns) {
		List<T> result = new ArrayList<T>();
		for (StandardEntity entity : getEntitiesOfType(urns)) {
			if (type.isInstance(entity)) {
				result.add(type.cast(entity));
			}
		}
		return result;
	}

	/**
	 * @return every civilian and agent of the model
	 */
	public Collection<? extends StandardEntity> getHumans() {
		return getEntitiesOfType(Human.class, StandardEntityURN.CIVILIAN, StandardEntityURN.FIRE_BRIGADE,
				StandardEntityURN.AMBULANCE_TEAM, StandardEntityURN.POLICE_FORCE);
	}

	/**
	 * @param owner the agent whose model this is; getTeam reads its kind
	 */
	public void setOwner(EntityID owner) {
		owner_ = owner;
	}

	/**
	 * @return the ids of the owner's kind of agent, the owner included; empty without an owner
	 */
	public List<EntityID> getTeam() {
		List<EntityID> team = new ArrayList<EntityID>();
		StandardEntity owner = owner_ == null ? null : getEntity(owner_);
		if (owner != null) {
			for (StandardEntity entity : getEntitiesOfType(owner.getStandardURN())) {
				team.add(entity.getID());
			}
		}
		return team;
	}

	/**
	 * @return a new list of the road's blockades that the model holds
	 */
	public List<Blockade> getBlockades(Road road) {
		if (road instanceof ExtendedRoad) {
			return new ArrayList<Blockade>(((ExtendedRoad) road).getBlockadeEntities(this));
		}
		return getEntities(road.isBlockadesDefined() ? road.getBlockades() : null, Blockade.class);
	}

	/**
	 * @return a new list of the entities of the given ids that the model holds as the given type
	 */
	public <T extends StandardEntity> List<T> getEntities(Collection<EntityID> ids, Class<T> type) {
		List<T> result = new ArrayList<T>();
		if (ids != null) {
			for (EntityID id : ids) {
				T entity = getEntity(id, type);
				if (entity != null) {
					result.add(entity);
				}
			}
		}
		return result;
	}

	public int distance(Point p1, Point p2) {
		return Ruler.getDistance(p1, p2);
	}

	/**
	 * @return the graph nodes of the area, created empty on first use
	 */
	public AreaInfo getAreaInfo(EntityID id) {
		AreaInfo info = areaInfos_.get(id);
		if (info == null) {
			info = new AreaInfo();
			areaInfos_.put(id, info);
		}
		return info;
	}

	/**
	 * @return all nodes of the search graph
	 */
	public List<Node> getNodes() {
		return nodeFactory_.getNodes();
	}

	/**
	 * @return the terminal nodes of the goal areas, where a search may end
	 */
	public Collection<Node> getConnectedTerminalNodes(Collection<? extends Area> goals) {
		List<Node> nodes = new ArrayList<Node>();
		for (Area goal : goals) {
			nodes.addAll(getAreaInfo(goal.getID()).getTerminalNodes());
		}
		return nodes;
	}

	/**
	 * @return the nodes a search opened while AbstractSearch.SHOW_OPENED_NODES is on, for display
	 */
	public List<Node> getOpenedNodes() {
		return openedNodes_;
	}

	/**
	 * Divides the areas of the model into the given number of regions, replacing any earlier
	 * division: the areas are ordered from west to east and cut into strips of about equal size.
	 */
	public void createRegions(int count) {
		List<Area> areas = new ArrayList<Area>();
		for (StandardEntity entity : getAllEntities()) {
			if (entity instanceof Area) {
				areas.add((Area) entity);
			}
		}
		Collections.sort(areas, new Comparator<Area>() {
			public int compare(Area a, Area b) {
				return a.getX() != b.getX() ? Integer.compare(a.getX(), b.getX())
						: Integer.compare(a.getID().getValue(), b.getID().getValue());
			}
		});
		regions_.clear();
		regionAreas_.clear();
		for (int r = 0; r < count; r++) {
			regionAreas_.add(new ArrayList<Area>());
		}
		for (int i = 0; i < areas.size(); i++) {
			int region = i * count / areas.size();
			regions_.put(areas.get(i).getID(), region);
			regionAreas_.get(region).add(areas.get(i));
		}
		LOG.debug(areas.size() + " areas divided into " + count + " regions");
	}

	/**
	 * @return the region of the area, or -1 for an entity in no region
	 */
	public int getRegion(EntityID areaId) {
		Integer region = regions_.get(areaId);
		return region == null ? -1 : region;
	}

	/**
	 * @return the areas of the region
	 */
	public List<Area> getRegionAreas(int region) {
		return regionAreas_.get(region);
	}
}
