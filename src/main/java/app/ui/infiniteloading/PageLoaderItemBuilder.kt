/*
 * Supplies a spinner slot for the paged list that shows a button instead of loading automatically.
 * When the list invokes the builder, it passes a scope and a page-loader trigger. Kind 0 adds a
 * "Load Previous" button. Any other kind adds a centred "Load More" button. Either button runs the
 * trigger with a no-op callback and an error handler that discards errors, so a failed load gives
 * no feedback from this code.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

internal class PageLoaderItemBuilder(
    val model: SampleItemsModel,
    val kind: Int)
    : (LazyListScope,
       LazyItemScope.(() -> Unit,
                      (CommandError) -> Unit) -> Unit
) -> Unit
{
    // The trigger has to be called with the LazyItemScope of the item that hosts the button. Each
    // branch therefore calls it from inside its own item block.
    fun LazyListScope.addLoadItem(
        pageLoaderTrigger:
        LazyItemScope.(() -> Unit,
                       (CommandError) -> Unit) -> Unit
    )
    {
        when (kind)
        {
            0 ->
            {///add load previous button to sequence
                // The key includes the first item, so it changes when items are prepended, and
                // Compose then treats the button as a new item. With an empty list, firstOrNull
                // gives null and the key becomes "previous_null".
                item(key = "previous_${model.itemsList.firstOrNull()}")
                {
                    SimpleButtonComponent(
                        SimpleButtonModel(
                            label = "Load Previous",
                            onClick = {
                                pageLoaderTrigger.invoke(this, NoOpAction,
                                                         CommandErrorIgnorer)
                            }
                        ),
                        SimplePrimaryButtonStyle(SimpleButtonSize.Small)
                    )
                }
            }

            else ->
            {///add load more button to sequence
                // The key follows the last item. With the sample's five items it is "next_Item 5",
                // and after one page is appended it becomes "next_Item 10". The button then enters
                // as a new item, which drops the state held by the remember below.
                item(key = "next_${model.itemsList.lastOrNull()}")
                {
                    // The click lambda is kept across recompositions. It is rebuilt only when the
                    // trigger or the item scope changes, so SimpleButtonModel receives a stable
                    // onClick.
                    val onClick = remember(pageLoaderTrigger, this)
                    {
                        { pageLoaderTrigger.invoke(this, NoOpCallback, IgnoredCommandError) }
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    )
                    {
                        SimpleButtonComponent(
                            SimpleButtonModel(
                                label = "Load More",
                                onClick = onClick),
                            SimplePrimaryButtonStyle(SimpleButtonSize.Small)
                        )
                    }
                }
            }
        }
    }

    // This adapts the two-argument function interface to the extension form, so the builder can be
    // passed where a LazyListScope receiver function is expected.
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit
    ) = scope.addLoadItem(pageLoaderTrigger)
}
