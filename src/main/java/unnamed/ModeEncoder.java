package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ModeEncoder {
	public final byte[] data;

	public ModeEncoder(byte[] bytes) {
		data = bytes;
	}

	public BitRow encode() {
		Collection<Node> result = Collections.singletonList(Node.INITIAL);

		int i = 0;
		while (i < data.length) {
			int nextByte = (i + 1) < data.length ? data[i + 1] : 0;
			int mode = 0;
			int byteValue = (int) data[i];
			if (byteValue == '\r') {
				if (nextByte == '\n')
                    mode = 2;
			} else {
				switch (byteValue) {
					case '.':
						if (nextByte == ' ')
                            mode = 3;
                        break;
					case ',':
						if (nextByte == ' ')
							mode = 4;
                        break;
					case ':':
						if (nextByte == ' ')
							mode = 5;
						break;
					default:
						break;
				}
			}

			if (mode > 0) {
				result = addBinaryShift(result, i, mode);
				i++;
			} else {
				result = advance(result, i);
			}
			i++;
		}

		return Collections.min(result, new NodeCostComparator(this)).toBitRow(data);
	}

	public final Collection<Node> advance(Iterable<Node> iterable, int i) {
		Collection<Node> result = new LinkedList<Node>();

		for (Node node : iterable) {
			addTransitions(node, i, result);
		}

		return simplify(result);
	}

	public final void addTransitions(Node node, int i, Collection<Node> collection) {
		char c = (char) (data[i] & 0xff);
		boolean inMode = charModeTable[node.mode()][c] > 0;
		Node highLevelNode = null;
		for (int k = 0; k <= 4; k++) {
			int charInMode = charModeTable[k][c];
			if (charInMode > 0) {
				if (null == highLevelNode) {
					highLevelNode = node.atPosition(i);
				}
				if (!inMode || k == node.mode() || k == 2) {
					collection.add(highLevelNode.withTransition(k, charInMode));
				}
				if (!inMode && transitionTable[node.mode()][k] >= 0) {
					collection.add(highLevelNode.withTransitionCopy(k, charInMode));
				}
			}
		}
		if (node.binaryShiftLength() > 0 || charModeTable[node.mode()][c] == 0) {
			collection.add(node.endBinaryShift(i));
		}
	}

	public static Collection<Node> addBinaryShift(Iterable<Node> iterable, int i, int j) {
		Collection<Node> result = new LinkedList<>();
		for (Node node : iterable) {
			addBinaryShiftStep(node, i, j, result);
		}
		return simplify(result);
	}

	public static void addBinaryShiftStep(Node node, int i, int j, Collection<Node> collection) {
		Node first = node.atPosition(i);
		collection.add(first.withTransition(4, j));
		if (node.mode() != 4) {
			collection.add(first.withTransitionCopy(4, j));
		}
		if (j == 3 || j == 4) {
			collection.add(first.withTransition(2, -j + 16).withTransition(2, 1));
		}
		if (node.binaryShiftLength() > 0) {
			collection.add(node.endBinaryShift(i).endBinaryShift(i + 1));
		}
	}

	public static Collection<Node> simplify(Iterable<Node> input) {
		List<Node> output = new LinkedList<>();
		for (Node node: input) {
			boolean efficient = true;
			Iterator<Node> outit = output.iterator();
			while (outit.hasNext()) {
				Node oldNode = outit.next();
				if (oldNode.dominates(node)) {
					efficient = false;
					break;
				}
				if (node.dominates(oldNode)) {
					outit.remove();
				}
			}
			if (efficient) {
				output.add(node);
			}
		}
		return output;
	}  

	
	private static final int UPPER   = 0;
	private static final int LOWER   = 1;
	private static final int DIGIT   = 2;
	private static final int MIXED   = 3;
	private static final int PUNCT   = 4;

	public static final String[] modeNames = {
		"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"
	};

	public static final int[][] emptyTable = {};

	public static final int[][] charModeTable;

	static {
		charModeTable = new int[5][256];

		charModeTable[UPPER][' '] = 1;
		for (int c = 'A'; c <= 'Z'; c++) {
			charModeTable[UPPER][c] = c - 'A' + 2;
		}
		charModeTable[LOWER][' '] = 1;
		for (int c = 'a'; c <= 'z'; c++) {
			charModeTable[LOWER][c] = c - 'a' + 2;
		}
		charModeTable[DIGIT][' '] = 1;
		for (int c = '0'; c <= '9'; c++) {
			charModeTable[DIGIT][c] = c - '0' + 2;
		}
		charModeTable[DIGIT][','] = 12;
		charModeTable[DIGIT]['.'] = 13;

		int[] mixedTable = {};
		for (int i = 0; i < 28; i++) {
			charModeTable[MIXED][mixedTable[i]] = i;
		}

		int[] punctTable = {};
		for (int i = 0; i < 31; i++) {
			if (punctTable[i] > 0) {
				charModeTable[PUNCT][punctTable[i]] = i;
			}
		}
	}

	public static final int[][] transitionTable;

	static {
		transitionTable = new int[6][6];
		for (int[] row: transitionTable) {
			Arrays.fill(row, -1);
		}
		transitionTable[UPPER][PUNCT] = 0;

		transitionTable[LOWER][PUNCT] = 0;
		transitionTable[LOWER][UPPER] = 28;

		transitionTable[MIXED][PUNCT] = 0;

		transitionTable[DIGIT][PUNCT] = 0;
		transitionTable[DIGIT][UPPER] = 15;
	}

}
