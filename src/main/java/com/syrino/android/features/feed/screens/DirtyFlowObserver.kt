/*
 * Collects the draft's dirty-state flow into a ComposerStateCollector bound to this fragment.
 */
package com.syrino.android.features.feed.screens

import androidx.activity.ComposerStateCollector

suspend fun PostFragment.observeDirtyFlow() {
    draft.isDirtyFlow
        .collect(ComposerStateCollector(this, 12))
}
