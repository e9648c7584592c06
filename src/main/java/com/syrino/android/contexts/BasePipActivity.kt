/*
 * Base activity that puts the screen into picture-in-picture when the user leaves it, and reports
 * PiP transitions to subclasses through two abstract callbacks. onUserLeaveHint calls
 * enterPipMode, and the platform then calls onPictureInPictureModeChanged, which splits an exit
 * into closed or expanded by checking the lifecycle state. A one-time flag makes onCreateView
 * start the force-close event collector once per activity instance.
 */
package com.syrino.android.contexts

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.util.Rational
import android.view.View

import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.RxUtil

@StabilityInferred(parameters = 1)
abstract class BasePipActivity : MainActivity() {

    /**
     * Without this guard, every onCreateView call (one per inflated view) would start another
     * event-bus collector.
     */
    private var forceCloseCollectorStarted = false

    abstract fun onPipModeChanged(isInPictureInPictureMode: Boolean)

    abstract fun onPipClosed()

    /**
     * The result goes to onNext. It is the return value of enterPictureInPictureMode when
     * OsUtil.isOreoOrAbove holds and the device reports the PiP feature; otherwise it is false.
     */
    open fun enterPipMode(onNext: MNConsumer<Boolean> = RxUtil.getEmptyConsumer()) {
        if (OsUtil.isOreoOrAbove && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            val ratio = AspectRatio.HD
            onNext.accept(
                enterPictureInPictureMode(
                    PictureInPictureParams.Builder()
                        .setAspectRatio(Rational(ratio.widthUnit.toInt(), ratio.heightUnit.toInt()))
                        .build()
                )
            )
        } else {
            onNext.accept(false)
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        val view = super.onCreateView(name, context, attrs)
        // Subscribes to the event bus with a force-close handler while at least CREATED; this runs
        // only on the first onCreateView call.
        if (!forceCloseCollectorStarted) {
            forceCloseCollectorStarted = true
            collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.CREATED, { PipWindowForceCloseHandler(this).invoke(it) })
        }
        return view
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // Entering PiP always reports true. On exit, states other than CREATED and STARTED (for
        // example RESUMED or DESTROYED) fire neither callback.
        when {
            !isInPictureInPictureMode -> {
                // Leaving PiP while only CREATED means the PiP window was closed rather than expanded
                when (lifecycle.currentState) {
                    Lifecycle.State.CREATED -> onPipClosed()
                    Lifecycle.State.STARTED -> onPipModeChanged(false)
                    else -> Unit
                }
            }
            else -> onPipModeChanged(true)
        }
    }

    /**
     * PiP is requested before the superclass handles the hint, and its result goes to the default
     * consumer.
     */
    override fun onUserLeaveHint() {
        enterPipMode()
        super.onUserLeaveHint()
    }
}
