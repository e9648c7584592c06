/*
 * Captures every argument needed by VerticalInfiniteLoadingComponent, so the composable can later
 * be invoked without arguments.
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
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

/**
 * The fields are stored unchanged; nothing here validates or combines them.
 */
internal class VerticalInfiniteLoadingComponentContent(
    val model: InfiniteLoadingModel<*, *>,
    val onError: LazyListScope.() -> Unit,
    val modifier: Modifier,
    val verticalArrangement: Arrangement.Vertical,
    val contentPadding: PaddingValues,
    val onPageChanged: LazyListScope.() -> Unit,
    val previousContent: LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit,
    val nextContent: LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit,
    val onLoadTrigger: LazyListScope.() -> Unit,
    val listState: LazyListState
)
{
    /**
     * The first seven arguments are positional, so their order must match the component's
     * parameters. nextContent goes in as nextSpinner and onLoadTrigger as footerContent, both by
     * name.
     */
    @Composable
    operator fun invoke() = VerticalInfiniteLoadingComponent(
        model,
        onError,
        modifier,
        verticalArrangement,
        contentPadding,
        onPageChanged,
        previousContent,
        nextSpinner = nextContent,
        footerContent = onLoadTrigger,
        state = listState
    )
}
