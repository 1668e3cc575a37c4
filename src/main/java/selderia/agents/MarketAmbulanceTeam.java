/*
 * Ambulance agent for the market-based coordination. It answers civilian auctions with a bid based
 * on distance, and when the auctioneer approves its bid it queues a rescue task for that civilian.
 * Explore messages addressed to this agent set the area the go-to-target behavior should reach.
 * The save-human behavior created in getAgentBehaviors is state shared by both auction handlers:
 * bids go out only while it has no task within the next eight steps, and approved civilians are
 * queued only if it exists.
 */
package selderia.agents;

import communication.Priority;
import communication.message.Message;
import communication.message.MessageType;

import decision.task.SaveHumanTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selderia.behavior.GoToTargetBehavior;
import selderia.behavior.IdleReportBehavior;
import selderia.message.MCivilianApprovedMessage;
import selderia.message.MCivilianAuctionMessage;
import selderia.message.MCivilianBidMessage;
import selderia.message.MExploreMessage;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.ExplorationBehavior;
import alvalin.behavior.NewSaveHumanBehavior;
import alvalin.behavior.RestBehavior;

public class MarketAmbulanceTeam extends AbstractMarketAgent{
    private static final Logger LOG = Logger.getLogger(MarketAmbulanceTeam.class);
    GoToTargetBehavior goToTargetBehavior;
    NewSaveHumanBehavior saveHumanBehavior;
    
    @Override
    public String toString() {
        return "MarketAmbulanceTeam #"+getNo();
    }

    @Override
    protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
        return EnumSet.of(StandardEntityURN.AMBULANCE_TEAM);
    }

    @Override
    protected void processMessage(Message message) {
       if(message instanceof MExploreMessage){
            MExploreMessage mem=(MExploreMessage)message;
            // Explore messages name the agent they are meant for, and messages naming any other
            // agent are ignored.
            if(mem.getAgentId().equals(getMeAsHuman().getID())){
                Area area=alvalinModel.getEntity(mem.getBuildingId(), Area.class);
                goToTargetBehavior.setTarget(area);
            }
        }else if(message instanceof MCivilianAuctionMessage){
            processCivilianAuctionMessage((MCivilianAuctionMessage)message);
        }
        else if(message instanceof MCivilianApprovedMessage){
            processCivilianApprovedMessage((MCivilianApprovedMessage)message);
        }
    }

    private void processCivilianAuctionMessage(MCivilianAuctionMessage cam) {
        // A busy ambulance stays out of new auctions, because bidding needs the save-human
        // behavior to exist and to have no task within the next 8 steps.
        if(saveHumanBehavior!=null && !saveHumanBehavior.hasAnyTaskAfterSteps(8)){
            EntityID civilianId=cam.getCivilianId();
            Human human=alvalinModel.getEntity(civilianId, Human.class);

            if (human != null && human.isPositionDefined()) {
                StandardEntity position=human.getPosition(alvalinModel);
                StandardEntity agentPosition=getMeAsHuman().getPosition(alvalinModel);
                // Both the civilian's position and this agent's position must be Areas; any other
                // position sends no bid.
                if(position instanceof Area && agentPosition instanceof Area){
                    int distance=alvalinModel.getDistance(position, agentPosition);
                    // The cost is the map distance in thousands, truncated by integer division. A
                    // distance of 12,750 bids 12 and anything under 1,000 bids 0, so nearer
                    // ambulances bid lower.
                    int cost=(distance/1000);
                    MCivilianBidMessage cbm=new MCivilianBidMessage(cost, civilianId);
                    sendMessage(cbm, Priority.Medium);
                }
            }
        }
    }

    private void processCivilianApprovedMessage(MCivilianApprovedMessage cam) {
        EntityID agentId=cam.getAgentId();
        // Approvals name the winning agent, so only the winner reacts.
        if(getMeAsHuman().getID().equals(agentId)){
            EntityID civilianId=cam.getCivilianId();
            Human human=alvalinModel.getEntity(civilianId, Human.class);

            if (human != null && human.isPositionDefined()) {
                StandardEntity se=human.getPosition(alvalinModel);
                // The task points at the civilian's current position and is built with a final
                // argument of 0.
                SaveHumanTask sht=new SaveHumanTask(human, se, 0);
                // When the save-human behavior has not been created yet, the approved civilian is
                // not queued anywhere.
                if(saveHumanBehavior!=null)saveHumanBehavior.addSaveTask(sht);
            }
        }

    }

    @Override
    protected void thinkAndAct() {
        // The fire market manager of AbstractMarketAgent is not kept for an ambulance team.
    }

    @Override
    protected boolean canRescue() {
        return true;
    }

    @Override
    public List<Behavior> getAgentBehaviors() {
        List<Behavior> behaviors=new ArrayList<Behavior>();

        // The behavior is kept in a field so the auction and approval handlers can reach it.
        saveHumanBehavior=new NewSaveHumanBehavior(this,false);
        behaviors.add(saveHumanBehavior);
        goToTargetBehavior=new GoToTargetBehavior(this);
        behaviors.add(goToTargetBehavior);

        behaviors.add(new ExplorationBehavior(this));
        behaviors.add(new IdleReportBehavior(this));
        behaviors.add(new RestBehavior(this));
        
        return behaviors;
    }

    @Override
    public List<MessageType> getMessagesToListen() {
        List<MessageType> types=new ArrayList<MessageType>();

        types.add(MessageType.MExploreMessage);
        types.add(MessageType.MCivilianAuctionMessage);
        types.add(MessageType.MCivilianApprovedMessage);
        
        return types;
    }

    public Area getNextTarget() {
        return goToTargetBehavior.getTarget();
    }

    @Override
    public boolean isIdle() {
        // The agent counts as idle when the go-to-target behavior holds no explore target.
        return getNextTarget()==null;
    }

}
