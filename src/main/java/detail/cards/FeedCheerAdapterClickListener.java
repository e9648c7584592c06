package detail.cards;

import android.view.View;

import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.ui.utils.ViewHelper;

/**
 * Kind 0 collapses the detail list back to the bar and cheers; any other kind loads the next page
 * of cheers.
 */
public final class FeedCheerAdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final LegacyCheerBarComponent.FeedCheerAdapter adapter;

    public FeedCheerAdapterClickListener(LegacyCheerBarComponent.FeedCheerAdapter feedCheerAdapter, int kind) {
        this.kind = kind;
        this.adapter = feedCheerAdapter;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                if (!this.adapter.cheerBar.cheered) {
                    this.adapter.cheerBar.adapterOnly = false;
                    ViewHelper.removeViews(this.adapter.cheerBar.cheerDetailLayout);
                    ViewHelper.showViews(this.adapter.cheerBar.cheerCollapseLayout);
                    this.adapter.cheerBar.populateView();
                    this.adapter.cheerBar.onCheerPressed();
                }

                return;
            default:
                if (!this.adapter.cheerBar.cheered) {
                    // Setting cheered before fetching blocks a second fetch until one of the
                    // callbacks clears it.
                    this.adapter.cheerBar.cheered = true;
                    this.adapter.cheerBar.getCard().getLoadedCheers().fetchNext(this.adapter.cheerBar, new FeedCheerAdapterConsumer(this.adapter, 0), new FeedCheerAdapterConsumer(this.adapter, 1));
                }

                return;
        }
    }
}
