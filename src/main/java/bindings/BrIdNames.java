package bindings;

import android.util.SparseArray;

/** The names of the data binding property ids in com.syrino.android.BR, for DataBinderMapperImpl. */
public final class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        names.put(com.syrino.android.BR._all, "_all");
    }

    private BrIdNames() {
    }
}
