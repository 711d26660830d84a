package unnamed;

public final class NcTriple{
        public final CodeSet first;
        public final CodeSet second;
        public final CodeSet third;

        /**
         * The array needs at least three elements; any extra elements are ignored.
         */
        public NcTriple(CodeSet[] array) {
            this.first = array[0];
            this.second = array[1];
            this.third = array[2];
        }
    public CodeSet getFirst() {
        return first;
    }

    public CodeSet getSecond() {
        return second;
    }

    public CodeSet getThird() {
        return third;
    }

}
