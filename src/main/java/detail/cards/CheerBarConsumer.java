package detail.cards;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.features.detail.components.LegacyCheerBarModel;
import com.syrino.android.ui.utils.ViewHelper;

import java.io.Serializable;

/**
 * Callback for the cheer bar; kind 0 expects a LegacyCheerBarModel and any other kind an Integer
 * count, though neither value is read.
 */
public final class CheerBarConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final LegacyCheerBarComponent cheerBar;

    public CheerBarConsumer(LegacyCheerBarComponent legacyCheerBarComponent, int kind) {
        this.kind = kind;
        this.cheerBar = legacyCheerBarComponent;
    }

    @Override
    public void acceptThrows(Object obj) {
        switch(this.kind) {
            case 0:
                LegacyCheerBarModel model = (LegacyCheerBarModel) obj;
                // Only switches back to the collapsed layout and presses cheer when no cheer is in
                // progress and the user has not already cheered this card.
                if(!this.cheerBar.cheered && !this.cheerBar.getCard().hasCurrentUserCheered()) {
                    this.cheerBar.adapterOnly = false;
                    ViewHelper.removeViews(this.cheerBar.cheerDetailLayout);
                    ViewHelper.showViews(this.cheerBar.cheerCollapseLayout);
                    this.cheerBar.populateView();
                    this.cheerBar.onCheerPressed();
                }

                return;
            default:
                Integer cheerCount = (Integer) obj;
                // Repopulates only when at least one cheer is loaded, so an empty result leaves
                // the view untouched.
                if(this.cheerBar.getCard().getLoadedCheerCount() > 0) {
                    this.cheerBar.onPopulateView();
                }

                return;
        }
    }
}
