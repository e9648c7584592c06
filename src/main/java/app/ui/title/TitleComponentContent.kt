/*
 * Builds a title bar as a column. A fixed-height row of three slots is placed by
 * TitleRowMeasurePolicy, then comes the caller's content, then an optional 1 dp divider. Each slot
 * is wrapped in a vertically centered Row with its own test tag, so tests can find the leading,
 * center and trailing groups. The instance holds its slots, model and colour, and renders them
 * when invoked as a composable.
 */
package app.ui.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.TitleModel

class TitleComponentContent(
    val content: @Composable () -> Unit,
    val model: TitleModel,
    val dividerColor: Color,
    val leadingSlot: @Composable RowScope.() -> Unit,
    val centerSlot: @Composable RowScope.() -> Unit,
    val trailingSlot: @Composable RowScope.() -> Unit,
    ) {

    @Composable
    operator fun invoke(){
        Column (verticalArrangement = Arrangement.Top) {
            // Children are emitted in leading, center, trailing order, and the measure policy
            // receives its measurables in that order. Reordering these Rows therefore changes
            // which slot it places where. The row's height comes from the title_bar_height
            // dimension.
            Layout(
                content = {
                    Row(
                        modifier = Modifier.semantics(properties = TitleLeadingGroupTag),
                        verticalAlignment = Alignment.CenterVertically,
                        content = leadingSlot

                    )

                    Row(
                        modifier = Modifier.semantics(properties = TitleCenterGroupTag),
                        verticalAlignment = Alignment.CenterVertically,
                        content = centerSlot
                    )

                    Row(
                        modifier = Modifier.semantics(properties = TitleTrailingGroupTag),
                        verticalAlignment = Alignment.CenterVertically,
                        content = trailingSlot
                    )
                },
                modifier = Modifier.height(dimensionResource(R.dimen.title_bar_height)),
                measurePolicy = TitleRowMeasurePolicy
            )

            // Caller content sits below the title row and above the divider, inside the same
            // top-arranged column.
            content()

            // When hasDivider is false, the content is the column's last child. Otherwise a
            // full-width strip in dividerColor closes it.
            if (model.hasDivider)
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(color = dividerColor))
        }
    }
}
