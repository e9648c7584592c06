/*
 * Hosts a live broadcast screen for one live space and starts it from static helpers that pack the
 * live space id, parent space id and role into intent extras. On creation the extras become a
 * LiveBroadcast, which sets the screen orientation and is handed to a LiveBroadcastFragment added
 * to the container. A second intent only marks the screen for reload if its live space id is
 * different. The reload waits until picture-in-picture mode is left, and the space's inPipMode
 * flag is kept in step with the window state. Each launch first checks AppUtil.hasChimeAvailable
 * and closes a visible video dialog.
 */
package com.syrino.android.features.live.context

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.inPipMode
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.utils.DialogUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class LiveBroadcastActivity : BasePipActivity()
{
    /**
     * Set by onNewIntent when an intent names a different live space. It is read and cleared only
     * in onPipModeChanged when the window leaves picture-in-picture mode.
     */
    private var needsReload = false

    /**
     * Weak so this activity does not keep a fragment alive after the fragment manager drops it.
     * Picture-in-picture changes are forwarded through it and are silently skipped once it is
     * cleared.
     */
    private var fragmentRef: WeakReference<LiveBroadcastFragment>? = null

    /**
     * Assigned in onCreateImplementation and reassigned on reload. onDestroy, onPipClosed and
     * enterPipMode all read it, so they rely on creation having run first.
     */
    private lateinit var liveBroadcast: LiveBroadcast

    override val screenContext: ScreenContext
        get() = ScreenContext.LIVE
    override val hasRealtime: Boolean
        get() = false

    override fun isViewAvailable(): Boolean = true

    override fun onCreateImplementation(savedInstanceState: Bundle?)
    {
        setContentView(R.layout.activity_live_broadcast)

        // Repeated in onNewIntent so that a reused instance registers itself again.
        MBApplication.setMainActivity(this)

        ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
            .apply {
                window.decorView.setBackgroundColor(get(viewContext))
            }

        initializeGoogleApiClient()

        // Bundle.getLong returns 0 for a missing key, so -1L is used only when the intent carries
        // no extras at all. For example, startForCaster(parentSpace) puts no live space id, so
        // this reads 0.
        val liveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
        val parentId = intent.extras?.getLong("parent_space") ?: -1L
        // A missing or absent role falls back to VIEWER, which is what start(liveSpace,
        // parentSpace) relies on.
        val role = intent.extras?.getSerializable("role") as LiveBroadcastRole? ?: LiveBroadcastRole.VIEWER

        liveBroadcast = LiveBroadcast.create(liveSpaceId, parentId, role)

        // Only a viewer of a space that is already transmitting may rotate. A speaker, or anyone
        // opening a space that is not transmitting, stays locked to portrait.
        @Suppress("DEPRECATION")
        requestedOrientation = if (liveBroadcast.liveSpace.isTransmitting)
        {
            if (liveBroadcast.isViewer)
            {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            else
            {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        else
        {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The callback lets the fragment close this activity.
        val fragment = LiveBroadcastFragment.create(liveBroadcast) { finish() }

        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_fragment_container, fragment)
            .commit()

        fragmentRef = WeakReference(fragment)
    }

    override fun onDestroy()
    {
        // Clears the flag so the space is not left marked as picture-in-picture after this screen
        // is gone.
        liveBroadcast.liveSpace.inPipMode = false

        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    {
        // If the service is unavailable, the cast yields null and no volume change is made.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        audioManager?.run {
            when (keyCode)
            {
                // Always adjusts the music stream whatever stream is active. Flag 0 shows no
                // system volume UI.
                KeyEvent.KEYCODE_VOLUME_UP -> adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0)
                KeyEvent.KEYCODE_VOLUME_DOWN -> adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0)
            }
        }

        // The key is not consumed here, and the superclass decides the returned value.
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)

        MBApplication.setMainActivity(this)

        val newLiveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
        val currentLiveSpaceIdId = liveBroadcast.liveSpace.id

        // Only records the change. The current fragment keeps playing until onPipModeChanged
        // reports that the window has left picture-in-picture mode. The same id changes nothing.
        if (newLiveSpaceId != currentLiveSpaceIdId)
        {
            needsReload = true
        }
    }

    override fun onPipClosed() {
        liveBroadcast.liveSpace.inPipMode = false
        // Ends the task as well as the activity, so no empty task is left behind.
        finishAndRemoveTask()
    }

    // region Pip Mode Handling

    override fun enterPipMode(onNext: MNConsumer<Boolean>) {
        // Only viewers may shrink into picture-in-picture. A speaker gets false straight away.
        if (!liveBroadcast.isViewer)
        {
            onNext.accept(false)
        }
        else
        {
            super.enterPipMode(onNext)
        }
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean)
    {
        // The reload runs only when leaving picture-in-picture mode. Otherwise a pending reload
        // stays pending.
        if (needsReload && !isInPictureInPictureMode)
        {
            // Kept so that its space's inPipMode flag can be cleared after the replacement is on
            // screen.
            val oldLiveBroadcast = liveBroadcast

            val liveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
            val parentId = intent.extras?.getLong("parent_space") ?: -1L
            val role = intent.extras?.getSerializable("role") as LiveBroadcastRole? ?: LiveBroadcastRole.VIEWER

            liveBroadcast = LiveBroadcast.create(liveSpaceId, parentId, role)

            val fragment = LiveBroadcastFragment.create(liveBroadcast) { finish() }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_fragment_container, fragment)
                .commit()

            fragmentRef = WeakReference(fragment)

            // Clears the old space's flag once the new fragment resumes, then removes itself so it
            // runs only once. The new fragment is not sent onPipModeChanged on this path.
            fragmentRef?.get()?.lifecycle?.addObserver(object : DefaultLifecycleObserver
                                                       {
                                                           override fun onResume(owner: LifecycleOwner)
                                                           {
                                                               super.onResume(owner)

                                                               oldLiveBroadcast.liveSpace.inPipMode = false

                                                               fragmentRef?.get()?.lifecycle?.removeObserver(this)
                                                           }
                                                       })

            needsReload = false
        }
        else
        {
            // Mirrors the window state onto the space and then the current fragment.
            liveBroadcast.liveSpace.inPipMode = isInPictureInPictureMode

            fragmentRef?.get()?.onPipModeChanged(isInPictureInPictureMode)
        }
    }

    // endregion

    companion object
    {
        const val ARGUMENT_LIVE_SPACE = "live_space"

        // Exposes the rejoin dialog as a static method for Java callers.
        @JvmStatic
        fun showTakeoverRejoinDialog(space: LiveSpace, parentSpace: OwnableSpace) = showTakeoverRejoinLivestreamDialog(space, parentSpace)

        private fun showTakeoverRejoinLivestreamDialog(space: LiveSpace, parentSpace: OwnableSpace)
        {
            SmallDialogBuilder().apply {
                withCancelIfGutterEmpty(false)
                withTitle(R.string.multi_speaker_takeover_rejoin_live_title)
                withSubtitle(R.string.multi_speaker_takeover_rejoin_live_message)
                // Joining as speaker goes through startForCaster and joining as viewer through
                // startForViewer. Both end in launchIntent.
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.join_speaker).withUpperCase(),
                    MNAction { startForCaster(space, parentSpace) }
                ).apply { style = ButtonStyle.ACTION_SINGLE_PRIMARY })
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.join_viewer).withUpperCase(),
                    MNAction { startForViewer(space, parentSpace) }
                ).apply { style = ButtonStyle.ACTION_SINGLE_SECONDARY })
            }
                .show()
        }

        private fun launchIntent(intent: Intent)
        {
            // Without support, nothing is launched and only the unsupported-livestream dialog
            // appears.
            if (AppUtil.hasChimeAvailable(false))
            {
                // If the user comes from an active pip mode video dialog, close it first.
                val isVideoDialogVisible = VideoDialog.isShowing()

                if (isVideoDialogVisible)
                {
                    // The start is wrapped in the close event and sent on the application scope,
                    // so it runs from the event's handling rather than directly here.
                    MBApplication
                        .eventBus.send(
                            PipWindowForceCloseEvent {
                                AppUtil.startActivity(intent)
                            },
                            MBApplication.scope
                        )
                }
                else
                {
                    AppUtil.startActivity(intent)
                }
            }
            else
            {
                SmallDialogBuilder().apply {
                    withTitle(R.string.unsupported_livestream)
                }
                    .show()
            }
        }

        @JvmStatic
        fun start(liveSpace: LiveSpace, parentSpace: OwnableSpace)
        {
            // No role extra is added, so the activity opens as VIEWER.
            val intent = Intent(MBApplication.getContext(), LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)

            launchIntent(intent)
        }

        @JvmStatic
        fun start(liveSpace: LiveSpace)
        {
            // Chooses between the takeover rejoin dialog and a plain viewer start. The parent is
            // cast to OwnableSpace on both branches.
            MNConsumer<Space> {
                    parentSpace ->
                when (liveSpace.likelyToBeRejoinOnTakeover())
                {
                    true -> showTakeoverRejoinLivestreamDialog(liveSpace, parentSpace as OwnableSpace)
                    false -> LiveBroadcastActivity.startForViewer(liveSpace, parentSpace as OwnableSpace)
                }
            }
                .apply {
                    // The stored parent is tried first, and a network refresh is used only when it
                    // is not valid.
                    val parentSpace = OwnableSpace.get(liveSpace.parentTag.id)

                    if (parentSpace.isValid)
                    {
                        accept(parentSpace)
                    }
                    else
                    {
                        // Shown while the parent space is refreshed. The success path passes the
                        // refreshed space to the same consumer.
                        LoadingDialog.showDark()

                        // If the refresh fails nothing is launched: the loading dialog closes
                        // and the error is shown.
                        OwnableSpace.refresh(
                            FragmentNavigator.getCurrentFragment(),
                            liveSpace.parentTag.id,
                            { refreshedSpace -> accept(refreshedSpace) },
                            { error ->
                                LoadingDialog.close()
                                DialogUtil.showError(error)
                            }
                        )
                    }
                }
        }

        @JvmStatic
        fun startForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace)
        {
            val intent = Intent(MBApplication.getContext(), LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra("role", LiveBroadcastRole.VIEWER)

            launchIntent(intent)
        }

        @JvmStatic
        fun startForCaster(parentSpace: OwnableSpace)
        {
            // No live space id is put, so the activity reads 0 for it, as noted in
            // onCreateImplementation.
            val intent = Intent(MBApplication.getContext(), LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra("role", LiveBroadcastRole.SPEAKER)

            launchIntent(intent)
        }

        @JvmStatic
        fun startForCaster(liveSpace: LiveSpace, parentSpace: OwnableSpace)
        {
            val intent = Intent(MBApplication.getContext(), LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra("role", LiveBroadcastRole.SPEAKER)

            launchIntent(intent)
        }
    }
}
