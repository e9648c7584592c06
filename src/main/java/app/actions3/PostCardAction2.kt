/*
 * Runs one action from a post or event card's menu, with mode selecting one of the constants in
 * the companion. Post modes work on any PostCard, while event modes cast card to EventCard and
 * throw if the card is some other kind. Several modes lead to a follow-up step built as a new
 * PostCardAction2 on the same card. Moving a post shows a confirm dialog whose Continue button
 * runs SELECT_SPACE_TO_MOVE_POST. The two SINGULAR modes ask about recurring events whether to act
 * on one instance or all, and go straight to the single-instance mode otherwise.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragment
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import app.ui.actions.SettingsNavigationAction
import timber.log.Timber
import java.io.Serializable
import com.syrino.android.data.constants.RepeatEventAction

class PostCardAction2(
    val card: PostCard,
    val mode: Int
): MNAction, Serializable {
    // Values of mode; each selects one of the card actions below.
    companion object {
        private const val POST_MOVE = 0
        private const val EVENT_MESSAGE_ALL_SINGULAR = 1
        private const val EVENT_SETTINGS_ALL_SINGULAR = 2
        private const val POST_COPY_ID = 3
        private const val EVENT_DELETE = 4
        private const val EVENT_SETTINGS_SINGLE = 5
        private const val EVENT_SETTINGS_ALL = 6
        private const val POST_REPORT_SENT = 7
        private const val SELECT_SPACE_TO_MOVE_POST = 8
        private const val EVENT_MESSAGE_SINGLE = 9
        private const val EVENT_MESSAGE_ALL = 10
        private const val EVENT_EDIT_INSTANCE = 11
        private const val EVENT_EDIT = 12
    }

    override fun runThrows() {
        when (mode) {
            POST_MOVE -> {
                // Cancel runs a SettingsNavigationAction, and Continue re-enters this class in
                // SELECT_SPACE_TO_MOVE_POST, which opens the space picker for this card.
                SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.move_post_template, card.postTypeFriendly))
                    .withSubtitle(MNString.fromStringRes(R.string.select_space_to_move_post_template, card.postTypePluralFriendly))
                    .withGutters(
                        ActionWithTitle(
                            R.string.cancel,
                            SettingsNavigationAction(24)
                        ),
                        ActionWithTitle(
                            R.string.continue_text,
                            PostCardAction2(card, SELECT_SPACE_TO_MOVE_POST)
                        )
                    )
                    .show()
            }
            POST_COPY_ID -> {
                // The clipboard's own toast is turned off, so the only toast shown is the success
                // message naming the post type.
                AppUtil.setClipboardText(card.postId.toString(), showToast = false)
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.post_type_has_been_copied_template, card.postTypeFriendly))
            }
            POST_REPORT_SENT -> {
                // The single Okay gutter only closes the dialog; the report itself is not sent
                // from here.
                SmallDialogBuilder()
                    .withTitle(R.string.report_sent)
                    .withSubtitle(MNString.fromStringRes(R.string.no_longer_see_post_report_template, card.postTypeFriendly))
                    .withGutter(ActionWithTitle(R.string.okay))
                    .show()
            }
            // A recurring event opens settings for the current instance, while a one-off event
            // opens the same whole-event settings as EVENT_SETTINGS_ALL.
            EVENT_SETTINGS_SINGLE -> {
                Timber.d("[EVENT] Settings (SINGLE) Selected (${(card as EventCard).event.instanceIndex})")

                if ((card as EventCard).event.isRecurring) {
                    val launcher = WebUiNavigator.inNetwork()
                        .eventInstanceSettings((card as EventCard).event)
                    launcher.show()
                } else {
                    WebUiNavigator.inNetwork().eventSettings((card as EventCard).event).show()
                }
            }
            EVENT_SETTINGS_ALL -> {
                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")

                WebUiNavigator.inNetwork().eventSettings((card as EventCard).event).show()
            }
            EVENT_MESSAGE_SINGLE -> {
                Timber.d("[EVENT] Send Message (SINGLE) Selected (${(card as EventCard).event.instanceIndex})")

                // The single-instance popup passes true here, while EVENT_MESSAGE_ALL creates the
                // popup with the default.
                EventMessageAllPopup.create(card as EventCard, true).show()
            }
            EVENT_MESSAGE_ALL -> {
                Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")

                EventMessageAllPopup.create(card as EventCard).show()
            }

            SELECT_SPACE_TO_MOVE_POST -> {
                // This mode is reached through the Continue button of the POST_MOVE dialog.
                IxmeRelFragment.createForPost(card).show()
            }

            EVENT_EDIT -> {
                // EVENT_EDIT edits the whole event, while EVENT_EDIT_INSTANCE below edits a single
                // instance of it.
                WebUiNavigator.inNetwork().editEvent((card as EventCard)).show()
            }

            EVENT_EDIT_INSTANCE -> {
                WebUiNavigator.inNetwork().editEventInstance((card as EventCard)).show()
            }

            EVENT_DELETE -> {
                Timber.d("Delete All Events Selected")

                // The popup only asks about deletion; the event is not deleted here.
                EventDeletePopup.create(card as EventCard).show()
            }

            EVENT_MESSAGE_ALL_SINGULAR -> {
                // The single-instance action is built first so the same object serves both as the
                // dialog's single choice and as the direct run for non-recurring events.
                val action = PostCardAction2(card, EVENT_MESSAGE_SINGLE)
                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(
                        RepeatEventAction.MESSAGE_MEMBERS,
                        true,
                        action,
                        PostCardAction2(card, EVENT_MESSAGE_ALL)
                    )
                } else {
                    // A non-recurring event has only one instance to act on, so the choice dialog
                    // is skipped.
                    action.run()
                }
            }

            EVENT_SETTINGS_ALL_SINGULAR -> {
                val action = PostCardAction2(card, EVENT_SETTINGS_SINGLE)
                if ((card as EventCard).event.isRecurring) {
                    // Same pattern as the message flow, with MANAGE_SETTINGS and the two settings
                    // modes in place of the two message modes.
                    DialogUtil.showSingleVsAllInstanceDialog(
                        RepeatEventAction.MANAGE_SETTINGS,
                        true,
                        action,
                        PostCardAction2(card, EVENT_SETTINGS_ALL)
                    )
                } else {
                    action.run()
                }
            }

            else -> {
                // Every constant from 0 to 12 has its own branch, so this toast shows only for
                // mode values outside that range.
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_hidden_post_template, card.postTypeFriendly))
            }
        }
    }
}
