package detail.cards;

import android.view.View;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

/**
 * Every kind opens the same member profile; kind only distinguishes where the listener was
 * attached.
 */
public final class CheerBarPersonClickListener implements View.OnClickListener {
    public final int kind;
    public final LegacyCheerBarComponent cheerBar;
    public final PersonThinData person;

    public CheerBarPersonClickListener(LegacyCheerBarComponent legacyCheerBarComponent, PersonThinData personThinData, int kind) {
        this.kind = kind;
        this.cheerBar = legacyCheerBarComponent;
        this.person = personThinData;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                LegacyCheerBarComponent.openMemberProfile(this.person);
                return;
            case 1:
                LegacyCheerBarComponent.openMemberProfile(this.person);
                return;
            case 2:
                LegacyCheerBarComponent.openMemberProfile(this.person);
                return;
            default:
                LegacyCheerBarComponent.openMemberProfile(this.person);
                return;
        }
    }
}
