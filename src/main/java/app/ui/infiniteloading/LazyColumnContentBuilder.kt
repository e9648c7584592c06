package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.addPagedSections
import kotlinx.coroutines.CoroutineScope

/**
 * Captures every paging section argument once, so the list content can be passed as a plain
 * LazyListScope lambda.
 */
internal class LazyColumnContentBuilder(
    val model: InfiniteLoadingModel<*, *>,
    val emptyContent: LazyListScope.() -> Unit,
    val loadingContent: LazyListScope.() -> Unit,
    val previousTrigger:
    LazyListScope.(LazyItemScope.(() -> Unit,
                                  (CommandError) -> Unit) -> Unit)
    -> Unit,
    val nextTrigger:
    LazyListScope.(LazyItemScope.(() -> Unit,
                                  (CommandError) -> Unit) -> Unit)
    -> Unit,
    val errorContent: (CommandError) -> Unit,
    val scope: CoroutineScope)

    : (LazyListScope) -> Unit
{
    override fun invoke(scope: LazyListScope)
    {
        // this.scope is the stored coroutine scope; the bare parameter would be the LazyListScope.
        scope.addPagedSections(
            model,
            emptyContent,
            loadingContent,
            previousTrigger,
            nextTrigger,
            errorContent,
            this.scope,
            model.reverseLayout
        )
    }
}
