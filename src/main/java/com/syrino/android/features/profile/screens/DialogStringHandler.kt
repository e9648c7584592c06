/*
 * One function object that serves a small dialog in three roles, picked by actionId. Ids 0 and 1
 * pass any string to the callback and dismiss the dialog. Other ids, when given a string, do so
 * only when it is not blank. Id 2 instead receives a LazyListScope and fills it with background
 * rows.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

internal class DialogStringHandler(
    private val actionId: Int,
    private val dialogScope: SmallDialogScope,
    private val callback: (String) -> Unit,
) : (Any?) -> Unit {

    /**
     * This private String overload is reached only from the public invoke below, after a cast.
     */
    private operator fun invoke(url: String) {
        when (actionId) {
            0, 1 -> {
                callback(url)
                dialogScope.dismiss()
            }
            else -> {
                if (url.isNotBlankOrNull()) {
                    callback(url)
                    dialogScope.dismiss()
                }
            }
        }
    }

    override operator fun invoke(value: Any?) {
        when (actionId) {
            2 -> {
                value as LazyListScope
                val backgrounds = getCannedBackgrounds()
                // One item for every second background index
                backgrounds.indices.forEach { line ->
                    if (line % 2 != 0) return@forEach
                    // Keys are the even indices as strings. With six backgrounds, for example, the
                    // rows are keyed "0", "2" and "4", and each row's composable is given that
                    // starting index.
                    value.item(
                        key = "$line",
                        content = {
                            CoverPhotoItemsComposable(
                                line,
                                dialogScope,
                                callback
                            )(this)
                        }
                    )
                }
            }
            else -> {
                // For any id other than 2, the value must be a String, or the cast throws.
                invoke(value as String)
            }
        }
    }
}
