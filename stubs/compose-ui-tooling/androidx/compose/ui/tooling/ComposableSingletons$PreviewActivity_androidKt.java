// Stand-in for androidx.compose.ui:ui-tooling 1.6 (the preview host): only the members this app calls.
package androidx.compose.ui.tooling;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PreviewActivity_androidKt {
    private static final Function2<Composer, Integer, Unit> lambda1 = (composer, changed) -> Unit.INSTANCE;

    private ComposableSingletons$PreviewActivity_androidKt() {
    }

    /** The preview host's button content; this stand-in draws none. */
    public static Function2<Composer, Integer, Unit> getLambda_1$ui_tooling_release() {
        return lambda1;
    }
}
