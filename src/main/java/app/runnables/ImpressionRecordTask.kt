package app.runnables

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.animation.AnimatableView
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.MultiViewUpdateListener
import com.google.android.material.internal.ToolbarUtils
import com.google.android.material.search.SearchBar
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.AbstractExecutionThreadService
import com.google.common.util.concurrent.ClosingFuture
import com.google.common.util.concurrent.Service
import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.b3_2
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.a0_2
import com.google.firebase.messaging.o_2
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.ui.LiveVideoView
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import solmebex.DispatchConsumer
import util.ReflectiveAdapter
import toc.TableOfContentsCallback
import animators.ViewAnimatorListener
import listeners.IndexedListener
import sheets.SideSheetSettler
import endicon.ClearIconDelegate
import endicon.DropdownIconDelegate
import java.io.Closeable
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class ImpressionRecordTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // Each kind casts target to one fixed type, so a kind paired with a target of another type
        // throws ClassCastException. Any kind outside 0 to 28 falls to the last branch and needs a
        // TableOfContentsDriver.
        when (kind) {

            0 -> {
                val b1 = this.target as SearchBar
                // Load-animation callbacks are told the animation has started before any animator
                // is built or started.
                for (callback in b1.d.a) {
                    (callback as SearchBar.OnLoadAnimationCallback).onAnimationStart()
                }
                val textView = b1.getTextView()
                val centerView = b1.centerView
                val secondaryActionMenuItemView =
                    ToolbarUtils.getSecondaryActionMenuItemView(b1)
                val animatorSet = AnimatorSet()
                // The text and secondary action fade in together, 250 ms after this set starts,
                // over 250 ms.
                animatorSet.startDelay = 250L.toLong()
                val ofFloat = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                ofFloat.addUpdateListener(MultiViewUpdateListener.alphaListener(textView))
                ofFloat.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
                ofFloat.duration = 250L.toLong()
                animatorSet.play(ofFloat)
                if (secondaryActionMenuItemView != null) {
                    val ofFloat2 = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                    ofFloat2.addUpdateListener(MultiViewUpdateListener.alphaListener(secondaryActionMenuItemView))
                    ofFloat2.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
                    ofFloat2.duration = 250L.toLong()
                    animatorSet.play(ofFloat2)
                }
                animatorSet.addListener(com.google.android.material.search.a_2(b1.d))
                b1.d.d = animatorSet
                // Alpha is zeroed before starting because an animator's update listener does not
                // run during its start delay. Without this, the views would show at full alpha for
                // the first 250 ms and then jump to 0.
                textView.alpha = 0.0f
                if (secondaryActionMenuItemView != null) secondaryActionMenuItemView.alpha = 0.0f
                if (centerView is AnimatableView) {
                    centerView.startAnimation(
                        IndexedListener(
                            animatorSet,
                            18
                        )
                    )
                } else if (centerView != null) {
                    centerView.alpha = 0.0f
                    centerView.visibility = View.VISIBLE
                    val ofFloat3 = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                    ofFloat3.addUpdateListener(MultiViewUpdateListener.alphaListener(centerView))
                    ofFloat3.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
                    // With b1.d.h set, the center view fades in from 500 to 750 ms, holds, then
                    // fades out from 1500 to 1750 ms. Without it, the fade-in is instant and the
                    // fade-out runs from 750 to 1000 ms.
                    ofFloat3.duration =
                        (if (b1.d.h) 250L else 0L).toLong()
                    ofFloat3.startDelay =
                        (if (b1.d.h) 500L else 0L).toLong()
                    val ofFloat4 = ValueAnimator.ofFloat(*floatArrayOf(1.0f, 0.0f))
                    ofFloat4.addUpdateListener(MultiViewUpdateListener.alphaListener(centerView))
                    ofFloat4.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
                    ofFloat4.duration = 250L.toLong()
                    ofFloat4.startDelay = 750L.toLong()
                    val animatorSet2 = AnimatorSet()
                    // The fade-out's 750 ms delay counts from the end of the fade-in, because the
                    // two run one after the other.
                    animatorSet2.playSequentially(
                        ofFloat3,
                        ofFloat4
                    )
                    b1.d.e = animatorSet2
                    animatorSet2.addListener(ViewAnimatorListener(centerView, animatorSet))
                    animatorSet2.start()
                } else {
                    animatorSet.start()
                }
                return
            }

            1 -> {
                val b1 = this.target as SideSheetSettler
                // Cleared first, so the flag is already false by the time continueSettling may be
                // called below.
                b1.settlingPosted = false
                val e1 = b1.behavior as SideSheetBehavior<*>
                val j: ViewDragHelper? = e1.j
                // With no drag helper, or once settling has finished, the target state is applied,
                // but only when e1.h is 2. Otherwise settling continues through the settler.
                if (j == null || !j.continueSettling(true)) {
                    if (e1.h == 2) {
                        e1.a(b1.targetState)
                    }
                } else {
                    b1.continueSettling(b1.targetState)
                }
                return
            }

            2 -> {
                val l2 = this.target as ClearIconDelegate
                l2.updateIconState(true)
                return
            }

            3 -> {
                val b1 = this.target as DropdownIconDelegate

                // Read once, so the icon and the stored flag always agree.
                val popupShowing = b1.autoCompleteTextView.isPopupShowing()
                b1.updateIconState(popupShowing)
                b1.wasPopupShowing = popupShowing
                return
            }

            4 -> {
                (this.target as TextInputLayout).d.requestLayout()
                return
            }

            5 -> {
                val b1 = this.target as com.google.common.util.concurrent.d_2
                val q: Service = b1.q
                try {
                    (q as AbstractExecutionThreadService).startUp()
                    b1.notifyStarted()
                    // run() is skipped if the service stopped being running after notifyStarted,
                    // but shutDown() still follows.
                    if (b1.isRunning()) {
                        try {
                            (q as AbstractExecutionThreadService).run()
                        } catch (th2: Throwable) {
                            ReflectiveAdapter.handleThrowable(th2)
                            // After run() fails, shutDown() is still tried. A failure there is
                            // only logged, and the failure from run() is the one reported.
                            try {
                                (q as AbstractExecutionThreadService).shutDown()
                            } catch (th3: Exception) {
                                ReflectiveAdapter.handleThrowable(th3)
                                AbstractExecutionThreadService.b.log(
                                    Level.WARNING,
                                    "Error while attempting to shut down the service after failure.",
                                    th3
                                )
                            }
                            b1.notifyFailed(th2)
                            // Returning here keeps shutDown() from running a second time and
                            // notifyStopped() from following notifyFailed().
                            return
                        }
                    }
                    (q as AbstractExecutionThreadService).shutDown()
                    b1.notifyStopped()
                } catch (th4: Throwable) {
                    ReflectiveAdapter.handleThrowable(th4)
                    b1.notifyFailed(th4)
                }
                return
            }

            6 -> {
                val closeable = this.target as Closeable
                // IOException and RuntimeException from close() are logged and swallowed. Errors
                // still propagate.
                try {
                    closeable.close()
                    return
                } catch (e: IOException) {
                    ClosingFuture.d.log(
                        Level.WARNING,
                        "thrown by close()",
                        e
                    )
                    return
                } catch (e2: RuntimeException) {
                    ClosingFuture.d.log(
                        Level.WARNING,
                        "thrown by close()",
                        e2
                    )
                    return
                }
            }

            7 -> {
                (this.target as Future<*>).cancel(false)
                return
            }

            8 -> {
                val b1 = this.target as b3_2
                // Only waits for completion; the result or failure itself is not used here.
                try {
                    // Interrupts do not end this wait. Cancellation also lands in the
                    // RuntimeException catch, because CancellationException is one.
                    Uninterruptibles.getUninterruptibly(b1.d)
                } catch (e: ExecutionException) {
                } catch (e: RuntimeException) {
                } catch (e: Error) {
                }
                // Runs after b1.d completes, however it completed.
                b1.b.execute()
                return
            }

            9 -> {
                (this.target as FirebaseInstallations).a(false)
                return
            }

            10 -> {
                val b1 = this.target as o_2
                // Holds b1.d's monitor for the whole serialization and commit, so code that
                // changes the deque under the same lock cannot change it mid-iteration.
                synchronized(b1.d) {
                    val edit: SharedPreferences.Editor = b1.a.edit()
                    val str: String? = b1.b
                    val sb = StringBuilder()
                    val it = (b1.d as ArrayDeque<String>).iterator()
                    while (it.hasNext()) {
                        // The separator follows every element, the last one included. For ["a",
                        // "b"] with "," the stored value is "a,b,". An empty deque stores "".
                        sb.append(it.next()).append(b1.c)
                    }
                    // commit() writes synchronously on this thread.
                    edit.putString(str, sb.toString()).commit()
                }
            }

            11 -> {
                val b1 = this.target as a0_2

                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + b1.a.action + " finishing."
                )
                // trySetResult does not throw if the task is already complete.
                b1.b.trySetResult(null)
                return
            }

            12 -> {
                (this.target as ImpressionsTracker).flushImpressions()
                return
            }

            13 -> {
                (this.target as FullTableOfContentsPopup).tableOfContents.getModel()
                    .also {
                        // The forced height recalculation is set before the model is marked dirty.
                        it.setForceHeightRecalculation(true)
                        it.markDirty()
                    }
                return
            }

            14 -> {
                (this.target as BaseConversationDetailFragment).composer.focus()
                return
            }

            15 -> {
                val b1 = this.target as LegacyBaseConversationDetailFragment

                b1.listComponent.getRecycler().smoothScrollToPosition(b1.adapter.getCount())
                return
            }

            16 -> {
                val b1 = this.target as ComposerComponent
                b1.getBinding().contentEditText.bringPointIntoView(
                    b1.getBinding().contentEditText.getSelectionStart()
                )
                return
            }

            17 -> {
                val b1 = this.target as TableOfContentsFragment
                b1.tocComposite().getModel().also {

                    it.setForceHeightRecalculation(true)
                    // Both reset handlers are in place before the viewing mode is applied.
                    it.onResetContentHandler = TableOfContentsCallback(b1, 0)
                    it.onResetContentErrorHandler = EmptyActionHandler(23)

                    b1.applyViewingMode(true)
                }
                return
            }

            18 -> {
                (this.target as SolmeBexFragment).viewPagerTabLayoutDriver.populate()
                return
            }

            19 -> {
                val b1 = this.target as PermissionsRequestComposite
                // Only the first requested permission is handled. An empty map throws
                // NoSuchElementException here.
                val key = b1.requestedPermissions.entries
                    .iterator().next().key as DevicePermissionHandler.Permission
                val permissionArr = arrayOf(key)
                val dispatchConsumer = DispatchConsumer(b1, key, 5)
                DevicePermissionHandler.handlePermission(false, dispatchConsumer, *permissionArr)
                return
            }

            20 -> {
                val b1 = this.target as LiveVideoView

                val url = b1.mediaUri
                // Nothing loads unless both the media URI and the player are present.
                if (url != null) {
                    val player = b1.player
                    if (player != null) {
                        val url1 = url as Uri
                        player.load(url1)
                    }
                }
                return
            }

            21 -> {
                (this.target as ExoPlayerProxy).syncPlaybackState()
                return
            }

            22 -> {
                ((this.target as ExternalNetworkNameFragment).viewModel as ExternalNetworkNameFragmentModel)
                    .getFooterModel()?.fadeInActionButton()
                return
            }

            23 -> {
                val b1 = this.target as ExternalPaymentSuccessFragment


                (b1.spinnerComponent.model as NorviNorModel).transition()
                return
            }

            24 -> {
                (this.target as ExternalRaiseCurtainFragment).also {
                    (it.viewModel as ExternalRaiseCurtainFragmentModel).goForward()
                    (it.viewModel as ExternalRaiseCurtainFragmentModel).performOnboardingCleanup()
                }
                return
            }

            25 -> {
                val b1 = this.target as AppContrastMode
                App.setAppContrastMode(b1)
                return
            }

            26 -> {
                (this.target as SettingsPlanFragment).scrollToTop()
                return
            }

            27 -> {
                val b1 = this.target as ImageComponent
                b1.setScaleTypeCropTop(true)
                return
            }

            28 -> {
                val b1 = this.target as BaseComponent

                MNCallback.safeInvoke(b1.postCallback, b1)
                return
            }

            else -> {
                (this.target as TableOfContentsDriver).populateData(true)
                return
            }
        }
    }
}
