/*
 * Runs one deferred action against a single target object, picked by the integer kind given at
 * construction. Both values are fixed when the task is built, and the task can be handed to
 * anything that accepts a Runnable. Each run casts the target to the type its kind expects and
 * makes one call or a short chain of calls on it. The actions cover table-of-contents models, chat
 * scrolling and focus, permission requests, video loading, onboarding steps, contrast mode and
 * component listeners.
 */
package app.runnables

import android.net.Uri
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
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
import toc.TableOfContentsCallback
import java.util.concurrent.Future

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class ImpressionRecordTask(val target: Any, val kind: Int) : Runnable {

    /**
     * Returns nothing. A failed cast, or an exception from any call a branch makes, propagates to
     * whatever runs the task.
     */
    override fun run() {
        // Each kind casts target to one fixed type, so a kind paired with a target of another type
        // throws ClassCastException. Any kind without a branch falls to the last one, which needs a
        // TableOfContentsDriver.
        when (kind) {

            // Kinds 0-6 and 8-11 were material (SearchBar, side sheets, end icons, TextInputLayout), guava and Firebase code merged here by the shrinker; those libraries run their own copies (README).

            7 -> {
                (this.target as Future<*>).cancel(false)
                // The Future was cancelled with false, so an attempt that is already running is
                // not interrupted. Only a task that has not started yet is stopped.
                return
            }

            12 -> {
                (this.target as ImpressionsTracker).flushImpressions()
                return
            }

            13 -> {
                (this.target as FullTableOfContentsPopup).tableOfContents.getModel()
                    .also {
                        // The height flag is set before markDirty, so the model already carries it
                        // when it is marked dirty.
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
                val fragment = this.target as LegacyBaseConversationDetailFragment

                // itemCount is read when the task runs, so items added after it was built are
                // counted. With 10 items this asks for position 10.
                fragment.recycler.recycler.smoothScrollToPosition(fragment.adapter.itemCount)
                return
            }

            16 -> {
                val composer = this.target as ComposerComponent
                // The selection start is read at run time, so the view scrolls to wherever the
                // cursor sits when the task executes.
                composer.binding.contentEditText.bringPointIntoView(
                    composer.binding.contentEditText.getSelectionStart()
                )
                return
            }

            17 -> {
                val fragment = this.target as TableOfContentsFragment
                fragment.tocComposite.model.also {

                    // This branch sets the flag and both reset handlers on the model before
                    // applyViewingMode is called on the fragment.
                    it.setForceHeightRecalculation(true)
                    it.setOnResetContentHandler(TableOfContentsCallback(fragment, 0))
                    it.setOnResetContentErrorHandler(EmptyActionHandler(23))

                    fragment.applyViewingMode(true)
                }
                return
            }

            18 -> {
                (this.target as SolmeBexFragment).viewPagerTabLayoutDriver.populate()
                return
            }

            19 -> {
                val composite = this.target as PermissionsRequestComposite
                // Only the first entry of requestedPermissions is used. An empty map makes next()
                // throw NoSuchElementException.
                val key = composite.requestedPermissions.entries
                    .iterator().next().key as DevicePermissionHandler.Permission
                val permissionArr = arrayOf(key)
                val dispatchConsumer = DispatchConsumer(composite, key, 5)
                // The Boolean result passes through the MNConsumer lambda to the DispatchConsumer,
                // which holds the composite and the chosen permission.
                DevicePermissionHandler.handlePermission(false, MNConsumer<Boolean> { dispatchConsumer.accept(it) }, *permissionArr)
                return
            }

            20 -> {
                val videoView = this.target as LiveVideoView

                val url = videoView.mediaUri
                // The load happens only if both the media URI and the player are non-null. If
                // either is missing, the branch does nothing.
                if (url != null) {
                    val player = videoView.player
                    if (player != null) {
                        player.load(url as Uri)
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
                    .footerModel?.fadeInActionButton()
                return
            }

            23 -> {
                val fragment = this.target as ExternalPaymentSuccessFragment


                (fragment.spinnerComponent.model as NorviNorModel).transition()
                return
            }

            24 -> {
                (this.target as ExternalRaiseCurtainFragment).also {
                    (it.viewModel as ExternalRaiseCurtainFragmentModel).goForward()
                    (it.viewModel as ExternalRaiseCurtainFragmentModel).performOnboardingCleanup()
                }
                // goForward runs before performOnboardingCleanup, and both are called on the same
                // view model through separate casts.
                return
            }

            25 -> {
                val contrastMode = this.target as AppContrastMode
                // The contrast mode is the target itself. It is passed to App, not to any screen.
                App.setAppContrastMode(contrastMode)
                return
            }

            26 -> {
                (this.target as SettingsPlanFragment).scrollToTop()
                return
            }

            27 -> {
                val image = this.target as ImageComponent
                image.setScaleTypeCropTop(true)
                return
            }

            28 -> {
                val component = this.target as BaseComponent<*, *>

                // The component is passed both as the owner of renderCompleteListener and as the
                // argument handed to MNCallback.safeInvoke.
                MNCallback.safeInvoke(component.renderCompleteListener, component)
                return
            }

            else -> {
                (this.target as TableOfContentsDriver).populateData(true)
                // Here the TableOfContentsDriver is asked to populate its data with true. Every
                // kind that has no explicit branch ends up on this path.
                return
            }
        }
    }
}
