/*
 * Holds the state for one expandable menu row: a title, an activity marker, a hint icon, and flags
 * for the selection bar, coach mark, hint indicator and selection. The activity marker comes in
 * three kinds: a count, a bullet or a text. Each setter that turns one kind on clears the other
 * two through the clear methods. Those clear methods route back through the setters with values
 * that trigger no further clearing. The hint comes either from a URL or from a drawable resource,
 * and setHintUrl and setHintResId each null the other. Every setter returns this for chaining.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

import com.syrino.android.R;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ExpandableMenuItemModel extends BaseComponentModel<ExpandableMenuItemModel>
{
    // ========================================================
    // <editor-fold desc="// Attributes">
    // =========================================================
    public String title         = "";
    public String activityText  = "";
    /**
     * Null by default; hasHintUrl treats null, empty or whitespace-only text as no URL.
     */
    public String hintUrl;

    /**
     * Boxed so that null can mean no resource; hasHintResId tests exactly that.
     */
    public Integer hintResId;

    /**
     * 0 means no count; setActivityCount keeps the stored value within 0..999.
     */
    public int     activityCount = 0;
    public boolean activityBullet = false;
    public boolean selectionBar;
    public boolean coachMark;
    public boolean hintIconIndicatorVisible;
    public boolean selected;
    //endregion

    public ExpandableMenuItemModel clearActivityBullet ()
    {
        setActivityBullet(false);
        return this;
    }

    public ExpandableMenuItemModel clearActivityCount ()
    {
        setActivityCount(0);
        return this;
    }

    public ExpandableMenuItemModel clearActivityText ()
    {
        return setActivityText("");
    }

    /**
     * Unboxes hintResId, so it throws NullPointerException when no resource is set; check
     * hasHintResId first.
     */
    public int getHintResId()
    {
        return hintResId;
    }

    public boolean hasActivityCount ()
    {
        return getActivityCount() > 0;
    }

    /**
     * True when any activity kind is present; going only through the setters leaves at most one
     * kind set, but the public fields can bypass that.
     */
    public boolean hasActivityItem ()
    {
        return hasActivityCount() || hasActivityBullet() || hasActivityText();
    }

    public boolean hasActivityText ()
    {
        return StringUtils.isNotBlank(activityText);
    }

    public boolean hasHint ()
    {
        return hasHintUrl() || hasHintResId();
    }

    public boolean hasHintUrl ()
    {
        return StringUtils.isNotBlank(hintUrl);
    }

    public boolean hasTitle ()
    {
        return StringUtils.isNotBlank(title);
    }

    public ExpandableMenuItemModel setActivityBullet (boolean activityBullet)
    {
        this.activityBullet = activityBullet;

        // Only turning the bullet on clears the others; setActivityBullet(false) leaves count and
        // text as they are. clearActivityCount passes 0, which clears nothing, so the calls do not
        // loop.
        if (activityBullet)
        {
            clearActivityCount();
            clearActivityText();
        }

        return this;
    }

    public ExpandableMenuItemModel setActivityCount (@IntRange (from = 0, to = 999) int count)
    {
        // Clamps to the annotated range: 1500 stores 999 and -3 stores 0.
        this.activityCount = MathUtil.clamp(count, 0, 999);

        // Tests the raw argument, not the clamped value. With -3, the setter stores 0 and clears
        // nothing; with 1500, it stores 999 and clears the bullet and the text.
        if (count > 0)
        {
            clearActivityBullet();
            clearActivityText();
        }

        return this;
    }

    public ExpandableMenuItemModel setActivityText (String activityText)
    {
        this.activityText = activityText;

        // Blank text (null, empty or spaces) is stored as given but counts as no text and clears
        // nothing; clearActivityText relies on this by passing "".
        if (StringUtils.isNotBlank(activityText))
        {
            clearActivityCount();
            clearActivityBullet();
        }

        return this;
    }

    /**
     * Each setHintIcon preset goes through setHintResId with a fixed drawable, so it also drops
     * any hint URL.
     */
    public ExpandableMenuItemModel setHintIconCompleteFilled ()
    {
        return setHintResId(R.drawable.checkbox_fill_selected_16);
    }

    public ExpandableMenuItemModel setHintIconCompleteNonFilled ()
    {
        return setHintResId(R.drawable.check_16);
    }

    public ExpandableMenuItemModel setHintIconLesson ()
    {
        return setHintResId(R.drawable.text_boxed_16);
    }

    public ExpandableMenuItemModel setHintIconLock ()
    {
        return setHintResId(R.drawable.lock_fill_24);
    }

    public ExpandableMenuItemModel setHintIconOverview ()
    {
        return setHintResId(R.drawable.star_boxed_fill_16);
    }

    public ExpandableMenuItemModel setHintIconSection ()
    {
        return setHintResId(R.drawable.list_boxed_fill_16);
    }

    public ExpandableMenuItemModel setHintIconVideo ()
    {
        return setHintResId(R.drawable.video_boxed_16);
    }

    public ExpandableMenuItemModel setHintResId (@DrawableRes int hintResId)
    {
        this.hintResId = hintResId;
        // Dropping the URL keeps a single hint source, so hasHint reflects only the resource.
        this.hintUrl = null;

        return this;
    }

    public ExpandableMenuItemModel clearHintIcon ()
    {
        // Leaves hintUrl untouched, so hasHint stays true if a URL was set.
        this.hintResId = null;
        return this;
    }

    // ========================================================
    // <editor-fold desc="// Getters + Setters">
    // =========================================================

    public int getActivityCount ()
    {
        return activityCount;
    }

    public String getActivityText ()
    {
        return activityText;
    }

    public String getHintUrl ()
    {
        return hintUrl;
    }

    public String getTitle ()
    {
        return title;
    }

    public boolean hasActivityBullet ()
    {
        return activityBullet;
    }

    public boolean hasCoachMark ()
    {
        return coachMark;
    }

    public boolean hasHintResId ()
    {
        return hintResId != null;
    }

    public boolean hasSelectionBar ()
    {
        return selectionBar;
    }

    public ExpandableMenuItemModel setHasCoachMark (boolean coachMark)
    {
        this.coachMark = coachMark;

        return this;
    }

    public boolean isHintIconIndicatorVisible ()
    {
        return hintIconIndicatorVisible;
    }

    public ExpandableMenuItemModel setHintIconIndicatorVisible (boolean hintIconIndicatorVisible)
    {
        this.hintIconIndicatorVisible = hintIconIndicatorVisible;
        return this;
    }

    public ExpandableMenuItemModel setHintUrl (String hintUrl)
    {
        this.hintUrl = hintUrl;
        // Mirror of setHintResId: setting a URL drops the resource.
        this.hintResId = null;

        return this;
    }

    public ExpandableMenuItemModel setTitle (String title)
    {
        this.title = title;
        return this;
    }

    public ExpandableMenuItemModel showSelectionBar (boolean value)
    {
        this.selectionBar = value;

        return this;
    }

    public boolean isSelected ()
    {
        return selected;
    }

    public ExpandableMenuItemModel toggleSelected (boolean selected)
    {
        // Assigns the given value; it does not invert the current state.
        this.selected = selected;
        return this;
    }

    //endregion
}
