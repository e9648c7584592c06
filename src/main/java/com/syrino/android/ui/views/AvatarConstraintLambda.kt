/*
 * Function object whose integer mode decides what it does with its single argument, matching the
 * values in Tags. In mode 4 the argument must be a PrivateChatEvent that may update the shown
 * person's private chat flag before the avatar is refreshed. In every other mode the argument must
 * be a ConstraintSet, which applyConstraints edits for the AvatarView's child views. Mode 0 places
 * every indicator relative to R.id.avatar and switches all of them off. Modes 1, 2, 3, 5 and 6
 * each toggle one or two indicators, and mode 1 also stops presence and status tracking.
 */
package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.realtime.Presence
import com.syrino.android.extensions.centerInParent
import com.syrino.android.extensions.toBottomRight
import com.syrino.android.extensions.toTopRight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent

/**
 * Applies constraint sets to an [AvatarView] or handles its private chat events, depending on [mode].
 */
class AvatarConstraintLambda(val avatarView: AvatarView, val mode: Int) : (Any) -> Unit
{
    /** The modes, by the avatar state each one sets up. */
    object Tags
    {
        // Value 4 is handled only in invoke. Value 7, and any value not listed, falls to the else
        // branch of applyConstraints.
        const val BASE = 0
        const val MINI_STATE = 1
        const val REGULAR_STATE = 2
        const val ERROR_STATE = 3
        const val PRIVATE_CHAT_EVENT = 4
        const val CONFIGURE_STATUS = 5
        const val HIDE_BLACKLIST = 6
        const val HIDE_STATUS = 7
    }

    // The cast chosen by mode throws ClassCastException when the argument has the wrong type, such
    // as a ConstraintSet in mode 4.
    override fun invoke(o: Any)
    {
        when(mode)
        {
            4 ->
            {
                val event = o as PrivateChatEvent
                if (event is ToggleMemberPrivateChatEvent)
                {
                    // Only a toggle event for this avatar's own person changes the model. Events
                    // for other users leave it untouched.
                    if (avatarView.model.person.id == event.userId)
                    {
                        avatarView.model.person.enabledFeatures.privateChat = event.memberPrivateChatEnabled
                    }
                }
                // Runs for every PrivateChatEvent, including toggles for other users and events of
                // other subclasses.
                avatarView.refreshData()
            }
            else -> applyConstraints(o as ConstraintSet)
        }
    }

    fun applyConstraints(set: ConstraintSet)
    {
        with(avatarView)
        {
            when (mode)
            {
                // Mode 0 sets positions only; later modes change visibility inside these
                // constraints.
                0 -> //Default Constraint Set
                {
                    //primary avatar view
                    set.centerInParent(R.id.avatar)

                    //activity indicator view
                    set.centerVertically(R.id.avatar_indicator, R.id.avatar)
                    set.connect(R.id.avatar_indicator, ConstraintSet.LEFT, R.id.avatar, ConstraintSet.LEFT)
                    // With both the left and right sides tied to the avatar's left edge, the
                    // indicator is centred horizontally on that edge.
                    set.connect(R.id.avatar_indicator, ConstraintSet.RIGHT, R.id.avatar, ConstraintSet.LEFT)
                    activityIndicator.toggleShowGone(false, set)

                    //mini avatar
                    set.toBottomRight(R.id.avatar_mini, R.id.avatar)
                    miniAvatarIcon.toggleShowGone(false, set)

                    //presence view
                    set.toBottomRight(R.id.avatar_presence, R.id.avatar)
                    presenceIndicator.toggleShowGone(false, set)

                    //blacklist
                    set.toBottomRight(R.id.avatar_blacklist, R.id.avatar)
                    blacklistIndicator.toggleShowGone(false, set)

                    //disabled feature
                    set.toBottomRight(R.id.avatar_disabled, R.id.avatar)
                    disabledIndicator.toggleShowGone(false, set)

                    //close icon
                    set.toTopRight(R.id.avatar_close_icon, R.id.avatar)
                    closeIcon.toggleShowGone(false, set)
                }
                // Besides the constraint change, this mode calls unregisterPresence and
                // untrackOtherStatus on the AvatarView.
                1 -> //show mini avatar and stop presence and status tracking
                {
                    miniAvatarIcon.toggleShowGone(true, set)
                    unregisterPresence()
                    untrackOtherStatus()
                }
                2 -> //hide mini avatar
                {
                    miniAvatarIcon.toggleShowGone(false, set)
                }
                // The close icon's visibility follows model.showCloseIcon, so it can be shown or
                // hidden.
                3 -> //close icon as set in the model
                {
                    closeIcon.toggleShowGone(model.showCloseIcon, set)
                }
                5 -> //presence indicator
                {
                    // Read once when the set is applied; it does not keep following later presence
                    // changes.
                    presenceIndicator.toggleShowGone(Presence.isMemberOnline(model.id), set)
                }
                // Switches off only the disabled and blacklist indicators; presence is left as it
                // was.
                6 ->
                {
                    //Hiding disabled and blacklist status
                    disabledIndicator.toggleShowGone(false, set)
                    blacklistIndicator.toggleShowGone(false, set)
                }
                else ->
                {
                    // Also reached when applyConstraints is called directly in mode 4, since
                    // invoke never routes that mode here.
                    presenceIndicator.toggleShowGone(false, set)
                }
            }
        }
    }
}
