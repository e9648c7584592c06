package app.comparators;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Reverses the result of comparing two {@link File} instances by delegating
 * forward processing to another comparator.
 */
public final class ReversedFileComparator extends AbstractFileComparator implements Serializable {

    /** Serialization version. */
    private static final long serialVersionUID = -4808255005272229056L;

    /** The underlying comparator. */
    private final Comparator<File> delegate;

    /**
     * Constructs a ReverseFileComparator that reverses the delegate comparator.
     *
     * @param delegate The comparator to reverse.
     */
    public ReversedFileComparator(final AbstractFileComparator delegate) {
        this.delegate = delegate;
    }

    /**
     * Reverses the result of comparing two File objects using the delegate comparator.
     */
    @Override
    public int compare(final File file1, final File file2) {
        // Swapping the arguments reverses the order without negating the result, which would
        // overflow on Integer.MIN_VALUE.
        return delegate.compare(file2, file1);
    }

    @Override
    public String toString() {
        // For example, wrapping a comparator class named SizeFileComparator prints
        // "ReversedFileComparator[SizeFileComparator]".
        return super.toString() + "[" + delegate.toString() + "]";
    }

}
