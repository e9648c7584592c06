/*
 * Keeps an ordered list of drawable IDs, duplicates allowed, plus the gravity that
 * IconGroupComponent applies to its row. Mutators change the list in place and return this, while
 * getIconsResIds hands out a copy.
 */
package com.syrino.android.ui.components;

import android.view.Gravity;

import androidx.annotation.DrawableRes;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.util.ArrayList;
import java.util.List;

public class IconGroupModel extends BaseComponentModel<IconGroupModel>
{
    // ========================================================
    // <editor-fold desc="// Attributes">
    // =========================================================
    public final ArrayList<Integer> icons       = new ArrayList<>();
    /**
     * Passed straight to LinearLayout.setGravity during rendering.
     */
    public int iconGravity = Gravity.NO_GRAVITY;
    //endregion

    // ========================================================
    // <editor-fold desc="// Getters + Setters">
    // =========================================================
    public IconGroupModel addIconResId (@DrawableRes int resId)
    {
        this.icons.add(resId);
        return this;
    }

    public IconGroupModel clearIcons ()
    {
        this.icons.clear();
        return this;
    }

    public List<Integer> getIconsResIds()
    {
        // Returns a copy, so the render loop and other callers iterate a snapshot that later add
        // or remove calls do not change.
        return new ArrayList<>(this.icons);
    }

    public boolean hasIcons()
    {
        return iconCount() > 0;
    }

    public int iconCount()
    {
        return this.icons.size();
    }

    public IconGroupModel removeIconAt (int index)
    {
        // Removes by position; an index outside 0..iconCount()-1 throws IndexOutOfBoundsException.
        this.icons.remove(index);
        return this;
    }

    public IconGroupModel removeIconResId (@DrawableRes int icon)
    {
        // Boxing selects List.remove(Object), which removes the first matching ID by value: [5, 7,
        // 5] with icon 5 becomes [7, 5]. An absent ID leaves the list unchanged.
        this.icons.remove(Integer.valueOf(icon));
        return this;
    }

    public int getIconGravity()
    {
        return iconGravity;
    }

    public IconGroupModel setIconGravity(int iconGravity)
    {
        this.iconGravity = iconGravity;
        return this;
    }
    //endregion
}
