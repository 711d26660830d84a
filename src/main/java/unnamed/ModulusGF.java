package unnamed;

/**
 * The prime field GF(modulus) that ModulusPoly computes in (PDF417 uses 929); zxing's own
 * ModulusGF is package-private.
 */
public final class ModulusGF {
    public final int modulus;
    public final ModulusPoly zero;

    public ModulusGF(int modulus) {
        this.modulus = modulus;
        this.zero = new ModulusPoly(this, new int[]{0});
    }

    public ModulusPoly getZero() {
        return zero;
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        return (a * b) % modulus;
    }
}
