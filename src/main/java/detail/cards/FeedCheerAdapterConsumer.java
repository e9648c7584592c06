package detail.cards;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import java.io.Serializable;

/**
 * Results of the cheer page fetch; both success and failure clear cheered so further fetches are
 * allowed again.
 */
public final class FeedCheerAdapterConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final LegacyCheerBarComponent.FeedCheerAdapter adapter;

    public FeedCheerAdapterConsumer(LegacyCheerBarComponent.FeedCheerAdapter feedCheerAdapter, int kind) {
        this.kind = kind;
        this.adapter = feedCheerAdapter;
    }

    @Override
    public void acceptThrows(Object obj) {
        switch(this.kind) {
            case 0:
                Integer count = (Integer) obj;
                LegacyCheerBarComponent cheerBar = this.adapter.cheerBar;
                // Refreshes the list before clearing cheered, so it redraws with the newly loaded
                // cheers.
                cheerBar.cheerAdapter.notifyDataSetChanged();
                cheerBar.cheered = false;
                return;
            default:
                CommandError error = (CommandError) obj;
                this.adapter.cheerBar.cheered = false;
                return;
        }
    }
}
