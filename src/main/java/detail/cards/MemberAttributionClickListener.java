package detail.cards;

import android.view.View;

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.features.detail.components.MemberAttributionCardComponent;

/**
 * Kind 0 toggles following the card's member; any other kind opens a direct conversation with that
 * member.
 */
public final class MemberAttributionClickListener implements View.OnClickListener {
    public final int kind;
    public final MemberAttributionCardComponent cardComponent;

    public MemberAttributionClickListener(MemberAttributionCardComponent memberAttributionCardComponent, int kind) {
        this.kind = kind;
        this.cardComponent = memberAttributionCardComponent;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                // followPending blocks repeat taps until a request finishes.
                if(!this.cardComponent.followPending) {
                    this.cardComponent.followPending = true;
                    boolean hasFollowedMember = User.current().hasFollowedMember(this.cardComponent.model.getMemberObject());
                    // The model is flipped before the request so the UI updates at once.
                    this.cardComponent.model.setFollowing(!hasFollowedMember);
                    this.cardComponent.renderAndPopulate();
                    MemberData memberObject = this.cardComponent.model.getMemberObject();
                    // The decision reads the user's follow state, not the model just changed, so
                    // it follows when the user does not yet follow.
                    if (!User.current().hasFollowedMember(memberObject)) {
                        NetworkPresenter.followUser(FragmentNavigator.getCurrentFragment(), memberObject.id, new MemberAttributionAction(this.cardComponent, 1), new MemberAttributionErrorConsumer(this.cardComponent, 1));
                    } else {
                        NetworkPresenter.unFollowUser(FragmentNavigator.getCurrentFragment(), memberObject.id, new MemberAttributionAction(this.cardComponent, 0), new MemberAttributionErrorConsumer(this.cardComponent, 0));
                    }
                }
                return;
            default:
                boolean chatMigrationFeature = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION);
                // The feature flag chooses between the new and legacy conversation screens.
                if (chatMigrationFeature) {
                    PairConversationDetailFragment.launchForMember(this.cardComponent.model.getMemberObject());
                } else {
                    LegacyPairConversationDetailFragment.launchForMember(this.cardComponent.model.getMemberObject());
                }
                return;
        }
    }
}
