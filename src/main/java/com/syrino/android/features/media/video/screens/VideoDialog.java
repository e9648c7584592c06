/*
 * Full-screen dialog that plays one video and reports its status to observers. openVideo stores
 * the source and observers as arguments and shows the dialog only when the static showing flag is
 * clear. onDismiss clears that flag again. onCreateView builds a player through PlayerFactory,
 * using this dialog as both fragment and listener, and starts it at the source's adjusted cue
 * point. As the PlayerListener, the dialog forwards each status change to every observer and sends
 * the final status again on dismiss. Both back and exit requests shut the player down before the
 * dialog closes.
 */
package com.syrino.android.features.media.video.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.features.media.video.observers.VideoObserver;
import com.syrino.android.features.media.video.players.BasePlayer;
import com.syrino.android.features.media.video.players.PlayerFactory;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.ui.utils.ViewHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class VideoDialog extends MBDialog
                         implements PlayerListener
{
    /**
     * Shared by all instances, so at most one video dialog is shown at a time. openVideo sets it
     * and onDismiss clears it.
     */
    public static volatile boolean showing = false;

    public BasePlayer player;
    public List<VideoObserver> observers;
    public View rootView;

    public static VideoDialog openVideo(VideoSource source, ArrayList<VideoObserver> observers)
    {
        VideoDialog dialog = new VideoDialog();
        Bundle args = new Bundle();
        args.putSerializable("argument_source", source);
        args.putSerializable("argument_observers", observers);
        dialog.setArguments(args);

        // When a dialog is already showing, the new instance is discarded and null is returned, so
        // callers must check the result.
        if (!showing)
        {
            showing = true;
            FragmentNavigator.showDialog(dialog);
        }
        else
        {
            dialog = null;
        }

        return dialog;
    }

    /**
     * Assumes a player exists; hasVideoStatus checks that first.
     */
    public VideoStatus getVideoStatus()
    {
        return player.getStatus();
    }

    public boolean hasVideoStatus()
    {
        return player != null && player.getStatus() != null;
    }

    public boolean isPipSupported()
    {
        return player != null && player.isPipSupported();
    }

    @Override
    public void onBackPressed()
    {
        Timber.d("On Back Pressed");
        // Restores the system UI that onStatusUpdate hides, before the player shuts down.
        ViewHelper.showSystemUi(rootView);
        if (player != null)
        {
            // The default back handling is passed as the completion callback, so the dialog closes
            // only after the player has finished shutting down.
            player.shutdownPlayer(super::onBackPressed);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DimlessDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState)
    {
        VideoSource source = getArgumentSafe("argument_source", null);
        observers = getArgumentSafe("argument_observers", new ArrayList<>());

        rootView = inflater.inflate(R.layout.video_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        ViewHelper.setOnClickToViews(v -> {}, rootView);
        if (source == null)
        {
            DialogUtil.showError(CommandError.badApplicationState(), this::dismiss);
        }
        // A player is created only for a non-null source whose type is supported. Every other case
        // shows an error whose callback dismisses the dialog.
        if (source != null && source.isTypeSupported())
        {
            player = PlayerFactory.createPlayer(this, this, source, this);
            player.attachRootView(rootView);
            // Nothing runs when the player reports it is ready. Any setup error message is
            // replaced by a generic error that also dismisses the dialog.
            player.initializePlayer(source.getAdjustedCueTo(), () -> {},
                    errorMessage -> DialogUtil.showError(CommandError.noMessage(0), this::dismiss));
        }
        else
        {
            DialogUtil.showError(R.string.error_unsupported_video_type, this::dismiss);
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        Timber.d("On Destroy");
        super.onDestroy();
        // The player is destroyed only if setup got far enough to create it.
        if (player != null)
        {
            player.destroyPlayer();
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog)
    {
        Timber.d("On Dismiss");
        super.onDismiss(dialog);
        // Clearing the flag here lets the next openVideo call show a dialog.
        showing = false;
        // Without a player the setup failed and there is no status to report
        if (player != null)
        {
            for (VideoObserver observer : observers)
            {
                // Each observer gets the player's final status once; a null status is skipped
                // rather than reported.
                VideoStatus status = player.getStatus();
                if (status != null)
                {
                    observer.update(this, status);
                }
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode)
    {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        player.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onRequestExit()
    {
        Timber.d("Video Player Exit Requested");
        // dismiss runs once shutdown completes, which in turn triggers onDismiss and the final
        // status report.
        player.shutdownPlayer(this::dismiss);
    }

    @Override
    public void onStatusUpdate()
    {
        for (VideoObserver observer : observers)
        {
            // The status is read again for each observer, and a null status is skipped.
            VideoStatus status = player.getStatus();
            if (status != null)
            {
                observer.update(this, status);
            }
        }
        if (player.getStatus()
                  .getState() == 10)
        {
            ViewHelper.hideSystemUi(rootView);
        }
    }

    public static boolean isShowing()
    {
        return showing;
    }
}
