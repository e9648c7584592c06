/*
 * Wraps a drawable resource id in a reusable composable function object that draws that icon each
 * time it is invoked.
 */
package app.ui.title

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.title.IconForPreview

private class IconPreviewLambda(private val iconRes: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconForPreview(iconRes = iconRes)
    }
}
