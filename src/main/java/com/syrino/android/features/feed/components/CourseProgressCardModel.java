/*
 * Holds the content and expansion state of a course progress card as public fields with fluent
 * setters that return the model for chaining. Text and image fields start as empty strings. The
 * has* checks treat null, empty and whitespace-only values alike as absent, and the component
 * hides those views. The expanded flag is written through markExpanded and markCollapsed from the
 * component's accordion callbacks, and read back to choose between opening and closing.
 */
package com.syrino.android.features.feed.components;

import androidx.annotation.IntRange;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class CourseProgressCardModel extends BaseComponentModel<CourseProgressCardModel>
{
    public boolean expanded = false;
    public String imageUrl = "";
    public boolean showPlayIcon = false;
    public String contextText = "";
    public String titleText = "";
    public String subtitleText = "";
    public String buttonText = "";
    /**
     * Boxed so it can be null: it is 0 by default, so a new card shows a percentage, and only
     * clearProgress sets it to null, which hasProgress reports as no progress.
     */
    public Integer progress = 0;

    public String getButtonText()
    {
        return buttonText;
    }

    public String getContextText()
    {
        return contextText;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getSubtitleText()
    {
        return subtitleText;
    }

    public String getTitleText()
    {
        return titleText;
    }

    public boolean hasButtonText()
    {
        // Uses isNotBlank, so a value of null or of only spaces, such as "  ", both give false.
        return StringUtils.isNotBlank(buttonText);
    }

    public boolean hasContextText()
    {
        return StringUtils.isNotBlank(contextText);
    }

    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(imageUrl);
    }

    public boolean hasPlayIcon()
    {
        return showPlayIcon;
    }

    public boolean hasProgress()
    {
        return progress != null;
    }

    public boolean hasSubtitleText()
    {
        return StringUtils.isNotBlank(subtitleText);
    }

    public boolean hasTitleText()
    {
        return StringUtils.isNotBlank(titleText);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    /**
     * Aliases of setExpanded(false) and setExpanded(true), called from the component's accordion
     * callbacks.
     */
    public CourseProgressCardModel markCollapsed()
    {
        return setExpanded(false);
    }

    public CourseProgressCardModel markExpanded()
    {
        return setExpanded(true);
    }

    public CourseProgressCardModel setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
        return this;
    }

    public CourseProgressCardModel setContextText(String contextText)
    {
        this.contextText = contextText;
        return this;
    }

    public CourseProgressCardModel setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        return this;
    }

    public CourseProgressCardModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public CourseProgressCardModel setShowPlayIcon(boolean showPlayIcon)
    {
        this.showPlayIcon = showPlayIcon;
        return this;
    }

    public CourseProgressCardModel setSubtitleText(String subtitleText)
    {
        this.subtitleText = subtitleText;
        return this;
    }

    public CourseProgressCardModel setTitleText(String titleText)
    {
        this.titleText = titleText;
        return this;
    }

    /**
     * The 0 to 100 range is a lint hint only; nothing clamps it here, so 150 is stored as given.
     */
    public CourseProgressCardModel setProgress(@IntRange(from = 0, to = 100) int progress)
    {
        this.progress = progress;
        return this;
    }

    public CourseProgressCardModel clearProgress()
    {
        this.progress = null;
        return this;
    }

    public int getProgress()
    {
        // Unboxes progress, so it throws NullPointerException after clearProgress; callers check
        // hasProgress first.
        return progress;
    }
}
