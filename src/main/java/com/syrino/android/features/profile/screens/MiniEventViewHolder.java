/*
 * Builds one paginated-list row as a frame holding a centered spinner and a mini event card. The
 * card is exposed as the content view and the spinner as the loading view.
 */
package com.syrino.android.features.profile.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.SpinnerView;

public final class MiniEventViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
{
    public final SpinnerView spinner;
    public final MiniEventCardComponent eventCard;

    public MiniEventViewHolder(FrameLayout itemView)
    {
        super(itemView);
        this.spinner = new SpinnerView(itemView.getContext())
            .setColor(SpinnerView.Color.LIGHT)
            .setSize(48);
        // The card starts with an empty placeholder event; the adapter swaps in the real event
        // when it binds the row.
        this.eventCard = MiniEventCardComponent.create(new Event(new EventData()));

        this.eventCard.createView(ViewGroupKt.getInflater(itemView), itemView);
        // The spinner is added first, so the card is drawn above it. The spinner's FrameLayout
        // params exist only after addView, which is why its gravity is set afterwards.
        itemView.addView(this.spinner);
        itemView.addView(this.eventCard.getRootView());

        ((FrameLayout.LayoutParams)this.spinner.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public final View getContentView()
    {
        return eventCard.getRootView();
    }

    @Override
    public final View getLoadingView()
    {
        return spinner;
    }
}
