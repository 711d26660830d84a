/*
 * Represents a polynomial over a ModulusGF field, stored highest-degree coefficient first, so
 * coefficients[0] is the leading term and getCoefficient(d) reads from the end. The constructor
 * strips leading zeros, which degree() and isZero() depend on. The arithmetic methods never modify
 * an instance: each returns a new polynomial or, in shortcut cases, this, the other operand or the
 * field's zero. All coefficient arithmetic goes through the field, and mixing fields throws
 * IllegalArgumentException.
 */
package unnamed;

/**
 * Encapsulates a polynomial and its associated field
 */
public final class ModulusPoly {

    public final int[] coefficients;
    public final ModulusGF field;

    /**
     * An empty array throws. Leading zeros are stripped, so {0, 0, 3, 5} becomes {3, 5} of degree
     * 1, and an all-zero array becomes {0}. When nothing is stripped, the caller's array itself is
     * kept, not a copy.
     */
    public ModulusPoly(ModulusGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coeffLength = coefficients.length;
        if (coeffLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coeffLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coeffLength) {
                this.coefficients = new int[] { 0 };
            } else {
                this.coefficients = new int[coeffLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * @return degree of this polynomial
     */
    public int degree() {
        return coefficients.length - 1;
    }

    /**
     * @return true iff this polynomial is the monomial "0"
     */
    public boolean isZero() {
        // Checking only the leading coefficient works because normalization leaves a zero there
        // only for the constant 0.
        return coefficients[0] == 0;
    }

    /**
     * @return evaluation of polynomial at a given point
     */
    public int evaluate(int a) {
        if (a == 0) {
            // Just return the x^0 coefficient
            return getCoefficient(0);
        }
        if (a == 1) {
            // Just the sum of the coefficients
            int result = 0;
            for (int coefficient : coefficients) {
                result = field.add(result, coefficient);
            }
            return result;
        }
        // Uses Horner's rule from the leading coefficient: for {2, 3, 4} the result is (2·a + 3)·a
        // + 4, computed with field operations.
        int result = coefficients[0];
        int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public ModulusPoly add(ModulusPoly other) {
        // When one operand is zero the other is returned itself, so the result may be the same
        // instance as an input.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }

        // The shorter array is aligned to the low-degree end, and the larger one's extra high
        // terms are copied unchanged. The sum is renormalized because leading terms may cancel.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        int[] sumDiff = new int[largerCoefficients.length];

        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
        }
        return new ModulusPoly(field, sumDiff);
    }

    public ModulusPoly negate() {
        int size = coefficients.length;
        int[] negated = new int[size];
        for (int i = 0; i < size; i++) {
            negated[i] = field.subtract(0, coefficients[i]);
        }
        return new ModulusPoly(field, negated);
    }

    public ModulusPoly subtract(ModulusPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        return add(other.negate());
    }

    public ModulusPoly multiply(ModulusPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (this.isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // A product of degrees m and n has m + n + 1 coefficients; each pair i, j adds into
        // position i + j, counted from the leading end.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        int size = coefficients.length;
        // Because the array is highest degree first, the new zeros go at the end: {3, 5} times
        // c·x^2 gives {3c, 5c, 0, 0}.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly scale(int scalar) {
        // A scalar of 0 gives the field's zero, and 1 returns this without copying.
        if (scalar == 0) {
            return field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new ModulusPoly(field, product);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(8 * degree());
        // Walks from the highest degree down and skips zero terms; a coefficient of 1 is printed
        // only for the constant term. Example: {1, 0, -2} prints "x^2 - 2".
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }

                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
