/*
 * Holds a row-scoped composable slot that draws one close preview icon and adds no layout of its
 * own.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.IconForPreview

private val CloseIconLambda2: @Composable RowScope.() -> Unit = {
    IconForPreview(iconRes = R.drawable.close_16)
}
