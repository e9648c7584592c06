/*
 * Holds the state of one menu row: an optional left avatar or icon, a title, a right-side item
 * that is one of icon, count, indicator or badge, and flags for selection, coach mark and fading.
 * Setters return this so calls chain. Each right-side setter that installs a value clears the
 * other three, so when only setters are used at most one right item is set. The has* queries
 * report what is present. The two signal methods pass long clicks and right-item clicks to the
 * stored listeners, but only while isEnabled() is true.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class MenuItemModel extends BaseComponentModel<MenuItemModel>
{
    /**
     * Image address for the left slot. Null or blank means no avatar, and setting an avatar drops
     * leftIcon.
     */
    public String leftAvatar;
    /**
     * Drawable resource id for the left slot; null means no icon.
     */
    public Integer leftIcon;
    public boolean leftIndicatorVisible, rightIconFaded;
    public boolean selected;

    /**
     * Starts as MNString.EMPTY rather than null, so hasTitle can call title.isNotBlank() without a
     * null check.
     */
    public MNString title = MNString.EMPTY;

    public BadgeModel rightBadge;
    /**
     * Kept within 0 to 999 by setRightCount; 0 means no count is shown.
     */
    public int rightCount = 0;
    public Integer rightIcon;
    public boolean rightIndicator = false;

    public MNConsumer longClickListener;
    public MNConsumer rightItemClickListener;

    public boolean coachMark;

    public MenuItemModel clearRightBadge()
    {
        return setRightBadge(null);
    }

    public MenuItemModel clearRightCount()
    {
        // Going through setRightCount(0) stores 0 but clears nothing else, because that method
        // clears the other right items only for counts above 0.
        setRightCount(0);
        return this;
    }

    public MenuItemModel clearRightIndicator()
    {
        return setRightIndicator(false);
    }

    /**
     * Unboxes leftIcon, so this throws NullPointerException when no icon is set; check
     * hasLeftIcon() first.
     */
    public int getLeftIcon()
    {
        return this.leftIcon;
    }

    /**
     * Unboxes rightIcon, so call it only when hasRightIcon() is true.
     */
    public int getRightIcon()
    {
        return this.rightIcon;
    }

    public boolean hasLeftAvatar()
    {
        return StringUtils.isNotBlank(leftAvatar);
    }

    public boolean hasLeftItem()
    {
        return hasLeftAvatar() || hasLeftIcon();
    }

    public boolean hasRightCount()
    {
        return getRightCount() > 0;
    }

    public boolean hasRightItem()
    {
        // True if any one of the four right-side items is set; signalRightItemClickListener
        // depends on this check.
        return hasRightIcon() || hasRightCount() || hasRightIndicator() || hasRightBadge();
    }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public MenuItemModel setLeftIcon(@DrawableRes int leftIcon)
    {
        this.leftIcon = leftIcon;
        // The icon and the avatar share the left slot, so the avatar is blanked, and hasLeftAvatar
        // treats the empty string as no avatar.
        clearLeftAvatar();
        return this;
    }

    public MenuItemModel setLeftIconCompleteFilled()
    {
        return setLeftIcon(R.drawable.checkbox_fill_selected_16);
    }

    public MenuItemModel setLeftIconCompleteNonFilled()
    {
        return setLeftIcon(R.drawable.check_16);
    }

    public MenuItemModel setLeftIconLesson()
    {
        return setLeftIcon(R.drawable.text_boxed_16);
    }

    public MenuItemModel setLeftIconLock()
    {
        return setLeftIcon(R.drawable.lock_fill_24);
    }

    public MenuItemModel setLeftIconVideo()
    {
        return setLeftIcon(R.drawable.video_boxed_16);
    }

    public MenuItemModel setRightBadge(BadgeModel rightBadge)
    {
        this.rightBadge = rightBadge;
        // Only a non-null badge clears the others. clearRightBadge passes null, so a clear never
        // sets off further clears.
        if (rightBadge != null)
        {
            clearRightIcon();
            clearRightCount();
            clearRightIndicator();
        }
        return this;
    }

    public MenuItemModel setRightCount(@IntRange(from = 0, to = 999) int count)
    {
        // For example, 1500 is stored as 999 and -3 is stored as 0.
        this.rightCount = MathUtil.clamp(count, 0, 999);
        // Tests the raw argument, not the clamped value. So -3 stores 0 and leaves the other right
        // items as they are, while 1500 stores 999 and clears them.
        if (count > 0)
        {
            clearRightIcon();
            clearRightIndicator();
            clearRightBadge();
        }

        return this;
    }

    public MenuItemModel setRightIcon(@DrawableRes int rightIcon)
    {
        // Unlike the other right-side setters, this one clears the rest unconditionally, because
        // any int is taken as an icon.
        this.rightIcon = rightIcon;
        clearRightCount();
        clearRightIndicator();
        clearRightBadge();
        return this;
    }

    public MenuItemModel setRightIndicator(boolean enabled)
    {
        this.rightIndicator = enabled;
        if (enabled)
        {
            clearRightIcon();
            clearRightCount();
            clearRightBadge();
        }
        return this;
    }

    public MenuItemModel setTitle(String title)
    {
        // Both setTitle overloads replace the title with a new MNString: this one from raw text,
        // the other from a string resource.
        this.title = MNString.fromString(title);
        return this;
    }

    public void signalLongClickListener(MenuItemComponent componkent)
    {
        // Disabled rows ignore long clicks. Otherwise the long-pressed component is passed to the
        // listener.
        if(!isEnabled())
        {
            return;
        }

        MNCallback.safeInvoke(this.longClickListener, componkent);
    }

    public void signalRightItemClickListener()
    {
        // Nothing happens when the row is disabled or shows no right item, so a tap on an empty
        // right slot does nothing.
        if(!isEnabled() || !hasRightItem())
        {
            return;
        }

        if(this.rightItemClickListener != null)
        {
            MNCallback.safeInvoke(this.rightItemClickListener, this);
        }
        else
        {
            // With no dedicated right-item listener, the tap is handled as an ordinary click on
            // the row.
            signalClick();
        }
    }

    public MenuItemModel setTitle(@StringRes int resId)
    {
        this.title = MNString.fromStringRes(resId);
        return this;
    }

    public MenuItemModel clearLeftAvatar()
    {
        // Set to an empty string rather than null; hasLeftAvatar treats both as no avatar.
        leftAvatar = "";
        return this;
    }

    public MenuItemModel clearLeftIcon()
    {
        leftIcon = null;
        return this;
    }

    public MenuItemModel clearRightIcon()
    {
        rightIcon = null;
        return this;
    }

    public String getLeftAvatar()
    {
        return leftAvatar;
    }

    public BadgeModel getRightBadge()
    {
        return rightBadge;
    }

    public int getRightCount()
    {
        return rightCount;
    }

    public MNString getTitle()
    {
        return title;
    }

    public boolean hasCoachMark()
    {
        return coachMark;
    }

    public boolean hasLeftIcon()
    {
        return leftIcon != null;
    }

    public boolean hasRightBadge()
    {
        return rightBadge != null;
    }

    public boolean hasRightIcon()
    {
        return rightIcon != null;
    }

    public boolean hasRightIndicator()
    {
        return rightIndicator;
    }

    public boolean isLeftIndicatorVisible()
    {
        return leftIndicatorVisible;
    }

    public boolean isRightIconFaded()
    {
        return rightIconFaded;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public MenuItemModel setHasCoachMark(boolean coachMark)
    {
        this.coachMark = coachMark;
        return this;
    }

    public MenuItemModel setLeftAvatar(String url)
    {
        this.leftAvatar = url;
        // Clears the icon directly, so the avatar takes over the shared left slot.
        this.leftIcon = null;
        return this;
    }

    public MenuItemModel setLeftIndicatorVisible(boolean visible)
    {
        this.leftIndicatorVisible = visible;
        return this;
    }

    public MenuItemModel setLongClickListener(@Nullable MNConsumer<MenuItemComponent> longClickListener)
    {
        this.longClickListener = longClickListener;
        return this;
    }

    public MenuItemModel setRightIconFaded(boolean fade)
    {
        this.rightIconFaded = fade;
        return this;
    }

    public MenuItemModel setRightItemClickListener(@Nullable MNConsumer<MenuItemModel> rightItemClickListener)
    {
        this.rightItemClickListener = rightItemClickListener;
        return this;
    }

    public MenuItemModel toggleSelected(boolean isSelected)
    {
        this.selected = isSelected;
        return this;
    }
}
