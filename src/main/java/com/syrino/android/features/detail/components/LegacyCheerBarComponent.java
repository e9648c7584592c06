/*
 * Renders a post's cheer bar on the detail screen in two forms: a collapsed row with a cheer
 * button and up to three cheerer avatars, and a horizontal adapter with a leading spacer, the
 * cheer button, one avatar per loaded cheer, an optional "+N" cell and a trailing spacer.
 * onInitializeLayout starts loading cheers and binds the views. Each finished load and each cheer
 * toggle calls populateView, which picks the collapsed variant from the number of loaded cheers.
 * Cheering needs membership of the card's owning space; a non-member gets a join dialog instead.
 * Event cards hide the whole component.
 */
package com.syrino.android.features.detail.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpaceHorizontalListView;

import timber.log.Timber;

/**
 * All card data comes from the model's PostCard through getCard, so every redraw reads the card's
 * current state rather than values copied into this component.
 */
public class LegacyCheerBarComponent extends BaseComponent<LegacyCheerBarComponent, LegacyCheerBarModel>
{
    //region Layout Components
    public RelativeLayout cheerDetailLayout, cheerCollapseLayout, cheerButton;
    public CustomTextView cheerNameTextView, firstOneTextView, singleCheerNameTextView;
    public CustomTextView expandTextView;
    public LinearLayout fewCheersLayout;
    public AsyncCircularImageView firstAvatarImageView, secondAvatarImageView, thirdAvatarImageView;
    public View topCommentsDivider, bottomCommentsDivider;
    public ImageView cheerIcon, expandImageView;
    public RelativeLayout expandButton;


    public SpaceHorizontalListView cheerListView;
    public FeedCheerAdapter cheerAdapter;
    /**
     * Set to true in onCheerPressed when a member presses cheer; nothing in this class sets it
     * back to false.
     */
    public boolean cheered = false;
    /**
     * When true, onPopulateView only notifies cheerAdapter and skips switching the collapsed
     * variants. The icon, colours, listeners and dividers after that switch are still updated.
     */
    public boolean adapterOnly = false;
    //endregion

    public LegacyCheerBarComponent(LegacyCheerBarModel cardModel)
    {
        super(cardModel);
    }

    /**
     * A non-member gets the join dialog with this same method passed as its callback, so the press
     * can run again through the membership check. A member's press toggles the cheer and redraws
     * twice: once right away and once when toggleCheer reports back through its callback.
     */
    public final void onCheerPressed()
    {
        if (!this.getCard()
                  .getOwningSpaceTag()
                  .isMember())
        {
            DialogUtil.showJoinOwningSpaceDialog(this.getCard()
                                                     .getOwningSpaceTag(), () -> onCheerPressed());
        }
        else
        {
            this.cheered = true;

            this.getCard()
                .toggleCheer(this, () -> populateView());

            this.populateView();
        }
    }

    /**
     * Sends the analytics event before navigating. user must be non-null because its id is read
     * both for the log line and for the profile fragment.
     */
    public static void openMemberProfile(PersonThinData user)
    {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "cheer_creator_profile");
        Timber.d("Launching Member Profile %s", user.id);

        FragmentNavigator.showFragment(ProfileFragment.createForUser(user.id));
    }

    /**
     * Position layout, traced for 4 loaded cheers with more still to load: getCount gives 4 + 2 +
     * 1 + 1 = 8. Position 0 is the leading spacer, 1 is the cheer button, 2 to 5 are avatars, 6 is
     * the "+N" cell and 7 is the trailing spacer.
     */
    public class FeedCheerAdapter extends BaseAdapter
    {
        /**
         * Index of the first avatar, after the leading spacer at 0 and the cheer button at 1.
         */
        public static final int START_INDEX = 2;
        public final LegacyCheerBarComponent cheerBar = LegacyCheerBarComponent.this;

        @Override
        public int getCount()
        {
            // Loaded cheers, plus two fixed leading cells, plus one trailing spacer. With no
            // cheers loaded the count is 3: spacer, button, spacer.
            int count = getCard().getLoadedCheerCount() + START_INDEX + 1;
            if (getCard().hasMoreCheers())
            {
                // One extra cell for the "+N" more button, shown only while the card reports
                // further cheers to fetch.
                count++;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position)
        {
            if (position == 0)
            {
                return 0;
            }
            else if (position == 1)
            {
                return 1;
            }
            else if (position >= START_INDEX && position <= START_INDEX + getCard().getLoadedCheerCount() - 1)
            {
                return 2;
            }
            else if (position == START_INDEX + getCard().getLoadedCheerCount() && getCard().hasMoreCheers())
            {
                return 3;
            }

            // Any other position is the trailing spacer. That is START_INDEX plus the loaded count
            // when nothing more can be loaded, or one position later when the more cell sits
            // there.
            return 4;
        }

        @Override
        public CheerData getItem(int i)
        {
            // Only avatar positions map to a real cheer; i - START_INDEX turns the adapter
            // position into an index into the loaded cheers.
            if (i >= START_INDEX && i <= START_INDEX + getCard().getLoadedCheerCount() - 1)
            {
                return getCard().getLoadedCheers().getItem(i - START_INDEX);
            }

            // Non-avatar cells get a fresh empty CheerData, so holder.cheer is never null while a
            // row is bound.
            return new CheerData();
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = AppUtil.getInflater();
            CheerBarHolder holder;

            // A recycled view is reused only when it carries a holder tag. Otherwise a new row is
            // inflated, and its child views are looked up once and cached in the holder.
            if (convertView != null && convertView.getTag() != null)
            {
                holder = (CheerBarHolder) convertView.getTag();
            }
            else
            {
                holder = new CheerBarHolder();
                convertView = inflater.inflate(R.layout.cheer_list_item, parent, false);

                holder.startEmptySpace = convertView.findViewById(R.id.start_empty_space);
                holder.endEmptySpace = convertView.findViewById(R.id.end_empty_space);
                holder.cheerButtonLayout = convertView.findViewById(R.id.cheer_button_layout);
                holder.cheerIcon = convertView.findViewById(R.id.cheer_icon);
                holder.avatarImageView = convertView.findViewById(R.id.avatar_image_view);
                holder.moreLayout = convertView.findViewById(R.id.more_layout);
                holder.moreTextView = convertView.findViewById(R.id.more_text_view);
                convertView.setTag(holder);
            }

            holder.cheer = getItem(position);
            // A recycled row may still hold the listener of whatever cell type it showed before.
            // Only types 1 to 3 set a new one, so the spacers stay unclickable.
            convertView.setOnClickListener(null);

            switch (this.getItemViewType(position))
            {
                case 0:
                    // Each case hides the other three variable parts and shows one, because a
                    // recycled row may have shown any of them.
                    ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.startEmptySpace);
                    break;

                case 1:
                    ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.cheerButtonLayout);

                    PostCard card = getCard();
                    ImageView cheerIcon = holder.cheerIcon;

                    if(card.hasCurrentUserCheered())
                    {
                        cheerIcon.setImageResource(R.drawable.cheer_fill_24);
                    }
                    else
                    {
                        cheerIcon.setImageResource(R.drawable.cheer_24);
                    }

                    // The tint depends on whether the current user has cheered, matching the
                    // filled or outline icon chosen just above.
                    ColorPainter.paintColor(cheerIcon, card.getFillableItemsColor(card.hasCurrentUserCheered()));


                    convertView.setOnClickListener(v -> onCheerPressed());
                    break;

                case 2:
                    ViewHelper.removeViews(holder.startEmptySpace, holder.cheerButtonLayout, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.avatarImageView);
                    holder.avatarImageView.load(holder.cheer.getAvatarUrl());
                    // Copied into a local so the click keeps this row's cheer even after the
                    // holder is rebound to another position.
                    CheerData cheer = holder.cheer;
                    convertView.setOnClickListener(v -> openMemberProfile(cheer.user));
                    break;

                case 3:
                    ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.cheerButtonLayout);
                    ViewHelper.showViews(holder.moreLayout);
                    // Label is "+N", where N is the card's count of cheers not yet loaded.
                    holder.moreTextView.setText(resolveString(R.string.symbol_positive_with_space_template, getCard().getRemainingCheersToLoad()));
                    // getCard() is read when the cell is clicked, not when it is bound.
                    convertView.setOnClickListener(v -> getCard().onCheerBarExpandPressed());
                    break;

                case 4:
                    ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.startEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.endEmptySpace);
                    break;
            }

            return convertView;
        }

        public class CheerBarHolder
        {
            public View startEmptySpace, endEmptySpace;
            public RelativeLayout cheerButtonLayout, moreLayout;
            public ImageView cheerIcon;
            public CustomTextView moreTextView;
            public AsyncCircularImageView avatarImageView;
            public CheerData cheer;
        }

    }

    /**
     * Called on every read instead of cached, so a card replaced on the model is picked up at the
     * next use.
     */
    public final PostCard getCard()
    {
        return this.getModel()
                   .getCardModel();
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.feed_detail_cheer_view;
    }

    @Override
    public void onInitializeLayout(@NonNull View layout)
    {
        // Starts fetching cheers as soon as the layout exists. Each page that arrives triggers
        // populateView, and a failed fetch leaves the view as it is.
        getCard()
                .getLoadedCheers()
                .fetchNext(this, result -> populateView(), error -> {});

        this.cheerDetailLayout = (RelativeLayout) layout.findViewById(R.id.cheer_detail_layout);
        this.cheerCollapseLayout = (RelativeLayout) layout.findViewById(R.id.cheer_collapse_layout);
        this.cheerListView = (SpaceHorizontalListView) layout.findViewById(R.id.cheer_list_view);
        this.cheerNameTextView = (CustomTextView) layout.findViewById(R.id.cheer_name_text_view);
        this.cheerButton = (RelativeLayout) layout.findViewById(R.id.cheer_button);
        this.cheerIcon = (ImageView) layout.findViewById(R.id.cheer_icon);
        this.firstOneTextView = (CustomTextView) layout.findViewById(R.id.first_one_text_view);
        this.fewCheersLayout = (LinearLayout) layout.findViewById(R.id.few_cheers_layout);
        this.firstAvatarImageView = (AsyncCircularImageView) layout.findViewById(R.id.first_avatar_image_view);
        this.secondAvatarImageView = (AsyncCircularImageView) layout.findViewById(R.id.second_avatar_image_view);
        this.thirdAvatarImageView = (AsyncCircularImageView) layout.findViewById(R.id.third_avatar_image_view);
        this.expandButton = (RelativeLayout) layout.findViewById(R.id.expand_button);
        this.expandTextView = (CustomTextView) layout.findViewById(R.id.expand_text_view);
        this.expandImageView = (ImageView) layout.findViewById(R.id.expand_image_view);
        this.singleCheerNameTextView = (CustomTextView) layout.findViewById(R.id.single_cheer_name_text_view);
        this.topCommentsDivider = layout.findViewById(R.id.top_comments_divider);
        this.bottomCommentsDivider = layout.findViewById(R.id.bottom_comments_divider);
    }

    @Override
    public void onRenderLayout()
    {

    }

    @Override
    public void onPopulateView()
    {
        // Counts loaded cheers, not the card's total. The variants below are chosen from what has
        // actually arrived.
        int cheerCount = getCard().getLoadedCheers().getCount();
        // Event cards hide the component and return before any view is touched.
        if(getCard() instanceof EventCard)
        {
            this.getModel().gone();
            return;
        }
        else
        {
            this.getModel().show();
        }

        if(this.adapterOnly)
        {
            this.cheerAdapter.notifyDataSetChanged();
        }
        else if (cheerCount == 0)
        {
            // No cheers loaded: shows the "first one" prompt, and tapping anywhere on the
            // component cheers.
            ViewHelper.showViews(this.cheerCollapseLayout, this.cheerButton, this.firstOneTextView);
            ViewHelper.removeViews(this.cheerDetailLayout, this.fewCheersLayout);

            this.firstOneTextView.setTextColor(this.getCard()
                                                   .getNonFillableItemsColor());

            this.getModel().setOnClickHandler(model -> onCheerPressed());
        }
        else if (cheerCount == 1)
        {
            // One cheer loaded: one avatar with the cheerer's first name. The component-wide click
            // handler is cleared, so only the avatar and the cheer button respond to taps.
            ViewHelper.showViews(this.cheerCollapseLayout, this.cheerButton, this.fewCheersLayout, this.firstAvatarImageView, this.singleCheerNameTextView);
            ViewHelper.removeViews(this.cheerDetailLayout, this.firstOneTextView, this.secondAvatarImageView, this.thirdAvatarImageView, this.expandButton);

            PersonThinData user = getCard().getFirstLoadedCheer().user;

            this.firstAvatarImageView.load(user.avatarUrl);
            this.firstAvatarImageView.setOnClickListener(v -> openMemberProfile(user));

            this.singleCheerNameTextView.setText(user.firstName);
            this.getModel().setOnClickHandler(model -> {});

            this.singleCheerNameTextView.setTextColor(this.getCard()
                                                          .getNonFillableItemsColor());
        }
        else
        {
            // Two or more cheers loaded: two avatars and the expand button. The third avatar
            // starts hidden and is shown again below only when a third cheer is loaded.
            ViewHelper.showViews(this.cheerCollapseLayout, this.cheerButton, this.fewCheersLayout, this.firstAvatarImageView, this.secondAvatarImageView, this.expandButton);
            ViewHelper.removeViews(this.cheerDetailLayout, this.firstOneTextView, this.thirdAvatarImageView, this.singleCheerNameTextView);

            PersonThinData user = getCard().getFirstLoadedCheer().user;
            this.firstAvatarImageView.load(user.avatarUrl);
            this.firstAvatarImageView.setOnClickListener(v -> openMemberProfile(user));

            if (cheerCount > 1)
            {
                PersonThinData secondUser = getCard().getLoadedCheers().getItem(1).user;
                this.secondAvatarImageView.load(secondUser.avatarUrl);
                this.secondAvatarImageView.setOnClickListener(v -> openMemberProfile(secondUser));
            }

            if (cheerCount > 2)
            {
                PersonThinData thirdUser = getCard().getLoadedCheers().getItem(2).user;
                ViewHelper.showViews(this.thirdAvatarImageView);
                this.thirdAvatarImageView.load(thirdUser.avatarUrl);
                this.thirdAvatarImageView.setOnClickListener(v -> openMemberProfile(thirdUser));
            }

            // The condition uses the loaded count, but the label uses the card's total. For
            // example, 4 loaded of 10 total gives "+7". With exactly 2 or 3 loaded, the expand
            // arrow image is shown instead of text.
            if (cheerCount > 3)
            {
                ViewHelper.showViews(this.expandTextView);
                ViewHelper.removeViews(this.expandImageView);

                this.expandTextView.setText(this.resolveString(R.string.symbol_positive_with_space_template, (getCard().getCheerCount() - 3)));
            }
            else
            {
                ViewHelper.showViews(this.expandImageView);
                ViewHelper.removeViews(this.expandTextView);
            }

            this.expandButton.setOnClickListener(v -> getCard().onCheerBarExpandPressed());
            this.getModel().setOnClickHandler(model -> {});
        }
        // Runs for every variant, including adapterOnly, so the collapsed cheer icon always
        // matches the current user's cheer state.
        if (getCard().hasCurrentUserCheered())
        {
            this.cheerIcon.setImageResource(R.drawable.cheer_fill_24);
        }
        else
        {
            this.cheerIcon.setImageResource(R.drawable.cheer_24);
        }

        ColorPainter.paintColor(this.cheerIcon, this.getCard()
                .getFillableItemsColor(getCard().hasCurrentUserCheered()));
        this.expandTextView.setTextColor(this.getCard()
                                             .getNonFillableItemsColor());
        ColorPainter.paintColor(this.expandImageView, this.getCard()
                .getNonFillableItemsColor());

        // Rebound on every populate, so the latest lambda always goes through the membership check
        // in onCheerPressed.
        this.cheerButton.setOnClickListener(v -> onCheerPressed());
        this.cheerNameTextView.setTextColor(this.getCard()
                                                 .getNonFillableItemsColor());

        // Both dividers take the card's border colour and are repainted on each populate, along
        // with the text and icon colours above.
        ViewKt.setBackgroundColor(this.topCommentsDivider, this.getCard()
                                      .getBorderColor());
        ViewKt.setBackgroundColor(this.bottomCommentsDivider, this.getCard()
                                      .getBorderColor());


    }
}
