/*
 * Holds the display state for an avatar bar: an ordered list of items, optional title, more-button
 * text and icon, first-item margin, and texts for button states. Chained setters fill it in, and
 * syncFromMembersList rebuilds the items from member data. Each member gets a two-line or
 * single-line name, and an indicator when it has clients. Every member except the current user
 * gets the default button state. Items with an indicator are inserted at the front. Getters and
 * has-checks let a view read the model without touching its fields directly.
 */
package com.syrino.android.features.content.shared;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LegacyAvatarBarModel extends BaseComponentModel<LegacyAvatarBarModel>
{
    /**
     * Key into buttonTexts, and the state given to every member except the current user.
     */
    public static final int DEFAULT_BUTTON_STATE = -1;
    /**
     * Button state to text; getButtonText returns null for a state with no mapping.
     */
    public final HashMap<Integer, MNString> buttonTexts = new HashMap<>();
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Stays null until an icon is set, which is what hasMoreIcon tests.
     */
    public @DrawableRes Integer moreIconResId;
    public MNString moreButtonText = MNString.EMPTY;
    public MNString title = MNString.EMPTY;
    public boolean showMoreIcon;
    /**
     * Starts at the zero dimension; setFirstItemMarginDefault switches it to the 20dp resource.
     */
    @DimenRes
    public int firstItemMarginRes = R.dimen.pixel_0dp;

    //region Builder Methods
    public LegacyAvatarBarModel mapButtonText(int state, String text)
    {
        buttonTexts.put(state, MNString.fromString(text));
        return this;
    }

    public LegacyAvatarBarModel mapDefaultButtonText(String text)
    {
        return mapButtonText(DEFAULT_BUTTON_STATE, text);
    }

    public LegacyAvatarBarModel mapDefaultButtonText(@StringRes int stringRes)
    {
        buttonTexts.put(DEFAULT_BUTTON_STATE, MNString.fromStringRes(stringRes));
        return this;
    }

    public LegacyAvatarBarModel removeItem(int index)
    {
        this.items.remove(index);
        return this;
    }

    public LegacyAvatarBarModel removeItem(Item item)
    {
        this.items.remove(item);
        return this;
    }

    public LegacyAvatarBarModel setFirstItemMarginDefault()
    {
        return setFirstItemMarginRes(R.dimen.pixel_20dp);
    }

    public LegacyAvatarBarModel setFirstItemMarginRes(@DimenRes int firstItemMarginRes)
    {
        this.firstItemMarginRes = firstItemMarginRes;
        return this;
    }

    public LegacyAvatarBarModel setMoreButtonText(String moreButtonText)
    {
        this.moreButtonText = MNString.fromString(moreButtonText);
        return this;
    }

    public LegacyAvatarBarModel setMoreIconChevron()
    {
        return setMoreIconResId(R.drawable.chevron_forward_16);
    }

    public LegacyAvatarBarModel setMoreIconResId(@DrawableRes int resId)
    {
        this.moreIconResId = resId;

        return this;
    }

    public LegacyAvatarBarModel setShowMoreIcon(boolean show)
    {
        showMoreIcon = show;
        return this;
    }

    public LegacyAvatarBarModel setTitle(@StringRes int titleRes)
    {
        this.title = MNString.fromStringRes(titleRes);

        return this;
    }

    public LegacyAvatarBarModel setTitle(String title)
    {
        this.title = MNString.fromString(title);

        return this;
    }

    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> members)
    {
        return syncFromMembersList(members, true);
    }

    /**
     * Clears existing items first, so repeated calls replace the list rather than append to it.
     */
    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> members, boolean showNewLines)
    {
        this.items.clear();

        for (MemberData member : members)
        {
            // With showNewLines the name is built from first and last name by
            // StringUtil.addNewlines; otherwise getFullName is used as is.
            final String title = showNewLines
                    ? StringUtil.addNewlines(member.firstName, member.lastName)
                    : member.getFullName();

            // True for anyone other than the signed-in user; the user's own item gets a null state
            // and so no button.
            final boolean isTargetedMember = User.current().getId() != member.id;

            // A member with at least one client gets an indicator, which also moves its item to
            // the front in addItem.
            addItem(title,
                    member.avatarUrl,
                    !member.clients.isEmpty(),
                    member,
                    isTargetedMember ? DEFAULT_BUTTON_STATE : null);
        }

        return this;
    }
    //endregion

    //region Static Factory Methods
    public static LegacyAvatarBarModel fromMembersList(List<MemberData> members)
    {
        LegacyAvatarBarModel model = new LegacyAvatarBarModel();

        return model.syncFromMembersList(members);
    }
    //endregion

    //region Tools and Getters
    public LegacyAvatarBarModel addItem(String title, String avatarUrl, boolean showIndicator, Object dataTag)
    {
        return addItem(title, avatarUrl, showIndicator, dataTag, null);
    }

    /**
     * The new item goes to index 0 when it shows an indicator, otherwise to the end.
     */
    public LegacyAvatarBarModel addItem(String title, String avatarUrl, boolean showIndicator, Object dataTag, Integer buttonState)
    {
        Item item = new Item().setTitle(title)
                              .setAvatarUrl(avatarUrl)
                              .setShowIndicator(showIndicator)
                              .setDataTag(dataTag)
                              .setButtonState(buttonState);

        if (showIndicator)
        {
            // Prepending reverses the order among indicator items: adding A(indicator), B,
            // C(indicator) in turn gives C, A, B.
            this.items.add(0, item);
        }
        else
        {
            this.items.add(item);
        }

        return this;
    }

    @DimenRes
    public int getFirstItemMargin()
    {
        return this.firstItemMarginRes;
    }

    public MNString getButtonText(int state)
    {
        return this.buttonTexts.get(state);
    }

    public Item getItem(int index)
    {
        return this.items.get(index);
    }

    public int getItemCount()
    {
        return this.items.size();
    }

    public List<Item> getItems()
    {
        // Returns a new list, so changes to it do not alter the model's items.
        return new ArrayList<>(this.items);
    }

    public MNString getMoreButtonText()
    {
        return moreButtonText;
    }

    public @DrawableRes int getMoreIconResId()
    {
        return moreIconResId;
    }

    public MNString getTitle()
    {
        return this.title;
    }

    /**
     * True once any state text is mapped, including the default one.
     */
    public boolean hasButtonStates()
    {
        return !this.buttonTexts.isEmpty();
    }

    public boolean hasItems()
    {
        return !this.items.isEmpty();
    }

    public boolean hasMoreButtonText()
    {
        return moreButtonText.isNotBlank();
    }

    public boolean hasMoreIcon()
    {
        return moreIconResId != null;
    }

    public boolean hasTitle()
    {
        return this.title.isNotBlank();
    }

    public boolean shouldShowMoreIcon()
    {
        // Both an icon resource and the show flag are needed; setting only one leaves the icon
        // hidden.
        return hasMoreIcon() && showMoreIcon;
    }
    //endregion

    //region Items
    public static class Item
    {
        public String title;
        public String avatarUrl;
        public boolean showIndicator;
        public Integer buttonState;
        public Object dataTag;

        /**
         * Unboxes the stored state; hasButton() reports whether one is set.
         */
        public int getButtonState()
        {
            return this.buttonState;
        }

        public String getAvatarUrl()
        {
            return this.avatarUrl;
        }

        public Object getDataTag()
        {
            return this.dataTag;
        }

        public String getTitle()
        {
            return this.title;
        }

        public boolean hasAvatar()
        {
            return StringUtils.isNotBlank(this.avatarUrl);
        }

        public boolean hasButton()
        {
            return this.buttonState != null;
        }

        public boolean hasDataTag()
        {
            return this.dataTag != null;
        }

        public boolean hasTitle()
        {
            return StringUtils.isNotBlank(this.title);
        }

        public Item setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Item setButtonState(Integer buttonState)
        {
            this.buttonState = buttonState;
            return this;
        }

        public Item setDataTag(Object dataTag)
        {
            this.dataTag = dataTag;
            return this;
        }

        public Item setShowIndicator(boolean showIndicator)
        {
            this.showIndicator = showIndicator;
            return this;
        }

        public Item setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public boolean showIndicator()
        {
            return this.showIndicator;
        }
    }
    //endregion
}
