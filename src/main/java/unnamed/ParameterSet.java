/*
 * Ten int slots plus a bit mask: bit n of flags is on once slot n has been set. The default-taking
 * getters read a slot only when its bit is on, and mergeFrom copies only the slots set in the
 * other instance.
 */
package unnamed;

import java.util.Arrays;

public final class ParameterSet {

    public final int[] slots;
    public int flags;

    public ParameterSet() {
        int length = 10;
        this.slots = new int[length];
    }

    public void reset() {
        this.flags = 0;
        Arrays.fill(this.slots, 0);
    }

    public ParameterSet setSlot(int slot, int value) {
        // An out-of-range slot is ignored, leaving flags and values unchanged. For example,
        // setSlot(3, 7) turns on bit value 8 and stores 7 in slots[3].
        if (slot >= 0 && slot < this.slots.length) {
            this.flags |= (1 << slot);
            this.slots[slot] = value;
        }
        return this;
    }

    public boolean hasSlot(int slot) {
        // No range check, so a slot of 32 or more shifts modulo 32 and tests a lower bit.
        return ((1 << slot) & this.flags) != 0;
    }

    public int getSlot(int slot) {
        return this.slots[slot];
    }

    /**
     * Masks 2, 16, 32 and 128 are bits 1, 4, 5 and 7. An unset slot 7 yields 65535.
     */
    public int getSlot1OrMinusOne() {
        return (this.flags & 2) != 0 ? this.slots[1] : -1;
    }

    public int getSlot4OrDefault(int defaultValue) {
        return (this.flags & 16) != 0 ? this.slots[4] : defaultValue;
    }

    public int getSlot5OrDefault(int defaultValue) {
        return (this.flags & 32) != 0 ? this.slots[5] : defaultValue;
    }

    public int getSlot7OrMax() {
        return (this.flags & 128) != 0 ? this.slots[7] : 65535;
    }

    /**
     * The number of set bits equals the number of slots that hold a value.
     */
    public int count() {
        return Integer.bitCount(this.flags);
    }

    public void mergeFrom(ParameterSet other) {
        for (int slot = 0; slot < this.slots.length; ++slot) {
            if (other.hasSlot(slot)) {
                setSlot(slot, other.getSlot(slot));
            }
        }
    }
}
