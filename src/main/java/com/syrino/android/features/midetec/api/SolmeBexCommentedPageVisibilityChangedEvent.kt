/*
 * SolmeBexEvent whose single flag tells whether the commented page is now visible.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCommentedPageVisibilityChangedEvent(
    val isVisible: Boolean
) : SolmeBexEvent
