/*
 * Base class for a video player that a host fragment drives. It keeps the fragment, that
 * fragment's context, the video source, a status listener, a subscription handler, the current
 * VideoStatus and the root view. Subclasses supply setup, shutdown, destruction, playback controls
 * and picture-in-picture handling. The base class supplies view attachment and status changes.
 * Call attachRootView before attachPlayerView, and initializeStatus before updateStatusState,
 * because both later methods use fields that only the earlier call sets.
 */
package com.syrino.android.features.media.video.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.presenters.utils.SubscriptionHandler;

public abstract class BasePlayer
{
    protected final SubscriptionHandler mHandler;
    protected final Fragment mFragment;
    protected final Context mContext;
    public static final long PROGRESS_UPDATE_RATE_MS = 1000;
    public static final long UI_SETTLE_DELAY = 800;
    protected final VideoSource mVideoSource;
    protected final PlayerListener mListener;
    protected VideoStatus mVideoStatus;
    protected View mRootView;

    public BasePlayer(SubscriptionHandler handler, Fragment fragment, VideoSource videoSource, PlayerListener listener)
    {
        mHandler = handler;
        mFragment = fragment;
        // The context is read once, when the player is built, so it reflects whether the fragment
        // was attached at that moment.
        mContext = fragment.getContext();
        mVideoSource = videoSource;
        mListener = listener;
    }

    /**
     * The player view is added as a child of the root view. This requires attachRootView to have
     * been called with a ViewGroup; otherwise the cast or the null root fails.
     */
    public void attachPlayerView(View playerView)
    {
        ((ViewGroup) mRootView).addView(playerView);
    }

    public void attachRootView(View rootView)
    {
        mRootView = rootView;
    }

    public abstract void onPictureInPictureModeChanged(boolean isInPictureInPictureMode);

    public abstract boolean isPipSupported();

    /**
     * Replaces any earlier status with a fresh one built from this player's source, the given
     * state and the given speed.
     */
    public void initializeStatus(int initialState, int playbackSpeed)
    {
        mVideoStatus = VideoStatus.create(mVideoSource, initialState, playbackSpeed);
    }

    public abstract void initializePlayer(int cueTo, MNAction onPlayerReady, MNConsumer<String> errorConsumer);

    public abstract void shutdownPlayer(MNAction onShutdownComplete);

    public abstract void pause();

    public abstract void play();

    public abstract void seek(int skipTimeMillis);

    /**
     * The state is written before the listener runs. A listener that calls getStatus inside
     * onStatusUpdate therefore already sees the new state.
     */
    public void updateStatusState(int newState)
    {
        mVideoStatus.setState(newState);
        mListener.onStatusUpdate();
    }

    public VideoStatus getStatus()
    {
        return mVideoStatus;
    }

    public abstract void destroyPlayer();

}
