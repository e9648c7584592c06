/*
 * Bundles a pageable data source with flags for always showing the header or footer and for
 * reversing the layout.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import com.syrino.android.data.contracts.IndexablePageableModel

data class InfiniteLoadingModel<Key : Any, Value : Any>(
    val pageableModel: IndexablePageableModel<Value>,
    val alwaysShowHeader: Boolean = false,
    val alwaysShowFooter: Boolean = false,
    val reverseLayout: Boolean = false,
)
