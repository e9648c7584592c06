/*
 * Adds one unkeyed list item that shows an indeterminate circular progress indicator.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator

internal val LoadingItemBuilder: LazyListScope.() -> Unit =
{
    item {
        CircularProgressIndicator()
    }
}
