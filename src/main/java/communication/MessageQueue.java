/*
 * An agent's outgoing messages until they are spoken. Each is queued with its channel and
 * priority; Ignore messages are dropped. takePayloads empties the queue into one payload per
 * channel, the High messages first, then Medium, then Low, each level in the order queued.
 */
package communication;

import communication.message.Message;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageQueue {

	private final List<QueueMessage> queue = new ArrayList<QueueMessage>();

	public void add(int channel, Message message, Priority importance)
	{
		if (importance != Priority.Ignore) {
			this.queue.add(new QueueMessage(channel, message, importance));
		}
	}

	/**
	 * The encoded messages of each channel back to back, keyed by channel; empty when nothing is
	 * queued.
	 */
	public Map<Integer, byte[]> takePayloads()
	{
		// The sort is stable, so messages of one priority keep their queue order.
		this.queue.sort(Comparator.comparing((QueueMessage entry) -> entry.importance));
		Map<Integer, ByteArrayOutputStream> payloads = new LinkedHashMap<Integer, ByteArrayOutputStream>();
		for (QueueMessage entry : this.queue) {
			payloads.computeIfAbsent(entry.channel, channel -> new ByteArrayOutputStream())
					.writeBytes(entry.message.encode());
		}
		this.queue.clear();
		Map<Integer, byte[]> result = new LinkedHashMap<Integer, byte[]>();
		payloads.forEach((channel, bytes) -> result.put(channel, bytes.toByteArray()));
		return result;
	}
}
