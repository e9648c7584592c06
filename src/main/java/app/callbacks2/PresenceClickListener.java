/*
 * Handles clicks on an item in the presence bar, forwarding the component and the item to one of
 * the component's two listeners. Mode 0 goes to itemButtonClickListener and any other mode to
 * itemClickListener.
 */
package app.callbacks2;

import android.view.View;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.content.shared.LegacyAvatarBarModel;
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent;

public final class PresenceClickListener implements View.OnClickListener
{
    public final int mode;
    public final LegacyPresenceBarComponent.PresenceBarAdapter adapter;
    public final LegacyAvatarBarModel.Item item;

    public PresenceClickListener(LegacyPresenceBarComponent.PresenceBarAdapter adapter, LegacyAvatarBarModel.Item item, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode) {
            case 0: {
                // The listener is read from the adapter's component at click time, so a listener
                // set or cleared after this object is built still applies.
                LegacyPresenceBarComponent component = adapter.component;
                MNBiConsumer listener = component.itemButtonClickListener;
                // A null listener means the click does nothing.
                if (listener != null) {
                    listener.accept(component, item);
                }
                break;
            }
            default: {
                LegacyPresenceBarComponent component = adapter.component;
                MNBiConsumer listener = component.itemClickListener;
                if (listener != null) {
                    listener.accept(component, item);
                }
                break;
            }
        }
    }
}
