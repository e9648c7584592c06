/*
 * Shows a list of discovery groups in which each row is either a cards carousel or a members
 * carousel, chosen by the group's type, with a loading mode that shows progress rows instead.
 * setResultList and setLoading change state without notifying the RecyclerView. The space is
 * passed to each holder when it is created, while the fragment is read on every cards bind to
 * update the nested adapter and to schedule a delayed action. Each row's nested adapter gets its
 * model and is refreshed within bind.
 */
package com.syrino.android.features.carousel.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.features.carousel.utils.DiscoveryViewHelper;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import g3.ResponderTouchListener;

import java.util.ArrayList;
import java.util.List;

import td.DelayedActionRunnable;

import timber.log.Timber;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryViewHolder>
{
    /**
     * May be replaced with null through setResultList; getItemCount then returns 0.
     */
    public List<DiscoveryGroupData> resultList = new ArrayList<>();
    public MNConsumer onTouchChangeListener;
    public MBFragment fragment;
    public OwnableSpace space;
    /**
     * Starts true, so a new adapter shows progress rows until setLoading(false) is called and the
     * RecyclerView is notified.
     */
    public boolean loading = true;
    public boolean touchEnabled;

    public DiscoveryAdapter() { }

    /**
     * The no-argument constructor leaves fragment null, and binding a cards group would then fail
     * at runWithDelay, so set it here or with updateFragmentAndSpace first.
     */
    public DiscoveryAdapter(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    public void updateFragmentAndSpace(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    public void setResultList(List<DiscoveryGroupData> resultList)
    {
        this.resultList = resultList;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public void setOnTouchChangeListener(MNConsumer<Boolean> onTouchChangeListener)
    {
        this.onTouchChangeListener = onTouchChangeListener;
    }

    @NonNull
    @Override
    public DiscoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.discovery_all_item, parent, false);

        // Each holder gets its own decoration and the space held at creation time; a later
        // updateFragmentAndSpace does not reach holders that already exist.
        return new DiscoveryViewHolder(view, new SpacesItemDecoration(), space);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DiscoveryViewHolder holder, int position)
    {
        // Loading rows never read resultList, which is why the extra position counted by
        // getItemCount is safe here.
        if (loading)
        {
            ViewHelper.showViews(holder.progressBar);
            ViewHelper.removeViews(holder.membersLayout, holder.cardsLayout);
        }
        else
        {
            //Remove unnecessary views
            ViewHelper.removeViews(holder.progressBar, holder.membersLayout, holder.cardsLayout);

            DiscoveryGroup discoveryGroup = new DiscoveryGroup(resultList.get(position));

            // main setup
            switch (discoveryGroup.getType())
            {
                case 2:
                {
                    setupDiscoveryCards(holder, discoveryGroup);
                    break;
                }
                case 1:
                {
                    setupDiscoveryMembers(holder, discoveryGroup);
                    break;
                }
                default:
                    Timber.d("Server provided unknown discovery card type");
            }
        }
    }

    private void setupDiscoveryMembers(@NonNull DiscoveryViewHolder holder, DiscoveryGroup discoveryGroup)
    {
        //Set Main Attributes
        ViewHelper.showViews(holder.membersLayout);
        holder.membersLabelTextView.setText(discoveryGroup.getLabel());
        holder.membersAdapter.updateModels(discoveryGroup);

        if (discoveryGroup.hasMore())
        {
            // The see-more path adds scroll and click listeners each bind. The else path clears
            // them, and clearOnScrollListeners removes every scroll listener on that inner
            // RecyclerView.
            ViewHelper.showViews(holder.membersSeeMoreTextView);

            DiscoveryViewHelper.addOnScrollListener(holder.membersTextLayout, holder.membersRecyclerView, holder.membersSeeMoreTextView);
            DiscoveryViewHelper.addSeeMoreOnClickListener(holder.membersTextLayout, discoveryGroup);
        }
        else
        {
            ViewHelper.removeViews(holder.membersSeeMoreTextView);
            holder.membersTextLayout.setOnClickListener(null);
            holder.membersRecyclerView.clearOnScrollListeners();
        }

        holder.membersAdapter.notifyDataSetChanged();
    }

    private void setupDiscoveryCards(@NonNull DiscoveryViewHolder holder, DiscoveryGroup discoveryGroup)
    {
        ViewHelper.showViews(holder.cardsLayout);
        holder.cardsLabelTextView.setText(discoveryGroup.getLabel());

        holder.cardsAdapter.updateFragment(fragment);
        holder.cardsAdapter.updateModels(discoveryGroup, discoveryGroup.getItems());

        // A new touch listener is set on every bind and replaces the previous one.
        holder.cardsRecyclerView.setOnTouchListener(new ResponderTouchListener(this, 4));

        if (discoveryGroup.hasMore())
        {
            ViewHelper.showViews(holder.cardsSeeMoreTextView);

            DiscoveryViewHelper.addOnScrollListener(holder.cardsTextLayout, holder.cardsRecyclerView, holder.cardsSeeMoreTextView);
            DiscoveryViewHelper.addSeeMoreOnClickListener(holder.cardsTextLayout, discoveryGroup);
        }
        else
        {
            ViewHelper.removeViews(holder.cardsSeeMoreTextView);
            holder.cardsTextLayout.setOnClickListener(null);
            holder.cardsRecyclerView.clearOnScrollListeners();
        }

        holder.cardsAdapter.notifyDataSetChanged();

        // Schedules a holder-and-group action 500 ms later through the fragment.
        fragment.runWithDelay(new DelayedActionRunnable(holder, discoveryGroup, 4), 500L);
    }

    @Override
    public int getItemCount()
    {
        if (resultList == null) return 0;
        // While loading there is one extra row, so 3 groups give 4 rows and an empty list still
        // gives 1 progress row.
        return loading ? resultList.size() + 1 : resultList.size();
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
        {
            // Every child gets a 10dp left offset; the other sides of outRect are left as they
            // are.
            outRect.left = ViewKt.resolveDimen(view, R.dimen.pixel_10dp);
        }
    }
}
