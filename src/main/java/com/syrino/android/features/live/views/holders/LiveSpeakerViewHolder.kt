/*
 * Binds one speaker tile to a recycled LiveSpeakerView inside a RecyclerView laid out by a
 * FlexboxLayoutManager. bindTo takes the tile data plus sizing and styling choices from the
 * caller. It sizes the item, chooses between avatar and video, and attaches the tile's video
 * stream through the meeting session. It then updates the name tag, mute icon and highlight. Each
 * visual setting it touches is written on every call, so a reused holder does not keep the
 * previous speaker's look.
 */
package com.syrino.android.features.live.views.holders

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.google.android.flexbox.FlexboxLayoutManager
import com.syrino.android.R
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.hidden
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.utils.StringUtil

internal class LiveSpeakerViewHolder(view: LiveSpeakerView) : RecyclerView.ViewHolder(view)
{
    internal fun bindTo(
        speakerTile: LiveSpeakerTile,
        meetingSession: DefaultMeetingSession?,
        height: Int,
        width: Int,
        scalingType: VideoScalingType,
        isHighlighted: Boolean,
        isTagVisible: Boolean,
        tagMaxLength: Int,
        isTopAnchored: Boolean,
        hasRoundedCorners: Boolean
    )
    {
        // The cast holds because the constructor only accepts a LiveSpeakerView.
        val liveSpeakerView = itemView as LiveSpeakerView
        // Flexbox params are needed because the RecyclerView uses a FlexboxLayoutManager; width
        // and height come straight from the caller, in pixels.
        liveSpeakerView.layoutParams = FlexboxLayoutManager.LayoutParams(width, height)

        liveSpeakerView.alterAllPaddingRes(
            when {
                hasRoundedCorners -> R.dimen.pixel_2dp
                else -> R.dimen.pixel_0dp
            }
        )

        liveSpeakerView.setCornerRadiusRes(
            when {
                hasRoundedCorners -> R.dimen.pixel_4dp
                else -> R.dimen.pixel_0dp
            }
        )

        val avatarView = liveSpeakerView.avatar
        with (avatarView) {
            setAvatarUrl(speakerTile.avatarUrl)
            // The avatar shows only with no video and a URL present: hasVideoTile=false and
            // hasAvatarUrl=true gives hidden(false), and every other combination hides it.
            hidden(speakerTile.hasVideoTile || !speakerTile.hasAvatarUrl)
        }

        liveSpeakerView.video.apply {
            setScalingType(scalingType)

            // Binding needs both a video tile and a session; with a null session or a null
            // audioVideo the view is only shown or hidden below.
            if (speakerTile.hasVideoTile && meetingSession != null) {
                meetingSession.audioVideo?.bindVideoView(liveSpeakerView.video, speakerTile.tileId)
            }

            hidden(!speakerTile.hasVideoTile)
        }

        liveSpeakerView.setTagVisibility(
            when {
                // INVISIBLE rather than GONE keeps the tag's layout space when it is not shown.
                isTagVisible -> View.VISIBLE
                else -> View.INVISIBLE
            }
        )
        liveSpeakerView.setGravity(
            when {
                isTopAnchored -> Gravity.TOP
                else -> Gravity.CENTER
            }
        )
        liveSpeakerView.setSpeakerName(
            StringUtil.truncateTextWithEllipsis(speakerTile.name, tagMaxLength)
        )
        liveSpeakerView.toggleMute(speakerTile.isMuted)
        liveSpeakerView.toggleHighlightBorder(isHighlighted)
    }
}
