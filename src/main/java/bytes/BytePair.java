/*
 * Holds two byte arrays together, storing the given references as they are.
 */
package bytes;

public final class BytePair {

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public final byte[] first;

    public final byte[] second;
}
