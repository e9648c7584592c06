package detail.cards;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;

import java.io.Serializable;

/**
 * Any failed follow or unfollow refreshes the follow state from current data, undoing the
 * optimistic change; the error itself is not used.
 */
public final class MemberAttributionErrorConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final MemberAttributionCardComponent cardComponent;

    public MemberAttributionErrorConsumer(MemberAttributionCardComponent memberAttributionCardComponent, int kind) {
        this.kind = kind;
        this.cardComponent = memberAttributionCardComponent;
    }

    @Override
    public void acceptThrows(Object obj) {
        switch(this.kind) {
            case 0:
                CommandError error = (CommandError) obj;
                this.cardComponent.refreshFollowState();
                return;
            default:
                CommandError failure = (CommandError) obj;
                this.cardComponent.refreshFollowState();
                return;
        }
    }
}
