/*
 * Fire-station center that, after connecting, reads fire-brigade limits from the config and builds
 * a FireTaskManager over the shared world model. Every third timestep after the third, it
 * refreshes the manager's state, walks the regions under fire to send an extinguish task for each
 * assigned agent and that region's target building, then prints the regions. Incoming messages are
 * routed by type to exploration, burning and extinguished handlers. postConnect must run before
 * thinkAndAct, because the manager is only created there.
 */
package alvalin;

import communication.Priority;
import communication.message.BuildingIsBurningMessage;
import communication.message.BuildingIsExploredMessage;
import communication.message.BuildingIsExtinguishedMessage;
import communication.message.ExtinguishFireTaskMessage;
import communication.message.Message;

import decision.firemanager.FireTaskManager;

import java.util.EnumSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import standard.region.FireRegion;

public class AlvalinFireStation extends AlvalinCenter {

  private static final Log LOG = LogFactory.getLog(AlvalinFireStation.class);
  private static final String MAX_WATER_KEY = "fire.tank.maximum";
  private static final String MAX_DISTANCE_KEY = "fire.extinguish.max-distance";
  private static final String MAX_POWER_KEY = "fire.extinguish.max-sum";
  /**
   * These limits are read once in postConnect and stay zero until then.
   */
  private int maxWater;
  private int maxDistance;
  private int maxPower;
  FireTaskManager fireTaskManager;

  @Override
  public String toString() {
    return "Alvalin Fire Station";
  }
  
  @Override
  protected void postConnect() {
    super.postConnect();
    // Buildings and refuges are indexed before the manager is constructed from the same model.
    this.alvalinModel.indexClass(StandardEntityURN.BUILDING, StandardEntityURN.REFUGE);
    this.maxWater = this.config.getIntValue(MAX_WATER_KEY);
    this.maxDistance = this.config.getIntValue(MAX_DISTANCE_KEY);
    this.maxPower = this.config.getIntValue(MAX_POWER_KEY);
    this.fireTaskManager = new FireTaskManager(alvalinModel);
  }

  @Override
  protected void thinkAndAct() {
    // Steps 6, 9 and 12 qualify, while step 3 fails the second test and step 4 the first, so
    // nothing runs during the first three steps.
    if (this.getTimeStep() % 3 == 0 && this.getTimeStep() > 3) {
      this.fireTaskManager.updateState(this.alvalinModel, this.getTimeStep());
	  this.sendExtinguishFireTasks();
      this.fireTaskManager.printFireRegions();
    }
  }
  
  public void sendExtinguishFireTasks(){
	  List<FireRegion> underFireRegions = this.fireTaskManager.getUnderFireRegions();
      
      for (FireRegion nextRegion: underFireRegions){
    	  List<EntityID> assignedAgents = nextRegion.getAssignedAgents();
    	  Building targetBuilding = nextRegion.getTagetBuilding();
    	  for (EntityID next: assignedAgents){
    		  // One task is queued per agent in the region's assigned list, each carrying the
    		  // region's target building ID, so an empty list produces none.
    		  sendMessage(new ExtinguishFireTaskMessage(targetBuilding.getID().getValue(),next.getValue()), Priority.Medium);
    		  LOG.info(this.me() + " Sending ExtinguishFireTaskMessage message " + next.getValue());
    	  }
      }
  }

  @Override
  protected void processMessage(Message m) {
	  
	 // The checks are separate ifs rather than else-ifs, so a message matching several types
	 // reaches each matching handler, and any other type is ignored.
	 if (m instanceof BuildingIsExploredMessage){
		 BuildingIsExploredMessage explorationMessage = (BuildingIsExploredMessage)m;
		 processExplorationMessage(explorationMessage);
	 }
	 
	 if (m instanceof BuildingIsBurningMessage){
		 BuildingIsBurningMessage buildingIsBurningMessage = (BuildingIsBurningMessage)m;
		 processBuildingIsBurningMessage(buildingIsBurningMessage);
	 }
	 
	 if (m instanceof BuildingIsExtinguishedMessage){
		 BuildingIsExtinguishedMessage buildingIsExtinguishedMessage = (BuildingIsExtinguishedMessage)m;
		 processBuildingIsExtinguishedMessage(buildingIsExtinguishedMessage);
	 }

  }

  @Override
  protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
    return EnumSet.of(StandardEntityURN.FIRE_STATION);
  }

}
