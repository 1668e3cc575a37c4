/*
 * Reads a finished run of the stand-in kernel for the market launcher tests: what the agents said,
 * and whether the winner of an approved bid carried it out.
 */
package alvalin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import communication.message.Message;

import java.util.ArrayList;
import java.util.List;

import selderia.message.MCivilianApprovedMessage;
import selderia.message.MFireBidApprovedMessage;

import rescuecore2.messages.Command;
import rescuecore2.standard.components.Kernel;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.messages.AKExtinguish;
import rescuecore2.standard.messages.AKRescue;
import rescuecore2.standard.messages.AKSpeak;
import rescuecore2.standard.messages.TargetCommand;
import rescuecore2.worldmodel.EntityID;

final class MarketRun {

	/** The launcher's arguments: the stand-in's default scenario and run length. */
	static final String[] ARGS = {};

	private final Kernel kernel_;

	MarketRun() throws InterruptedException {
		kernel_ = Kernel.awaitEnd(300000);
		assertNotNull("the run ended", kernel_);
	}

	private boolean gave(Class<? extends TargetCommand> type, EntityID agent, EntityID target) {
		for (Command c : kernel_.getCommands()) {
			if (type.isInstance(c) && c.getAgentID().equals(agent) && ((TargetCommand) c).getTarget().equals(target)) {
				return true;
			}
		}
		return false;
	}

	/** The targets of the approved bids whose winner gave a command of the given type on them. */
	private List<StandardEntity> carriedOut(Class<? extends TargetCommand> type) {
		List<StandardEntity> result = new ArrayList<StandardEntity>();
		for (Command c : kernel_.getCommands()) {
			if (!(c instanceof AKSpeak)) {
				continue;
			}
			for (Message m : Message.decode(((AKSpeak) c).getContent(), c.getAgentID())) {
				EntityID agent;
				EntityID target;
				if (m instanceof MFireBidApprovedMessage) {
					agent = ((MFireBidApprovedMessage) m).getAgentId();
					target = ((MFireBidApprovedMessage) m).getBuildingId();
				} else if (m instanceof MCivilianApprovedMessage) {
					agent = ((MCivilianApprovedMessage) m).getAgentId();
					target = ((MCivilianApprovedMessage) m).getCivilianId();
				} else {
					continue;
				}
				if (gave(type, agent, target)) {
					result.add(kernel_.getWorld().getEntity(target));
				}
			}
		}
		return result;
	}

	/** A building the fire station gave to a brigade, which extinguished it: it is out. */
	void assertFireOutThroughApprovedBid() {
		for (StandardEntity building : carriedOut(AKExtinguish.class)) {
			if (!((Building) building).isOnFire()) {
				return;
			}
		}
		fail("no fire put out by the brigade its auction approved");
	}

	/** A civilian the ambulance centre gave to a team, which rescued it: it is alive in a refuge. */
	void assertCivilianSavedThroughApprovedBid() {
		for (StandardEntity civilian : carriedOut(AKRescue.class)) {
			if (((Civilian) civilian).getPosition(kernel_.getWorld()) instanceof Refuge && ((Civilian) civilian).getHP() > 0) {
				return;
			}
		}
		fail("no civilian saved by the team its auction approved");
	}
}
