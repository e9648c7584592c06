package com.syrino.android.features.feed.screens

import androidx.activity.b0_2

/**
 * Suspends for as long as the draft's dirty flow keeps emitting.
 */
suspend fun PostFragment.observeDirtyFlow() {
    draft.isDirtyFlow
        .collect(b0_2(this, 12))
}
