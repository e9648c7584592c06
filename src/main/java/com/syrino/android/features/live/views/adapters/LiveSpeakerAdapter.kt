package com.syrino.android.features.live.views.adapters

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.holders.LiveSpeakerViewHolder
import com.syrino.android.features.live.views.ui.LiveSpeakerView

/**
 * The stage of a live broadcast: one tile per speaker of [broadcast] (its speakerTiles), laid out
 * as a grid that fills the screen (one tile full screen, two stacked, more in two columns). A
 * speaker with video shows it, else their avatar; the active speaker's tile is highlighted. The
 * local speaker's tile shows the camera preview straight from [cameraCaptureSource].
 */
class LiveSpeakerAdapter private constructor(
    private val broadcast: LiveBroadcast,
    private val logger: Logger,
    private val eglCoreFactory: EglCoreFactory,
    private val cameraCaptureSource: DefaultCameraCaptureSource,
    private var orientation: Int,
    private val isSpeaker: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private var meetingSession: DefaultMeetingSession? = null
    private var activeSpeakerId: String? = null
    private var inPipMode = false
    private val tiles get() = broadcast.speakerTiles

    /** The local speaker's view, showing the camera preview; made when the local tile first binds. */
    var localSpeakerView: LiveSpeakerView? = null
        private set

    override fun getItemCount(): Int = tiles.size

    override fun getItemViewType(position: Int): Int = if (tiles[position].isLocalTile()) VIEW_LOCAL else VIEW_REMOTE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view = LiveSpeakerView(parent.context)
        view.initialize(DefaultVideoRenderView(parent.context).apply {
            logger = this@LiveSpeakerAdapter.logger
            init(eglCoreFactory)
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (viewType == VIEW_LOCAL)
        {
            view.video.mirror = broadcast.isCameraMirrored
            cameraCaptureSource.addVideoSink(view.video)
            localSpeakerView = view
        }
        return LiveSpeakerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val tile = tiles[position]
        val metrics = MBApplication.context.resources.displayMetrics
        val columns = if (tiles.size <= 2) 1 else 2
        val rows = (tiles.size + columns - 1) / columns
        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape the grid is turned: tiles sit side by side instead of stacked.
        val width = metrics.widthPixels / if (landscape) rows else columns
        val height = metrics.heightPixels / if (landscape) columns else rows
        (holder as LiveSpeakerViewHolder).bindTo(
            tile,
            // The local tile's video comes from the capture source, not from the session.
            if (tile.isLocalTile()) null else meetingSession,
            height,
            width,
            if (tiles.size == 1) VideoScalingType.AspectFit else VideoScalingType.AspectFill,
            tiles.size > 1 && tile.attendeeId.toString() == activeSpeakerId,
            !inPipMode,
            if (columns == 1) 30 else 14,
            tiles.size == 1,
            !inPipMode
        )
    }

    fun updateMeetingSession(session: DefaultMeetingSession?)
    {
        meetingSession = session
        notifyDataSetChanged()
    }

    fun addSpeakerTile(tile: LiveSpeakerTile)
    {
        if (tiles.any { it.attendeeId == tile.attendeeId }) return
        tiles.add(tile)
        notifyDataSetChanged()
    }

    fun removeSpeakerTile(attendeeId: Long)
    {
        if (tiles.removeAll { it.attendeeId == attendeeId }) notifyDataSetChanged()
    }

    /** This device's own tile: added once meeting data gives it an attendee, and marked local. */
    fun updateLocalSpeakerTile(data: ChimeMeetingData)
    {
        if (!isSpeaker && !broadcast.isSpeaker) return
        val user = User.current()
        val tile = tiles.find { it.attendeeId == data.attendeeId }
            ?: LiveSpeakerTile(data.attendeeId, user.fullName, user.avatarUrl).also { tiles.add(0, it) }
        tile.isLocal = true
        notifyDataSetChanged()
    }

    /** Redraws the local tile, after its camera or mirroring changed. */
    fun updateLocalSpeaker()
    {
        localSpeakerView?.video?.mirror = broadcast.isCameraMirrored
        val index = tiles.indexOfFirst { it.isLocalTile() }
        if (index >= 0) notifyItemChanged(index)
    }

    fun addVideoTile(state: VideoTileState)
    {
        val tile = findTile(state.attendeeId) ?: return
        tile.tileId = state.tileId
        tile.isContentShare = state.isContent
        notifyItemChanged(tiles.indexOf(tile))
    }

    fun removeVideoTile(state: VideoTileState)
    {
        val tile = tiles.find { it.tileId == state.tileId } ?: return
        meetingSession?.audioVideo?.unbindVideoView(state.tileId)
        tile.tileId = -1
        notifyItemChanged(tiles.indexOf(tile))
    }

    fun resetAllVideoTiles()
    {
        tiles.filter { it.hasVideoTile }.forEach {
            meetingSession?.audioVideo?.unbindVideoView(it.tileId)
            it.tileId = -1
        }
        notifyDataSetChanged()
    }

    fun updateMuteState(attendeeId: String, isMuted: Boolean)
    {
        val tile = findTile(attendeeId) ?: return
        tile.isMuted = isMuted
        notifyItemChanged(tiles.indexOf(tile))
    }

    fun updateSpeakingState(attendeeId: String)
    {
        if (activeSpeakerId == attendeeId) return
        activeSpeakerId = attendeeId
        notifyDataSetChanged()
    }

    fun clearSpeakingStates() = resetActiveSpeaker()

    fun resetActiveSpeaker()
    {
        if (activeSpeakerId == null) return
        activeSpeakerId = null
        notifyDataSetChanged()
    }

    fun togglePipMode(isInPipMode: Boolean)
    {
        inPipMode = isInPipMode
        notifyDataSetChanged()
    }

    fun toggleOrientation(orientation: Int)
    {
        this.orientation = orientation
        notifyDataSetChanged()
    }

    // The video SDK names attendees by string; tiles carry the app's numeric attendee id.
    private fun findTile(attendeeId: String) = tiles.find { it.attendeeId.toString() == attendeeId }

    companion object
    {
        private const val VIEW_REMOTE = 0
        private const val VIEW_LOCAL = 1

        @JvmStatic
        fun create(
            broadcast: LiveBroadcast,
            logger: Logger,
            eglCoreFactory: EglCoreFactory,
            cameraCaptureSource: DefaultCameraCaptureSource,
            orientation: Int,
            isSpeaker: Boolean,
        ) = LiveSpeakerAdapter(broadcast, logger, eglCoreFactory, cameraCaptureSource, orientation, isSpeaker)
    }
}
