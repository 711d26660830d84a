package unnamed;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Hands out 0..n-1 in random order, each once, before starting a new round.
 */
public class RandomSlotPicker {
    public final int size;
    public final LinkedList<Integer> bag = new LinkedList<>();

    public RandomSlotPicker(int size) {
        this.size = size;
    }

    public int nextSlot() {
        if (bag.isEmpty()) {
            for (int i = 0; i < size; i++) {
                bag.add(i);
            }
            Collections.shuffle(bag);
        }
        return bag.removeFirst();
    }
}
