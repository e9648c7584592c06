/*
 * Reapplies the sunk-edge effect to a RecyclerView after every scroll step, passing along which of
 * the top and bottom edges to treat.
 */
package app.actions3;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.ui.utils.AnimationHelper;

public final class SunkEdgeScrollListener extends RecyclerView.OnScrollListener
{
    public final boolean topEdge;
    public final boolean bottomEdge;
    public final RecyclerView recyclerView;

    public SunkEdgeScrollListener(RecyclerView recyclerView, boolean applyTopEdge, boolean applyBottomEdge)
    {
        this.recyclerView = recyclerView;
        this.topEdge = applyTopEdge;
        this.bottomEdge = applyBottomEdge;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // Acts on the RecyclerView given to the constructor, not on the one passed to this
        // callback.
        AnimationHelper.applySunkEdges(this.recyclerView, topEdge, bottomEdge);
    }
}
