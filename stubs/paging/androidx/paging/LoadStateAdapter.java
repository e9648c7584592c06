// Stand-in for androidx.paging:paging-runtime's LoadStateAdapter (paging-common is the served 3.3.2): only the members this app calls.
package androidx.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Shows one row for a loading or failed state and none otherwise. */
public abstract class LoadStateAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LoadState loadState = new LoadState.NotLoading(false);

    public LoadState getLoadState() {
        return loadState;
    }

    public void setLoadState(LoadState loadState) {
        if (this.loadState.equals(loadState)) return;
        boolean oldItem = displayLoadStateAsItem(this.loadState);
        boolean newItem = displayLoadStateAsItem(loadState);
        if (oldItem && !newItem) {
            notifyItemRemoved(0);
        } else if (newItem && !oldItem) {
            notifyItemInserted(0);
        } else if (oldItem) {
            notifyItemChanged(0);
        }
        this.loadState = loadState;
    }

    public boolean displayLoadStateAsItem(LoadState loadState) {
        return loadState instanceof LoadState.Loading || loadState instanceof LoadState.Error;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, LoadState loadState);

    public abstract void onBindViewHolder(VH holder, LoadState loadState);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, loadState);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, loadState);
    }

    @Override
    public final int getItemCount() {
        return displayLoadStateAsItem(loadState) ? 1 : 0;
    }
}
