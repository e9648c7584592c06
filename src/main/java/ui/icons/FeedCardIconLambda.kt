/*
 * A singleton composable content slot that draws the filled feed card drawable through
 * IconComponent, centered in a Box, passing no modifier or color.
 */
package ui.icons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent

internal object FeedCardIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            IconComponent(R.drawable.feed_card_filled)
        }
    }
}
