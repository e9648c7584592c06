/*
 * Holds a row-scoped composable slot that draws one back-arrow preview icon and nothing else.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.IconForPreview

private val ArrowBackIconLambda: @Composable RowScope.() -> Unit = {
    IconForPreview(iconRes = R.drawable.arrow_back_24)
}
