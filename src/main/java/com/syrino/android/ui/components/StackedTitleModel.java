/*
 * Holds a title and a subtitle string for a stacked title component, with setters that return this
 * so calls chain.
 */
package com.syrino.android.ui.components;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class StackedTitleModel extends BaseComponentModel<StackedTitleModel>
{
    public String subTitle;
    public String title;

    /**
     * Both fields start null. isNotBlank treats null, empty and whitespace-only text as missing.
     */
    public boolean hasSubTitle()
    {
        return StringUtils.isNotBlank(subTitle);
    }

    public boolean hasTitle()
    {
        return StringUtils.isNotBlank(title);
    }

    public String getSubTitle()
    {
        return this.subTitle;
    }

    public String getTitle()
    {
        return this.title;
    }

    public StackedTitleModel setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
        return this;
    }

    public StackedTitleModel setTitle(String title)
    {
        this.title = title;
        return this;
    }
}
