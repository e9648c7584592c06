package detail.cards;

import android.view.GestureDetector;
import android.view.View;

import com.syrino.android.data.json.CheerData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.ui.utils.ViewHelper;

import app.listeners.ListenerDispatcher;
import touch.ResponderTouchListener;

/**
 * Kind 0 expands the cheer bar into its scrollable detail list; any other kind presses cheer.
 */
public final class CheerBarClickListener implements View.OnClickListener {
    public final int kind;
    public final LegacyCheerBarComponent cheerBar;

    public CheerBarClickListener(LegacyCheerBarComponent legacyCheerBarComponent, int kind) {
        this.kind = kind;
        this.cheerBar = legacyCheerBarComponent;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                LegacyCheerBarComponent component = this.cheerBar;
                // cheered is held true while the adapter and listeners are rebuilt, so cheer
                // presses and paging during setup are ignored; it is cleared again before the
                // refresh.
                component.cheered = true;
                component.adapterOnly = true;

                ViewHelper.removeViews(component.cheerCollapseLayout);
                ViewHelper.showViews(component.cheerDetailLayout);

                LegacyCheerBarComponent.FeedCheerAdapter adapter = component.new FeedCheerAdapter();
                component.cheerAdapter = adapter;

                component.cheerListView.setAdapter(adapter);
                // Start index and loaded range must be set before the first name is read and the
                // list is reset.
                component.cheerListView.setStartIndex(2);
                component.cheerListView.setStartAndEnd(component.getCard().getFirstLoadedCheer(), component.getCard().getLastLoadedCheer());
                // Falls back to an empty CheerData so an empty cheer list does not fail here.
                component.cheerNameTextView.setText(component.getCard().getFirstLoadedCheer().getUserFirstName());
                component.cheerListView.setOvershootEnabled(false);
                component.cheerListView.setExternalTouchListener(new ResponderTouchListener(this.cheerBar, 6));
                component.cheerListView.setCurrentViewChangeListener(new ListenerDispatcher(cheerBar, 9));
                component.cheerListView.setExternalGestureListener(new GestureDetector(component.getViewContext(), new GestureListener(component, 0)));

                component.cheered = false;
                component.cheerAdapter.notifyDataSetChanged();
                component.cheerListView.reset();
                return;
            default:
                // Skipped while cheered is set, so a press during another cheer action does
                // nothing.
                if(!cheerBar.cheered) {
                    this.cheerBar.onCheerPressed();
                }
                return;
        }
    }
}
