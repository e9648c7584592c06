/*
 * Builds a screen from four zones of components: pinned header (group 0), body (group 1), footer
 * (group 2) and pinned informer (group 3), each with its own layout. onSetupContainer picks a
 * scrolling or a fixed body and registers each zone's layout. onCreateComponents then inflates
 * every component of each group into its zone's layout. Scroll events reach onScroll, which fades
 * a blurred copy of the background image in and slides the floating badge out or back. Subclasses
 * shape the layout by overriding canBodyScroll and shouldHeaderOverlayBody, and every badge setter
 * checks isBadgeViewAvailable first, doing nothing when it returns false.
 */
package com.syrino.android.ui.fragments.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.extensions.BitmapUtil;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ScrollableUI;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Implements ScrollableUI by delegating each scroll query and scroll command to mScrollContainer.
 */
public abstract class FullComponentFragment extends BaseComponentFragment implements ScrollableUI
{
    /**
     * Starting value of scrollOffset, which onScroll adds to each dy before computing the blur
     * alpha.
     */
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Created with the fragment, so onCreateComponents can hand this instance to the floating
     * action button component.
     */
    protected FloatingActionButtonModel floatingActionButtonModel = new FloatingActionButtonModel();

    @BindView(R.id.container_layout)        RelativeLayout mContainerLayout;
    /**
     * The sharp background and its blurred copy are separate views; only the blurred one has its
     * alpha changed by scrolling.
     */
    @BindView(R.id.background_image)        AsyncImageView mBackgroundImage;
    @BindView(R.id.background_blurred_image) AsyncImageView mBackgroundBlurredImage;

    /**
     * setCustomBackground and setCustomForeground remove every child of these frames before adding
     * the new view.
     */
    @BindView(R.id.custom_background) FrameLayout customBackground;
    @BindView(R.id.custom_foreground) FrameLayout customForeground;

    @BindView(R.id.pinned_header)     LinearLayout mPinnedHeader;
    /**
     * After onSetupContainer only one of mFixedBody and mScrollContainer stays in use; the other
     * is removed through ViewHelper.
     */
    @BindView(R.id.fixed_body)        LinearLayout mFixedBody;
    @BindView(R.id.scroll_container)  NestedScrollView mScrollContainer;
    @BindView(R.id.scrolling_body)    LinearLayout mScrollingBody;
    @BindView(R.id.pinned_informer)   LinearLayout mPinnedInformer;
    @BindView(R.id.shadow)            View shadow;
    @BindView(R.id.pinned_footer)     LinearLayout mPinnedFooter;

    /**
     * May be null while the fragment's view is available; isBadgeViewAvailable checks this before
     * any badge call.
     */
    @BindView(R.id.floating_toast)         StickyToastView mFloatingBadge;
    @BindView(R.id.floating_action_button) FloatingActionButton floatingActionButton;

    /**
     * Set by withContainerBackgroundImage(Bitmap, boolean); while false, updateBlurAlpha leaves
     * the blurred image alone.
     */
    public boolean blurBackground;
    /**
     * Not changed by this class; onScroll passes scrollOffset + dy to updateBlurAlpha.
     */
    public int scrollOffset = DEFAULT_OFFSET;
    /**
     * floatingBadgeEnabled is whether the badge is wanted at all; floatingBadgeVisible is whether
     * it is currently slid in. Visible starts true so the first large downward scroll hides it.
     */
    public boolean floatingBadgeEnabled;
    public boolean floatingBadgeVisible = true;
    /**
     * Stored by setBodyClickListener; the BodyClickListener instances set up in onSetupContainer
     * receive this fragment.
     */
    public MNAction bodyClickAction;
    /**
     * Only setBackgroundColorRes writes this, so after a direct setBackgroundColor call the getter
     * still returns the previous id, or 0 if none was ever set.
     */
    @ColorRes private int backgroundColorRes;

    @Override
    @LayoutRes
    public int getLayout()
    {
        return R.layout.container_full_fragment;
    }

    @Override
    public void onCreateComponents(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState)
    {
        Timber.v("Creating Full Container Components...");
        // The floating action button component wraps the shared model and the bound button view.
        new FloatingActionButtonComponent(floatingActionButtonModel)
                .attachRootView(floatingActionButton);

        Timber.v("Creating Component Groups...");
        // Groups: 0 header, 1 body, 2 footer, 3 informer
        for (int zone : new int[]{0, 1, 2, 3})
        {
            ComponentGroup componentGroup = getComponentGroup(zone);
            ViewGroup viewGroup = getViewGroup(zone);

            Timber.v("%s Components in Group %s", componentGroup.size(), zone);
            for (BaseComponent child : componentGroup)
            {
                Timber.v("Creating %s",
                         child.getClass()
                              .getSimpleName());

                // The zone's layout is passed as the parent for inflation, but the view is added
                // explicitly below.
                View rootView = child.createView(inflater, viewGroup, savedInstanceState);

                // addView throws IllegalStateException for a view that still has a parent, so any
                // old parent first ends a pending disappear transition on it and then drops it.
                if (rootView.getParent() != null)
                {
                    ((ViewGroup) rootView.getParent()).endViewTransition(rootView);
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }

                viewGroup.addView(rootView);
            }

            // Runs after every child is added so the group's margins reach all of its views.
            componentGroup.applyMargins(viewGroup);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-syncs the blurred background's alpha to the current scroll position when the fragment
        // comes back.
        updateBlurAlpha(mScrollContainer.getScrollY());
    }

    @Override
    public void onSetupContainer()
    {
        Timber.v("Initializing Full Container...");

        // Each createGroup call registers a zone's layout; the with* setters and getViewGroup
        // later resolve zones through these registrations.
        createGroup(0, mPinnedHeader);

        // The shadow starts hidden; only toggleShadow shows it.
        toggleShadow(false);

        // canBodyScroll is also read by toggleBodyTouchIntercept, so an override should return the
        // same value for the fragment's whole life.
        if (canBodyScroll())
        {
            Timber.v("Configuring Dynamic Scroll Body...");
            ViewHelper.removeViews(mFixedBody);
            ViewHelper.showViews(mScrollContainer);
            createGroup(1, mScrollingBody);

            if (shouldHeaderOverlayBody())
            {
                // Without the BELOW rule the body starts at the top of the container, and the
                // header, brought in front of it, is drawn over it.
                ViewKt.removeRelativeLayoutRule(mScrollContainer, RelativeLayout.BELOW);
                mPinnedHeader.bringToFront();
            }

            // The badge is set up only on the scrolling path; floatingBadgeVisible is synced to
            // the enabled flag so onScroll's hide/show logic starts from the real state.
            if (isBadgeViewAvailable(mFloatingBadge))
            {
                ViewHelper.toggleViews(floatingBadgeEnabled, mFloatingBadge);
                floatingBadgeVisible = floatingBadgeEnabled;
            }

            // The click listener goes on whichever body layout is in use; each branch passes its
            // own second argument.
            mScrollingBody.setOnClickListener(new BodyClickListener(this, 0));
        }
        else
        {
            Timber.v("Configuring Fixed Body...");
            ViewHelper.removeViews(mScrollContainer);
            ViewHelper.showViews(mFixedBody);
            createGroup(1, mFixedBody);
            mFixedBody.setOnClickListener(new BodyClickListener(this, 1));

            if (shouldHeaderOverlayBody())
            {
                // Same overlay rule as in the scrolling branch, applied to the fixed body instead.
                ViewKt.removeRelativeLayoutRule(mFixedBody, RelativeLayout.BELOW);
                mPinnedHeader.bringToFront();
            }
        }

        createGroup(3, mPinnedInformer);

        createGroup(2, mPinnedFooter);

        // Two separate ScrollListener instances are registered: one for scroll changes, one for
        // touches on the scroll container. Both are set even when the fixed body is used.
        mScrollContainer.setOnScrollChangeListener(new ScrollListener(this));
        ViewHelper.setOnTouchToViews(new ScrollListener(this), mScrollContainer);
    }
    // SETTERS

    public void withHeaderBackgroundColor(@ColorInt int color)
    {
        // getViewGroup returns the layout registered for the zone in onSetupContainer, so these
        // colour setters should run after it.
        getViewGroup(0).setBackgroundColor(color);
    }

    public void withInformerBackgroundColor(@ColorInt int color)
    {
        getViewGroup(3).setBackgroundColor(color);
    }

    public void withFooterBackgroundColor(@ColorInt int color)
    {
        getViewGroup(2).setBackgroundColor(color);
    }

    public void withBodyBackgroundColor(@ColorInt int color)
    {
        getViewGroup(1).setBackgroundColor(color);
    }

    public void withBodyBackgroundColorRes(@ColorRes int color)
    {
        withBodyBackgroundColor(resolveColor(color));
    }

    public void withBodyCenterGravity()
    {
        // Affects only the fixed body; a scrolling body keeps its gravity.
        mFixedBody.setGravity(Gravity.CENTER);
    }

    public void withBodyMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // The values are stored on the body's component group; onCreateComponents applies a
        // group's margins to its layout through applyMargins.
        getComponentGroup(1).withLeftMargin(left)
                            .withRightMargin(right)
                            .withTopMargin(top)
                            .withBottomMargin(bottom);
    }

    public void withBodyMargins(@Nullable @Dimension Integer margin)
    {
        // The same value goes to all four sides; a null stays null on each.
        withBodyMargins(margin, margin, margin, margin);
    }

    public void withBodyMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Only non-null ids are resolved through resolveDimen, so a null side keeps a null margin
        // and is never looked up as a resource.
        getComponentGroup(1).withLeftMargin(left == null ? null : resolveDimen(left))
                            .withRightMargin(right == null ? null : resolveDimen(right))
                            .withTopMargin(top == null ? null : resolveDimen(top))
                            .withBottomMargin(bottom == null ? null : resolveDimen(bottom));
    }

    public void withBodyMarginsRes(@DimenRes @Nullable Integer marginRes)
    {
        withBodyMarginsRes(marginRes, marginRes, marginRes, marginRes);
    }

    public void withHeaderMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // Header margins are kept on the header group the same way the body margins are kept on
        // the body group.
        getComponentGroup(0).withLeftMargin(left)
                            .withRightMargin(right)
                            .withTopMargin(top)
                            .withBottomMargin(bottom);
    }

    public void withHeaderHorizontalCenterGravity()
    {
        // Only the horizontal part of the header's gravity is changed.
        mPinnedHeader.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void withFooterMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        getComponentGroup(2).withLeftMargin(left)
                            .withRightMargin(right)
                            .withTopMargin(top)
                            .withBottomMargin(bottom);
    }

    public void withFooterMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Footer version of the resource-based margins; null ids are passed on unresolved.
        getComponentGroup(2).withLeftMargin(left == null ? null : resolveDimen(left))
                            .withRightMargin(right == null ? null : resolveDimen(right))
                            .withTopMargin(top == null ? null : resolveDimen(top))
                            .withBottomMargin(bottom == null ? null : resolveDimen(bottom));
    }

    public void withInformerMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        getComponentGroup(3).withLeftMargin(left)
                            .withRightMargin(right)
                            .withTopMargin(top)
                            .withBottomMargin(bottom);
    }

    public void withInformerMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Informer version of the resource-based margins; null ids are passed on unresolved.
        getComponentGroup(3).withLeftMargin(left == null ? null : resolveDimen(left))
                            .withRightMargin(right == null ? null : resolveDimen(right))
                            .withTopMargin(top == null ? null : resolveDimen(top))
                            .withBottomMargin(bottom == null ? null : resolveDimen(bottom));
    }

    public void withInformerHorizontalAlignment(int horizontalAlignment)
    {
        // The style constant is converted to a Gravity value by HorizontalAlignmentStyle before it
        // is applied.
        mPinnedInformer.setHorizontalGravity(HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAlignment));
    }

    public void withContainerBackgroundColor(@ColorInt int color)
    {
        // Colours mView, while setBackgroundColor colours mContainerLayout.
        mView.setBackgroundColor(color);
    }

    public void withContainerBackgroundColorRes(@ColorRes int color)
    {
        withContainerBackgroundColor(resolveColor(color));
    }

    public void withContainerBackgroundTint(@ColorInt int color)
    {
        // Both images get the filter so the tint stays the same while the blurred copy fades in
        // over the sharp one.
        this.mBackgroundImage.setColorFilter(color);
        this.mBackgroundBlurredImage.setColorFilter(color);
    }

    public void withContainerBackgroundTintRes(@ColorRes int colorRes)
    {
        withContainerBackgroundTint(resolveColor(colorRes));
    }

    public void withContainerBackgroundImage(Bitmap background)
    {
        withContainerBackgroundImage(background, false);
    }

    public void withContainerBackgroundImage(Bitmap background, boolean blurBackground)
    {
        // Returns before any change, so an unusable bitmap also leaves blurBackground at its old
        // value.
        if (!BitmapUtil.isSafeToUse(background))
        {
            return;
        }

        this.mBackgroundImage.setImageBitmap(background);
        this.blurBackground = blurBackground;

        if (blurBackground)
        {
            ViewHelper.showViews(mBackgroundBlurredImage);
            AnimationHelper.fadeInSetup(mBackgroundBlurredImage);

            // The blur runs on the calling thread from the original bitmap; requireContext throws
            // IllegalStateException if the fragment is not attached.
            Bitmap blurredBitmap = BitmapUtil.blur(background, requireContext());
            this.mBackgroundBlurredImage.setImageBitmap(blurredBitmap);
        }
        else
        {
            // Without blur the blurred view is removed, and updateBlurAlpha skips it because the
            // flag is now false.
            ViewHelper.removeViews(mBackgroundBlurredImage);
        }

    }

    public void withContainerBackgroundImage(String path)
    {
        // The path is handed to AsyncImageView.load, and the blurred view is removed.
        this.mBackgroundImage.load(path);
        ViewHelper.removeViews(mBackgroundBlurredImage);
    }

    public void clearContainerBackgroundImage()
    {
        // Both drawables are cleared as well as the views removed.
        this.mBackgroundImage.setImageDrawable(null);
        this.mBackgroundBlurredImage.setImageDrawable(null);
        ViewHelper.removeViews(mBackgroundImage, mBackgroundBlurredImage);
    }

    public boolean canBodyScroll()
    {
        // Hook for subclasses; the default always uses the scrolling body.
        return true;
    }

    public boolean isFloatingBadgeEnabled()
    {
        return floatingBadgeEnabled;
    }

    public void setShouldShowFloatingBadge(boolean enabled)
    {
        // Returns before storing the flag, so when the badge view is unavailable the call has no
        // effect.
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        floatingBadgeEnabled = enabled;
        ViewHelper.toggleViews(enabled, mFloatingBadge);
        // Showing the view alone is not enough if an earlier scroll slid the badge off;
        // showFloatingBadge animates it back to translationY 0.
        if (enabled && !floatingBadgeVisible)
        {
            showFloatingBadge();
        }
    }

    public void setCustomForeground(View view, int width, int height)
    {
        this.customForeground.removeAllViews();
        // width and height are used as the child's layout size, in pixels or a LayoutParams
        // constant such as MATCH_PARENT.
        this.customForeground.addView(view, width, height);
    }

    public void setCustomBackground(View view, int width, int height)
    {
        this.customBackground.removeAllViews();
        this.customBackground.addView(view, width, height);
    }

    public void clearCustomBackground()
    {
        this.customBackground.removeAllViews();
    }

    public void setFloatingBadgeStyle(StickyToastView.Style style)
    {
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        this.mFloatingBadge.setStyle(style);
    }

    public void setFloatingBadgeTitle(String title)
    {
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        this.mFloatingBadge.setTitle(title);
    }

    public void setFloatingBadgeTitle(@StringRes int titleRes)
    {
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        this.mFloatingBadge.setTitle(resolveString(titleRes));
    }

    public void setFloatingBadgeIcon(@DrawableRes int icon)
    {
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        this.mFloatingBadge.setRightIcon(icon);
    }

    public void setFloatingBadgeClickListener(View.OnClickListener clickListener)
    {
        if (!isBadgeViewAvailable(mFloatingBadge)) { return; }
        this.mFloatingBadge.setOnClickListener(clickListener);
    }

    public void toggleShadow(boolean visible)
    {
        ViewHelper.toggleViews(visible, shadow);
    }

    public boolean isWithinScrollBounds(BaseComponent component)
    {
        // A null component, or one whose view has not been created yet, counts as out of bounds.
        if (component == null)
        {
            Timber.v("Null component provided for scrolling");
            return false;
        }
        else if (component.getRootView() == null)
        {
            Timber.v("Component does not have a view yet for checking scroll bounds");
            return false;
        }

        return ViewHelper.isViewInVerticalBound(mScrollContainer, component.getRootView());
    }

    public void scrollToComponent(BaseComponent component, boolean top)
    {
        if (component == null)
        {
            Timber.v("Null component provided for scrolling");
            return;
        }
        else if (component.getRootView() == null)
        {
            Timber.v("Component does not have a view yet for targeting scrolling");
            return;
        }

        View rootView = component.getRootView();
        // getTop and getBottom are relative to the component's own parent layout. For example, a
        // component whose top is 480 inside the scrolling body gives smoothScrollTo(0, 480), or
        // its bottom with top false.
        int componentPosition = top ? rootView.getTop() : rootView.getBottom();
        mScrollContainer.smoothScrollTo(0, componentPosition);
    }

    @Override
    public boolean canScrollDown()
    {
        // A direction of 1 asks about scrolling down; -1 asks about scrolling up.
        return mScrollContainer.canScrollVertically(1);
    }

    @Override
    public boolean canScrollUp()
    {
        return mScrollContainer.canScrollVertically(-1);
    }

    @Override
    public void scrollToTop()
    {
        // Jumps at once, unlike the animated scroll in scrollToComponent.
        this.mScrollContainer.scrollTo(0, 0);
    }

    @Override
    public void scrollToBottom()
    {
        // Uses the scroll content's bottom as the target. NestedScrollView limits it to the
        // furthest scroll position it allows.
        this.mScrollContainer.scrollTo(0, this.mScrollContainer.getChildAt(0).getBottom());
    }

    @Override
    public void scrollToView(@NotNull View view)
    {
        ViewHelper.scrollToView(mScrollContainer, view);
    }

    public boolean onScrollTouch(MotionEvent motionEvent)
    {
        // Default hook for subclasses; always returns false here.
        return false;
    }

    @Override
    public void setBackgroundColor(MNColor color)
    {
        // The MNColor is resolved against this fragment before it is applied.
        this.mContainerLayout.setBackgroundColor(color.get(this));
    }

    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        this.mContainerLayout.setBackgroundColor(color);
    }

    @ColorRes
    public int getBackgroundColorRes()
    {
        return backgroundColorRes;
    }

    public void setBackgroundColorRes(@ColorRes int color)
    {
        // The id is stored before it is resolved, so getBackgroundColorRes matches the colour this
        // call applies.
        backgroundColorRes = color;
        setBackgroundColor(resolveColor(color));
    }

    public void addHeaderComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            // Components go into the header in argument order.
            addComponent(0, component);
        }
    }

    public void removeHeaderComponent(BaseComponent component)
    {
        removeComponent(0, component);
    }

    public void clearHeaderComponent()
    {
        clearComponents(0);
    }

    public void replaceHeaderComponent(BaseComponent component, BaseComponent... withComponents)
    {
        replaceComponent(0, component, withComponents);
    }

    public void addInformerComponent(BaseComponent... components)
    {
        // Passes false, so a component already in the informer group is added again.
        addInformerComponent(false, components);
    }

    public void addInformerComponent(boolean representative, BaseComponent... components)
    {
        // The flag is forwarded as skipIfExists, with no transition.
        addInformerComponent(representative, null, components);
    }

    public void addInformerComponent(boolean skipIfExists, Transition transition, BaseComponent... components)
    {
        ComponentGroup componentGroup = getComponentGroup(3);

        for (BaseComponent component : components)
        {
            // Skipped components start no transition.
            if (skipIfExists &&
                    componentGroup.containsComponent(component))
            {
                continue;
            }

            if (transition != null)
            {
                // A delayed transition starts before each added component, so the layout change
                // from that addComponent is animated.
                TransitionManager.beginDelayedTransition(HackUtil.magicCast(this.getRootView()), transition);
            }

            addComponent(3, component);
        }
    }

    public void removeInformerComponent(BaseComponent component)
    {
        removeComponent(3, component);
    }

    public void clearInformerComponents()
    {
        clearComponents(3);
    }

    public void replaceInformerComponent(BaseComponent component, BaseComponent... withComponents)
    {
        replaceComponent(3, component, withComponents);
    }

    public void addBodyComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(1, component);
        }
    }

    public void removeBodyComponent(BaseComponent component)
    {
        removeComponent(1, component);
    }

    public void clearBodyComponents()
    {
        clearComponents(1);
    }

    public void replaceBodyComponent(BaseComponent component, List<BaseComponent> withComponents)
    {
        // replaceBodyComponent takes the replacements either as a list or as varargs.
        replaceComponent(1, component, withComponents);
    }

    public void replaceBodyComponent(BaseComponent component, BaseComponent... withComponents)
    {
        replaceComponent(1, component, withComponents);
    }

    public void addFooterComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(2, component);
        }
    }

    public void addFooterComponent(int startIndex, BaseComponent... components)
    {
        // startIndex is the footer position the first component is inserted at; the rest follow
        // it in order.
        for (int i = 0; i < components.length; i++)
        {
            // For example, startIndex 2 with three components inserts them at footer positions 2,
            // 3 and 4.
            addComponent(2, components[i], startIndex + i);
        }
    }

    public void removeFooterComponent(BaseComponent component)
    {
        removeComponent(2, component);
    }

    public void clearFooterComponents()
    {
        clearComponents(2);
    }

    public void replaceFooterComponent(BaseComponent component, BaseComponent... withComponents)
    {
        replaceComponent(2, component, withComponents);
    }

    public final boolean isBadgeViewAvailable(StickyToastView view)
    {
        // Logs to the server only when the fragment's view is available but the badge is null. If
        // the fragment's view is not available, isViewAvailable makes it return false without
        // logging.
        if (isViewAvailable() && view == null)
        {
            Log.toServer(
                    Log.Label.UNEXPECTED_FAULT,
                    getFragmentTag() + " is available, but view is null - Lifecycle State: "
                            + getLifecycle().getCurrentState());
            return false;
        }
        return isViewAvailable();
    }

    public final void showFloatingBadge()
    {
        // Only animates when the badge is currently hidden; translationY 0 returns it to its
        // layout position, easing out.
        if(!floatingBadgeVisible && isBadgeViewAvailable(mFloatingBadge)){
            floatingBadgeVisible = true;
            mFloatingBadge.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
        }
    }

    public final void updateBlurAlpha(int scrollY){
        if(blurBackground) {
            // Alpha rises linearly over half the screen height. For example, with a height of
            // 2000, a scrollY of 500 gives 0.5; 1000 or more clamps to 1, and negative values
            // clamp to 0.
            float alpha = (float) scrollY / (Config.getScreenHeightDeprecated() / 2f);
            alpha = MathUtil.clamp(alpha, 0f, 1f);
            mBackgroundBlurredImage.setAlpha(alpha);
        }
    }

    @CallSuper
    public void onScroll(int y, int dy)
    {
        // The blur alpha is computed from scrollOffset plus this event's dy.
        updateBlurAlpha(scrollOffset + dy);

        if(floatingBadgeEnabled)
        {
            // Deltas between -15 and 15 leave the badge as it is, so small movements do not make
            // it flicker.
            if(dy > 15)
            {
                if(floatingBadgeVisible && isBadgeViewAvailable(mFloatingBadge))
                {
                    floatingBadgeVisible = false;
                    // The cast requires the badge to sit directly in a RelativeLayout; otherwise
                    // it throws ClassCastException.
                    RelativeLayout.LayoutParams badgeLayoutParams =
                            (RelativeLayout.LayoutParams) mFloatingBadge.getLayoutParams();
                    int bottomMargin = badgeLayoutParams.bottomMargin;
                    // Moves the badge down by its height plus its bottom margin, for example 120 +
                    // 24 = 144, so it leaves the screen fully.
                    mFloatingBadge.animate()
                            .translationY(mFloatingBadge.getHeight() + bottomMargin)
                            .setInterpolator(new AccelerateInterpolator(2))
                            .start();
                }
            }
            else if(dy < -15)
            {
                showFloatingBadge();
            }
        }
    }

    public void setBodyClickListener(MNAction action)
    {
        // Replaces any earlier action; passing null clears it.
        this.bodyClickAction = action;
    }

    public boolean shouldHeaderOverlayBody()
    {
        // Hook read in onSetupContainer; when true, the body is laid out under the pinned header
        // instead of below it.
        return false;
    }

    public void toggleBodyTouchIntercept(Boolean value)
    {
        // The request goes to whichever body is in use, inverted: true lets ancestors intercept
        // touches again, false asks them not to. A null Boolean throws NullPointerException when
        // unboxed.
        if(canBodyScroll()){
            this.mScrollContainer.requestDisallowInterceptTouchEvent(!value);
        }
        else{
            this.mFixedBody.requestDisallowInterceptTouchEvent(!value);
        }
    }


}
