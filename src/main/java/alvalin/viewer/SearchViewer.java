/*
 * Interactive debug view for path search on the world model. Mouse clicks are mapped through the
 * screen-transform layer to map coordinates and the area under the point; depending on the input
 * mode, a left click sets the start or end area, clears a road's blockades, or adds a square
 * blockade. After every click the path between start and end is recomputed with the selected
 * algorithm and shown as a move command, or the bare model is shown when no passable path exists.
 */
package alvalin.viewer;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rescuecore2.misc.Pair;
import rescuecore2.misc.geometry.GeometryTools2D;
import rescuecore2.misc.geometry.Point2D;
import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.messages.AKMove;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;

import search.AbstractSearch;
import search.astar.AStarSearch;
import search.astar.BidirectAStarSearch;
import search.cost.BlockRatioCostFunction;
import search.cost.ConstantCostFunction;
import search.cost.PathType;
import search.cost.WeightedCostFunction;
import search.node.Node;
import search.view.WorldModelView;

import standard.AlvalinWorldModel;
import standard.road.ExtendedRoad;

/**
 * Debug viewer for search
 */
public class SearchViewer extends WorldModelView implements MouseListener {
  private static final Logger LOG = Logger.getLogger(SearchViewer.class);
  public static final double BLOCK_SIZE = 3000;
  Path path_;
  Area start_;
  Area end_;
  AlvalinWorldModel model_;
  InputMode inputMode_;
  AlgorithmType algorithmType_;
  /**
   * Ids for blockades created here start at 1000000 and increase by one per blockade, so each new
   * blockade gets a distinct id.
   */
  int nextId_;
  ScreenTransformViewer stw_;
  
  public SearchViewer(AlvalinWorldModel model) {
    super(model);
    model_ = model;
    algorithmType_ = AlgorithmType.AStar;
    this.addMouseListener(this);
    nextId_ = 1000000;
  }
  
  public void mouseClicked(MouseEvent e) {
    Point windowPoint = e.getPoint();
    // Depends on stw_ from addDefaultLayers and on a transform recorded by at least one render.
    Point realPoint = getRealPoint(windowPoint);
    Area area = getNearestArea(realPoint);
    boolean leftClick = SwingUtilities.isLeftMouseButton(e);
    LOG.fatal("Clicked: "+area);
    if(area==null){
      return;
    }
    if(leftClick){
      // With no input mode set, a left click changes nothing, but the path is still refreshed
      // below.
      if(inputMode_==InputMode.Start){
        if(area instanceof Road || area instanceof Building){
          start_ = area;
        }
      }else if(inputMode_==InputMode.End){
        if(area instanceof Road || area instanceof Building){
          end_ = area;
        }
      }else if(inputMode_==InputMode.Clear){
        if(area instanceof ExtendedRoad){
          ExtendedRoad road = (ExtendedRoad)area;
          if(road.getBlockades()!=null){
            for(EntityID id : road.getBlockades()){
              // Blockade entities are removed from the model, not only unlinked from the road.
              model_.removeEntity(id);
            }
          }
          road.setBlockades(new ArrayList<EntityID>());
          // The road's blockade cache is reset after its list changes so later reads see the new
          // list.
          road.resetBlockadeCache();
        }
      }else if(inputMode_==InputMode.Block){
        if(area instanceof ExtendedRoad){
          ExtendedRoad road = (ExtendedRoad)area;
          double s = BLOCK_SIZE;
          // A BLOCK_SIZE square centred on the click; a click at (10000,20000) covers x 8500 to
          // 11500 and y 18500 to 21500.
          java.awt.geom.Area blockShape = new java.awt.geom.Area(new Rectangle2D.Double(realPoint.x-(s/2.0), realPoint.y-(s/2.0), s, s));
          Blockade blockade = new Blockade(new EntityID(nextId_));
          int[] apexes = BlockadeUtil.getApexes(blockShape);

          List<Point2D> points = GeometryTools2D.vertexArrayToPoints(apexes);
          // square millimetres to square metres
          int cost = (int)(GeometryTools2D.computeArea(points) * 1e-06);
          Point2D centroid = GeometryTools2D.computeCentroid(points);
          
          blockade.setApexes(apexes);
          blockade.setPosition(area.getID());
          blockade.setX((int)centroid.getX());
          blockade.setY((int)centroid.getY());
          blockade.setRepairCost(cost);
          nextId_ ++;
          ArrayList<EntityID> ids = new ArrayList<EntityID>();
          // A new list holds the old ids plus the new one and then replaces the road's list.
          if(road.getBlockades()!=null){
            ids.addAll(road.getBlockades());
          }
          ids.add(blockade.getID());
          road.setBlockades(ids);
          model_.addEntity(blockade);
          road.resetBlockadeCache();
        }
      }
    }
    // Runs for every click that hits an area, including right clicks and clicks that changed
    // nothing.
    updatePath();
  }
  
  /**
   * ウィンドウ上の座標から地図についての座標を得る
   * @param p ウインドウ上の座標
   * @return 地図上の座標
   */
  public Point getRealPoint(Point p){
    final ScreenTransform t = stw_.getTransform();
    
    int wx = p.x;
    int wy = p.y;
    // The transform's screenToX and screenToY results are truncated to whole map units.
    int rx = (int)t.screenToX(wx);
    int ry = (int)t.screenToY(wy);
    return new Point(rx, ry);
  }

  /**
   * 指定した点を含むエリアを返す
   * @param p 地図上の点
   * @return 地図上の点を含むエリア、なければnull
   */
  public Area getNearestArea(Point p){
    List<StandardEntity> areas = new ArrayList<StandardEntity>();
    List<StandardEntity> blocks = new ArrayList<StandardEntity>();
    blocks.addAll(model_.getEntitiesOfType(StandardEntityURN.BLOCKADE));
    areas.addAll(model_.getEntitiesOfType(StandardEntityURN.ROAD, StandardEntityURN.BUILDING));
    // Blockade entities are tested first, but only those that are Area instances; the first
    // containing shape wins, and the order among overlapping areas is the model's iteration order.
    for(StandardEntity entity : blocks){
      if(entity instanceof Area){
        Area area = (Area)entity;
        if(area.getShape().contains(p)){
          return area;
        }
      }
    }
    for(StandardEntity entity : areas){
      
      if(entity instanceof Area){
        Area area = (Area)entity;
        if(area.getShape().contains(p)){
          return area;
        }
      }
    }
    return null;
  }

  public void updatePath(){
    // With either end unset, only the model is drawn, which also clears a previously shown path.
    if(start_==null || end_==null){
      view(new Object[] {model_});
      return;
    }
    WeightedCostFunction<Node> costFunction = new WeightedCostFunction<Node>();
    costFunction.addFunction(new ConstantCostFunction<Node>(), 1.0);
    costFunction.addFunction(new BlockRatioCostFunction(model_), 10.0);

    AbstractSearch search = null;

    if(algorithmType_==AlgorithmType.AStar){
      search = new AStarSearch(model_);
    }else if(algorithmType_==AlgorithmType.BidirectAStar){
      search = new BidirectAStarSearch(model_);
    }
    // The search starts from the start area's own location as reported by the model.
    Pair<Integer, Integer> pair = start_.getLocation(model_);
    Point point = new Point(pair.first(), pair.second());
    Path path = search.getPath(start_, point, end_, PathType.EmptyAndSafeForFire);
    // No path and an impassable path are handled alike: the model is shown without a route.
    if(path==null || !path.isPassable()){
      view(new Object[] {model_});
      return;
    }
    LOG.fatal("Path cost: "+path.getCost());
    LOG.fatal("Path : "+path.toString());
    path_ = path;
    // The path's entity list is wrapped in a move command with no agent id and time 0, and is
    // handed to view together with the model.
    AKMove command = new AKMove(null,0,path.getEntities());
    view(new Object[] {model_, command});
  }
  
  public void mousePressed(MouseEvent e) {
  }
  
  public void mouseReleased(MouseEvent e) {
  }
  
  public void mouseEntered(MouseEvent e) {
  }
  
  public void mouseExited(MouseEvent e) {
  }
  
  public void setInputMode(InputMode inputMode) {
    inputMode_ = inputMode;
  }
  
  public void setAlgorithmType(AlgorithmType type) {
    algorithmType_ = type;
  }
  
  @Override
    public void addDefaultLayers() {
    // The transform layer is added after the inherited layers; getRealPoint relies on it existing.
    super.addDefaultLayers();
    stw_ = new ScreenTransformViewer();
    addLayer(stw_);
  }
}
