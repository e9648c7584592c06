package detail.cards;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import java.io.Serializable;

/**
 * Kind 0 presses cheer; any other kind clears the busy flag and redraws the bar.
 */
public final class CheerBarAction implements MNAction, Serializable {
    public final int kind;
    public final LegacyCheerBarComponent cheerBar;

    public CheerBarAction(LegacyCheerBarComponent legacyCheerBarComponent, int kind) {
        this.kind = kind;
        this.cheerBar = legacyCheerBarComponent;
    }

    @Override
    public void runThrows() {
        switch(this.kind) {
            case 0:
                this.cheerBar.onCheerPressed();
                return;
            default:
                this.cheerBar.cheered = false;
                this.cheerBar.populateView();
                return;
        }
    }
}
