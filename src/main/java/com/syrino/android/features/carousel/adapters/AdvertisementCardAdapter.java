/*
 * Renders the prompts of one AdvertisementCard as RecyclerView items. When the card has multiple
 * prompts, each position shows one prompt, with a width and side margins worked out from the
 * screen width and the position; otherwise a single full-width item shows the first prompt.
 * onCreateViewHolder inflates the card layout and ViewHolder looks up its views once.
 * onBindViewHolder then applies the prompt's colors, its header image or color, an optional medal,
 * the title and description spacing, and a call-to-action control whose look is picked by
 * callToActionStyle. The card sits in a public field that updateModels replaces without notifying
 * the RecyclerView.
 */
package com.syrino.android.features.carousel.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.media3.ui.PromptDismissClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.ClickDispatchListener;
import com.syrino.android.R;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import org.apache.commons.lang3.StringUtils;

public class AdvertisementCardAdapter extends RecyclerView.Adapter<AdvertisementCardAdapter.ViewHolder>
{
    /**
     * Read by every getItemCount, getItem and bind call, so it must be non-null before the
     * RecyclerView first queries the adapter.
     */
    public AdvertisementCard advertisementCard;

    public AdvertisementCardAdapter(AdvertisementCard advertisementCard)
    {
        updateModels(advertisementCard);
    }

    /**
     * Only swaps the reference; rows already on screen keep the old prompts until the caller
     * issues a notify call.
     */
    public void updateModels(AdvertisementCard advertisementCard)
    {
        this.advertisementCard = advertisementCard;
    }

    /**
     * Uses the same branch as onBindViewHolder: with multiple prompts the position indexes the
     * prompt set, otherwise every position maps to the first prompt.
     */
    public PromptData getItem(int position)
    {
        return advertisementCard.hasMultiplePrompts()
               ? advertisementCard.getPromptAt(position)
               : advertisementCard.getFirstPrompt();
    }

    @Override
    public int getItemCount()
    {
        // A card without multiple prompts always yields exactly one item, so the single-prompt
        // bind path only ever runs for position 0.
        return advertisementCard.hasMultiplePrompts() ? advertisementCard.getPromptSetSize() : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The fragment current at bind time is captured and handed to the dismiss listener, not
        // looked up at click time.
        MBFragment destination = FragmentNavigator.getCurrentFragment();
        Context context = holder.itemView.getContext();

        PromptData promptItem;
        if (advertisementCard.hasMultiplePrompts())
        {
            promptItem = advertisementCard.getPromptAt(position);

            //Add Margin
            Integer leftMarginId = R.dimen.pixel_0dp;
            Integer rightMarginId = R.dimen.pixel_0dp;
            // Multi-prompt margins: the first prompt gets 15dp on the left and later ones 5dp, and
            // only the last gets 15dp on the right. With three prompts this gives (15, 0), (5, 0)
            // and (5, 15) for positions 0, 1 and 2.
            if (position == 0)
            {
                leftMarginId = R.dimen.pixel_15dp;
            }
            else
            {
                leftMarginId = R.dimen.pixel_5dp;
            }

            if (position == advertisementCard.getPromptSetSize() - 1)
            {
                rightMarginId = R.dimen.pixel_15dp;
            }

            //Add Width
            Integer width = Config.getScreenWidthDeprecated() - ContextKt.resolveDimen(context, R.dimen.pixel_15dp);


            // Account for half-shown prompt for sizes larger than just one prompt
            if (position != 0 && position != advertisementCard.getPromptSetSize() - 1)
            {
                // Every multi-prompt item starts at screen width minus 15dp; middle items lose
                // 10dp more and the last gains 5dp. For a screen width W this gives W-15 for the
                // first, W-25 for middle items and W-10 for the last.
                width -= ContextKt.resolveDimen(context, R.dimen.pixel_10dp); // this is the center margin deduction
            }
            else if (position == advertisementCard.getPromptSetSize() - 1)
            {
                width += ContextKt.resolveDimen(context, R.dimen.pixel_5dp); // this is the right margin deduction
            }
            else if (advertisementCard.getPromptSetSize() == 1)
            {
                width += ContextKt.resolveDimen(context, R.dimen.pixel_15dp); // this is the right margin deduction, but also needs to replace the side margin
            }

            // Width goes on the outer containerLayout while the margins go on the inner adLayout,
            // so the margins eat into the computed width rather than add to it.
            ViewHelper.alterViewDimensions(holder.containerLayout, width, null);
            ViewHelper.alterMarginsRes(holder.adLayout, leftMarginId, rightMarginId, R.dimen.pixel_0dp, R.dimen.pixel_0dp);
        }
        else
        {
            // Single-prompt path: the container is reset to MATCH_PARENT, which undoes any fixed
            // width left on a recycled holder, with 15dp on both sides.
            promptItem = advertisementCard.getFirstPrompt();

            //Add Margin
            Integer margin = R.dimen.pixel_15dp;

            //Add Width
            ViewHelper.alterViewDimensions(holder.containerLayout, ViewGroup.LayoutParams.MATCH_PARENT, null);
            ViewHelper.alterMarginsRes(holder.adLayout, margin, margin, R.dimen.pixel_0dp, R.dimen.pixel_0dp);
        }

        //Set Background
        MNColor bgColor = promptItem.getBackgroundColor();
        ColorPainter.paintBackground(holder.adLayout, bgColor);

        //Set Dismiss Image
        MNColor dismissColor = promptItem.getTitleColor();
        ImageView imageView = holder.dismissPromptButton;
        ColorPainter.paintColor(imageView, dismissColor);
        // The dismiss button is tinted with the title color. Its listener receives this adapter,
        // the captured fragment, the prompt and the holder.
        imageView.setOnClickListener(new PromptDismissClickListener(this, destination, promptItem, holder, 1));

        // Default gap above the title; it is raised to 50dp only when a medal is shown over a
        // header.
        int titleMarginTop = ContextKt.resolveDimen(context, R.dimen.pixel_15dp);

        //Set ImageView Ad
        if (promptItem.hasHeaderImage() || promptItem.hasHeaderColor())
        {
            ViewHelper.showViews(holder.adImageView);

            if (promptItem.hasHeaderImage())
            {
                holder.adImageView.load(promptItem.headerImageURL);
            }
            else
            {
                Drawable drawable = new ColorDrawable(promptItem.getHeaderColor().get(holder));
                holder.adImageView.setImageDrawable(drawable);
            }

            holder.adImageView.mutateBackground(true);
            holder.adImageView.setCornerRadius(ContextKt.resolveDimen(context, R.dimen.pixel_3dp), ContextKt.resolveDimen(context, R.dimen.pixel_3dp), 0f, 0f);

            if (StringUtils.isNotBlank(promptItem.medalImageURL))
            {
                titleMarginTop = ContextKt.resolveDimen(context, R.dimen.pixel_50dp);

                ViewHelper.showViews(holder.adMedalLayout);

                ColorPainter.paintBackground(holder.adMedalLayout, bgColor);
                holder.adMedalImage.load(promptItem.medalImageURL);
            }
            else
            {
                // Removing the medal when its URL is blank stops a recycled holder from keeping
                // the previous prompt's medal.
                ViewHelper.removeViews(holder.adMedalLayout);
            }
        }
        else
        {
            // Without a header, the medal is removed too and titleMarginTop stays at 15dp.
            ViewHelper.removeViews(holder.adImageView, holder.adMedalLayout);
        }

        //Set Title Text
        if (StringUtils.isNotBlank(promptItem.getTitle()))
        {
            ViewHelper.alterMargins(holder.titleTextView, null, null, titleMarginTop, null);
            ViewHelper.alterMargins(holder.descriptionTextView, null, null, holder.defaultDescriptionTopMargin, null);
        }
        else
        {
            ViewHelper.alterMargins(holder.descriptionTextView, null, null, ContextKt.resolveDimen(context, R.dimen.pixel_6dp) + titleMarginTop, null);
        }

        holder.titleTextView.setTextAndHideIfEmpty(promptItem.getTitle());
        holder.titleTextView.setTextColor(promptItem.getTitleColor().get(holder));

        //Set Description Text
        holder.descriptionTextView.setTextAndHideIfEmpty(promptItem.text);
        holder.descriptionTextView.setTextColor(promptItem.getTextColor().get(holder));

        //Set Action Button
        ClickDispatchListener clickListener = new ClickDispatchListener(this, promptItem, 1);
        // Both CTA containers are removed first and at most one is shown again below, so a
        // recycled holder never keeps the previous style's control.
        ViewHelper.removeViews(holder.actionButtonLayout, holder.buttonImageLayout);

        // callToActionStyle must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (promptItem.callToActionStyle)
        {
            case "circled_plus":
            case "squared_plus":
            case "plus":
                Point size;
                ViewHelper.showViews(holder.buttonImageLayout);
                // Container sizes: 80x80dp for circled_plus, 130x80dp for squared_plus and 32x32dp
                // for plain plus.
                switch (promptItem.callToActionStyle)
                {
                    case "circled_plus":
                        size = new Point(ContextKt.resolveDimen(context, R.dimen.pixel_80dp), ContextKt.resolveDimen(context, R.dimen.pixel_80dp));
                        break;
                    case "squared_plus":
                        size = new Point(ContextKt.resolveDimen(context, R.dimen.pixel_130dp), ContextKt.resolveDimen(context, R.dimen.pixel_80dp));
                        break;
                    default:
                        size = new Point(ContextKt.resolveDimen(context, R.dimen.pixel_32dp), ContextKt.resolveDimen(context, R.dimen.pixel_32dp));
                }

                ViewHelper.alterViewDimensions(holder.buttonImageLayout, size.x, size.y);

                Drawable buttonCTABackground = null;
                // Plain plus has no case here, so the background is set to null, which clears a
                // dashed shape left by an earlier bind.
                switch (promptItem.callToActionStyle)
                {
                    case "circled_plus":
                        buttonCTABackground = ViewKt.resolveDrawable(holder.itemView, R.drawable.dashed_circle);
                        break;
                    case "squared_plus":
                        buttonCTABackground = ViewKt.resolveDrawable(holder.itemView, R.drawable.dashed_rectangle_rounded);
                        break;
                }
                holder.buttonImageLayout.setBackground(buttonCTABackground);

                ImageView imageViewAction = holder.downwardArrowView;
                // The add icon is tinted white or with the placeholder color depending on the
                // dark/light choice. The prompt is stored as the tag and the shared click listener
                // is attached.
                imageViewAction.setImageResource(R.drawable.add_32);
                ColorPainter.paint(imageViewAction, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
                imageViewAction.setTag(promptItem);
                imageViewAction.setOnClickListener(clickListener);
                break;
            case "external_text":
            case "text":
            // text, external_text and any unrecognised style all fall through to a text button. A
            // blank callToActionText hides the button completely.
            default:
                if (StringUtils.isBlank(promptItem.callToActionText))
                {
                    ViewHelper.removeViews(holder.actionButtonLayout);
                }
                else
                {
                    ViewHelper.showViews(holder.actionButtonLayout);
                    Drawable background = holder.actionButtonLayout.getBackground();
                    // The button's existing background drawable is tinted with the CTA color,
                    // while the text and the external icon both use the CTA text color.
                    ColorPainter.paintColor(background, promptItem.getCallToActionColor().get(holder));

                    // The trailing icon is shown only for external_text and removed otherwise, so
                    // it does not linger on a recycled holder.
                    if (promptItem.isAnyCTAStyle("external_text"))
                    {
                        ViewHelper.showViews(holder.actionButtonIcon);
                        ColorPainter.paintColor(holder.actionButtonIcon, promptItem.getCallToActionTextColor().get(holder));
                    }
                    else
                    {
                        ViewHelper.removeViews(holder.actionButtonIcon);
                    }

                    String buttonText = promptItem.callToActionText;

                    CustomTextView buttonView = holder.actionButtonTextView;
                    buttonView.setText(buttonText);
                    buttonView.setTextColor(promptItem.getCallToActionTextColor().get(holder));
                    // The prompt tag sits on the text view, but the click listener is attached to
                    // the surrounding layout.
                    buttonView.setTag(promptItem);
                    holder.actionButtonLayout.setOnClickListener(clickListener);
                }
                break;
        }
    }

    @NonNull
    @Override
    public AdvertisementCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates without attaching, as RecyclerView requires; viewType is ignored because every
        // item uses the same layout.
        View view = inflater.inflate(R.layout.advertisement_card_layout, parent, false);

        // Return a new holder instance
        return new AdvertisementCardAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        //Main Stuffs
        public final FrameLayout containerLayout;
        public final RelativeLayout adLayout;
        public final AsyncRoundedImageView adImageView;
        public final FrameLayout adMedalLayout;
        public final AsyncCircularImageView adMedalImage;
        public final ImageView dismissPromptButton;
        public final CustomTextView titleTextView;
        public final CustomTextView descriptionTextView;
        private final int defaultDescriptionTopMargin;

        //Button Stuffs
        public final LinearLayout actionButtonLayout;
        public final CustomTextView actionButtonTextView;
        public final IconView actionButtonIcon;

        //Image Stuffs
        public final FrameLayout buttonImageLayout;
        public final ImageView downwardArrowView;

        public ViewHolder(View itemView)
        {
            super(itemView);

            containerLayout = itemView.findViewById(R.id.container_layout);
            adLayout = itemView.findViewById(R.id.ad_layout);
            adImageView = itemView.findViewById(R.id.ad_image_view);
            adMedalLayout = itemView.findViewById(R.id.ad_medal_layout);
            adMedalImage = itemView.findViewById(R.id.ad_medal_image);
            dismissPromptButton = itemView.findViewById(R.id.ad_dismiss_prompt_button);
            titleTextView = itemView.findViewById(R.id.ad_title_text_view);
            descriptionTextView = itemView.findViewById(R.id.ad_description_text_view);
            // Captures the description's top margin from the freshly inflated layout, before any
            // bind changes it, so bind can restore it when a title is present. The layout params
            // must be MarginLayoutParams or this cast throws.
            defaultDescriptionTopMargin = ((ViewGroup.MarginLayoutParams) descriptionTextView.getLayoutParams()).topMargin;
            actionButtonLayout = itemView.findViewById(R.id.ad_action_button_layout);
            actionButtonTextView = itemView.findViewById(R.id.ad_action_button_text_view);
            actionButtonIcon = itemView.findViewById(R.id.ad_action_button_icon);
            buttonImageLayout = itemView.findViewById(R.id.ad_button_image_layout);
            downwardArrowView = itemView.findViewById(R.id.ad_downward_arrow_view);
        }
    }
}
