package com.syrino.android.features.media.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.media.upload.VideoFetchConsumer
import app.media.upload.VideoLaunchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.CourseObserver
import com.syrino.android.features.media.video.observers.ProgressObserver
import com.syrino.android.features.media.video.observers.VideoAnalyticsObserver
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.TechDebt

/**
 * Opens videos in MediaActivity with the observers that follow their playback: analytics always,
 * saved progress for a post's video, and completion for a course lesson.
 */
object VideoManager
{
    @JvmStatic
    fun resolveSettings(source: VideoSource): ArrayList<VideoObserver> = arrayListOf<VideoObserver>(VideoAnalyticsObserver(source)).apply {
        if (source.postId > -1L) add(ProgressObserver(source))
        if (source.completionTrigger) add(CourseObserver(source))
    }

    /** The observers the player is opened with for [source]. */
    @JvmStatic
    fun getQuality(source: VideoSource): ArrayList<VideoObserver> = resolveSettings(source)

    @JvmStatic
    @JvmOverloads
    fun getVideoActivityIntent(source: VideoSource, observers: ArrayList<VideoObserver>, context: Context = TechDebt.getContext()): Intent =
        Intent(context, MediaActivity::class.java)
            .putExtra("argument_source", source)
            .putExtra("argument_observers", observers)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    @JvmStatic
    fun create(source: VideoSource, observers: ArrayList<VideoObserver>): Intent = getVideoActivityIntent(source, observers)

    @JvmStatic
    fun launch(context: Context, source: VideoSource) = fetchThen(context as SubscriptionHandler, source) {
        context.startActivity(getVideoActivityIntent(source, resolveSettings(source), context))
    }

    /** Fetches the saved progress, then the streaming URI (VideoFetchConsumer 0 and 1), and runs [onFetched]; a failed URI shows its error. */
    private fun fetchThen(handler: SubscriptionHandler, source: VideoSource, onFetched: MNAction) = ChainedExecutor()
        .addTask(ChainedExecutor.ChainedTask("Fetch saved video progress", false, VideoFetchConsumer(source, handler, 0)))
        .addTask(ChainedExecutor.ChainedTask("Fetch video streaming URI", true, VideoFetchConsumer(source, handler, 1)))
        .execute(onFetched) { error -> DialogUtil.showError(error) }

    @JvmStatic
    fun launch(fragment: Fragment, source: VideoSource) = launch(fragment.requireContext(), source)

    /** Opens the video and hands [onResult] the VideoStatus it ends with. */
    @JvmStatic
    fun launchForResult(activity: Activity, source: VideoSource, onResult: MNConsumer<Any?>) =
        fetchThen(activity as SubscriptionHandler, source, VideoLaunchAction(source, onResult))
}
