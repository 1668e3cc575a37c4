/*
 * An ambulance-team agent whose work is done by a fixed list of behaviours rather than by
 * thinkAndAct, which is empty. getAgentBehaviors creates two NewSaveHumanBehavior instances, one
 * for buried agents and one for civilians, and keeps them in fields. The message handlers then add
 * save tasks to them or remove tasks from them. Each save task carries an absolute deadline: the
 * current time step plus DecisionManager's death-time estimate. Until getAgentBehaviors has run,
 * both fields are null, and the handlers skip adding or removing tasks.
 */
package alvalin;

import communication.Priority;
import communication.message.AgentIsBuriedMessage;
import communication.message.BuildingIsExploredMessage;
import communication.message.CivilianInformationMessage;
import communication.message.CivilianIsSavedOrDeadMessage;
import communication.message.CountMessage;
import communication.message.Message;
import communication.message.MessageType;

import decision.DecisionManager;
import decision.task.SaveHumanTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.AmbulanceTeam;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.ExplorationBehavior;
import alvalin.behavior.IsStuckOrBuriedCallHelpBehavior;
import alvalin.behavior.NewSaveHumanBehavior;
import alvalin.behavior.RandomWalkBehavior;
import alvalin.behavior.RegionalRoadExplorationBehavior;
import alvalin.behavior.SaveMyselfBehavior;

public class AlvalinAmbulanceTeam extends AlvalinAgent<AmbulanceTeam> {

    private static final Logger LOG = Logger.getLogger(AlvalinAmbulanceTeam.class);

    /**
     * Set to an empty set in postConnect.
     */
    private Set<EntityID> savedCivilians_;
    /**
     * Assigned only in getAgentBehaviors. The handlers check these fields for null before using
     * them.
     */
    protected NewSaveHumanBehavior saveCivilianBehavior_;
    protected NewSaveHumanBehavior saveAgentBehavior_;

    /**
     * Constructor
     */
    public AlvalinAmbulanceTeam() {
        super();
    }

    @Override
    public String toString() {
        return "AlvaLin Ambulance Team #" + getNo() ;
    }

    @Override
    protected void postConnect() {
        super.postConnect();
        savedCivilians_ = new HashSet<EntityID>();
    }

    @Override
    protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
        return EnumSet.of(StandardEntityURN.AMBULANCE_TEAM);
    }

    /**
     * An overload, not an override: Java picks it only where the argument's static type is
     * CountMessage. It replies with the counter plus one at high priority, so hearing 4 sends 5.
     */
    protected void processMessage(CountMessage message) {
        int counter = message.getCounter();
        LOG.info(me() + " heard " + message);
        // Send reply
        CountMessage reply = new CountMessage(counter + 1);
        sendMessage(reply, Priority.High);

    }

    @Override
    protected void thinkAndAct() {
    }

    protected void printKnownCivilians() {
        // Logs at trace level only civilians whose position resolves to a Building; civilians
        // elsewhere are skipped.
        LOG.trace("BEGIN: Printing Civilians");
        for (StandardEntity next : alvalinModel.getHumans()) {
            if (next instanceof Civilian) {
                Civilian civilian = (Civilian) next;
                EntityID id = civilian.getPosition();
                StandardEntity position = alvalinModel.getEntity(id);
                if (position instanceof Building) {
                    LOG.trace(civilian + " is in " + position);
                    LOG.trace("Damage: " + civilian.getDamage());
                    LOG.trace("Buriedness: " + civilian.getBuriedness());
                    LOG.trace("HealthPoint: " + civilian.getHP());
                    LOG.trace("Stamina: " + civilian.getStamina());
                }
            }
        }
        LOG.trace("END: Printing Civilians");
    }

    @Override
    protected void processMessage(Message message) {
        // The checks are independent ifs, so a message matching several types is processed by each
        // matching branch.
        if (message instanceof BuildingIsExploredMessage) {
        	// First let's record the exploration information that has been just received,
        	// then we can act upon the decisions
        	BuildingIsExploredMessage explorationMessage = (BuildingIsExploredMessage)message;
        	processExplorationMessage(explorationMessage);
        }
        
        if(message instanceof CivilianInformationMessage) {
        	CivilianInformationMessage civilianInformationMessage = (CivilianInformationMessage)message;
        	processCivilianInformationMessage(civilianInformationMessage);
        }
        
        if(message instanceof CivilianIsSavedOrDeadMessage) {
        	CivilianIsSavedOrDeadMessage civilianIsSavedMessage = (CivilianIsSavedOrDeadMessage) message;
        	processCivilianIsSavedMessage(civilianIsSavedMessage);
        }

        if(message instanceof AgentIsBuriedMessage) {
        	AgentIsBuriedMessage agentIsBuriedMessage = (AgentIsBuriedMessage) message;
        	processAgentIsBuriedMessage(agentIsBuriedMessage);
        }
        
    }

    protected void processCivilianInformationMessage(CivilianInformationMessage message) {
		LOG.info(me() + " received civilianinformationmessage " + message);
		
		EntityID civilianId = new EntityID(message.getCivilianId());
		Human human = alvalinModel.getEntity(civilianId, Human.class);
		// getEntity with Human.class gives null for an id the model does not hold as a Human; that
		// case is only logged.
		if (human != null) {
			// add the message to the SaveHumanBehaviour
			int deathTime = getTimeStep() + DecisionManager.getDeathTime(human, timeStep_);
			SaveHumanTask saveCivilianTask = new SaveHumanTask(human, human.getPosition(alvalinModel), deathTime);
			// A Human that is not a Civilian, or a report arriving before the behaviours exist, is
			// logged as a warning and dropped.
			if (human instanceof Civilian && saveCivilianBehavior_ != null) {
				saveCivilianBehavior_.addSaveTask(saveCivilianTask);
			} else {
				LOG.warn("Something is wrong with the message: " + message);
			}
		} else {
			LOG.warn("Civilian in the message is not already added to the model: " + message);
		}
	}

	protected void processAgentIsBuriedMessage(AgentIsBuriedMessage message) {
		LOG.info(me() + " received AgentIsBuriedMessage " + message);
		
		EntityID location = new EntityID(message.getLocationId());
		StandardEntity agentLocation = alvalinModel.getEntity(location);
		Human agent = alvalinModel.getEntity(new EntityID(message.getAgentId()), Human.class);
		if (agent != null) {
			// add the message to the SaveHumanBehaviour
			int deathTime = getTimeStep() + DecisionManager.getDeathTime(agent, timeStep_);
			SaveHumanTask saveHumanTask = new SaveHumanTask(agent, agentLocation, deathTime);
			// Only buried agents in this agent's own region or a neighbouring region become save
			// tasks; reports from farther away are ignored without logging.
			if (saveAgentBehavior_ != null && (isInMyRegion(agentLocation) || isInNeighborRegion(agentLocation))) {
				saveAgentBehavior_.addSaveTask(saveHumanTask);
			}
		}
	}

	protected void processCivilianIsSavedMessage(CivilianIsSavedOrDeadMessage message) {
		LOG.info(me() + " received CivilianIsSavedMessage " + message);
		
		EntityID civilianId = message.getCivilianId();
		// remove the corresponding save task from the SaveHumanBehaviour
		if (saveCivilianBehavior_ != null) {
			LOG.debug(me() + ": removed task (saved or dead): "+civilianId);
			// Removes the task by civilian id, so a civilian reported saved or dead stops being a
			// rescue target.
			saveCivilianBehavior_.removeSaveTask(civilianId);
		}
	}

	@Override
	protected boolean canRescue() {
		return true;
	}

	@Override
	public List<Behavior> getAgentBehaviors() {

		// The list is built in a fixed order: self-help first, then rescuing agents ahead of
		// civilians, then building exploration, regional road exploration and random walking. Each
		// call creates fresh save behaviours and points the fields at them, so tasks held by
		// earlier instances no longer receive updates from the handlers.
		List<Behavior> behaviors = new ArrayList<Behavior>();
		behaviors.add(new IsStuckOrBuriedCallHelpBehavior(this));
		behaviors.add(new SaveMyselfBehavior(this));

		saveAgentBehavior_ = new NewSaveHumanBehavior(this, true);
		behaviors.add(saveAgentBehavior_);

		saveCivilianBehavior_ = new NewSaveHumanBehavior(this, false);
		behaviors.add(saveCivilianBehavior_);

		behaviors.add(new ExplorationBehavior(this));
		behaviors.add(new RegionalRoadExplorationBehavior(this));
		behaviors.add(new RandomWalkBehavior(this));
		return behaviors;
	}

    @Override
    public List<MessageType> getMessagesToListen() {
        // These are the message types this agent subscribes to. processMessage has branches only
        // for buried agents, civilian information, saved-or-dead civilians and explored buildings.
        List<MessageType> types = new ArrayList<MessageType>();
        types.add(MessageType.AgentIsBuriedMessage);
        types.add(MessageType.CivilianInformationMessage); // this message can tell where a civilian is
        types.add(MessageType.CivilianIsSavedOrDeadMessage);
        types.add(MessageType.BuildingIsExploredMessage);
        types.add(MessageType.BuildingIsBurningMessage);
        types.add(MessageType.BuildingIsExtinguishedMessage);
        return types;
    }

}
