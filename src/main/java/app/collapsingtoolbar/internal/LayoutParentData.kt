/*
 * Holds the alignment a child requests from its parent; null means unset.
 */
package app.collapsingtoolbar.internal

import androidx.compose.ui.Alignment

internal data class LayoutParentData(
    var alignment: Alignment? = null
)
