/*
 * Composable that reads one color from the current MNTheme.colors through the given getter and
 * writes it into the shared LongRef.
 */
package app.theme.composables

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import kotlin.jvm.internal.Ref
import kotlin.reflect.KCallable

class ColorCaptureLambda(val colorRef: Ref.LongRef, val colorGetter: KCallable<*>) {
    @Composable
    fun invoke() {
        colorRef.element = colorGetter.call(MNTheme.colors) as Long
    }
}
