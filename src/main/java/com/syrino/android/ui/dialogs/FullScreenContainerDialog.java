/*
 * Hosts fragments inside a rounded popup that slides up from the bottom and can be dragged or
 * flung to close, with a static instance that lets other code check, change or close it. onCreate
 * stores the dialog in instance and onDestroy clears it only if it still points here; every static
 * helper does nothing while it is null. A fragment staged through setInitialFragment is pushed
 * once in onCreateView. onStart records the popup's resting y and builds the gesture detector that
 * the touch listeners from onResume rely on. Closing goes through dismissAnimated, which springs
 * the popup back instead while the current fragment is dirty.
 */
package com.syrino.android.ui.dialogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.legacy.BroadcastUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.RoundedRelativeLayout;

import org.jetbrains.annotations.NotNull;

public class FullScreenContainerDialog extends BaseContainerDialog
{
    /**
     * Set by ButterKnife in onCreateView through the matching _ViewBinding class, and nulled again
     * when that binding is unbound.
     */
    @BindView(R.id.background)      View            mBackground;
    @BindView(R.id.container)       FrameLayout     mContainerLayout;
    @BindView(R.id.rounded_popup)   RoundedRelativeLayout mRoundedPopup;

    /**
     * Static, so the top bar component is shared across dialog instances; attachTitleInternal sets
     * it and removeTitleComponent clears it.
     */
    public static BaseComponent titleComponent;
    /**
     * Consumed by onCreateView and then reset to null, so it must be set before the dialog's view
     * is created and is pushed at most once.
     */
    public static MBFragment initialFragment;

    /**
     * Resting y of the popup, read in onStart; dragging offsets from it and animateBackToTopMargin
     * returns to it.
     */
    public float  topMargin;
    /**
     * Raw screen position of the last ACTION_DOWN, reset to 0 on up or cancel; only lastTouchY
     * feeds the drag offset.
     */
    public float  lastTouchX;
    public float  lastTouchY;
    public View            titleView;
    /**
     * Non-null from onCreate until onDestroy or markForDismiss; isShowing tests only this field.
     */
    public static FullScreenContainerDialog instance;

    /**
     * Created in onStart; the intercept lambda and PopupTouchListener both call it, so touches
     * must not arrive before onStart has run.
     */
    public GestureDetectorCompat gestureDetector;
    public final PopupTouchListener popupTouchListener = new PopupTouchListener( this );
    public final GestureListener    popupGestureListener = new GestureListener( this );

    public FullScreenContainerDialog() {}

    /**
     * Ignored when no dialog is registered in instance.
     */
    public static void attachTitleComponent( BaseComponent component, MBFragment fragment )
    {
        if ( isShowing() ) { instance.attachTitleInternal(component, fragment); }
    }

    /**
     * With no dialog showing, hasBackstack is false and isCurrentFragment is true, so this returns
     * false.
     */
    public static boolean canNavigateBack( MBFragment fragment )
    {
        return hasBackstack() || !isCurrentFragment( fragment );
    }

    public static void cancelDismissIfShowing()
    {
        if (isShowing())
        {
            instance.cancelDismiss();
        }
    }

    public static void dismissIfShowing()
    {
        if (isShowing())
        {
            instance.dismiss();
        }
    }

    public static void dismissIfShowing( boolean clearInstance )
    {
        if ( isShowing() )
        {
            instance.dismiss();

            // The static reference is cleared as soon as the dismiss call returns, before the 200
            // ms exit animation has ended.
            if ( clearInstance )
            {
                instance = null;
            }
        }
    }

    public static <T extends MBFragment> void dismissIfShowing(Class<T> clazz)
    {
        if (!isShowing()) { return; }

        MBFragment currentFragment = instance.getCurrentFragment();

        // Compares runtime classes with ==, so a subclass of clazz does not match.
        if (currentFragment != null && currentFragment.getClass() == clazz)
        {
            instance.dismiss();
        }
    }

    public static void forceDismissIfShowing()
    {
        if (isShowing())
        {
            // Enabling dismiss first lets the isDismissEnabled check pass, but a dirty fragment
            // still blocks closing because immediately is false.
            instance.enableDismiss(true);
            instance.dismiss();
        }
    }


    public static void forceDismissIfShowing( boolean immediately )
    {
        if ( isShowing() )
        {
            instance.enableDismiss( true );
            // Passing true skips the dirty check; -1 selects the slide-out-bottom animation.
            instance.dismissAnimated( -1, immediately );
        }
    }

    @Nullable
    public static FullScreenContainerDialog getInstance()
    {
        if ( instance == null ) { FirebaseCrashlytics.getInstance().log( "FullScreenContainerDialog.getInstance() is null" ); }
        return instance;
    }

    public static boolean hasBackstack()
    {
        return isShowing() && !instance.isBackStackEmpty();
    }

    public static boolean isCurrentFragment( MBFragment fragment )
    {
        return !isShowing() || instance.getCurrentFragment() == fragment;
    }

    public static boolean isShowing()
    {
        return FullScreenContainerDialog.instance != null;
    }

    /**
     * Runs as the end callback of the exit animation: the popup's views are removed, dismissing is
     * enabled, then the dialog is closed.
     */
    public static void dismissWithViewsRemoved(FullScreenContainerDialog dialog, boolean immediately)
    {
        ViewHelper.removeViews( dialog.mRoundedPopup );
        dialog.enableDismiss( true );
        dialog.dismiss(immediately);
    }

    /**
     * Drops the static references without closing the dialog, so the static helpers treat it as
     * gone while it may still be on screen.
     */
    public static void markForDismiss()
    {
        if ( isShowing() )
        {
            instance = null;
            initialFragment = null;
        }
    }

    public static void setInitialFragment( MBFragment fragment )
    {
        initialFragment = fragment;
    }

    /**
     * Builds the title view, deletes any older view carrying R.id.top_bar_layout, inserts the new
     * one at index 0 at full width, and lays the container out below it before rendering the
     * component.
     */
    private void attachTitleInternal( BaseComponent baseComponent, MBFragment fragment )
    {
        titleComponent = baseComponent;
        titleView = titleComponent.createView( LayoutInflater.from( fragment.getViewContext() ) );
        titleView.setId( R.id.top_bar_layout );
        ViewGroupKt.deleteViewsWithId( mRoundedPopup, R.id.top_bar_layout );
        mRoundedPopup.addView( titleView, 0 );
        ViewKt.setLayoutParamsWidth( titleView, ViewGroup.LayoutParams.MATCH_PARENT );
        ViewKt.addRelativeLayoutRule( mContainerLayout, RelativeLayout.BELOW, R.id.top_bar_layout );
        titleComponent.renderAndPopulate();
    }

    /**
     * Makes the popup visible again and stops any running view animation on it.
     */
    public void cancelDismiss()
    {
        ViewHelper.showViews(mRoundedPopup);
        mRoundedPopup.clearAnimation();
    }

    @Override
    public BaseComponentFragment onCreateInitialContainer()
    {
        // No initial container fragment; content comes from initialFragment instead.
        return null;
    }

    @Override
    public void dismiss()
    {
        dismissAnimated( -1, false );
    }

    /**
     * velocityY is a direction flag: 1 slides out through the top, any other value through the
     * bottom. A fling with velocityY -850 reaches here as 1 and uses slide_out_top.
     */
    public final void dismissAnimated( int velocityY, boolean immediately )
    {
        MBFragment currentFragment = getCurrentFragment();
        // Proceeds when there is no fragment, the fragment is clean, or immediately is true; if
        // dismissing is disabled nothing happens and the popup stays where it was dragged.
        if ( currentFragment == null || !currentFragment.isDirty() || immediately )
        {
            if ( isDismissEnabled() )
            {
                int anim;
                if ( velocityY == 1 )
                {
                    anim = R.anim.slide_out_top;
                }
                else
                {
                    anim = R.anim.slide_out_bottom;
                }

                AnimationHelper.runAnimation(mRoundedPopup,
                                             () -> dismissWithViewsRemoved( FullScreenContainerDialog.this, immediately ),
                                             anim, 200L );
            }
        }
        else
        {
            // The dirty listener runs first, then the popup springs back to its resting position
            // instead of closing.
            if (currentFragment.hasDirtyListener()) { currentFragment.getDirtyListener().run(); }
            animateBackToTopMargin();
        }
    }

    public final void animateBackToTopMargin()
    {
        // Animates the view's absolute y property to topMargin over 300 ms with ease-in-out.
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat( "y", topMargin );
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder( mRoundedPopup, pv1 );
        anim.setInterpolator( new AccelerateDecelerateInterpolator() );
        anim.setDuration( 300 );
        anim.start();
    }

    @Override
    public void onBackPressed()
    {
        if ( !mEnableBackButton )
        {
            return;
        }

        MBFragment currentFragment = getCurrentFragment();
        // Web and internal onboarding fragments handle back themselves, so the dialog's own back
        // stack is not popped for them.
        if ( currentFragment instanceof WebFragment )
        {
            ( (WebFragment) currentFragment ).onBackPressed();
        }
        else if ( currentFragment instanceof InternalOnboardingContainerFragment )
        {
            ( (InternalOnboardingContainerFragment) currentFragment ).onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The style must be set in onCreate, before the dialog window is created.
        setStyle( STYLE_NORMAL, R.style.TranslucentDialog_FullScreenContainerDialog );
        instance = FullScreenContainerDialog.this;
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.container_full_screen_dialog, container, false );
        mUnbinder = ButterKnife.bind( this, view );
        // Resizes the window when the soft keyboard opens, so the hosted content is not hidden
        // beneath it.
        getDialog().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        if ( initialFragment != null )
        {
            // Pushed without animations (0) and added to the back stack unless the fragment asks
            // to be skipped on back.
            pushFragment( initialFragment, !initialFragment.isSkipOnBack(), 0 );
            initialFragment = null;

            AppUtil.hideKeyboard();
            // The popup is hidden first so it does not flash at full position before the 200 ms
            // slide-in starts.
            ViewHelper.hideViews( mRoundedPopup );
            AnimationHelper.runAnimation(mRoundedPopup, RxUtil.getEmptyAction(), R.anim.slide_in_bottom, 200);
        }
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Cleared only when it still refers to this dialog, so a newer dialog registered meanwhile
        // is kept.
        if ( instance == this ) { instance = null; }
        super.onDestroy();
    }

    @Override
    public void onDismiss( @NotNull DialogInterface dialog )
    {
        // The local broadcast is sent before the base class handles the dismiss.
        BroadcastUtil.sendLocalBroadcast("event:ui:full_dialog_dismiss");
        super.onDismiss( dialog );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The touch listeners are removed while paused and put back in onResume.
        mRoundedPopup.setOnInterceptTouchListener( null );
        mRoundedPopup.setOnTouchListener( null );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Let the gesture detector see touches before the popup's children do
        mRoundedPopup.setOnInterceptTouchListener( event -> gestureDetector.onTouchEvent( event ) );
        // Handles drag, release and fling on the popup itself.
        mRoundedPopup.setOnTouchListener( popupTouchListener );
    }

    @SuppressLint( "MissingSuperCall" )
    @Override
    public void onStart()
    {
        // Intentionally skipping the default onStart() method to apply custom logic
        superOnStart();

        // A touch that lands outside the popup closes the dialog through dismiss.
        ViewHelper.setTouchHitTest(getView(), mRoundedPopup, hitTest -> {
            if (!hitTest) { dismiss(); }
        } );
        topMargin = ViewHelper.getTopMargin( mRoundedPopup );
        gestureDetector = new GestureDetectorCompat( getContext(), popupGestureListener );
    }

    @Override
    public void pushFragment( MBFragment fragment, boolean addToBackStack, int animations )
    {
        // The host is attached before the base push, so the fragment already knows its container
        // when the transaction runs.
        if ( fragment instanceof BaseComponentFragment )
        {
            ( (BaseComponentFragment) fragment ).attachContainerHost( this );
        }

        super.pushFragment( fragment, addToBackStack, animations );
    }

    @Override
    public void pushFragment( MBFragment fragment, boolean addToBackStack, int animations, boolean hasInFromLeft )
    {
        if ( fragment instanceof BaseComponentFragment )
        {
            ( (BaseComponentFragment) fragment ).attachContainerHost( this );
        }

        super.pushFragment( fragment, addToBackStack, animations, hasInFromLeft );
    }

    /**
     * Removes only the title view; the container's BELOW rule stays in place.
     */
    public void removeTitleComponent()
    {
        if ( titleComponent != null )
        {
            titleComponent = null;
            ViewHelper.removeViews( titleView );
        }
    }

    /**
     * True drops the BELOW rule so the container starts at the top and brings the top bar to the
     * front to overlay it; false puts the rule back. True needs titleComponent to be set.
     */
    public void setTopBarOverContainer(boolean isContained)
    {
        RelativeLayout.LayoutParams mLayoutParams = ( (RelativeLayout.LayoutParams) mContainerLayout.getLayoutParams() );

        if ( isContained )
        {
            mLayoutParams.removeRule( RelativeLayout.BELOW );

            titleComponent.getRootView().bringToFront();
        }
        else
        {
            mLayoutParams.addRule( RelativeLayout.BELOW, R.id.top_bar_layout );
        }
        mContainerLayout.setLayoutParams( mLayoutParams );
    }

    private class PopupTouchListener implements View.OnTouchListener
    {
        protected FullScreenContainerDialog mDialog;

        public PopupTouchListener( FullScreenContainerDialog dialog )
        {
            super();
            mDialog = dialog;
        }

        @Override
        public boolean onTouch( View v, MotionEvent event )
        {
            // Every event goes to the detector first so it sees the whole gesture and can report a
            // fling on release.
            boolean flung = gestureDetector.onTouchEvent( event );
            int     action = event.getActionMasked();

            if ( action == MotionEvent.ACTION_DOWN )
            {
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
            }
            else if ( action == MotionEvent.ACTION_MOVE )
            {
                // Drag the popup along with the finger
                mRoundedPopup.setY( topMargin + event.getRawY() - lastTouchY );
            }
            else if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL )
            {
                // Reset so the next gesture starts from a fresh ACTION_DOWN.
                lastTouchX = 0;
                lastTouchY = 0;

                // A fling is already handled by onFling, so the spring-back here covers only a
                // slow release.
                if ( !flung )
                {
                    // Put it back at the proper height
                    mDialog.animateBackToTopMargin();
                }
            }

            // Consumes every event so the drag continues to receive the rest of the gesture.
            return true;
        }
    }

    /**
     * Static, so it reaches the dialog only through the reference passed in.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        protected FullScreenContainerDialog mDialog;

        public GestureListener(FullScreenContainerDialog dialog)
        {
            super();
            mDialog = dialog;
        }

        @Override
        public boolean onFling( MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY )
        {
            // Threshold of 200 in the detector's velocity units (pixels per second). velocityY
            // -850 closes upward with flag 1; +150 only springs back.
            if (mDialog.isDismissEnabled() && Math.abs( velocityY ) > 200)
            {
                mDialog.dismissAnimated( ( velocityY < 0 ) ? 1 : -1, false );
            }
            else
            {
                mDialog.animateBackToTopMargin();
            }
            // Reports the fling as handled, which makes PopupTouchListener skip its own
            // spring-back.
            return true;
        }
    }
}
