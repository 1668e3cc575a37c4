/*
 * Viewer component that logs, through log4j, the score the kernel reports after each step.
 */
package alvalin;

import java.util.Collection;

import org.apache.log4j.Logger;

import rescuecore2.messages.Command;
import rescuecore2.standard.components.StandardViewer;

public class ScoreLogger extends StandardViewer {

	private static final Logger LOG = Logger.getLogger(ScoreLogger.class);

	@Override
	protected void handleTimestep(int time, Collection<Command> commands, double score) {
		LOG.info("Score at time " + time + ": " + score);
	}
}
