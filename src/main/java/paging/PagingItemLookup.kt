/*
 * Maps a list index to a key or content type for lazy list slots. It reads the item with peek, so
 * no page load is triggered, and it falls back to placeholder values for items not yet loaded.
 */
package paging

import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.PagingPlaceholderContentType
import androidx.paging.compose.PagingPlaceholderKey
import kotlin.jvm.internal.Lambda

// kind 0 yields an item's content type, any other kind yields its key.
class PagingItemLookup(
    private val transform: ((Any) -> Any?)?,
    private val items: LazyPagingItems<Any>,
    private val kind: Int,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * With no transform, the content type is null and the key defaults to the index, so index 3
     * gives PagingPlaceholderKey(3).
     */
    override operator fun invoke(index: Int): Any? = when (kind) {
        0 -> if (transform == null) {
            null
        } else {
            items.peek(index).let { if (it == null) PagingPlaceholderContentType else transform(it) }
        }
        else -> if (transform == null) {
            PagingPlaceholderKey(index)
        } else {
            items.peek(index).let { if (it == null) PagingPlaceholderKey(index) else transform(it) }
        }
    }
}
