/*
 * Holds a preview card's content, with fluent setters that return the model for chaining. Each
 * has-check treats null, empty and whitespace-only strings as absent, while the getters return the
 * stored value unchanged.
 */
package com.syrino.android.features.detail.components;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class PostPreviewCardModel extends BaseComponentModel<PostPreviewCardModel>
{
    /**
     * Read through hasPlayButton; the component only uses it when an image URL is present.
     */
    public boolean playButtonEnabled;
    public String  postTitle;
    public String  postContent;
    public String  imageUrl;

    public boolean hasImageUrl()
    {
        // A URL of "   " counts as absent, so the component hides the image instead of loading it.
        return StringUtils.isNotBlank(imageUrl);
    }

    public boolean hasPostContent() { return StringUtils.isNotBlank(postContent); }

    public boolean hasPostTitle() { return StringUtils.isNotBlank(postTitle); }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getPostContent() { return postContent; }

    public String getPostTitle() { return postTitle; }

    public boolean hasPlayButton() {
        return playButtonEnabled;
    }

    public PostPreviewCardModel setHasPlayButton(boolean hasPlayButton) {
        this.playButtonEnabled = hasPlayButton;
        return this;
    }

    public PostPreviewCardModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public PostPreviewCardModel setPostContent(String cardContent) {
        this.postContent = cardContent;
        return this;
    }

    public PostPreviewCardModel setPostTitle(String cardTitle) {
        this.postTitle = cardTitle;
        return this;
    }
}
