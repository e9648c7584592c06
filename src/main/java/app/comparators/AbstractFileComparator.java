package app.comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Base class for file comparators. The toString() method uses the simple class
 * name of subclasses to identify the comparator. You may want to override
 * toString if you have parameters in a custom file comparator.
 */
public abstract class AbstractFileComparator implements Comparator<File> {

    /**
     * Returns the simple class name of classes extending this class.
     *
     * @return The simple class name of classes extending this class.
     */
    @Override
    public String toString() {
        // getClass gives the runtime subclass, so every subclass reports its own name without
        // overriding this method.
        return getClass().getSimpleName();
    }

}
