package com.syrino.android.ui.views;

import android.text.style.URLSpan;

/**
 * A URL span with the range it covered, kept by CustomTextView to re-apply HTML links after
 * linkifying.
 */
public class SpanRange {
    public final URLSpan span;
    public final int start;
    public final int end;

    public SpanRange(URLSpan span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
