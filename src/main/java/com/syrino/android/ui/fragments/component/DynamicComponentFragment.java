/*
 * Lays out a screen as three component groups: 0 a header pinned above, 1 a body inside a
 * NestedScrollView, and 2 a footer pinned below, with an optional special header that takes the
 * header's place. onSetupContainer creates the groups over the bound views, onCreateComponents
 * inflates each group's components, and renderAndPopulate fixes the scroll container's size and
 * position before rendering. Without a special header the scroll container is sized by hand to the
 * space between header and footer, and the footer margin follows scrolling; with one, the
 * CoordinatorLayout positions the body through an AppBarLayout scrolling behavior. The scroll
 * queries also count a DynamicTitleHeaderComponent's collapse state as scroll room.
 */
package com.syrino.android.ui.fragments.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.extensions.FloatKt;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.utils.ScrollableUI;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public abstract class DynamicComponentFragment extends BaseComponentFragment implements ScrollableUI {
    public static final int ZERO_INDEX = 0;
    /**
     * When non-null this component sits at the top of the root layout in place of group 0, and the
     * body switches to the app bar behavior; setSpecialHeaderComponent sets it and
     * addHeaderComponent clears it.
     */
    public BaseComponent specialHeader;

    @BindView(R.id.container_layout)
    CoordinatorLayout mContainerLayout;
    @BindView(R.id.pinned_header)
    LinearLayout mPinnedHeader;
    @BindView(R.id.pinned_footer)
    LinearLayout mPinnedFooter;
    @BindView(R.id.scroll_container)
    NestedScrollView mScrollContainer;
    @BindView(R.id.scrolling_body)
    LinearLayout mScrollingBody;
    @BindView(R.id.bottom_scroll_limit)
    Space mBottomScrollLimit;

    /**
     * When set, it receives every scroll change in place of the default handler, so the footer
     * margin is then no longer updated on scroll.
     */
    public NestedScrollView.OnScrollChangeListener scrollListener;

    @Override
    public int getLayout() {
        return R.layout.container_dynamic_fragment;
    }

    @Override
    public void renderAndPopulate() {
        Timber.v("Configuring Layout...");
        if (specialHeader != null) {
            // The behavior lets the CoordinatorLayout place and scroll the body under the special
            // header's app bar, so no manual sizing is done on this path.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mScrollContainer.getLayoutParams();
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            mScrollContainer.setLayoutParams(params);
        } else {
            ViewGroup headerGroup = getViewGroup(0);
            ViewGroup footerGroup = getViewGroup(2);

            // Posted so it runs after the next layout pass, when the header and footer have
            // measured heights to subtract.
            ViewHelper.viewPost(mView, () -> {
                resizeScrollContainer(this, headerGroup, footerGroup);
            });
        }

        // The groups render after the layout change is requested, and the special header renders
        // after the groups.
        super.renderAndPopulate();
        if (specialHeader != null) {
            specialHeader.renderAndPopulate();
        }
    }

    //region Setup
    @Override
    public void onSetupContainer() {
        Timber.v("Initializing Dynamic Container...");
        createGroup(0, mPinnedHeader);
        createGroup(1, mScrollingBody);
        createGroup(2, mPinnedFooter);

        // Touches on the scroll container go to onScrollTouch; its default returns false, leaving
        // the event to the scroll view.
        ViewHelper.setOnTouchToViews((view, event) -> onScrollTouch(event), mScrollContainer);
    }

    @Override
    public void onCreateComponents(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        Timber.v("Creating Dynamic Container Components...");
        if (specialHeader != null) {
            Timber.v("Creating Special Header...");
            // The view is built against the coordinator layout, detached from any parent it was
            // given, and inserted at index 0 of the root so it comes before the other children.
            View specialHeaderView = specialHeader.createView(inflater, mContainerLayout, savedInstanceState);
            if (specialHeaderView.getParent() != null) {
                ((ViewGroup) specialHeaderView.getParent()).removeView(specialHeaderView);
            }
            ((ViewGroup) mView).addView(specialHeaderView, 0);
        }

        Timber.v("Creating Component Groups...");
        // Only components already in a group when this runs are built here; ones added later
        // through addComponent get their views at the moment they are added.
        int[] groupIds = {0, 1, 2};
        for (int groupId : groupIds) {
            ComponentGroup group = getComponentGroup(groupId);
            ViewGroup parent = getViewGroup(groupId);

            Timber.v("%s Components in Group %s", group.size(), groupId);
            for (BaseComponent component : group) {
                Timber.v("Creating %s", component.getClass().getSimpleName());
                View view = component.createView(inflater, parent, savedInstanceState);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                parent.addView(view);
            }

            // The group's stored margins are applied once all its views are in the parent.
            group.applyMargins(parent);
        }

        mScrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollListener != null) {
                scrollListener.onScrollChange(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
            } else {
                // Without a custom listener, each scroll change moves the footer to follow the
                // scroll container's bottom.
                updateFooterMargin(this);
            }
        });
    }
    //endregion

    //region Extendable
    public boolean onScrollTouch(MotionEvent event) {
        return false;
    }
    //endregion

    //region Layout Configuration
    public static void updateFooterMargin(DynamicComponentFragment containerFragment) {
        // The third margin argument is the top, as withBodyMargins' parameter order shows, so the
        // footer's top margin becomes the scroll container's bottom as ViewHelper measures it, and
        // a layout pass is requested to apply it.
        ViewHelper.alterMargins(containerFragment.mPinnedFooter, null, null, ViewHelper.getBottomWithMargin(containerFragment.mScrollContainer), null);
        containerFragment.mView.requestLayout();
    }

    public static void resizeScrollContainer(DynamicComponentFragment containerFragment, ViewGroup headerGroup, ViewGroup footerGroup) {
        ViewGroup.LayoutParams params = containerFragment.mScrollContainer.getLayoutParams();
        // The body takes what is left of the root height: a root of 1920 px with a 200 px header
        // and a 150 px footer gives 1570 px.
        params.height = containerFragment.mView.getHeight() - headerGroup.getHeight() - footerGroup.getHeight();

        containerFragment.mScrollContainer.setLayoutParams(params);
        // The top margin pushes the body below the pinned header; the footer update is posted so
        // it reads the scroll container's bottom after this new size and margin are laid out.
        ViewHelper.alterMargins(containerFragment.mScrollContainer, null, null, ViewHelper.getBottomWithMargin(containerFragment.mPinnedHeader), null);
        ViewHelper.viewPost(containerFragment.mScrollContainer, () -> updateFooterMargin(containerFragment));
    }

    /**
     * Finishes the layout once the fragment's content is in: the scroll container is sized between
     * the pinned header and footer (a special header sizes it through its behavior instead).
     */
    public static void finishLoading(DynamicComponentFragment containerFragment) {
        // Needs groups 0 and 2 to exist, that is, onSetupContainer must already have run.
        if (containerFragment.specialHeader != null) return;
        resizeScrollContainer(containerFragment, containerFragment.getViewGroup(0), containerFragment.getViewGroup(2));
    }

    public void setScrollListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
        this.scrollListener = onScrollChangeListener;
    }
    //endregion

    //region Header Group Manipulation
    public void setSpecialHeaderComponent(BaseComponent component) {
        specialHeader = component;
        // The header group's components are dropped so group 0 has nothing to render beside the
        // special header; the special header's own view is created in onCreateComponents.
        getComponentGroup(0).clear();
    }

    public void addHeaderComponent(BaseComponent... components) {
        for (BaseComponent component : components) {
            addComponent(0, component);
        }

        // Adding pinned header components leaves special-header mode, so the next
        // renderAndPopulate sizes the body by hand again.
        specialHeader = null;
    }

    public void removeHeaderComponent(BaseComponent component) {
        removeComponent(0, component);
    }

    public void replaceHeaderComponent(BaseComponent original, BaseComponent... replacements) {
        replaceComponent(0, original, replacements);
    }

    public void replaceHeaderComponent(BaseComponent original, List<BaseComponent> replacements) {
        replaceComponent(0, original, replacements);
    }

    public void clearHeaderComponent() {
        clearComponents(0);
    }
    //endregion

    //region Body Group Manipulation
    public void addBodyComponent(BaseComponent... components) {
        for (BaseComponent component : components) {
            addComponent(1, component);
        }
    }

    public void removeBodyComponent(BaseComponent component) {
        removeComponent(1, component);
    }

    public void replaceBodyComponent(BaseComponent original, BaseComponent... replacements) {
        replaceComponent(1, original, replacements);
    }

    public void replaceBodyComponent(BaseComponent original, List<BaseComponent> replacements) {
        replaceComponent(1, original, replacements);
    }

    public void clearBodyComponents() {
        clearComponents(1);
    }
    //endregion

    //region Footer Group Manipulation
    public void addFooterComponent(BaseComponent... components) {
        for (BaseComponent component : components) {
            addComponent(2, component);
        }
    }

    public void removeFooterComponent(BaseComponent component) {
        removeComponent(2, component);
    }

    public void replaceFooterComponent(BaseComponent original, BaseComponent... replacements) {
        replaceComponent(2, original, replacements);
    }

    public void replaceFooterComponent(BaseComponent original, List<BaseComponent> replacements) {
        replaceComponent(2, original, replacements);
    }

    public void clearFooterComponents() {
        clearComponents(2);
    }
    //endregion

    //region Scrollable Methods
    @Override
    public void scrollToTop() {
        mScrollContainer.scrollTo(0, 0);
    }

    @Override
    public void scrollToBottom() {
        if (specialHeader instanceof DynamicTitleHeaderComponent) {
            // With a title header the app bar is collapsed as well, since canScrollDown counts a
            // header that is not fully collapsed as remaining scroll room.
            AppBarLayout appBarLayout = specialHeader.getRootView().findViewById(R.id.app_bar_layout);
            appBarLayout.setExpanded(false);
        }
        // The top offset of the bottom limit spacer is used as the scroll target for the end of
        // the body.
        mScrollContainer.scrollTo(0, mBottomScrollLimit.getTop());
    }

    @Override
    public void scrollToView(@NotNull View view) {
        // view.getTop() is measured from the view's own parent and is used directly as the
        // vertical scroll target.
        mScrollContainer.smoothScrollTo(0, view.getTop());
    }

    public void scrollToComponent(BaseComponent component, boolean top) {
        if (component == null) {
            Timber.v("Null component provided for scrolling");
            return;
        }

        if (component.getRootView() == null) {
            Timber.v("Component does not have a view yet for targeting scrolling");
            return;
        }

        View view = component.getRootView();
        // top picks whether the component's top or bottom edge becomes the scroll target; both are
        // offsets within its parent.
        int scrollTo = top ? view.getTop() : view.getBottom();

        mScrollContainer.smoothScrollTo(0, scrollTo);
    }

    public boolean isWithinScrollBounds(BaseComponent component) {
        if (component == null) {
            Timber.v("Null component provided for scrolling");
            return false;
        }

        if (component.getRootView() == null) {
            Timber.v("Component does not have a view yet for checking scroll bounds");
            return false;
        }

        // The earlier checks return false, so a null component or one with no view yet counts as
        // outside the bounds.
        return ViewHelper.isViewInVerticalBound(mScrollContainer, component.getRootView());
    }

    @Override
    public boolean canScrollUp() {
        boolean canScrollUp = mScrollContainer.canScrollVertically(-1);
        if (!canScrollUp) {
            if (specialHeader instanceof DynamicTitleHeaderComponent) {
                // At the top of the body, a title header that is not fully expanded can still
                // grow, so scrolling up is still reported as possible.
                if (!((DynamicTitleHeaderComponent) specialHeader).getModel().isFullyExpanded()) {
                    canScrollUp = true;
                }
            }
        }

        return canScrollUp;
    }

    @Override
    public boolean canScrollDown() {
        // The visible share of the bottom limit spacer's height, where 1 means fully shown.
        float percentageBottom = ViewHelper.calculateVisibility(mBottomScrollLimit).getHeightPercent();
        boolean canScrollDown = mScrollContainer.canScrollVertically(1);

        if (!canScrollDown) {
            if (specialHeader instanceof DynamicTitleHeaderComponent) {
                DynamicTitleHeaderComponent component = (DynamicTitleHeaderComponent) specialHeader;

                // Even when the container cannot scroll further, down-scroll room is reported
                // while the title header is not fully collapsed or the spacer is not about fully
                // visible; for example, 0.8 visible gives true.
                if (!component.getModel().isFullyCollapsed() || !FloatKt.isApproxEqual(percentageBottom, 1f)) {
                    canScrollDown = true;
                }
            } else {
                // Without a title header, only the spacer's visibility decides it.
                if (!FloatKt.isApproxEqual(percentageBottom, 1f)) {
                    canScrollDown = true;
                }
            }
        }

        return canScrollDown;
    }
    //endregion

    //region Color Utilities
    @Override
    public void setBackgroundColor(MNColor color) {
        // The MNColor is resolved against this fragment before being set on the coordinator
        // layout.
        mContainerLayout.setBackgroundColor(color.get(this));
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mContainerLayout.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(@ColorRes int resId) {
        // resolveColor comes from MBFragment and turns the resource id into a color int passed to
        // the overload above.
        setBackgroundColor(resolveColor(resId));
    }

    public void withContainerBackgroundColor(int color) {
        // Colors the root view, whereas setBackgroundColor colors the coordinator layout bound as
        // the container layout.
        mView.setBackgroundColor(color);
    }

    public void withHeaderBackgroundColor(int color) {
        getViewGroup(0).setBackgroundColor(color);
    }

    public void withHeaderMargins(@Nullable @Dimension Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom) {
        // The margins are stored on the header ComponentGroup through its chained setters;
        // onCreateComponents passes each group's parent to applyMargins.
        getComponentGroup(0).withLeftMargin(left).withRightMargin(right).withTopMargin(top).withBottomMargin(bottom);
    }

    public void withBodyBackgroundColor(int color) {
        getViewGroup(1).setBackgroundColor(color);
    }

    public void withBodyMargins(@Nullable @Dimension Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom) {
        // Body margins go straight onto the scroll container, not the body group; without a
        // special header, resizeScrollContainer later sets the top margin to the pinned header's
        // bottom.
        ViewHelper.alterMargins(mScrollContainer, left, right, top, bottom);
    }

    public void withBodyMarginsRes(@Nullable @DimenRes Integer left, @Nullable @DimenRes Integer right, @Nullable @DimenRes Integer top, @Nullable @DimenRes Integer bottom) {
        // Same as withBodyMargins, but each value is a dimension resource id.
        ViewHelper.alterMarginsRes(mScrollContainer, left, right, top, bottom);
    }

    public void withFooterBackgroundColor(int color) {
        getViewGroup(2).setBackgroundColor(color);
    }

    public void withFooterMargins(@Nullable @Dimension Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom) {
        getComponentGroup(2).withLeftMargin(left).withRightMargin(right).withTopMargin(top).withBottomMargin(bottom);
    }
    //endregion
}
