/*
 * Fades a set of views as a list scrolls, based on how much of one tracked row is visible. When
 * that row is the first visible item, its visible height fraction, clamped between minAlpha and
 * maxAlpha, becomes the alpha; otherwise the views get minAlpha. The inverted flag turns each
 * value v into 1 - v.
 */
package app.actions3;

import android.view.View;
import android.widget.AbsListView;

import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomListView;

public final class ListScrollAlphaListener implements AbsListView.OnScrollListener
{
    public final int position;
    public final float minAlpha;
    public final float maxAlpha;
    public final boolean inverted;
    public final View[] alphaViews;
    public final CustomListView listView;

    public ListScrollAlphaListener(CustomListView listView, int position, float minAlpha, float maxAlpha, boolean inverted, View[] alphaViews)
    {
        this.position = position;
        this.listView = listView;
        this.inverted = inverted;
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
        this.alphaViews = alphaViews;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (position == firstVisibleItem) {
            // Child 0 is the first visible row, which is the tracked row here because position
            // matched firstVisibleItem.
            View v = listView.getChildAt(0);
            if (v != null) {
                float visible = ViewHelper.calculateVisibility(v).getHeightPercent();
                if (inverted) {
                    // With visible 0.9, minAlpha 0.2 and maxAlpha 0.8 the clamp gives 0.8, so the
                    // inverted alpha is 0.2.
                    ViewHelper.setAlpha(1f - Math.min(Math.max(visible, minAlpha), maxAlpha), alphaViews);
                } else {
                    ViewHelper.setAlpha(Math.min(Math.max(visible, minAlpha), maxAlpha), alphaViews);
                }
            }
        } else {
            if (inverted) {
                ViewHelper.setAlpha(1f - minAlpha, alphaViews);
            } else {
                ViewHelper.setAlpha(minAlpha, alphaViews);
            }
        }
    }
}
