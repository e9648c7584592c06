/*
 * Stores every argument of a horizontal infinite-loading list, so the list can be passed around as
 * a composable function and drawn later. Invoking it calls HorizontalInfiniteLoadingComponent with
 * the stored values unchanged, except for the main content. The header, footer and spinner slots
 * stay nullable and are passed through as they are.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.HorizontalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

class HorizontalInfiniteLoadingLambda(
    val model: InfiniteLoadingModel<*, *>,
    val content: (LazyListScope.() -> Unit)?,
    val modifier: Modifier,
    val horizontalArrangement: Arrangement.Horizontal,
    val contentPadding: PaddingValues,
    val footerContent: (LazyListScope.() -> Unit)?,
    val headerSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    val footerSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    val itemContent: (LazyListScope.() -> Unit)?,
    val listState: LazyListState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, so their order must follow the component's parameter list;
        // swapping two fields of the same type would still compile but would pass them in the
        // wrong slots.
        HorizontalInfiniteLoadingComponent(
            model,
            content ?: {},
            modifier,
            horizontalArrangement,
            contentPadding,
            footerContent,
            headerSpinner,
            footerSpinner,
            itemContent,
            listState,
        )
    }
}
