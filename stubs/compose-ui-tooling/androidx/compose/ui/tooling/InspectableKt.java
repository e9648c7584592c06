// Stand-in for androidx.compose.ui:ui-tooling 1.6 (the preview host): only the members this app calls.
package androidx.compose.ui.tooling;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InspectableKt {
    private InspectableKt() {
    }

    /** Composes the content; no inspection data is recorded. */
    public static void Inspectable(Object compositionDataRecord, Function2<Composer, Integer, Unit> content, Composer composer, int changed) {
        content.invoke(composer, changed & 0xe);
    }
}
