/*
 * Serializable action with three branches over three untyped slots plus a Boolean flag, with the
 * branch fixed at construction from typeIndex. Index 0 shows a dialog saying RSVPs are closed and
 * offers to change the answer to not going. Index 1 asks the current user to fetch personal links
 * for the profile edit model. Any other index marks a progress counter full and toggles muting of
 * a post. In every branch, flag is passed on unchanged to what that branch calls.
 */
package app.user.actions

import com.syrino.android.models.utils.MoreMenuResult
import androidx.compose.runtime.MutableState

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import app.profile.callbacks.UserStateErrorConsumer
import app.actions3.PostEditMuteAction
import app.titleheader.ErrorDialogConsumer
import app.handlers.MultiplexConsumer

import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

/**
 * Action whose behaviour is picked by the type index: 0 shows the closed-RSVP dialog,
 * 1 fetches personal links, any other value mutes a post.
 */
class TaggedDialogAction(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val third: Any?,
    typeIndex: Int
) : MNAction, Serializable {

    /**
     * Every value other than 0 and 1, including negatives, selects the mute branch.
     */
    private val type: Type = when (typeIndex) {
        0 -> Type.EVENT_LAUNCH_OPTION_RSVP
        1 -> Type.PROFILE_EDIT_MODEL_PERSONAL_LINKS
        else -> Type.POST_CARD_MODEL_MUTE_POST
    }

    /**
     * Builds the RSVP dialog action: event goes to first, the Ref to second, the consumer to third
     * and value to flag, with type index 0.
     */
    constructor(
        event: Event,
        rsvpAction: Ref.ObjectRef<RsvpResponse>,
        updateAction: MNConsumer<Any>,
        value: Boolean
    ) : this(event, rsvpAction, value, updateAction, 0)

    enum class Type
    {
        EVENT_LAUNCH_OPTION_RSVP,
        PROFILE_EDIT_MODEL_PERSONAL_LINKS,
        POST_CARD_MODEL_MUTE_POST
    }

    @Suppress("UNCHECKED_CAST")
    override fun runThrows()
    {
        when (type)
        {
            Type.EVENT_LAUNCH_OPTION_RSVP -> {
                val event = first as Event
                val rsvpAction = second as Ref.ObjectRef<RsvpResponse>
                val updateAction = third as MNConsumer<Any>
                    val builder = SmallDialogBuilder()
            builder.withTitle(R.string.rsvps_closed_for_event_title)
            // The subtitle is filled with the display string of the event's current response.
            builder.withSubtitle(MNString.fromStringRes(R.string.rsvps_closed_for_event_subtitle_template,
                event.response.getDisplayString()))
            // Cancel carries no action. The second button runs RsvpSetAction with index 3, which
            // stores NO in rsvpAction's Ref and then passes flag to updateAction.
            builder.withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(R.string.change_to_not_going, RsvpSetAction(rsvpAction, updateAction, flag, 3))
            )
            builder.show()

            }
            Type.PROFILE_EDIT_MODEL_PERSONAL_LINKS -> {
                val model = first as ProfileEditFragmentModel
                val personalLinksState = second as MutableState<*>
                val location = third as ProfileEditScrollTarget
                    // The subscription handler comes from FragmentNavigator, not from the caller.
                    // Model and the links state go to the success consumer, while model, flag and
                    // location go to the error consumer.
                    User.current().fetchPersonalLinks(FragmentNavigator.getSubscriptionHandler(), MultiplexConsumer(model, personalLinksState, 16), UserStateErrorConsumer(model, flag, location, 1))

            }
            Type.POST_CARD_MODEL_MUTE_POST -> {
                val progress = first as AtomicInteger
                val card = second as PostCard
                val completion = third as MNConsumer<MoreMenuResult>
                    // The counter is set to 100 before the request starts, whatever its outcome.
                    progress.set(100)
                    LoadingDialog.showDark()
                    // flag serves both as the on/off value for the MUTE blacklist toggle and as
                    // input to PostEditMuteAction, which also receives the card and completion.
                    User.current().togglePostBlacklist(
                        FragmentNavigator.getSubscriptionHandler(),
                        card.postId,
                        BlacklistTypes.MUTE,
                        flag,
                        PostEditMuteAction(flag, card, completion),
                        ErrorDialogConsumer(29)
                    )

            }
        }
    }
}
