/*
 * A polynomial over a zxing GenericGF field, with coefficients stored highest degree first and
 * normalized so that only the zero polynomial has a leading 0. Addition XORs aligned coefficients.
 * Multiplication, scaling and evaluation combine coefficients through the field's c method.
 * Results always pass back through the constructor, so they are normalized too. Operations on two
 * polynomials need the same field and throw otherwise.
 */
package app.ecc;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class RsPolynomial {
    /**
     * Index 0 holds the highest-degree term and the last index the constant term; the array is
     * never empty.
     */
    public final int[] coefficients;
    public final GenericGF field;

    public RsPolynomial(GenericGF galoisField, int[] coefficientsArray) {
        // Starts at 1 because the scan runs only once index 0 is known to be zero.
        int firstNonZero = 1;
        if (coefficientsArray.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int length = coefficientsArray.length;
        // A one-element array, even {0}, or an array with a non-zero leading term is kept by
        // reference, so later writes by the caller show up in this polynomial.
        if (length <= 1 || coefficientsArray[0] != 0) {
            this.coefficients = coefficientsArray;
            return;
        }
        // Strip leading zero coefficients.
        while (firstNonZero < length && coefficientsArray[firstNonZero] == 0) {
            firstNonZero++;
        }
        // Example: {0,0,3,5} leaves firstNonZero at 2 and becomes {3,5}, while {0,0,0} becomes
        // {0}.
        if (firstNonZero == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] trimmed = new int[(length - firstNonZero)];
        this.coefficients = trimmed;
        System.arraycopy(coefficientsArray, firstNonZero, trimmed, 0, trimmed.length);
    }

    public final RsPolynomial add(RsPolynomial rsPolynomial) {
        GenericGF otherField = rsPolynomial.field;
        GenericGF ownField = this.field;
        if (!ownField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            // Adding zero returns the other operand object itself, not a copy.
            return rsPolynomial;
        } else {
            if (rsPolynomial.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = rsPolynomial.coefficients;
            // Ensures larger has at least as many terms; with equal lengths the operands are
            // swapped, which does not change the sum.
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // The extra high-degree terms of the longer operand are copied unchanged, and the rest
            // are XORed aligned at the constant end. Example: {1,2,3} plus {4,5} gives {1, 2^4,
            // 3^5}, and cancelled leading terms are trimmed by the constructor.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new RsPolynomial(ownField, sum);
        }
    }

    public final int evaluateAt(int point) {
        int index = 0;
        if (point == 0) {
            // At point 0 only the constant term survives, which is the last array element.
            return getCoefficient(0);
        }
        int[] coeffs = this.coefficients;
        if (point != 1) {
            // Folds the coefficients from highest degree down: each step passes the point and the
            // running result through field.c, then XORs in the next coefficient.
            int result = coeffs[0];
            for (int i = 1; i < coeffs.length; i++) {
                result = this.field.c(point, result) ^ coeffs[i];
            }
            return result;
        }
        // At point 1 the value reduces to the XOR of all coefficients.
        int length = coeffs.length;
        int sum = 0;
        while (index < length) {
            sum ^= coeffs[index];
            // The static field is read only for its class-initialization side effect.
            GenericGF aztecField = GenericGF.AZTEC_DATA_12;
            index++;
        }
        return sum;
    }

    public final int getCoefficient(int degree) {
        int[] coeffs = this.coefficients;
        // Degree counts from the end of the array, so degree 0 is the last element; a degree above
        // getDegree() or below 0 throws ArrayIndexOutOfBoundsException.
        return coeffs[(coeffs.length - 1) - degree];
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Correct only because the constructor strips leading zeros, so a leading 0 means the
        // array is exactly {0}.
        return this.coefficients[0] == 0;
    }

    public final RsPolynomial multiply(RsPolynomial rsPolynomial) {
        GenericGF otherField = rsPolynomial.field;
        GenericGF ownField = this.field;
        if (!ownField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero() || rsPolynomial.isZero()) {
            // When either side is zero, the polynomial held in the field's c member is returned
            // without computing a product.
            return ownField.c;
        } else {
            int[] ownCoeffs = this.coefficients;
            int length = ownCoeffs.length;
            int[] otherCoeffs = rsPolynomial.coefficients;
            int otherLength = otherCoeffs.length;
            // The product has length plus otherLength minus 1 terms. Example: degree 2 times
            // degree 1 gives 4 coefficients, and the term at i+j accumulates each pairwise result
            // by XOR.
            int[] product = new int[((length + otherLength) - 1)];
            for (int i = 0; i < length; i++) {
                int ownCoeff = ownCoeffs[i];
                for (int j = 0; j < otherLength; j++) {
                    int target = i + j;
                    product[target] = product[target] ^ ownField.c(ownCoeff, otherCoeffs[j]);
                }
            }
            return new RsPolynomial(ownField, product);
        }
    }

    public final RsPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.c;
        } else {
            int[] coeffs = this.coefficients;
            int length = coeffs.length;
            // The extra degree slots at the end stay 0, which shifts every term up by degree.
            // Example: {a,b} with degree 2 becomes {a',b',0,0}.
            int[] product = new int[(length + degree)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.c(coeffs[i], coefficient);
            }
            return new RsPolynomial(this.field, product);
        }
    }

    public final RsPolynomial scale(int scalar) {
        GenericGF genericGF = this.field;
        // Scalar 0 returns the field's c polynomial and scalar 1 returns this object; only other
        // scalars build a new array.
        if (scalar == 0) {
            return genericGF.c;
        } else if (scalar == 1) {
            return this;
        } else {
            int[] coeffs = this.coefficients;
            int length = coeffs.length;
            int[] product = new int[length];
            for (int i = 0; i < length; i++) {
                product[i] = genericGF.c(coeffs[i], scalar);
            }
            return new RsPolynomial(genericGF, product);
        }
    }

    @Override
    public final String toString() {
        // The capacity is only an initial size hint; degree 0 gives capacity 0, which the builder
        // grows as needed.
        StringBuilder builder = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                // A negative coefficient prints " - " and is negated; a positive one gets " + "
                // except as the first term written.
                if (coefficient < 0) {
                    builder.append(" - ");
                    coefficient = -coefficient;
                } else if (builder.length() > 0) {
                    builder.append(" + ");
                }
                // The coefficient is shown for the constant term or when it is not 1, so a
                // coefficient of 1 on x^2 prints as just "x^2".
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // The printed exponent comes from field.b at the coefficient: 0 prints '1', 1
                    // prints 'a', and any other value prints "a^" followed by it.
                    int exponent = this.field.b[coefficient];
                    if (exponent == 0) {
                        builder.append('1');
                    } else if (exponent == 1) {
                        builder.append('a');
                    } else {
                        builder.append("a^");
                        builder.append(exponent);
                    }
                }
                // The constant term gets no x suffix, degree 1 prints 'x', and higher degrees
                // print "x^" with the degree.
                if (degree != 0) {
                    if (degree == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }
}
