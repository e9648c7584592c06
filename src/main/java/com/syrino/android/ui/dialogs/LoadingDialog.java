/*
 * Keeps one loading spinner dialog at a time in the static dialogFragment field. Each show call
 * builds a new fragment, closes the current one and shows the new one on the main activity. The
 * style picks the overlay colour, and an optional cancel handler travels in the fragment's
 * arguments and runs on back. closeAfterDelay schedules a close and stores an absolute server-time
 * deadline in autoCloseAtMillis, which onStart checks again.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

public class LoadingDialog
{
    /**
     * Source-only annotation used to restrict int style parameters and fields to these three
     * values.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface Style
    {
        int BLACK_OVERLAY       = 0;
        int DARK_OVERLAY        = 1;
        int TRANSPARENT_OVERLAY = 2;
    }

    /**
     * Volatile, so writes from the delayed close callbacks are seen by other threads that read
     * these fields.
     */
    public static volatile LoadingDialogFragment dialogFragment;
    public static volatile long autoCloseAtMillis = 0;

    public static void close()
    {
        close( dialogFragment );
    }

    /**
     * Hides the loading dialog that is showing, as close() does.
     */
    public static void hide()
    {
        close();
    }

    public static void closeAfterDelay( long millis )
    {
        // The deadline is in server time: with server time 1,000,000 and millis 3000,
        // autoCloseAtMillis becomes 1,003,000.
        autoCloseAtMillis = TimeKeeper.getInstance().getServerTimeMillis() + millis;
        // The current fragment is captured here, so the posted close skips a newer dialog shown
        // before the delay runs out.
        final LoadingDialogFragment dialog = dialogFragment;
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one.
        new Handler().postDelayed( () -> close( dialog ), millis );
    }

    public static void close( LoadingDialogFragment dialog )
    {
        // Dismiss failures are only logged; the field is cleared only if it still refers to this
        // dialog, and the deadline is reset even when dialog is null.
        if ( dialog != null )
        {
            try
            {
                dialog.dismiss();
            }
            catch ( Throwable e )
            {
                Timber.w( e );
            }
            finally
            {
                if ( dialogFragment == dialog )
                {
                    dialogFragment = null;
                }
            }
        }

        autoCloseAtMillis = 0;
    }

    public static LoadingDialogFragment getInstance()
    {
        return dialogFragment;
    }

    public static boolean showBlack()
    {
        return show( null, LoadingDialogFragment.DEFAULT_STYLE );
    }

    public static boolean showBlack( MNAction cancelHandler )
    {
        return show( cancelHandler, LoadingDialogFragment.DEFAULT_STYLE );
    }

    public static boolean showDark()
    {
        return show( null, Style.DARK_OVERLAY );
    }

    public static boolean showDark( MNAction cancelHandler )
    {
        return show( cancelHandler, Style.DARK_OVERLAY );
    }

    public static boolean showTransparent()
    {
        return show( null, Style.TRANSPARENT_OVERLAY );
    }

    public static boolean showTransparent( MNAction cancelHandler )
    {
        return show( cancelHandler, Style.TRANSPARENT_OVERLAY );
    }

    public static boolean show( MNAction cancelHandler, @Style int style )
    {
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        Bundle args = new Bundle();
        if ( cancelHandler != null )
        {
            // The handler must also be Serializable; otherwise this cast throws before anything is
            // shown.
            args.putSerializable( "cancel_handler", (java.io.Serializable) cancelHandler );
        }
        args.putInt( "dialog_style", style );
        dialog.setArguments( args );

        FragmentActivity activity = MBApplication.getMainActivity();

        // Closing also resets autoCloseAtMillis, so a deadline set before this call is not applied
        // by the new fragment's onStart.
        close();

        try
        {
            // Assigned before show so that a failure can reset it and return false.
            dialogFragment = dialog;
            dialogFragment.show( activity.getSupportFragmentManager() );

            return true;
        }
        catch ( Throwable e )
        {
            Timber.d( "Couldn't show loading dialog" );
            e.printStackTrace();
            dialogFragment = null;
            return false;
        }
    }

    public static class LoadingDialogFragment extends MBDialog
    {
        /**
         * Black is the default for the show helpers, while the style field starts as dark and
         * keeps that value only when the arguments carry no dialog_style.
         */
        public static final int DEFAULT_STYLE = Style.BLACK_OVERLAY;

        public MNAction cancelHandler;
        public @Style int style = Style.DARK_OVERLAY;

        @Override
        public boolean isViewAvailable()
        {
            return getView() != null;
        }

        @Override
        public void onBackPressed()
        {
            // The cancel handler runs first, then only this fragment is closed.
            if ( cancelHandler != null )
            {
                cancelHandler.run();
            }

            LoadingDialog.close( this );
        }

        @Override
        public void onCreate( @Nullable Bundle savedInstanceState )
        {
            super.onCreate( savedInstanceState );
            setStyle( STYLE_NORMAL, R.style.DimlessDialog );
        }

        @Override
        public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
        {
            // Arguments are read here rather than in onCreate, so cancelHandler and style are set
            // only once the view is built.
            if ( getArguments() != null )
            {
                if ( getArguments().containsKey( "cancel_handler" ) )
                {
                    cancelHandler = (MNAction) getArguments().getSerializable( "cancel_handler" );
                }
                if ( getArguments().containsKey( "dialog_style" ) )
                {
                    style = getArguments().getInt( "dialog_style" );
                }
            }
            View view = inflater.inflate( R.layout.loading_dialog, container, false );
            FrameLayout spinnerBox = view.findViewById( R.id.spinner_box );

            // A value outside the three styles leaves the layout's own background unchanged.
            switch ( style )
            {
                case Style.DARK_OVERLAY:
                    ViewKt.setBackgroundColorRes(
                            view,
                            MNColorKt.ifDarkLight( R.color.grey_1_alpha50, R.color.semantic_placeholder ) );
                    break;
                case Style.TRANSPARENT_OVERLAY:
                    ViewKt.setBackgroundColorRes( view, R.color.black_alpha0 );
                    break;
                case Style.BLACK_OVERLAY:
                    ViewKt.setBackgroundColorRes( view, MNColorKt.ifDarkLight( R.color.black, R.color.semantic_placeholder ) );
                    break;
            }

            ColorPainter.paintBackground( spinnerBox, MNColorKt.ifDarkLight( R.color.grey_2, R.color.semantic_placeholder ) );
            return view;
        }

        /**
         * Closes the dialog if it was set up to close at a certain time.
         */
        @Override
        public void onStart()
        {
            super.onStart();
            final long currentTimeMillis = TimeKeeper.getInstance().getServerTimeMillis();
            // Zero means no deadline is set. Otherwise a deadline in the past closes the current
            // dialog now, and a later one posts a close of this fragment: deadline 1,003,000 at
            // server time 1,001,500 waits 1500 ms.
            if ( autoCloseAtMillis > 0 )
            {
                if ( autoCloseAtMillis < currentTimeMillis )
                {
                    LoadingDialog.close();
                }
                else
                {
                    long millis = autoCloseAtMillis - currentTimeMillis;
                    new Handler().postDelayed( () -> LoadingDialog.close( this ), millis );
                }
            }
        }
    }
}
