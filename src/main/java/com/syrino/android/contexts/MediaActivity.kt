/*
 * Activity that shows a single video dialog over a black blank fragment. Intent extras supply the
 * video source, its observers and an optional result request id. Each resume opens the dialog and
 * sends a debounced viewed event. Dismissing the dialog normally finishes the activity and returns
 * the video's status. A new intent with a different streaming URI dismisses the current dialog and
 * reopens it with the new extras. Picture-in-picture transitions and closing are logged as
 * analytics events for the current source.
 */
package com.syrino.android.contexts

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.video.RestoreVideoFromPipModeAnalyticsEventModel
import com.syrino.android.app.analytics.video.StopPipModeAnalyticsEventModel
import com.syrino.android.app.analytics.video.ViewedVideoAnalyticsEventModel
import com.syrino.android.app.analytics.video.ViewedVideoInPipModeAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.screens.BlankFragment

class MediaActivity : BasePipActivity() {
    /**
     * The dialog most recently opened in onResumeImplementation; it is null until then, or when
     * openVideo returns null.
     */
    private var dialog: VideoDialog? = null
    private var source: VideoSource? = null
    /**
     * Read from the "result_request_id" extra. When it is set, the final video status is posted to
     * MBFragment under this id.
     */
    var resultRequestId: String? = null
    // Set when a new intent brings a different video than the one being shown
    private var sourceChanged = false

    override fun isOverriddenBackPress() = false

    override fun onPipClosed() {
        source?.let { source ->
            StopPipModeAnalyticsEventModel(source).logEvent()
        }
        // Closing the PiP window ends the activity and removes its task, after the stop event has
        // been logged.
        finishAndRemoveTask()
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        source?.let { source ->
            if (isInPictureInPictureMode) {
                ViewedVideoInPipModeAnalyticsEventModel(source).logEvent()
            } else {
                RestoreVideoFromPipModeAnalyticsEventModel(source).logEvent()
            }
        }
    }

    override fun enterPipMode(onNext: MNConsumer<Boolean>) {
        val dialog = this.dialog
        // PiP is entered only when a dialog exists and supports it. Otherwise onNext is never
        // passed to the base class.
        if (dialog != null && dialog.isPipSupported) {
            super.enterPipMode(onNext)
        }
    }

    override val screenContext get() = ScreenContext.MEDIA

    /**
     * The viewed event goes through MNDebouncer's debounced lambda, so calls from each resume are
     * not logged directly.
     */
    val debounceVideoViewedAnalyticsEvent = MNDebouncer().debouncedLambda<VideoSource> { source ->
        // Start tracking stats for the video
        ViewedVideoAnalyticsEventModel(source).withGroupsAttribute(source.feedTypeIdListFromParams).logEvent()
    }
    private var observers: ArrayList<VideoObserver> = ArrayList()

    private fun readIntentExtras() {
        source = intent.extras?.getSerializable("argument_source") as VideoSource?
        observers = intent.extras?.getSerializable("argument_observers") as ArrayList<VideoObserver>
        resultRequestId = intent.extras?.getString("result_request_id")
    }

    override fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_media)
        // This activity is registered as the main activity again in onNewIntent and
        // onResumeImplementation, so it is re-registered whenever it comes back.
        MBApplication.setMainActivity(this)
        initializeGoogleApiClient()
        // Extras must be read here, before onResumeImplementation uses source and observers to
        // open the dialog.
        readIntentExtras()
        val fragment = BlankFragment.createBlack()
        supportFragmentManager.beginTransaction().add(R.id.activity_fragment_container, fragment).commit()
    }


    override fun onNewIntent(intent: Intent) {
        val newSource = intent.extras?.getSerializable("argument_source") as VideoSource?

        MBApplication.setMainActivity(this)
        // The comparison is null-safe. If both sources have no streaming URI, or both are null,
        // the intent counts as the same video and goes to the else branch.
        if (newSource?.streamingUri != source?.streamingUri) {
            // The flag is set before dismiss() so that the dismiss listener added in
            // onResumeImplementation skips finishing the activity.
            sourceChanged = true
            super.onNewIntent(intent)
            dialog?.apply {
                // Once the old dialog is gone, this clears the flag, reloads the extras and
                // reopens the video by calling onResumeImplementation directly.
                addOnDismissListener {
                    sourceChanged = false
                    readIntentExtras()
                    onResumeImplementation()
                }
                dismiss()
            }
        } else {
            super.onNewIntent(intent)
            // Same video: the extras are refreshed but the open dialog is kept.
            readIntentExtras()
        }
    }

    override fun onStartImplementation() {
    }

    override fun onResumeImplementation() {
        MBApplication.setMainActivity(this)
        // Prevents a second dialog from opening while one is already showing.
        if (VideoDialog.isShowing()) {
            return
        }

        source?.apply { debounceVideoViewedAnalyticsEvent(this) }
        dialog = VideoDialog.openVideo(source, observers)?.apply {
            // Dismissing the dialog normally closes the activity, handing the caller the video's
            // last status (a fragment that started it under a request id gets it as that request's
            // result), except while it is being swapped for a new video.
            addOnDismissListener {
                if (!sourceChanged) {
                    // setResult is called only when a status exists, but postResult receives the
                    // status even when it is null.
                    val status = if (hasVideoStatus()) videoStatus else null
                    status?.let { setResult(RESULT_OK, Intent().putExtra("result_status", it)) }
                    resultRequestId?.let { MBFragment.postResult(it, status) }
                    finish()
                }
            }
        }
    }

    override fun onPauseImplementation() {
        val dialog = dialog
        // Without PiP support, pausing dismisses the dialog. Through its dismiss listener that
        // finishes the activity, unless a source swap is in progress.
        if (dialog != null && !dialog.isPipSupported) {
            dialog.dismiss()
        }
    }

    override fun onStopImplementation() {
    }

    override fun isViewAvailable() = true

    override val hasRealtime: Boolean
        get() = false
}
