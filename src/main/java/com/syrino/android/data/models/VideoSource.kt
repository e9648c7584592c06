/*
 * Describes one playable video: its mime-like type, direct URI, and the post, course, space and
 * asset ids it belongs to. Instances are built through the companion factories, each of which
 * fills only the fields its input provides and leaves the rest at -1 or empty. Before playback a
 * caller can run fetchSavedProgress, which sets cueTo from the server or to 0, and for
 * "video/mighty" sources fetchStreamingUri, which fills streamingUri and streamingMimeType. Both
 * report back through MNAction or MNConsumer callbacks routed through the private companion
 * handlers. Resolved streaming data goes into a companion-level map, so every instance with the
 * same asset id reuses it.
 */
package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

class VideoSource : Serializable {

    companion object {
        const val MAXIMUM_FETCH_COUNT = 2

        /**
         * Shared by all instances and keyed by videoAssetId; entries are added on a successful
         * resolve and removed on a failed one or by clearFromCache.
         */
        private val streamingCache: MutableMap<Long, RestrictedAccessVideoData> = mutableMapOf()
        /**
         * Added to cueTo by adjustedCueTo so playback resumes a little before the saved spot, e.g.
         * 30 becomes 25.
         */
        private const val CUE_BACK_SECONDS = -5

        // The video completion trigger percentage has value bounds of [-1, 100]. When the video
        // completion trigger percentage is set in mobile, if it's not within bounds, clamp it.
        private const val MIN_COMPLETION = -1
        private const val MAX_COMPLETION = 100

        /**
         * The simple factories set only uri and type, so every id stays -1, trackProgress stays
         * false and fetchSavedProgress always cues to 0.
         */
        @JvmStatic
        fun createSimpleYouTube(url: String) = VideoSource().apply {
            this.uri = url
            this.type = "video/youtube"
        }

        @JvmStatic
        fun createSimpleMP4(url: String) = VideoSource().apply {
            this.uri = url
            this.type = "video/mp4"
        }

        @JvmStatic
        fun createSimpleHLS(url: String) = VideoSource().apply {
            this.uri = url
            this.type = "video/hls"
        }

        @JvmStatic
        fun createSimpleDASH(url: String) = VideoSource().apply {
            this.uri = url
            this.type = "video/dash"
        }

        /**
         * The uri stays empty here, so playback relies on fetchStreamingUri resolving the asset
         * id.
         */
        @JvmStatic
        fun createSimpleMighty(videoId: Long) = VideoSource().apply {
            this.videoAssetId = videoId
            this.type = "video/mighty"
        }

        /**
         * The type is copied verbatim, so isTypeSupported decides later whether the header's video
         * can play.
         */
        @JvmStatic
        fun createFromHeader(videoHeader: HeaderVideoData) = VideoSource().apply {
            this.type = videoHeader.type
            this.uri = videoHeader.url
        }

        /**
         * Delegates to the three-argument overload with Network.intermediate(true) as the space.
         */
        @JvmStatic
        fun createFromCard(card: PostCard, videoSource: JSVideoSourceData): VideoSource
            = createFromCard(Network.intermediate(true), card, videoSource)

        @JvmStatic
        fun createFromCard(space: OwnableSpace, card: PostCard, videoSource: JSVideoSourceData) = VideoSource().apply {
            this.videoAssetId = videoSource.externalAssetId
            this.videoTrackingId = videoSource.videoTrackingId
            this.type = videoSource.type
            this.uri = videoSource.url
            this.postId = card.postId
            // courseId and spaceId share owningSpaceId, so a positive id N yields both "space:N"
            // and "course:N" in feedTypeIdListFromParams.
            this.courseId = card.owningSpaceId
            this.spaceId = card.owningSpaceId
            this.trackProgress = true
            this.completionTrigger = card.triggersVideoCompletion(videoSource.videoTrackingId)
            // This goes through the clamping setter, so a configured 150 is stored as 100.
            this.completionTriggerThreshold = AppConfig.videoCompletionTriggerPercentage
        }

        /**
         * Attachments keep trackProgress false and videoTrackingId at -1, so no saved progress is
         * fetched for them.
         */
        @JvmStatic
        fun createFromVideoAttachment(videoAttachment: VideoAttachment) = VideoSource().apply {
            this.videoAssetId = videoAttachment.videoId
            this.postId = videoAttachment.postId
            this.commentId = videoAttachment.commentId
            this.spaceId = videoAttachment.spaceId
            this.type = "video/mighty"
        }

        private fun onSavedProgressFetched(
                source: VideoSource,
                onComplete: MNAction,
                listData: ListData<VideoProgressData>) {
            // Starting at 0 means a response with no entry for this tracking id plays from the
            // beginning.
            source.cueTo = 0

            val progressData = listData
                .items
                .firstOrNull { it.videoTrackingId == source.videoTrackingId }

            if(progressData != null) {
                Timber.d("Cuing video playhead to saved progress: ${progressData.positionSeconds} seconds.")
                source.cueTo = progressData.positionSeconds
            }

            // onComplete runs whether or not a matching entry was found.
            MNCallback.safeInvoke(onComplete)
        }

        private fun onSavedProgressFailed(
                source: VideoSource,
                onComplete: MNAction,
                error: CommandError) {

            Timber.d("Video progress fetched failed. Cuing to beginning.")
            // The error is ignored; the video starts at 0 and onComplete still runs, so callers
            // proceed the same way as on success.
            source.cueTo = 0
            MNCallback.safeInvoke(onComplete)
        }

        private fun onStreamingUriResolved(
                source: VideoSource,
                onSuccess: MNAction,
                videoData: RestrictedAccessVideoData) {

            Timber.d("Resolved video ${source.videoAssetId} to ${videoData.streamingUrl}")

            source.streamingUri = videoData.streamingUrl
            source.streamingMimeType = videoData.streamingMimeType
            // The whole response is cached, so a later source with the same asset id can skip the
            // network request.
            streamingCache[source.videoAssetId] = videoData
            MNCallback.safeInvoke(onSuccess)
        }

        fun onStreamingUriFailed(
                source: VideoSource,
                onError: MNConsumer<CommandError>,
                error: CommandError) {

            // Removing the entry means the next fetchStreamingUri for this asset id goes to the
            // server again.
            streamingCache.remove(source.videoAssetId)
            MNCallback.safeInvoke(onError, error)
        }
    }

    /**
     * This default makes isTypeSupported false, and makes fetchStreamingUri fail, until a factory
     * sets a real type.
     */
    var type: String = "unsupported"
        private set

    var uri: String = ""
        private set

    var streamingUri: String = ""
        private set

    var streamingMimeType: String = ""
        private set

    var videoAssetId: Long = -1L
        private set

    var videoTrackingId: Int = -1
        private set

    var postId: Long = -1L
        private set

    var courseId: Long = -1L
        private set

    var commentId: Long = -1L
        private set

    /**
     * Read once when the instance is built, so it reflects whichever space was primary at that
     * moment; callers may overwrite it.
     */
    var spaceContextId = SpaceContext.getPrimaryNonDialogSpace().id

    var spaceId: Long = -1L
        private set

    // Only reported as active while a valid completion threshold is configured.
    var completionTrigger: Boolean = false
    get() = field && completionTriggerThreshold > -1
    private set

    /**
     * The setter clamps any value into -1..100, e.g. -7 becomes -1; -1 itself turns
     * completionTrigger off.
     */
    var completionTriggerThreshold = -1
        set(value) {
            field = MathUtil.clamp(value, MIN_COMPLETION, MAX_COMPLETION)
        }

    /**
     * Never negative: a cueTo of 3 gives max(0, -2) = 0.
     */
    val adjustedCueTo: Int
        get() = Math.max(0, cueTo + CUE_BACK_SECONDS)

    /**
     * In seconds, taken from positionSeconds by the saved-progress handlers.
     */
    var cueTo: Int = 0

    /**
     * Java callers see isAutoPlay() as the getter and toggleAutoPlay(boolean) as the setter, which
     * takes the new value.
     */
    @get:JvmName("isAutoPlay")
    @set:JvmName("toggleAutoPlay")
    var isAutoPlay: Boolean = true

    /**
     * Incremented only when a server request starts, not on cache hits or early errors, and never
     * reset here.
     */
    var streamingFetchCount: Int = 0
        private set

    var trackProgress: Boolean = false
        private set

    /** The feeds the video sits in, as type:id entries of its space and course (for analytics' groups). */
    val feedTypeIdListFromParams: List<String>
        get() = listOfNotNull(spaceId.takeIf { it > 0 }?.let { "space:$it" }, courseId.takeIf { it > 0 }?.let { "course:$it" })

    /**
     * These has* checks treat any id above -1, including 0, as present, while
     * feedTypeIdListFromParams lists only ids above 0.
     */
    val hasPostId
        get() = postId > -1

    val hasVideoAssetId
        get() = videoAssetId > -1

    val hasVideoTrackingId
        get() = videoTrackingId > -1

    val hasCourseId
        get() = courseId > -1

    /**
     * A whitespace-only URI counts as missing.
     */
    val hasStreamingUri
        get() = streamingUri.isNotBlank()

    val isTypeSupported: Boolean
        get() {
            // "video/webm" can only come from createFromHeader or createFromCard, since no simple
            // factory sets it.
            return when(type) {
                "video/youtube", "video/mighty", "video/mp4", "video/hls", "video/dash", "video/webm" -> true
                else -> false
            }
        }

    /**
     * completionTrigger is printed through its getter, so it can read false while the raw field is
     * true.
     */
    override fun toString() = toFancyString(linkedMapOf(
        "Type" to type,
        "Video URI" to uri,
        "Video ID" to videoAssetId,
        "Post ID" to postId,
        "Course ID" to courseId,
        "Video Tracking ID" to videoTrackingId,
        "Completion Trigger" to completionTrigger,
        "Track Progress" to trackProgress,
        "Auto Play" to isAutoPlay,
        "Cue To" to cueTo
    ))

    fun fetchSavedProgress(handler: SubscriptionHandler, onComplete: MNAction = MNAction {}) {
        // Both the server request and the handlers need a post id and an enabled trackProgress;
        // the handler lambdas capture this instance and set its cueTo when the response arrives.
        if(hasPostId && trackProgress) {
            NetworkPresenter.getVideoProgresses(
                handler,
                postId,
                { onSavedProgressFetched(this, onComplete, it) },
                { onSavedProgressFailed(this, onComplete, it) })
        } else {
            Timber.d("Video progress not tracked for video. Cuing to beginning.")
            // In this branch onComplete runs synchronously, before fetchSavedProgress returns.
            cueTo = 0
            MNCallback.safeInvoke(onComplete)
        }
    }

    fun fetchStreamingUri(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>) {

        // Only "video/mighty" sources resolve streaming data; every other type gets
        // badApplicationState through onError, with no cache or count change.
        if(type != "video/mighty") {
            Timber.e("Unable to fetch streaming URI for a non-streaming video type!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        if(!hasVideoAssetId) {
            Timber.e("Unable to fetch the streaming URI because the video asset ID is missing!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        // On a cache hit the fields are copied and onSuccess runs synchronously, with no request
        // made.
        if(streamingCache.containsKey(videoAssetId)) {
            Timber.d("Found streaming information in cache for video asset ID $videoAssetId")
            streamingCache[videoAssetId]?.let {
                streamingUri = it.streamingUrl
                streamingMimeType = it.streamingMimeType
            }
            MNCallback.safeInvoke(onSuccess)
        } else {
            Timber.d("Fetching streaming information from server for video asset ID $videoAssetId")
            // The count rises before the request, so failed attempts are counted too.
            streamingFetchCount++
            NetworkPresenter.getVideo(
                handler,
                videoAssetId,
                { onStreamingUriResolved(this, onSuccess, it) },
                { onStreamingUriFailed(this, onError, it) })
        }
    }

    fun clearFromCache() {
        // Only the shared entry is dropped; this instance keeps its streamingUri, so
        // hasStreamingUri stays true.
        streamingCache.remove(videoAssetId)
    }

    fun disableTrackingAndTriggers() {
        // With the raw flag false, completionTrigger reads false whatever the threshold; with
        // trackProgress off, fetchSavedProgress cues to 0.
        completionTrigger = false
        trackProgress = false
    }
}
