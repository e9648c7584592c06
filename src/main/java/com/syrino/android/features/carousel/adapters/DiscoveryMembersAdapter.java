/*
 * Fills a strip of members from one DiscoveryGroup. Each item shows an avatar, a name and a follow
 * control styled by whether the member is the current user, already followed, or not followed.
 * When the group has more, one extra trailing item becomes a more button. selectedPosition decides
 * which single item shows its name, and the click listeners receive this adapter along with the
 * position or member.
 */
package com.syrino.android.features.carousel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.media3.ui.MoreButtonClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

import java.util.List;

import vh.FollowButtonClickListener;
import vh.MemberSelectClickListener;

public class DiscoveryMembersAdapter extends RecyclerView.Adapter<DiscoveryMembersAdapter.ViewHolder>
{
    /**
     * Set together with group in updateModels; getItemCount checks only group for null.
     */
    public List<SearchResultData> items;
    public DiscoveryGroup group;
    /**
     * -1 means no item is selected; only the matching position shows its name layout.
     */
    public int selectedPosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.discovery_member_item, parent, false);

        // Return a new holder instance
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Check more button
        if (group.hasMore() && position == getItemCount() - 1)
        {
            //Show views
            ViewHelper.showViews(holder.moreButton);
            ViewHelper.removeViews(holder.avatarImageview, holder.nameLayout);

            holder.moreButton.setOnClickListener(new MoreButtonClickListener(this, 13));
        }
        else
        {
            //Adjust margin right for the last item
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ViewHelper.getViewLayoutParams(holder.itemView);
            // The 10dp right margin lands on a member only when it is the last row, which happens
            // only without hasMore. Every other row is reset to 0 because views are recycled.
            int rightMargin = (position == getItemCount() - 1) ? ViewKt.resolveDimen(holder.itemView, R.dimen.pixel_10dp) : 0;
            params.setMargins(0, 0, rightMargin, 0);
            holder.itemView.setLayoutParams(params);

            //Show views
            ViewHelper.showViews(holder.avatarImageview, holder.nameLayout);
            ViewHelper.removeViews(holder.moreButton);

            SearchResultData data = items.get(position);
            MemberData memberData = data.user;
            holder.nameTextView.setText(memberData.getFullName());
            holder.avatarImageview.load(memberData.avatarUrl, true);
            holder.avatarImageview.setBorderOverlay(true);
            holder.avatarImageview.setBorderColor(ViewKt.resolveColor(holder.itemView, MNColorKt.ifDarkLight(R.color.white_alpha60, R.color.semantic_placeholder)));

            User currentUser = User.current();
            RelativeLayout followLayout = holder.followLayout;
            CustomTextView followTextView = followLayout.findViewById(R.id.follow_textview);

            // Three states: for the user's own entry the follow control is hidden and there is no
            // border; for a followed member there is a 2dp border, a filled background and
            // "following"; otherwise an outlined background and "follow".
            if (currentUser.getId() == memberData.id)
            {
                holder.avatarImageview.setBorderWidth(0);
                followLayout.setVisibility(View.GONE);
            }
            else if (currentUser.hasFollowedMember(memberData.id))
            {
                holder.avatarImageview.setBorderWidth(ViewKt.resolveDimen(holder.itemView, R.dimen.pixel_2dp));
                followLayout.setBackgroundResource(R.drawable.rounded_rectangle_30dp_fill);
                ColorPainter.paintBackground(followLayout, MNColorKt.ifDarkLight(R.color.grey_3, R.color.semantic_placeholder));
                followTextView.setTextRes(R.string.following);
                followTextView.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_1, R.color.semantic_placeholder));
            }
            else
            {
                holder.avatarImageview.setBorderWidth(0);
                followLayout.setBackgroundResource(R.drawable.rounded_rectangle_30dp);
                followTextView.setTextRes(R.string.follow);
                followTextView.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder));
            }

            followLayout.setOnClickListener(new FollowButtonClickListener(this, currentUser, 0, memberData));

            // Runs after the showViews call above, so the name stays visible only on the selected
            // position.
            if (selectedPosition == position)
            {
                ViewHelper.showViews(holder.nameLayout);
            }
            else
            {
                ViewHelper.removeViews(holder.nameLayout);
            }

            // The listener captures the position as it is at bind time.
            holder.itemView.setOnClickListener(new MemberSelectClickListener(position, memberData, this));
        }
    }

    @Override
    public int getItemCount()
    {
        if (group == null) return 0;
        return group.hasMore() ?
                items.size() + 1 :
                items.size();
    }

    public void updateModels(DiscoveryGroup discoveryGroup)
    {
        // A null group is ignored, so the adapter keeps its previous items and group.
        if (discoveryGroup == null) return;

        this.items = discoveryGroup.getItems();
        this.group = discoveryGroup;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final LinearLayout nameLayout;
        public final CustomTextView nameTextView;
        public final AsyncCircularImageView avatarImageview;
        public final ImageView moreButton;
        public final RelativeLayout followLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);

            nameLayout = itemView.findViewById(R.id.name_layout);
            nameTextView = itemView.findViewById(R.id.name_text_view);
            avatarImageview = itemView.findViewById(R.id.avatar_image_view);
            moreButton = itemView.findViewById(R.id.more_button);
            followLayout = itemView.findViewById(R.id.follow_layout);
        }
    }
}
