/*
 * Checks that messages survive encoding to bytes and decoding again. Every MessageType is
 * round-tripped with its payload bytes filled with a pattern. Fixed big-endian layouts and values
 * too large for two bytes are checked. MessageQueue is shown to build one payload per channel,
 * ordered by priority.
 */
package communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import communication.message.AgentIsBuriedMessage;
import communication.message.BuildingIsBurningMessage;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;
import communication.message.CountMessage;
import communication.message.Message;
import communication.message.MessageType;
import communication.message.SendCostsMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import decision.task.ClearPathTask;
import rescuecore2.worldmodel.EntityID;
import selderia.message.MFireBidMessage;

public class MessageTest {

	/**
	 * Message.decode attaches this sender to every message it returns, and the test checks that it
	 * comes back.
	 */
	private static final EntityID SENDER = new EntityID(77);

	@Test
	public void everyTypeGoesThroughBytesAndBack() {
		for (MessageType type : MessageType.values()) {
			assertEquals(type, type.createMessage().getType());
			// An empty message's encoding gives the payload length for its type. Byte 0 is kept as
			// the type byte (the ordinal, as in the CountMessage layout below). Bytes 1 and on are
			// overwritten with 1, 2, 3… so that decoding and re-encoding must carry every byte
			// through unchanged.
			byte[] payload = type.createMessage().encode();
			for (int i = 1; i < payload.length; i++) {
				payload[i] = (byte) i;
			}
			List<Message> decoded = Message.decode(payload, SENDER);
			assertEquals(1, decoded.size());
			assertEquals(type, decoded.get(0).getType());
			assertEquals(SENDER, decoded.get(0).getSender());
			assertArrayEquals(type.toString(), payload, decoded.get(0).encode());
		}
	}

	@Test
	public void valuesTravelBigEndianAtTheirSizes() {
		// 258 is 0x00000102, so it is sent as the type byte followed by four big-endian bytes 0,
		// 0, 1, 2.
		assertArrayEquals(new byte[] {(byte) MessageType.CountMessage.ordinal(), 0, 0, 1, 2},
				new CountMessage(258).encode());
		// 70000 is above 65535, so the agent ID needs more than two bytes. The HP of 9000 is only
		// visible through toString.
		AgentIsBuriedMessage buried = (AgentIsBuriedMessage) Message.decode(
				new AgentIsBuriedMessage(300, 70000, 12, 9000, 40, 25).encode(), SENDER).get(0);
		assertEquals(300, buried.getLocationId());
		assertEquals(70000, buried.getAgentId());
		assertTrue(buried.toString().contains("Hp=9000"));
		MFireBidMessage bid = (MFireBidMessage) Message.decode(
				new MFireBidMessage(320000, new EntityID(33)).encode(), SENDER).get(0);
		assertEquals(320000, bid.getCostValue());
		assertEquals(new EntityID(33), bid.getBuildingId());
	}

	@Test
	public void costMessageKeepsIdsAndCostAboveTwoBytes() {
		// All three IDs and the cost exceed 65535. A 16-bit field would turn 70001 into 4465 and
		// 99388 into 33852.
		SendCostsMessage costs = (SendCostsMessage) Message.decode(new SendCostsMessage(
				new ClearPathTask(new EntityID(70001), new EntityID(70002), ClearPathReason.WaterRefill),
				new EntityID(70003), 99388).encode(), SENDER).get(0);
		assertEquals(new EntityID(70001), costs.getStartId());
		assertEquals(new EntityID(70002), costs.getFinishId());
		assertEquals(new EntityID(70003), costs.getAgentId());
		assertEquals(ClearPathReason.WaterRefill, costs.getClearPathReason());
		assertEquals(99388, costs.getCost());
	}

	@Test
	public void queueSendsEachChannelInOnePayloadByPriority() {
		MessageQueue queue = new MessageQueue();
		queue.add(1, new CountMessage(5), Priority.Low);
		// Channel 1 decodes to two messages, the High one and then the Low CountMessage(5), so the
		// Ignore message is never sent.
		queue.add(1, new CountMessage(6), Priority.Ignore);
		queue.add(2, new BuildingIsBurningMessage(new EntityID(40)), Priority.Medium);
		queue.add(1, new ClearPathIsNeededMessage(new EntityID(8), new EntityID(9), ClearPathReason.WaterRefill),
				Priority.High);
		Map<Integer, byte[]> payloads = queue.takePayloads();

		List<Message> channel1 = Message.decode(payloads.get(1), SENDER);
		assertEquals(2, channel1.size());
		ClearPathIsNeededMessage needed = (ClearPathIsNeededMessage) channel1.get(0);
		assertEquals(new EntityID(8), needed.getStartId());
		assertEquals(new EntityID(9), needed.getFinishId());
		assertEquals(ClearPathReason.WaterRefill, needed.getClearPathReason());
		assertEquals(5, ((CountMessage) channel1.get(1)).getCounter());
		assertEquals(new EntityID(40),
				((BuildingIsBurningMessage) Message.decode(payloads.get(2), SENDER).get(0)).getBuildingId());
		// takePayloads empties the queue: a second call right after returns no channels.
		assertTrue(queue.takePayloads().isEmpty());
	}
}
