/*
 * Bundles many small background actions into one Runnable so that a single class can be posted to
 * handlers, executors and listeners. The constructor captures an untyped target and an integer
 * kind, and run() casts the target to the type that kind expects and invokes one action on it. The
 * pairing of kind to target type is fixed in the when-expression, so a caller must pass an object
 * of the matching type or the cast throws ClassCastException. Kinds 0 through 27 are matched
 * explicitly, and every other value, negatives included, falls to the final branch. No state is
 * kept between runs; each call acts only on the captured target.
 */
package app.dispatch7

import android.os.Bundle
import android.os.HandlerThread
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.paging.LivePagedList
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.a
import androidx.work.impl.workers.setFailed
import androidx.work.impl.workers.setRetry
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.internal.persistence.file.existsSafe
import com.datadog.android.core.internal.persistence.file.listFilesSafe
import com.datadog.android.core.internal.persistence.file.readTextSafe
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.datadog.android.rum.internal.ndk.DatadogNdkCrashHandler
import com.datadog.android.sessionreplay.recorder.OrientationChanged
import com.datadog.android.sessionreplay.recorder.densityNormalized
import com.datadog.android.sessionreplay.recorder.listener.WindowsOnDrawListener
import com.datadog.android.v2.api.InternalLogger
import com.datadog.android.v2.core.DatadogCore
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import guard.DispatchingCriticalSection
import java.io.File

/** Runs one of several posted tasks on [target], selected by [kind]. */
class DispatchingRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Performs the action chosen by kind once per call; calling run() again repeats the action,
     * because nothing records that it already ran.
     */
    override fun run() {
        when (kind) {
            // Kind 0 stops the HandlerThread's looper with quit(), which discards pending messages
            // instead of draining them.
            0 -> (target as HandlerThread).quit()

            1 -> (target as DefaultTimeBar).d(false)

            2 -> (target as PlayerControlView).k()

            3 -> (target as LivePagedList).d(true)

            4 -> {
                val tracker = target as InvalidationTracker
                // Kind 4 holds the lock object o while it clears h, resets the trigger state and
                // closes i, so these three steps happen together relative to any other code that
                // also synchronizes on o.
                synchronized(tracker.o) {
                    tracker.h = false
                    tracker.j.resetTriggerState()
                    // When i is null, the safe call skips close and only the flag and trigger
                    // state change.
                    tracker.i?.close()
                }
            }

            5 -> CoroutineWorker.a(target as CoroutineWorker)

            6 -> {
                val worker = target as ConstraintTrackingWorker
                // Kind 6 does nothing at all when d is already cancelled, so no result is set in
                // that case.
                if (!worker.d.isCancelled) {
                    val className = worker.inputData
                        .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.get()
                    // A null or empty class name skips to the last else branch, which logs at
                    // error level and calls setFailed.
                    if (!className.isNullOrEmpty()) {
                        worker.e = worker.workerFactory
                            .createWorkerWithDefaultFallback(worker.applicationContext, className, worker.a)
                        // A null from createWorkerWithDefaultFallback means no delegate could be
                        // built for className, so the run fails before the database is read.
                        if (worker.e == null) {
                            logger.debug(a, "No worker to delegate to.")
                            worker.d.setFailed()
                        } else {
                            val workManagerImpl = WorkManagerImpl.getInstance(worker.applicationContext)
                            val workSpecDao = workManagerImpl.workDatabase.workSpecDao()
                            // The WorkSpec is looked up by this worker's id string; if no row
                            // exists, the run fails.
                            val workSpec = workSpecDao.getWorkSpec(worker.id.toString())
                            if (workSpec == null) {
                                worker.d.setFailed()
                            } else {
                                val trackers = workManagerImpl.trackers
                                val constraintsTracker = WorkConstraintsTrackerImpl(trackers, worker)
                                // The single WorkSpec is loaded into the tracker first so that the
                                // following constraint check has this id to evaluate.
                                constraintsTracker.replace(listOf(workSpec))
                                if (constraintsTracker.areAllConstraintsMet(worker.id.toString())) {
                                    logger.debug(a, "Constraints met for delegate $className")
                                    try {
                                        // startWork is called only after the constraints pass; a
                                        // BiDispatchingRunnable of kind 22 is attached to the
                                        // returned future and runs on backgroundExecutor.
                                        val innerFuture = worker.e!!.startWork()
                                        innerFuture.addListener(
                                            BiDispatchingRunnable(worker, innerFuture, 22),
                                            worker.backgroundExecutor
                                        )
                                    } catch (e: Throwable) {
                                        logger.debug(
                                            a,
                                            "Delegated worker $className threw exception in startWork.",
                                            e
                                        )
                                        // If startWork throws, retry or failure is decided under
                                        // lock b: when c is true, setRetry is called, otherwise
                                        // setFailed. Example: a throw while c is true leads to a
                                        // retry.
                                        synchronized(worker.b) {
                                            if (worker.c) {
                                                logger.debug(a, "Constraints were unmet, Retrying.")
                                                worker.d.setRetry()
                                            } else {
                                                worker.d.setFailed()
                                            }
                                        }
                                    }
                                } else {
                                    // Unmet constraints never start the delegate; the work is
                                    // retried instead.
                                    logger.debug(a, "Constraints not met for delegate $className. Requesting retry.")
                                    worker.d.setRetry()
                                }
                            }
                        }
                    } else {
                        logger.error(a, "No worker to delegate to.")
                        worker.d.setFailed()
                    }
                }
            }

            // Kind 7 feeds a KeepAlive raw event into the RUM monitor's event handling.
            7 -> (target as DatadogRumMonitor).handleEvent(RumRawEvent.KeepAlive())

            8 -> {
                // Kind 8 reads the files in directory i and stores the contents of four known
                // names as the last serialized values; files with any other name are ignored.
                val handler = target as DatadogNdkCrashHandler
                val directory = handler.i
                if (directory.existsSafe()) {
                    try {
                        val files = directory.listFilesSafe()
                        // listFilesSafe can return null, in which case no field is set, but
                        // handler.a() still runs in the finally block.
                        if (files != null) {
                            for (file in files) {
                                when (file.name) {
                                    "network_information" -> {
                                        // An empty byte array becomes null rather than an empty
                                        // string. Example: a zero-length network_information file
                                        // leaves lastSerializedNetworkInformation null.
                                        val bytes = handler.h.readData(file)
                                        handler.lastSerializedNetworkInformation =
                                            if (bytes.isEmpty()) null else String(bytes, Charsets.UTF_8)
                                    }
                                    "last_view_event" ->
                                        handler.lastSerializedRumViewEvent = DatadogNdkCrashHandler.b(file, handler.g)
                                    "user_information" -> {
                                        val bytes = handler.h.readData(file)
                                        handler.lastSerializedUserInformation =
                                            if (bytes.isEmpty()) null else String(bytes, Charsets.UTF_8)
                                    }
                                    "crash_log" -> handler.lastSerializedNdkCrashLog = file.readTextSafe()
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException ends the loop, so files after the failing one are
                        // not read; the error goes to both the maintainer and telemetry targets.
                        handler.f.log(
                            InternalLogger.Level.ERROR,
                            listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                            "Error while trying to read the NDK crash directory",
                            e
                        )
                    } finally {
                        // handler.a() runs on success, on a SecurityException or when no files are
                        // listed, but not when the directory does not exist.
                        handler.a()
                    }
                }
            }

            9 -> {
                val listener = target as WindowsOnDrawListener
                // Kind 9 does nothing when g is empty, when f yields no activity, or when the
                // activity has no window.
                if (listener.g.isNotEmpty()) {
                    val activity = listener.f.get()
                    if (activity != null) {
                        val window = activity.window
                        if (window != null) {
                            val decorView = window.decorView
                            val orientation = activity.resources.configuration.orientation
                            val density = listener.a
                            var orientationChanged: OrientationChanged? = null
                            // Report the new size only when the orientation differs from the last snapshot
                            if (listener.e_2 != orientation) {
                                orientationChanged = OrientationChanged(
                                    decorView.width.densityNormalized(density),
                                    decorView.height.densityNormalized(density)
                                )
                            }
                            // e_2 is updated on every run, so only the first snapshot after an
                            // orientation change carries a size. Example: stored 1 and current 2
                            // reports the decor width and height normalized by a; the next run,
                            // still at 2, passes null.
                            listener.e_2 = orientation
                            // Entries whose get() returns null are dropped, as are windows for
                            // which c.produce returns null.
                            val windows = listener.g.mapNotNull { it.get() }
                            val nodes = windows.mapNotNull {
                                listener.c.produce(activity.theme, it.decorView, density)
                            }
                            // When no window produces a node, nothing is sent, even after an
                            // orientation change; that change is already stored in e_2, so it is
                            // not reported on a later run either.
                            if (nodes.isNotEmpty()) {
                                listener.b.processScreenSnapshots(nodes, orientationChanged)
                            }
                        }
                    }
                }
            }

            // Kind 10 stops the DatadogCore instance.
            10 -> (target as DatadogCore).stop()

            11 -> {
                val configuration = target as Configuration
                // Kind 11 sends configuration telemetry only when the global RUM monitor is an
                // AdvancedRumMonitor; otherwise the safe cast yields null and nothing is sent.
                val monitor = GlobalRum.get() as? AdvancedRumMonitor
                monitor?.sendConfigurationTelemetryEvent(configuration)
            }

            // Kinds 12 through 25 each hand the target to a static or companion helper of a
            // Facebook SDK class, with the target cast to the type that helper takes.
            12 -> AppEventQueue.e(target as FlushReason)

            13 -> UserDataStore.b(target as Bundle)

            14 -> AppEventsConversionsAPITransformerWebRequests.a(target as GraphRequest)

            15 -> CodelessMatcher.a(target as CodelessMatcher)

            16 -> ViewObserver.a(target as ViewObserver)

            17 -> CancellationTokenSource.a(target as CancellationTokenSource)

            18 -> Task.Companion.e(target as TaskCompletionSource<*>)

            19 -> FacebookWebFallbackDialog.d(target as FacebookWebFallbackDialog)

            20 -> FetchedAppGateKeepersManager.a(target as FetchedAppGateKeepersManager.Callback)

            21 -> FetchedAppSettingsManager.b(target as FetchedAppSettingsManager.FetchedAppSettingsCallback)

            22 -> FileLruCache.a(target as FileLruCache)

            // Kind 23 is the only kind whose target is an array, and it must be an array of File
            // for the cast to succeed.
            23 -> FileLruCache.b(target as Array<File>)

            24 -> DeviceAuthDialog.o(target as DeviceAuthDialog)

            25 -> ToolTipPopup.b(target as ToolTipPopup)

            26 -> {
                val initializer = target as WorkInitializer
                // Kind 26 wraps the initializer in a DispatchingCriticalSection of kind 10 and
                // runs it through runCriticalSection on d.
                val section = DispatchingCriticalSection(initializer, 10)
                initializer.d.runCriticalSection(section)
            }

            // Kind 27 is the last explicit case; any kind outside 0 to 27 reaches the else branch,
            // which requires a MaterialBackOrchestrator target and starts listening for back
            // callbacks with priority overlay.
            27 -> (target as CarouselLayoutManager).G()

            else -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
        }
    }
}
