package androidx.activity

import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector shared by several screens; [kind] selects the call site: 8 takes the event bus
 * of a space's conversation screen and refreshes its composer once the user joins or leaves a
 * space, 12 takes a post draft's dirty flow and enables the post button only while the draft has
 * changes.
 */
class ComposerStateCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            8 -> if (value is UserJoinedSpaceEvent || value is UserLeftSpaceEvent) {
                (target as SolmeBexConversationDetailFragment).refreshTouchHandler()
            }
            else -> (target as PostFragment).titleComponent.model
                .togglePrimaryRightEnabled(value as Boolean)
                .markDirty()
        }
    }
}
