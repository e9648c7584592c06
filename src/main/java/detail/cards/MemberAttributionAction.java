package detail.cards;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;

import java.io.Serializable;

/**
 * Every kind refreshes the follow state once a follow or unfollow request succeeds.
 */
public final class MemberAttributionAction implements MNAction, Serializable {
    public final int kind;
    public final MemberAttributionCardComponent cardComponent;

    public MemberAttributionAction(MemberAttributionCardComponent memberAttributionCardComponent, int kind) {
        this.kind = kind;
        this.cardComponent = memberAttributionCardComponent;
    }

    @Override
    public void runThrows() {
        switch(this.kind) {
            case 0:
                this.cardComponent.refreshFollowState();
                return;
            default:
                this.cardComponent.refreshFollowState();
                return;
        }
    }
}
