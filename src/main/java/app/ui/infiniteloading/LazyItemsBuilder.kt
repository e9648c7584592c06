/*
 * Adds one text row for each string in the sample model's list, using the grey4 theme colour.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.StaticColors

internal class LazyItemsBuilder(
    val model: SampleItemsModel,
    val kind: Int
)
    : (LazyListScope) -> Unit
{
    override operator fun invoke(scope: LazyListScope)
    {
        // Kind 0 and every other kind render the same rows, so the value of kind does not change
        // the output.
        when(kind)
        {
            0 ->
            {//items only
                val items = model.itemsList

                // The item count is read from the snapshot list while content is being built, so
                // appending to it causes new rows to be emitted; the rows have no keys and are
                // identified by position.
                scope.items(
                    count = items.size)
                {
                    Text(items[it], modifier = Modifier, color = StaticColors.grey4)
                }
            }

            else ->
            {
                val items = model.itemsList

                scope.items(
                    count = items.size)
                {
                    Text(items[it], modifier = Modifier, color = StaticColors.grey4)
                }
            }
        }
    }
}
