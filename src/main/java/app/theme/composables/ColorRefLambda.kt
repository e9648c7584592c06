/*
 * Composable that calls colorGetter on the current theme's colors and stores the value in
 * colorRef; a non-Long value makes the cast throw.
 */
package app.theme.composables

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import kotlin.jvm.internal.Ref
import kotlin.reflect.KCallable

class ColorRefLambda(val colorRef: Ref.LongRef, val colorGetter: KCallable<*>) {
    @Composable
    fun invoke() {
        colorRef.element = colorGetter.call(MNTheme.colors) as Long
    }
}
