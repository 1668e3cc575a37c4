/*
 * AlvalinCenter is the one class used for fire stations, ambulance centres and police offices,
 * and the launchers connect every kind of centre through it. Its think override keeps only the
 * communication cycle. It records the time step and, at the start step, sets the communication
 * condition and subscribes to channels. From then on, each step it processes what was heard, runs
 * thinkAndAct, and sends queued messages. Heard messages are logged at trace level only, and the
 * agent has no behaviours.
 */
package alvalin;

import communication.message.Message;
import communication.message.MessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.messages.Command;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.ChangeSet;

import alvalin.behavior.Behavior;

/**
 * Center agent: it only handles communication and does no real tasks.
 */
public class AlvalinCenter extends AlvalinAgent<Building> {
	private static final Log LOG = LogFactory.getLog(AlvalinCenter.class);

	public AlvalinCenter() {
		super();
	}

	@Override
	public String toString() {
		return "Alvalin Center";
	}

	@Override
	protected void postConnect() {
		super.postConnect();
	}

	@Override
	protected void thinkAndAct() {

	}

	@Override
	protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
		// Any of the three centre types satisfies the request, which lets one class serve every
		// centre building.
		return EnumSet.of(StandardEntityURN.FIRE_STATION, StandardEntityURN.AMBULANCE_CENTRE,
				StandardEntityURN.POLICE_OFFICE);
	}

	@Override
	protected void processMessage(Message message) {
		LOG.trace(me() + " heard " + message);
	}

	@Override
	protected void think(int time, ChangeSet changed, Collection<Command> heard) {

		// The time step is recorded on every call, including steps before startTime_, when nothing
		// else runs.
		setTimeStep(time);

		// Channel subscription happens only once, at exactly the start step.
		if (time == this.startTime_) {
			// Set communication condition and subscribe to the channels
			setCommunicationCondition();
			int[] channels = getChannelsToSubscribe();
			sendSubscribe(time, channels);
		}

		// The order within a step matters: messages queued while processing what was heard or
		// during thinkAndAct are sent in the same step by sendMessagesFromQueue.
		if (time >= this.startTime_) {

			// Process the messages heard in this step
			processHearing(heard);

			// Agent can sense necessity of communication from the environment
			// and send appropriate messages to send
			thinkAndAct();

			// Sending messages from the agent
			sendMessagesFromQueue();

		}

	}

	@Override
	protected boolean canRescue() {
		// Centres are buildings and cannot rescue.
		return false;
	}

	@Override
	public List<Behavior> getAgentBehaviors() {
		// Returns a new empty list, so the centre has no behaviours.
		return new ArrayList<Behavior>();
	}

	@Override
	public List<MessageType> getMessagesToListen() {
		// Returns an empty list, so no message types are requested.
		return new ArrayList<MessageType>();
	}

}
