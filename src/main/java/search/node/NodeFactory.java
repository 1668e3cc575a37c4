/*
 * Builds the search graph's nodes from the world model. Each road or building gets one node at its
 * centre, and each passable edge shared by two neighbouring areas gets its own node. Every new
 * node is appended to nodes_, numbered by its position, and registered in the AreaInfo of each
 * area it connects. findNodes builds the whole set in one pass, while entityAdded does the same
 * work area by area as areas arrive. shownNodes_ is a separate list that is only stored and
 * returned for display.
 */
package search.node;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.Entity;
import rescuecore2.worldmodel.EntityID;
import rescuecore2.worldmodel.WorldModel;
import rescuecore2.worldmodel.WorldModelListener;

import standard.AlvalinWorldModel;
import standard.road.AreaInfo;

/**
 *
 * Maker of nodes.
 *
 * When making node, using entityAdded(WorldModel<? extends StandardEntity> model, StandardEntity e) method,
 * and each node should have the information of the areas that it craddles.
 *
 */
public class NodeFactory implements WorldModelListener<StandardEntity> {
	public static final Logger LOG =  Logger.getLogger(NodeFactory.class);	
    AlvalinWorldModel model_;
    
    List<Node> nodes_;
    List<Node> shownNodes_;
    
 // コンストラクタ
    public NodeFactory(AlvalinWorldModel model)
    {	 
    	initialize(model);
    }
    
    /**
     * 初期化<br/>
     * 
     * 初期化
     */
    public void initialize (AlvalinWorldModel model)
    {     	
    	model_ = model;
    	nodes_ = new ArrayList<Node>();
    	shownNodes_ = new ArrayList<Node>();
    }
    
    /**
	 * The neighbor areas of input area will be also added to areaInfo, to after making the node.
	 *
	 * @param area The area should be reffered from the model
	 */
    protected void addNeighborNodesWithArea(Area area)
    {
    	
    	for(EntityID id : area.getNeighbours())
    	{
    		// Each pair of neighbours is handled only from the side with the smaller ID. For
    		// example, the edge between areas 5 and 9 is made while visiting 5 and skipped while
    		// visiting 9, so it gets one node instead of two.
    		if(id.getValue() > area.getID().getValue())
    		{
        		Entity neighbor = model_.getEntity(id);
        		if (neighbor instanceof Area) {
        			Area otherArea = (Area) neighbor;
        			addEdgeNode(area, otherArea);
        		}
    		}
    	}
    	
    }

    protected void addEdgeNode(Area area1, Area area2) {
	    Edge edge = area1.getEdgeTo(area2.getID());
		// Impassable edges get no node, so no search path can cross between the two areas there.
		if (edge.isPassable()) {
			Node node = new Node(edge);		
			node.setConnectedAreas(area1, area2);
		
		    AreaInfo info1 = model_.getAreaInfo(area1.getID());
		    AreaInfo info2 = model_.getAreaInfo(area2.getID());
		    info1.addNode(node);
		    info2.addNode(node);
		    nodes_.add(node);
			// The id is set after the add, so it equals the list size and is 1-based: the first
			// node gets id 1.
			node.setId(nodes_.size());
		}  
	}
	
	/**
	 * A node is made to this area. And the made node is added to areaInfo.
	 *
	 * @param area The area should be reffered from the model
	 */	
	public void addNodeWithArea(Area area)
	{
		Node node = new Node(area.getX(), area.getY());		
		node.setConnectedAreas(area);
		// This skips a centre node equal to one already in the list. Edge nodes get no such check.
		if(!nodes_.contains(node))
		{		
			nodes_.add(node);
			node.setId(nodes_.size());
			AreaInfo info = model_.getAreaInfo(area.getID());
			info.addNode(node);
			// Only centre nodes are also registered as terminal nodes, unlike edge nodes.
			info.addTerminalNode(node);
		}			
	}
	
	/**
	 * Makes the nodes of every road and building in the model.
	 */
	public void findNodes()
	{
		if(nodes_ != null)
		{
			Collection<StandardEntity> areas = model_.getAllEntities();
			for(StandardEntity entity : areas)
			{
				if(entity instanceof Road || entity instanceof Building)
				{
					Area area = (Area) entity;
					// For each area, its edge nodes are created before its centre node.
					addNeighborNodesWithArea(area);
					addNodeWithArea(area);
				}
			}
		}			
	}
	
	/**
	 * Get a node.
	 *
	 * @param pos center point of the node.
	 * @param area area that node owns.
 	 */
	public static Node getNode(Point pos, Area area)
	{		
		// The returned node is detached: it is not added to nodes_, gets no id and is not
		// registered in any AreaInfo.
		Node node = new Node(pos.x, pos.y);
		node.setConnectedAreas(area);
		return node;		
	}
	
	public List<Node> getNodes()
	{
		return nodes_;
	}
	
	public List<Node> getShownNodes()
	{
		return shownNodes_;
	}
	
	public void setShownNodes(List<Node> nodes)
	{
		shownNodes_ = nodes;
	}
	
    @Override
    public void entityAdded(WorldModel<? extends StandardEntity> model, StandardEntity e) {
            
    	// Events from other world model types are ignored.
    	if (model instanceof AlvalinWorldModel) {

            AlvalinWorldModel rwm = (AlvalinWorldModel) model;
            if(e instanceof Area)
            {
    			Area area = (Area) e;
				addNodeWithArea(area);
				LOG.debug("Area added: " + area);
				rwm.getAreaInfo(area.getID());
				
				// Unlike addNeighborNodesWithArea, there is no ID ordering here. Neighbours that
				// are not found as an Area are skipped.
				for( EntityID eid : area.getNeighbours()){
					Area neighbor = rwm.getEntity(eid, (Area.class));
					if(neighbor != null)
					{
						addEdgeNode(area, neighbor);
					}
				}
            }
    	}
    }

    /**
     * Removing an entity leaves its nodes in place.
     */
    @Override
    public void entityRemoved(WorldModel<? extends StandardEntity> model, StandardEntity e) {
    	
    }
}
