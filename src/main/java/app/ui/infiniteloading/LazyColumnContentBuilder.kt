/*
 * Packages the parts of a paged lazy list so they can be applied as one list-content function. The
 * builder holds the model, the body, optional header and footer, and optional previous and next
 * spinner slots. Each spinner slot receives a page-loader trigger to run. When the list invokes
 * it, everything is forwarded to addPagedSections together with the stored coroutine scope.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.addPagedSections
import kotlinx.coroutines.CoroutineScope

/**
 * Being a (LazyListScope) -> Unit, an instance can be handed directly to a lazy list as its
 * content. The spinner slots have the same type as the invoke of PageLoaderItemBuilder and
 * SpinnerItemBuilder.
 */
internal class LazyColumnContentBuilder(
    val model: InfiniteLoadingModel<*, *>,
    val body: LazyListScope.() -> Unit,
    val headerContent: (LazyListScope.() -> Unit)?,
    val previousSpinner:
    (LazyListScope.(LazyItemScope.(() -> Unit,
                                  (CommandError) -> Unit) -> Unit)
    -> Unit)?,
    val nextSpinner:
    (LazyListScope.(LazyItemScope.(() -> Unit,
                                  (CommandError) -> Unit) -> Unit)
    -> Unit)?,
    val footerContent: (LazyListScope.() -> Unit)?,
    val coroutineScope: CoroutineScope)

    : (LazyListScope) -> Unit
{
    // model.reverseLayout is read on every invocation rather than stored, so a change in the
    // model's layout direction reaches the next recomposition of the list.
    override fun invoke(scope: LazyListScope)
    {
        // coroutineScope is the stored coroutine scope; scope is the LazyListScope.
        addPagedSections(
            scope,
            model,
            body,
            headerContent,
            previousSpinner,
            nextSpinner,
            footerContent,
            coroutineScope,
            model.reverseLayout
        )
    }
}
