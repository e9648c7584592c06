/*
 * Immutable state for BottomWebNavBar; callbacks default to no-ops, so preview-only models need
 * just two flags.
 */
package com.syrino.android.features.webui.compose

data class BottomWebNavBarModel(
    val canGoBack: Boolean,
    val canGoForward: Boolean,
    val onBackClick: () -> Unit = {},
    val onForwardClick: () -> Unit = {},
    val onOpenInBrowserClick: () -> Unit = {},
    val onRefreshClick: () -> Unit = {},
)
