package unnamed;

import java.util.Comparator;

public class NodeCostComparator implements Comparator<Node> {
	public final ModeEncoder encoder;

	@Override
	public int compare(Node node, Node node2) {
		return node.cost() - node2.cost();
	}

	public NodeCostComparator(ModeEncoder modeEncoder) {
		encoder = modeEncoder;
	}
}
