package com.syrino.android.features.feed.components;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.data.models.Tag;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags shown under a post (or in the composer, where the owning space tag can be removed) and
 * what a tap on one does.
 */
public class TagModel extends BaseComponentModel<TagModel>
{
    private List<Tag> tags = new ArrayList<>();
    private boolean composerMode = false;
    private ContrastStyle contrastStyle = ContrastStyle.LIGHT;
    private MNConsumer<Tag> onTagClickListener = null;

    public List<Tag> getTags() { return tags; }

    public TagModel setTags(List<Tag> tags)
    {
        this.tags = new ArrayList<>(tags);
        return this;
    }

    public boolean isComposerMode() { return composerMode; }

    public void setComposerMode(boolean composerMode) { this.composerMode = composerMode; }

    public ContrastStyle getContrastStyle() { return contrastStyle; }

    public void setContrastStyle(ContrastStyle contrastStyle) { this.contrastStyle = contrastStyle; }

    public TagModel setOnTagClickListener(MNConsumer<Tag> listener)
    {
        this.onTagClickListener = listener;
        return this;
    }

    /** Passes a tapped tag to the click listener, when there is one. */
    public void signalTagClick(Tag tag)
    {
        if (onTagClickListener != null) onTagClickListener.accept(tag);
    }
}
