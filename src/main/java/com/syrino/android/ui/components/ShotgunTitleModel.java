/*
 * Holds a title string and an avatar address for a title component, with setters that return this
 * so calls chain.
 */
package com.syrino.android.ui.components;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ShotgunTitleModel extends BaseComponentModel<ShotgunTitleModel>
{
    public String avatarUrl;
    /**
     * titleText starts empty and avatarUrl starts null. Both has* checks use isNotBlank, so null,
     * empty and whitespace-only values all count as absent.
     */
    public String titleText = "";

    public boolean hasAvatar()
    {
        return StringUtils.isNotBlank(avatarUrl);
    }

    public boolean hasTitleText()
    {
        return StringUtils.isNotBlank(titleText);
    }

    public String getAvatarUrl()
    {
        return this.avatarUrl;
    }

    public String getTitleText()
    {
        return this.titleText;
    }

    public ShotgunTitleModel setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ShotgunTitleModel setTitleText(String titleText)
    {
        this.titleText = titleText;
        return this;
    }
}
