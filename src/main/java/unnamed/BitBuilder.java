package unnamed;

import com.google.zxing.common.BitArray;

import java.util.List;

public final class BitBuilder {

	/**
	 * Packs the 12-bit values of the pairs into a bit array, most significant bit first.
	 * The first pair contributes only its second value.
	 * 
	 * @param pairs
	 *            the pairs to pack
	 */
	public static BitArray buildBits(List<CodePair> pairs) {
		// The first pair adds one value and every later pair adds two, minus one if the last pair
		// is single. Example: 3 pairs with a single last pair give (3 << 1) - 1 - 1 = 4 values, 48
		// bits.
		int length = ((pairs.size()) << 1) - 1;
		if (pairs.get(pairs.size() - 1).getSecond() == null) {
			length -= 1;
		}
		final BitArray bits = new BitArray(length * 12);

		int ind = 0;
		
		// Requires a non-empty list whose first pair has a second value. Only bits 11..0 of each
		// value are written.
		int w = pairs.get(0).getSecond().getValue();
		for (int i = 11; i >= 0; i--) {
			int t = 1 << i;
			if ((w & t) != 0) {
				bits.set(ind);
			}
			ind++;
		}

		for (int p = 1; p < pairs.size(); p++) {
			CodePair pair = pairs.get(p);
			w = pair.getFirst().getValue();
			for (int i = 11; i >= 0; i--) {
				int t = 1 << i;
				if ((w & t) != 0) {
					bits.set(ind);
				}
				ind++;
			}

			if (pair.getSecond() != null) {
				w = pair.getSecond().getValue();
				for (int i = 11; i >= 0; i--) {
					int t = 1 << i;
					if ((w & t) != 0) {
						bits.set(ind);
					}
					ind++;
				}
			}
		}

		return bits;
	}

}
