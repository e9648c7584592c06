package com.syrino.android.ui.views;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.syrino.android.features.media.data.LinkInfo;

/**
 * A link in CustomTextView: drawn in the view's link colour while theming is on, and a click hands
 * the url and text to the owner's link listener. A disabled link does nothing on click.
 */
public class LinkSpan extends URLSpan {
    private final CustomTextView textView;
    private final CustomTextView owner;
    private final boolean linksEnabled;
    private final String text;

    public LinkSpan(CustomTextView textView, CustomTextView owner, String url, boolean linksEnabled, String text) {
        super(url);
        this.textView = textView;
        this.owner = owner;
        this.linksEnabled = linksEnabled;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (!linksEnabled) return;
        if (owner.linkClickedListener != null) {
            owner.linkClickedListener.accept(owner, new LinkInfo(getURL(), text));
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (textView.useThemeForLinksEnabled && textView.linkColor != null) {
            ds.setColor(textView.linkColor.get(textView.getContext()));
        }
    }
}
