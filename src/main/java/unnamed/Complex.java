/*
 * Immutable complex number with addition, subtraction, multiplication and magnitude; each
 * operation returns a new instance.
 */
package unnamed;

public class Complex {
    public final double re;
    public final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public Complex plus(Complex b) {
        return new Complex(re + b.re, im + b.im);
    }

    public Complex minus(Complex b) {
        return new Complex(re - b.re, im - b.im);
    }

    public Complex times(Complex b) {
        // (a+bi)(c+di) = (ac−bd) + (ad+bc)i, so (1+2i)(3+4i) gives −5+10i.
        return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
    }

    public double abs() {
        return Math.hypot(re, im);
    }
}
