/*
 * Adds an optional header or footer to a lazy list. The slot is shown only when the pageable model
 * has no more pages in that direction, or when the model forces that slot to be visible.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

class ConditionalItemLambda(
    val model: InfiniteLoadingModel<*, *>,
    val content: (LazyListScope.() -> Unit)?,
    val scope: LazyListScope,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        renderIfNeeded()
    }

    // kind 0 renders the footer, any other kind the header
    private fun renderIfNeeded() {
        when (kind) {
            0 -> {
                // For example, hasNext true with alwaysShowFooter false skips the footer, and once
                // hasNext turns false the footer appears. A null content adds nothing either way.
                if (!model.pageableModel.hasNext || model.alwaysShowFooter) {
                    content?.invoke(scope)
                }
            }
            else -> {
                if (!model.pageableModel.hasPrevious || model.alwaysShowHeader) {
                    content?.invoke(scope)
                }
            }
        }
    }
}
