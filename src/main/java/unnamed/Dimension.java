package unnamed;

/**
 * A width and height pair.
 */

public final class Dimension {

    /**
     * Width.
     */
    public  int width;
    /**
     * Height.
     */
    public  int height;

    /**
     * Create a new {@code Dimension}.
     */
    public Dimension() {

    }

    /**
     * Get the height.
     * @return The height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get the width.
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Equal only when both width and height match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Dimension) {
            Dimension other = (Dimension) o;
            return (width == other.width) && (height == other.height);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 2x3 gives 2 * 32713 + 3 = 65429. The fields are mutable, so changing one after
        // use as a hash key breaks lookup.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
