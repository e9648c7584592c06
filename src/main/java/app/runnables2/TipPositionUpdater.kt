/*
 * Runs one deferred action, chosen by kind, on a target object that is cast to the type that kind
 * expects. Kind 0 places a tip overlay next to its anchor and shows it, and kind 12 deletes old
 * entries from a directory. Kind 17 rolls the counters of a TimedSemaphore under its lock and
 * wakes its waiters. Most of the other kinds pass the target to a single library call, and any
 * kind not listed goes to Failable.run.
 */
package app.runnables2

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.extensions.visible
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.views.ConsoleView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.HorizontalListView
import com.pusher.client.channel.impl.BaseChannel
import com.xodee.client.video.VideoFrameI420Buffer
import com.xodee.client.video.VideoFrameTextureBuffer
import com.xodee.client.video.VideoSourceAdapter
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.NexusWrapper
import io.intercom.android.sdk.blocks.views.VideoPreviewView
import io.sentry.Sentry
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.AndroidProfiler
import io.sentry.android.core.AppLifecycleIntegration
import io.sentry.util.FileUtils
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * There is no check of the target's type, so a target that does not match its kind makes run throw
 * ClassCastException.
 */
class TipPositionUpdater(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ConsoleView.onPosted(target as ConsoleView)
            2 -> (target as CustomEditText).run {
                requestFocus()
                AppUtil.showKeyboard(this)
            }
            3 -> (target as HorizontalListView).requestLayout()
            0 -> {
                val tip = target as TipWithButton
                tip.cutoutTarget = tip.anchor
                // Place the tip below the anchor, or above it when it does not fit below
                if (tip.isBelowAnchor) {
                    // Example: an anchor at y 100 with height 40 gives an overlayY of 140, while
                    // placing above with a layout height of 60 gives 40.
                    tip.overlayY = (tip.anchor.height + tip.anchor.y).toFloat()
                } else {
                    tip.overlayY = tip.anchor.y.toFloat() - tip.layout.height
                }
                // The pointer's x is set to the anchor's targetCenterX whichever side the tip is
                // on.
                tip.pointer.x = tip.anchor.targetCenterX
                tip.anchor.bringTargetViewFront()
                tip.layout.visible(true)
            }
            4 -> BaseChannel.b(target as BaseChannel)
            5 -> (target as VideoFrameTextureBuffer).release()
            6 -> (target as VideoFrameI420Buffer).release()
            7 -> VideoSourceAdapter.a(target as VideoSourceAdapter)
            8 -> Intercom.a(target as Intercom)
            9 -> NexusWrapper.b(target as NexusWrapper)
            10 -> (target as IntercomStatusCallback).onSuccess()
            11 -> VideoPreviewView.a(target as VideoPreviewView)
            12 -> {
                val dir: File = target as File
                // listFiles gives null when the path is not a directory or cannot be read, and
                // then nothing is deleted.
                val files = dir.listFiles()
                if (files != null) {
                    for (child in files) {
                        // A child is deleted only when its modification time is more than five
                        // minutes before Sentry.e: one modified six minutes earlier goes, and one
                        // modified four minutes earlier stays.
                        if (child.lastModified() < Sentry.e - TimeUnit.MINUTES.toMillis(5L)) {
                            FileUtils.deleteRecursively(child)
                        }
                    }
                }
            }
            13 -> (target as ActivityFramesTracker).a.stop()
            14 -> {
                val profiler = target as AndroidProfiler
                profiler.g = profiler.endAndCollect(true, null)
            }
            15 -> (target as AppLifecycleIntegration).b()
            // Functions.run and Failable.run rethrow any checked exception from the runnable as an
            // unchecked one.
            16 -> Functions.run(target as Functions.FailableRunnable<*>)
            17 -> {
                val semaphore = target as TimedSemaphore
                // notifyAll needs the semaphore's monitor, and holding it also keeps the field
                // updates in step for other threads that lock it.
                synchronized(semaphore) {
                    // Order matters: i is copied into j and added to f before it is set to zero.
                    semaphore.j = semaphore.i
                    semaphore.f += semaphore.j
                    semaphore.g++
                    semaphore.i = 0
                    // Wake up all threads waiting on the semaphore
                    (semaphore as Object).notifyAll()
                }
            }
            else -> Failable.run(target as FailableRunnable<*>)
        }
    }
}
