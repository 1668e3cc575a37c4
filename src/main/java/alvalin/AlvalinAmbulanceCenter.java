/*
 * An ambulance-centre agent that acts only on messages it hears. After connecting, it indexes
 * buildings and refuges in the world model and creates a CivilianSaveTaskManager over that model.
 * Civilian reports then put the civilian into the model or update its state there, and are passed
 * to the manager as buried civilians with their building. thinkAndAct is empty, so incoming
 * messages are this agent's only input.
 */
package alvalin;

import communication.message.BuildingIsExploredMessage;
import communication.message.CivilianInformationMessage;
import communication.message.InformTeamSavingCivilianMessage;
import communication.message.Message;

import decision.ambulancemanager.CivilianSaveTaskManager;

import java.util.EnumSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

public class AlvalinAmbulanceCenter extends AlvalinCenter {
	private static final Log LOG = LogFactory.getLog(AlvalinAmbulanceCenter.class);
	CivilianSaveTaskManager civilianSaveTaskManager;

	public AlvalinAmbulanceCenter() {
		super();
	}

	@Override
	public String toString() {
		return "Alvalin Ambulance Center";
	}

	@Override
	protected void postConnect() {
		super.postConnect();
		// The index is built before the task manager is created, which receives the same model.
		alvalinModel.indexClass(StandardEntityURN.BUILDING, StandardEntityURN.REFUGE);
		this.civilianSaveTaskManager = new CivilianSaveTaskManager(alvalinModel);
	}

	@Override
	protected void thinkAndAct() {
	}

	@Override
	protected void processMessage(Message message) {
		// The checks are separate ifs rather than else-ifs, so a message that is an instance of
		// several of these types is handled by each matching branch.
		if (message instanceof BuildingIsExploredMessage) {
			BuildingIsExploredMessage explorationMessage = (BuildingIsExploredMessage) message;
			processExplorationMessage(explorationMessage);
		}

		if (message instanceof CivilianInformationMessage) {
			CivilianInformationMessage civilianInformationMessage = (CivilianInformationMessage) message;
			processCivilianInformationMessage(civilianInformationMessage);
		}

		if (message instanceof InformTeamSavingCivilianMessage) {
			InformTeamSavingCivilianMessage informTeamSavingCivilianMessage = (InformTeamSavingCivilianMessage) message;
			processInformTeamSavingCivilianMessage(informTeamSavingCivilianMessage);
		}
	}

	protected void processCivilianInformationMessage(CivilianInformationMessage message) {
		LOG.info(me() + " received civilianinformationmessage " + message);

		// The casts throw ClassCastException if the location id does not resolve to a Building or
		// the civilian id does not resolve to a Civilian.
		Building civilianLocation = (Building) alvalinModel.getEntity(new EntityID(message.getLocationId()));
		Civilian civilian = (Civilian) alvalinModel.getEntity(new EntityID(message.getCivilianId()));
		// A civilian the model does not hold yet is put into it where the message places it.
		if (civilian == null) {
			civilian = new Civilian(new EntityID(message.getCivilianId()));
			civilian.setPosition(civilianLocation.getID());
			alvalinModel.addEntity(civilian);
		}
		// The reported HP, damage and buriedness are written to the model before the civilian is
		// handed to the task manager, so the manager sees the values from the message.
		civilian.setHP(message.getHp());
		civilian.setDamage(message.getDamage());
		civilian.setBuriedness(message.getBuriedness());

		this.civilianSaveTaskManager.addBuriedCivilian(civilian, civilianLocation);

	}

	protected void processInformTeamSavingCivilianMessage(InformTeamSavingCivilianMessage message) {
		// The message is only logged; no state changes.
		LOG.info(me() + " received InformTeamSavingCivilianMessage " + message);
	}

	@Override
	protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
		// Narrows the requested entity types to the ambulance centre alone, overriding
		// AlvalinCenter, which requests all three centre types.
		return EnumSet.of(StandardEntityURN.AMBULANCE_CENTRE);
	}

}
