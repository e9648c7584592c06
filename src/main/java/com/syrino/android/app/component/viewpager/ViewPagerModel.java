package com.syrino.android.app.component.viewpager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/**
 * Pages shown by a ViewPagerComponent: their adapter, the paging direction, and whether the user
 * may swipe between them and page changes animate.
 */
public class ViewPagerModel extends BaseComponentModel<ViewPagerModel>
{
    @Nullable private RecyclerView.Adapter<?> adapter;
    private boolean canSwipePages = true;
    private boolean smoothScroll = true;
    private int orientation = ViewPager2.ORIENTATION_HORIZONTAL;

    @Nullable
    public RecyclerView.Adapter<?> getAdapter() { return adapter; }

    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) { this.adapter = adapter; }

    public boolean getCanSwipePages() { return canSwipePages; }

    public void setCanSwipePages(boolean canSwipePages) { this.canSwipePages = canSwipePages; }

    public boolean getSmoothScroll() { return smoothScroll; }

    public void setSmoothScroll(boolean smoothScroll) { this.smoothScroll = smoothScroll; }

    public int getOrientation() { return orientation; }

    public void setOrientation(int orientation) { this.orientation = orientation; }
}
