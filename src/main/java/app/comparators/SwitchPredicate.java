/*
 * Bundles many unrelated tests in one predicate class and picks one of them by the kind fixed at
 * construction. Each branch casts its argument to the type that branch expects, so an argument of
 * another type throws ClassCastException. The casts alone do not reject null.
 */
package app.comparators;

import java.io.Writer;
import java.nio.file.OpenOption;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class SwitchPredicate implements Predicate {
    // Selects which of the bundled predicates this instance performs
    public final int kind;

    public SwitchPredicate(int kind){
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        // Any kind outside 0 to 14, including negative values, falls to the default branch.
        switch(kind){
            case 0:
                // Unboxing makes a null argument throw NullPointerException here; for example 5
                // yields true and 0 yields false.
                return (((Integer)o).intValue() != 0);
            case 1: {
                OpenOption[] openOptions = PathUtils.EMPTY_OPEN_OPTION_ARRAY;
                // The enum constant is compared by identity, so only OVERRIDE_READ_ONLY itself
                // matches.
                return StandardDeleteOption.OVERRIDE_READ_ONLY == ((DeleteOption)o);
            }
            case 2:
                return StandardDeleteOption.OVERRIDE_READ_ONLY == ((DeleteOption)o);
            case 3:
                return Objects.nonNull((Writer)o);
            case 4:
                // StringUtils.isEmpty returns true for both null and a zero-length string.
                return StringUtils.isEmpty((String)o);
            case 5:
                return (Objects.isNull(o));
            case 6:
                return Objects.nonNull(o);
            case 7:
                return Objects.nonNull(o);
            case 8:
                return true;
            case 9:
                return ((BackgroundInitializer)o).isInitialized();
            case 10:
                return (Objects.nonNull((Throwable)o));
            case 11:
                return Objects.nonNull(o);
            case 12:
                return Objects.nonNull(o);
            case 13:
                return Objects.nonNull(o);
            case 14:
                return Objects.nonNull(o);
            default:
                // The cast accepts null, so this branch returns false for null and true for any
                // CharSequenceTranslator.
                return Objects.nonNull((CharSequenceTranslator)o);
        }
    }
}
