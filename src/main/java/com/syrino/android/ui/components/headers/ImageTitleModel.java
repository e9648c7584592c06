/*
 * Holds the data for a header component with an image, an optional avatar, a badge, a title, a
 * context line and an optional play icon. Each setter stores its value and returns the same
 * instance, so calls can be chained. The has methods let a view decide which parts to show. URLs
 * count as absent when they are null, empty or whitespace-only.
 */
package com.syrino.android.ui.components.headers;

import androidx.annotation.Dimension;

import com.syrino.android.R;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ImageTitleModel extends BaseComponentModel<ImageTitleModel>
{
    public String imageUrl;
    public String avatarUrl;
    public BadgeModel badge;

    /**
     * These start as MNString.EMPTY so that hasTitle, hasContext and the getters can call methods
     * on them without a null check. setContext(MNString) stores its argument unchanged, so callers
     * should pass a non-null value.
     */
    public MNString title   = MNString.EMPTY;
    public MNString context = MNString.EMPTY;

    /**
     * This default height applies until setImageHeight or setImageHeightWithRatio replaces it.
     */
    public MNDimen imageHeight = MNDimen.fromDimensionRes(R.dimen.pixel_130dp);
    public boolean playIcon    = false;

    public boolean hasAvatarUrl() { return StringUtils.isNotBlank(this.avatarUrl); }

    public boolean hasContext() { return context.isNotBlank();}

    public boolean hasImageUrl() { return StringUtils.isNotBlank(this.imageUrl); }

    public boolean hasTitle() { return title.isNotBlank();}

    public ImageTitleModel setContext(MNString context) {
        this.context = context;
        return this;
    }

    public ImageTitleModel setImageHeight(@Dimension int height) {
        this.imageHeight = MNDimen.fromDimension(height);
        return this;
    }

    public ImageTitleModel setImageHeightWithRatio(AspectRatio aspectRatio, @Dimension int width) {
        // The width is used only to compute the height through MathUtil. The ratio comes from
        // aspectRatio.getRatio(), so aspectRatio must be non-null.
        return setImageHeight(MathUtil.getHeightFromAspectRatio(width, aspectRatio.getRatio()));
    }

    public ImageTitleModel setTitle(String title) {
        this.title = MNString.fromString(title);
        return this;
    }

    public ImageTitleModel setContext(String contextText) {
        this.context = MNString.fromString(contextText);
        return this;
    }

    public String getAvatarUrl() { return this.avatarUrl; }

    public BadgeModel getBadge() { return this.badge; }

    public MNString getContext() { return context; }

    public MNDimen getImageHeight() { return imageHeight; }

    public String getImageUrl() { return this.imageUrl; }

    public MNString getTitle() { return title; }

    /**
     * A badge counts as present whenever it is non-null; its content is not checked.
     */
    public boolean hasBadge() { return badge != null; }

    public boolean hasPlayIcon() { return playIcon; }

    public ImageTitleModel setAvatarUrl(String serviceUrl) {
        this.avatarUrl = serviceUrl;
        return this;
    }

    public ImageTitleModel setBadge(BadgeModel badge) {
        this.badge = badge;
        return this;
    }

    public ImageTitleModel setImageUrl(String serviceUrl) {
        this.imageUrl = serviceUrl;
        return this;
    }

    /**
     * hasPlayIcon reads this flag back, and it defaults to false.
     */
    public ImageTitleModel showPlayIcon(boolean playIcon) {
        this.playIcon = playIcon;
        return this;
    }
}
