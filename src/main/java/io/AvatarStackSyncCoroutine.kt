package io

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel

suspend fun AvatarStackSyncCoroutine(list: SnapshotStateList<AvatarStackItem>, model: AvatarStackModel) {
    var offset = 0

    // Hide every item that no longer matches the model at its shifted position
    list.forEachIndexed { index, avatarStackItem ->
        if (avatarStackItem != model.avatarItems.getOrNull(index - offset)) {
            // Writing an element during forEachIndexed keeps the size unchanged, so iteration
            // stays valid.
            list[index] = avatarStackItem.copy(avatarStackItem.id, avatarStackItem.model, false)
            // Each mismatch shifts later comparisons one model index back, e.g. a stale item at 1
            // makes list index 2 compare with model index 1.
            offset++
        }
    }

    // Add model items whose image is not in the list yet, hidden at first
    model.avatarItems
        .forEach { modelItem ->
            if (list.firstOrNull { it.model == modelItem.model } == null) {
                list.add(modelItem.copy(modelItem.id, modelItem.model, false))
            }
        }

    // Removal waits 200 ms so hidden items can finish animating out before leaving the list.
    AppUtil.runAfterDelay(200L) {
        list.filter { listItem -> model.avatarItems.none { it.model == listItem.model } }
            .let(list::removeAll)
    }
}
