/*
 * Fills a lazy row by passing addPagedSections the model, its item, header, footer and spinner
 * builders, a coroutine scope and the model's reverseLayout flag.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.addPagedSections
import kotlinx.coroutines.CoroutineScope

class LazyRowContentLambda(
    val model: InfiniteLoadingModel<*, *>,
    val headerContent: (LazyListScope.() -> Unit)?,
    val footerContent: (LazyListScope.() -> Unit)?,
    val headerSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    val footerSpinner: (LazyListScope.(LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit)?,
    val itemContent: (LazyListScope.() -> Unit)?,
    val scope: CoroutineScope?,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // itemContent and scope are non-null asserted, so invoking with either one null throws
        // NullPointerException; the header, footer and spinner builders may stay null.
        addPagedSections(
            lazyRow,
            model,
            itemContent!!,
            headerContent,
            headerSpinner,
            footerSpinner,
            footerContent,
            scope!!,
            model.reverseLayout,
        )
    }
}
