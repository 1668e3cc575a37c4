/*
 * The search-graph nodes of one area: every node inside or on the border of the area, and the
 * terminal ones among them (the area's centre), which a search uses as goals.
 */
package standard.road;

import java.util.ArrayList;
import java.util.List;

import search.node.Node;

public class AreaInfo {
	private final List<Node> nodes_ = new ArrayList<Node>();
	private final List<Node> terminalNodes_ = new ArrayList<Node>();

	public void addNode(Node node) {
		nodes_.add(node);
	}

	public void addTerminalNode(Node node) {
		terminalNodes_.add(node);
	}

	public List<Node> getNodes() {
		return nodes_;
	}

	public List<Node> getTerminalNodes() {
		return terminalNodes_;
	}
}
