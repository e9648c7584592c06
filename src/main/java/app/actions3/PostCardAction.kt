/*
 * Carries out one post-menu choice per kind. Kinds 0 to 3 start work: toggling a cheer, deleting
 * an event, blocking the creator and blacklisting the post as not interesting. Kind 4 and the
 * fallback branch react to finished work by closing the loading dialog, showing a toast and
 * sometimes reporting a result code to onDismiss. The blocking path chains back into this class:
 * it passes PostCardAction(5, ...) as its success action, and since 5 matches no branch, that
 * action runs the fallback.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import app.ui.actions.SettingsNavigationAction

import timber.log.Timber

class PostCardAction(
  val kind: Int,
  val onDismiss: MNConsumer<MoreMenuResult>,
  val card: PostCard,
) : MNAction, Serializable {
  
  override fun runThrows() {
    when (kind)
      {
       0 -> run{ Timber.d("Toggle Cheer Selected")
                        LoadingDialog.showDark()
                        card.toggleCheer(
                            FragmentNavigator.subscriptionHandler,
                            MenuResultAction(0, onDismiss)
                        ) }
       1 -> run{ Timber.d("Delete Single Event Selected")
                            // The cast requires the card to be an EventCard; any other PostCard
                            // throws ClassCastException here.
                            val eventCard = card as EventCard
                            // Only events with creatorOnlyRsvp are deleted directly behind a
                            // loading dialog, with result code 4 on success and ErrorConsumer(3)
                            // on failure; every other event opens the delete popup instead.
                            if(eventCard.event.creatorOnlyRsvp) {
                                LoadingDialog.showDark()
                                eventCard.delete(
                                    FragmentNavigator.subscriptionHandler,
                                        true,
                                    MenuResultAction(4, onDismiss),
                                    ErrorConsumer(3)
                                )
                            }else {
                                EventMessageAllPopup.createForDelete(eventCard, true).show()
                            } }
       // The dark loading dialog stays up until the fallback branch closes it on success, or
       // ErrorConsumer(0) closes it and shows the error on failure.
       2 -> run{ LoadingDialog.showDark()
                            NetworkPresenter.blacklistMember(
                            FragmentNavigator.subscriptionHandler,
                    card.creator.id,
                    PostCardAction(5, onDismiss, card),
                    ErrorConsumer(0)) }
       3 -> run{  DialogUtil.blacklistPost(card, BlacklistTypes.NOT_INTERESTING, PostCardAction2(card, 13), onDismiss) }
       4 -> run{LoadingDialog.close()
                            // The branch depends on the card's current bookmark flag. When the
                            // post is bookmarked, a success-styled toast with a
                            // SettingsNavigationAction appears and nothing is reported. Otherwise
                            // a neutral toast appears and result 3 is reported.
                            if(card.hasCurrentUserBookmarked) {
                                ToastUtil.showStyle(
                                    MNString.fromStringRes(R.string.post_saved_template, card.postTypeFriendly),
                                    "success",
                                    SettingsNavigationAction(27)
                                )
                            } else {
                                ToastUtil.showNeutral(MNString.fromStringRes(R.string.post_unsaved_template, card.postTypeFriendly))
                                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(3))
                            } }
       else -> run{Feed.markAllStale()
                LoadingDialog.close()
                val name = card.creator.firstName
                val message =
                    MNString.fromStringRes(R.string.you_have_blocked_member_template, name)
                ToastUtil.showNeutral(message)
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(10))
            }
    }
  }
}
