/*
 * Holds a row-scoped composable slot that shows two preview icons, add then more, in an inner row
 * that centers them vertically.
 */
package app.ui.title

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.IconForPreview

private val ActionIconsRowLambda: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconForPreview(iconRes = R.drawable.add_24)
        IconForPreview(iconRes = R.drawable.more_16)
    }
}
