/*
 * Static helpers that adjust Android views: margins, padding, sizes, elevation, visibility, system
 * UI flags, colour arithmetic, scrolling to a nested child, listener wiring and debug strings
 * describing views. The class has no fields and keeps no state, so each method works only on its
 * arguments, apart from the orientation and resource-name helpers, which reach the main activity
 * through MBApplication.getMainActivity(). Methods taking @Dimension values use pixels directly,
 * while the "Res" variants take dimension resource ids and turn them into pixels through ViewKt
 * helpers. Most varargs helpers skip null entries, and the hierarchy helpers walk child views
 * recursively, depth first.
 */
package com.syrino.android.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.managers.Config;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.views.CustomEditText;

import app.polls.PollTouchListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.actions3.ContextOrientationListener;

import util.BundleMaps;

import timber.log.Timber;

/**
 * Holds only static helpers; nothing here needs an instance.
 */
@Deprecated
public class ViewHelper
{
    //region Safe View Modifications
    public static void alterMargins(View view,
                                    @Dimension @Nullable Integer left,
                                    @Dimension @Nullable Integer right,
                                    @Dimension @Nullable Integer top,
                                    @Dimension @Nullable Integer bottom)
    {
        // The signature orders the sides left, right, top, bottom, but ViewKt.setMargins takes
        // left, top, right, bottom, so the arguments are reordered here; nulls are passed on
        // unchanged.
        ViewKt.setMargins(view, left, top, right, bottom);
    }

    public static void alterMarginsRes(View view,
                                       @DimenRes @Nullable Integer left,
                                       @DimenRes @Nullable Integer right,
                                       @DimenRes @Nullable Integer top,
                                       @DimenRes @Nullable Integer bottom)
    {
        // Unlike alterMargins, a null side is turned into 0 before it is passed on, and the same
        // left, right, top, bottom to left, top, right, bottom reordering applies.
        ViewKt.setMarginsRes(view,
                left == null ? 0 : left,
                top == null ? 0 : top,
                right == null ? 0 : right,
                bottom == null ? 0 : bottom);
    }

    public static void alterPadding(@NonNull View view,
                                    @Dimension @Nullable Integer left,
                                    @Dimension @Nullable Integer right,
                                    @Dimension @Nullable Integer top,
                                    @Dimension @Nullable Integer bottom)
    {
        // A null side keeps the view's current padding. For example, with 8px padding on every
        // side, alterPadding(view, 4, null, null, 16) gives left 4, top 8, right 8 and bottom 16.
        view.setPadding(left == null ? view.getPaddingLeft() : left,
                top == null ? view.getPaddingTop() : top,
                right == null ? view.getPaddingRight() : right,
                bottom == null ? view.getPaddingBottom() : bottom);
    }

    public static void alterPaddingAll(@NonNull View view, @Dimension @Nullable Integer dimen)
    {
        alterPadding(view, dimen, dimen, dimen, dimen);
    }

    public static void alterPaddingAllRes(@NonNull View view, @DimenRes @Nullable Integer dimenRes)
    {
        // A null resource id stays null, so alterPadding keeps every existing padding instead of
        // resolving anything.
        alterPaddingAll(view, dimenRes == null ? null : ViewKt.resolveDimen(view, dimenRes));
    }

    public static void alterPaddingRes(@NonNull View view,
                                       @DimenRes @Nullable Integer left,
                                       @DimenRes @Nullable Integer right,
                                       @DimenRes @Nullable Integer top,
                                       @DimenRes @Nullable Integer bottom)
    {
        // Same null-keeps-current rule as alterPadding, except each non-null value is a resource
        // id resolved against the view before use.
        view.setPadding(left == null ? view.getPaddingLeft() : ViewKt.resolveDimen(view, left),
                 top == null ? view.getPaddingTop() : ViewKt.resolveDimen(view, top),
                 right == null ? view.getPaddingRight() : ViewKt.resolveDimen(view, right),
                 bottom == null ? view.getPaddingBottom() : ViewKt.resolveDimen(view, bottom));
    }

    public static void alterViewDimensions(View view, Integer width, Integer height)
    {
        // Views without layout params are skipped, because there is nothing to edit before the
        // view is attached or given params.
        if (view == null || view.getLayoutParams() == null) return;

        LayoutParams params = view.getLayoutParams();
        if (height != null) params.height = height;
        if (width != null) params.width = width;
        // Setting the params back on the view makes the new width and height take effect; changing
        // the fields alone would not request a new layout.
        view.setLayoutParams(params);
    }

    public static void alterViewDimensions(Integer width, Integer height, View... views)
    {
        for (View view : views)
        {
            if (view == null) continue;
            alterViewDimensions(view, width, height);
        }
    }

    public static void incrementMargins(@NonNull View view,
                                        @Dimension @Nullable Integer left,
                                        @Dimension @Nullable Integer right,
                                        @Dimension @Nullable Integer top,
                                        @Dimension @Nullable Integer bottom)
    {
        // Adds to the existing margins rather than replacing them, so a top margin of 10 with top
        // = 5 becomes 15. Params that are not MarginLayoutParams are left untouched.
        LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams)
        {
            MarginLayoutParams paramsMargin = (MarginLayoutParams) params;
            if (left != null) paramsMargin.leftMargin += left;
            if (right != null) paramsMargin.rightMargin += right;
            if (top != null) paramsMargin.topMargin += top;
            if (bottom != null) paramsMargin.bottomMargin += bottom;
        }
    }

    public static void setElevation(View view, int dimen)
    {
        if (view == null) return;
        // dimen is a dimension resource id, which is resolved to pixels against the view before it
        // becomes the elevation.
        ViewCompat.setElevation(view, ViewKt.resolveDimen(view, dimen));
    }

    public static void toggleElevation(boolean shouldAddElevation, int elevationDimen, View view)
    {
        // Turning elevation off is done by applying the zero-dp dimension resource, not by passing
        // a raw 0.
        setElevation(view, shouldAddElevation ? elevationDimen : R.dimen.pixel_0dp);
    }

    public static void setTopBarDefaultElevation(View view)
    {
        setElevation(view, R.dimen.pixel_6dp);
    }
    //endregion

    //region Visibility Modifications
    public static void setViewsVisibility(int visibility, View... views)
    {
        for (View view : views) if (view != null) view.setVisibility(visibility);
    }

    public static void showViews(View... views)
    {
        setViewsVisibility(View.VISIBLE, views);
    }

    public static void hideViews(View... views)
    {
        // INVISIBLE keeps the views' layout space; removeViews uses GONE, which frees it.
        setViewsVisibility(View.INVISIBLE, views);
    }

    public static void removeViews(View... views)
    {
        setViewsVisibility(View.GONE, views);
    }

    /**
     * Unlike hideViews, hiding here uses GONE, so hidden views take no layout space.
     */
    public static void toggleViews(boolean show, View... views)
    {
        for (View view : views)
        {
            if (view != null)
            {
                if (show)
                    view.setVisibility(View.VISIBLE);
                else
                    view.setVisibility(View.GONE);
            }
        }
    }

    public static void setAlpha(float alpha, View... views)
    {
        for (View view : views) view.setAlpha(alpha);
    }

    public static boolean isViewVisible(View view)
    {
        // Only the view's own flag is checked, so a VISIBLE child of a hidden parent still counts
        // as visible.
        return (view != null && view.getVisibility() == View.VISIBLE);
    }
    //endregion

    //region System UI Stuff
    public static void hideSystemUi(View view)
    {
        if (view != null)
        {
            // Immersive-sticky full screen: the status and navigation bars are hidden, and the
            // layout-stable and layout flags keep content laid out as if the bars were gone, so it
            // does not jump when they reappear.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void showSystemUi(View view)
    {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set by hideSystemUi in one
        // call.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
    //endregion

    //region Viewgroup Child Iteration

    @Nullable
    public static View findMatchingChild(ViewGroup parent, MNResponder<Boolean, View> qualifier)
    {
        if (parent == null) return null;
        // Depth-first, pre-order search: each child is tested before its own descendants, and the
        // parent itself is never tested. If children A and B are both groups, a match deep inside
        // A wins over B itself.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            if (qualifier.accept(child)) return child;
            if (child instanceof ViewGroup)
            {
                View recursiveResult = findMatchingChild((ViewGroup) child, qualifier);
                if (recursiveResult != null) return recursiveResult;
            }
        }
        return null;
    }
    //endregion

    //region Gets and such
    public static int getTopMargin(View view)
    {
        // Precondition: the view's params must be MarginLayoutParams; any other type makes the
        // cast throw ClassCastException. The same holds for the three getters below.
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return params.topMargin;
    }

    public static int getLeftMargin(View view)
    {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return params.leftMargin;
    }

    public static int getRightMargin(View view)
    {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return params.rightMargin;
    }

    public static int getBottomMargin(View view)
    {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return params.bottomMargin;
    }

    public static int getRightWithMargin(View view)
    {
        return view.getRight() + getRightMargin(view);
    }

    public static int getBottomWithMargin(View view)
    {
        if (view == null) return 0;
        // Gives the outer bottom edge in the parent's coordinates. A null view yields 0, but
        // getRightWithMargin has no such check.
        return view.getBottom() + getBottomMargin(view);
    }

    public static int getViewXOnScreen(View view)
    {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return viewLocation[0];
    }

    public static int getViewXCenterOnScreen(View view)
    {
        // Integer division rounds the half width down, so a view at x = 10 with width 101 gives
        // 60.
        return getViewXOnScreen(view) + view.getWidth() / 2;
    }

    /**
     * Computes how much of the view is currently visible, both in pixels and as a fraction of its size.
     */
    public static ViewVisibility calculateVisibility(View view)
    {
        Rect visibleRect = new Rect();
        // The rectangle is in the view's own coordinates, so a fully shown view gets (0, 0, width,
        // height).
        view.getLocalVisibleRect(visibleRect);
        int width = view.getWidth();
        int height = view.getHeight();

        float visibleWidthFraction = 0.0f;
        float visibleHeightFraction = 0.0f;
        int visibleWidth = 0;
        int visibleHeight = 0;
        // The rectangle counts as on screen only if it overlaps the screen area reported by
        // Config; otherwise all visible values stay 0.
        if (visibleRect.left < Config.getScreenWidthDeprecated()
                && visibleRect.top < Config.getScreenHeightDeprecated()
                && visibleRect.right > 0
                && visibleRect.bottom > 0)
        {
            visibleHeight = visibleRect.bottom - visibleRect.top;
            visibleWidth = visibleRect.right - visibleRect.left;
            // Example: a 200x100 view with visible rect (0, 50, 200, 100) gives visibleHeight 50
            // and height fraction 0.5, and visibleWidth 200 and width fraction 1.0.
            visibleHeightFraction = (float) visibleHeight / height;
            visibleWidthFraction = (float) visibleWidth / width;
        }

        return new ViewVisibility(width, height, visibleWidthFraction, visibleWidth, visibleHeightFraction, visibleHeight);
    }

    @ColorInt
    public static int darkerColor(@ColorInt int color, float factor)
    {
        int invertedAlpha = Color.alpha(color);
        int invertedRed = Color.red(color);
        int invertedGreen = Color.green(color);
        int invertedBlue = Color.blue(color);

        // Each colour channel is scaled by factor and floored at 0, while alpha is kept. For
        // example, 0xFF804020 with factor 0.5 becomes 0xFF402010.
        invertedRed = Math.max((int) (invertedRed * factor), 0);
        invertedGreen = Math.max((int) (invertedGreen * factor), 0);
        invertedBlue = Math.max((int) (invertedBlue * factor), 0);

        return Color.argb(invertedAlpha, invertedRed, invertedGreen, invertedBlue);
    }

    public static int getLeftWithMargin(View view)
    {
        // The margin is subtracted because the outer left edge lies left of the view's own left
        // edge, while getRightWithMargin adds its margin.
        return view.getLeft() - getLeftMargin(view);
    }

    @ColorInt
    public static int blendColors(@ColorInt int initialColor, @ColorInt int blendColor, @FloatRange(from = 0, to = 1) float ratio)
    {
        // Linear interpolation per channel: ratio 0 gives initialColor and ratio 1 gives
        // blendColor.
        float inverseRatio = 1.0f - ratio;

        float alpha = Color.alpha(initialColor) * inverseRatio + Color.alpha(blendColor) * ratio;
        float red = Color.red(initialColor) * inverseRatio + Color.red(blendColor) * ratio;
        float green = Color.green(initialColor) * inverseRatio + Color.green(blendColor) * ratio;
        float blue = Color.blue(initialColor) * inverseRatio + Color.blue(blendColor) * ratio;
        // Each channel is floored, so blending 0xFF000000 with 0xFFFFFFFF at 0.5 gives red 127.5,
        // which becomes 127, for a result of 0xFF7F7F7F.
        return Color.argb((int) Math.floor(alpha), (int) Math.floor(red), (int) Math.floor(green), (int) Math.floor(blue));
    }

    @ColorInt
    public static int adjustColorAlpha(@ColorInt int color, float factor)
    {
        // Only alpha is scaled, and it is rounded rather than floored, so alpha 255 with factor
        // 0.5 gives 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
    //endregion

    //region Landscape Mode
    public static void exitLandscapeMode()
    {
        // Acts on the main activity held by MBApplication, not on any activity the caller owns.
        MBApplication.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void enterLandscapeMode()
    {
        MBApplication.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    //endregion

    //region View Scrolling

    public static void scrollToView(NestedScrollView scrollView, View view)
    {
        scrollToView(scrollView, view, 0, 0);
    }

    public static void scrollToView(NestedScrollView scrollView, View view, int xOffset, int yOffset)
    {
        // The offsets are the starting values; getDeepChildOffset adds the child's accumulated
        // position to them in place.
        Point coordinates = new Point(xOffset, yOffset);
        ViewParent parent = view.getParent();
        ViewHelper.getDeepChildOffset(scrollView, parent, view, coordinates);

        // Only the vertical offset is used for scrolling
        scrollView.smoothScrollTo(0, coordinates.y);
    }

    /**
     * Used to get coordinates of a view that is deep within a nested hierarchy.
     */
    public static void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child, Point accumulatedOffset)
    {
        // Sums each level's left and top positions while climbing parents until it reaches
        // mainParent. Precondition: child must be a descendant of mainParent, or the climb reaches
        // a parent that is not a ViewGroup and the cast fails. Example: a view at top 30 inside a
        // layout at top 100 inside the scroll view's content at top 0 gives y = 130 plus the
        // starting offset.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // This is checked after adding the child's position, so the direct child of mainParent is
        // still included in the sum.
        if (parentGroup.equals(mainParent))
        {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }
    //endregion

    //region Touch Listeners
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchToViews(MNBiResponder<Boolean, View, MotionEvent> touchAction, View... views)
    {
        // The responder's Boolean becomes the listener's return value, so returning true consumes
        // the event and stops further touch handling.
        for (View view : views)
            if (view != null)
                view.setOnTouchListener((v, event) -> touchAction.accept(v, event));
    }
    //endregion

    public static boolean setOrientationEventListener(Context context, MNConsumer<Integer> action)
    {
        ContextOrientationListener listener = new ContextOrientationListener(context, action);
        // The listener is enabled only when it reports that it can detect orientation; otherwise
        // it is disabled and false tells the caller that no updates will arrive.
        if (listener.canDetectOrientation())
        {
            listener.enable();
            return true;
        }

        Timber.d("System unable to detect orientation changes");
        listener.disable();
        return false;
    }

    public static void setTouchHitTest(View containerView, View hitView, MNConsumer<Boolean> onHitTest)
    {
        // Replaces any touch listener already set on the container; the hit test is delegated to
        // PollTouchListener.
        PollTouchListener listener = new PollTouchListener(hitView, onHitTest);
        containerView.setOnTouchListener(listener);
    }

    public static void viewPost(View mainView, MNAction action)
    {
        if (mainView == null) return;
        // Runs the action later on the view's UI thread, after the current message; a null view
        // drops the action silently.
        mainView.post(() -> action.run());
    }

    public static boolean isViewInVerticalBound(View topView, View bottomView)
    {
        if (topView == null || bottomView == null)
            return false;

        // Only vertical extents are compared; the horizontal bounds stored in topBoundary take no
        // part in the result.
        Rect topBoundary = new Rect();
        int[] topBoundaryPosition = new int[]{0, 0};
        topView.getLocationOnScreen(topBoundaryPosition);
        topBoundary.set(topBoundaryPosition[0], topBoundaryPosition[1],
                topBoundaryPosition[0] + topView.getWidth(), topBoundaryPosition[1] + topView.getHeight());

        int[] bottomBoundaryPosition = new int[]{0, 0};

        bottomView.getLocationOnScreen(bottomBoundaryPosition);
        float bottomBoundaryY = bottomBoundaryPosition[1];
        float bottomBoundaryBottomY = bottomBoundaryY + bottomView.getHeight();

        // Both views are measured in screen coordinates, so the check holds wherever their
        // parents sit.
        return topBoundary.top <= bottomBoundaryY && topBoundary.bottom >= bottomBoundaryBottomY;
    }

    public static void setDebouncedTextChangeListener(MNAction action,
                                                      long timeout,
                                                      CustomEditText editText,
                                                      SubscriptionHandler subscriptionHandler)
    {
        // The action runs only after edits pause for timeout milliseconds; with timeout 300 and
        // edits at 0, 100 and 200 ms it runs once, near 500 ms. The chain is composed with
        // RxUtil.bindToLifecycle on the given handler, and the debounce emits on the Android main
        // thread.
        RxTextView.afterTextChangeEvents(editText)
                  .compose(RxUtil.bindToLifecycle(subscriptionHandler))
                  .debounce(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                  .subscribe(event -> action.run());
    }

    public static void setOnClickToViews(OnClickListener clickListener, View... views)
    {
        for (View view : views) if (view != null) view.setOnClickListener(clickListener);
    }

    public static void setOnCreateContextMenuToViews(OnCreateContextMenuListener createListener, View... views)
    {
        for (View view : views) if (view != null) view.setOnCreateContextMenuListener(createListener);
    }

    @SuppressLint("ResourceType")
    public static String viewIdToString(@IdRes int viewIdRes)
    {
        Resources resources = MBApplication.getMainActivity().getResources();
        // Checks come in order: missing resources, then ids of zero or below (View.NO_ID is -1),
        // then the lookup itself.
        if (resources == null) return "no_resources";
        if (viewIdRes <= 0) return "no_id";
        try
        {
            return resources.getResourceName(viewIdRes);
        }
        catch (Resources.NotFoundException e)
        {
            // Ids with no resource entry, such as generated ids, fall back to their decimal value.
            return String.valueOf(viewIdRes);
        }
    }

    public static String getViewHierarchyDetailedString(@NonNull View view)
    {
        StringBuilder hierarchyBuilder = new StringBuilder();
        appendViewHierarchy(view, hierarchyBuilder, 0);

        return hierarchyBuilder.toString();
    }

    public static void appendViewHierarchy(View view, StringBuilder hierarchyBuilder, int depth)
    {
        // A char array of length depth is filled with '\0' characters, and each one is replaced by
        // two spaces, so depth 2 gives four spaces of indentation.
        String tabIndentation = new String(new char[depth]).replace("\0", "  ");
        hierarchyBuilder.append(tabIndentation)
                        .append(view.toString())
                        .append("\n");

        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i=0; i<viewGroup.getChildCount(); i++)
            {
                // Children are printed in index order, one level deeper, so the output is a
                // pre-order listing of the whole subtree.
                appendViewHierarchy(viewGroup.getChildAt(i), hierarchyBuilder, depth+1);
            }
        }
    }

    public static LayoutParams getViewLayoutParams(View view, int width, int height)
    {
        // Builds new params of the same class as the view's current params, so a parent of that
        // type accepts them. Only width and height are carried over; margins, weights and rules
        // from the old params are not copied. Null current params fall through to the plain
        // ViewGroup.LayoutParams.
        if (view.getLayoutParams() instanceof AbsListView.LayoutParams)
        {
            return new AbsListView.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams)
        {
            return new RecyclerView.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams)
        {
            return new LinearLayout.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            return new RelativeLayout.LayoutParams(width, height);
        }
        else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams)
        {
            return new FrameLayout.LayoutParams(width, height);
        }
        else
        {
            return new ViewGroup.LayoutParams(width, height);
        }
    }

    public static LayoutParams getViewLayoutParams(View view)
    {
        // Precondition: the view must already have layout params, since their width and height are
        // read here.
        return getViewLayoutParams(view, view.getLayoutParams().width, view.getLayoutParams().height);
    }

    public static String getViewMessage(View v)
    {
        String TAB = new String(new char[0]).replace("\0", "|  ");
        String message;
        if (v == null)
        {
            message = TAB + "[null]";
        }
        else
        {
            message = TAB + "[" + v.getClass().getSimpleName() + ":";
            // Visibility is shortened to one letter: i for INVISIBLE, v for VISIBLE, g for GONE,
            // and a dot for any other value.
            switch (v.getVisibility())
            {
                case View.INVISIBLE:
                    message += "i";
                    break;
                case View.VISIBLE:
                    message += "v";
                    break;
                case View.GONE:
                    message += "g";
                    break;
                default:
                    message += ".";
            }
            // Example: a visible TextView with a named id gives "[TextView:v] " followed by its
            // resource name and a newline, which is then passed to BundleMaps.format.
            message += "] " + ViewHelper.viewIdToString(v.getId()) + "\n";
        }
        return BundleMaps.format(message, 1, 0);
    }
}
