package app.callbacks.adapters

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

/**
 * Updates the current user's relation to a member once a request succeeded.
 *
 * Modes: 0 blacklists the member and drops the conversation with them, 1 removes the member's
 * flex space roles, 2 follows, 3 unfollows, any other mode removes the member from the blacklist.
 */
class MemberToggleConsumer<T>(
  private val memberId: Long,
  private val onSuccess: MNAction,
  private val mode: Int
) : MNConsumer<T>, Serializable {
  override fun acceptThrows(t: T) {
    when (mode) {
      0 -> {
        // The conversation is dropped before the blacklist flag is set, and both happen before
        // onSuccess runs.
        Conversations.removeConversationWithMember(memberId)
        User.current()
            .toggleMemberBlacklist(memberId, true)
        onSuccess.run()
      }
      1 -> {
        // All three flex space roles are cleared together so no partial role remains.
        User.current()
            .toggleSolmeBexHost(memberId, false)
        User.current()
            .toggleSolmeBexModerator(memberId, false)
        User.current()
            .toggleSolmeBexMember(memberId, false)
        onSuccess.run()
      }
      2 -> {
        User.current()
            .toggleMemberFollow(memberId, true)
        // Only the follow mode invokes onSuccess through safeInvoke; the other modes call run
        // directly.
        MNCallback.safeInvoke(onSuccess)
      }
      3 -> {
        User.current()
            .toggleMemberFollow(memberId, false)
        onSuccess.run()
      }
      else -> {
        // Every mode other than 0 to 3, including negative ones, unblacklists the member.
        User.current()
            .toggleMemberBlacklist(memberId, false)
        onSuccess.run()
      }
    }
  }
}
