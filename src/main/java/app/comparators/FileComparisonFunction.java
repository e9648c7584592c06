/*
 * Binds a fixed source and target file so that any file comparator can be applied to the pair,
 * returning its compare result boxed as an Integer.
 */
package app.comparators;

import java.io.File;
import java.util.Comparator;
import java.util.function.Function;

public final class FileComparisonFunction implements Function<Comparator<File>, Object> {

    public final File source, target;

    public FileComparisonFunction(File source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public Object apply(Comparator<File> fileComparator){
        return fileComparator.compare(source, target);
    }

}
