/*
 * Shows text in the app's fonts, reads a font weight and gravity from styled attributes, wraps
 * click listeners in SingleClickListener, and turns HTML into spanned text whose links are
 * LinkSpan objects. The constructor and setTextAppearance both feed a TypedArray into
 * readAttributes, which recycles it. setTextAsHtml parses and cleans the HTML and records anchors
 * whose visible text is not a web address. It then runs web-URL detection, swaps each URLSpan for
 * a LinkSpan, re-applies the recorded anchors, and picks a touch handler by feature flag before
 * setting the text. linkColor and useThemeForLinksEnabled are public per-view state changed by the
 * link theming methods.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.text.util.LinkifyCompat;

import com.google.android.material.textview.MaterialTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.SingleClickListener;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.data.constants.FontWeights;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CustomTextView extends MaterialTextView {
    /**
     * Static, so ifDarkLight picks this color resource once for the class, not per view;
     * toggleTextShadow resolves it against each view.
     */
    public static final int placeholderShadowColor = MNColorKt.ifDarkLight(R.color.black_alpha50, R.color.semantic_placeholder);
    /**
     * An anchor whose visible text starts with one of these schemes is not recorded in
     * setTextAsHtml, because web-URL detection will find and link that text again.
     */
    public static final String[] LINKIFY_WEB_URL_START = {"http://", "https://", "rtsp://"};

    public MNBiConsumer<CustomTextView, LinkInfo> linkClickedListener;
    /**
     * Starts from the current network theme's link color when the view is created;
     * setThemeForLinks replaces it for this view only.
     */
    public MNColor linkColor = Network.current().getTheme().getLinkColor();
    public boolean useThemeForLinksEnabled = true;
    /**
     * Holds the listener really installed on the view, which is the debounced wrapper when it came
     * through setOnClickListener and the raw one when it came through
     * setOnClickListenerNoDebounce.
     */
    public View.OnClickListener clickListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Outside the layout editor only, the regular weight is applied first so that a font
        // attribute read next can replace it.
        if (!isInEditMode()) {
            //Set default font
            setFont(FontWeights.Regular);
            // No recycle here, because readAttributes recycles the array.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            readAttributes(a);
        }
    }

    /**
     * Index 1 is read as a font weight name and index 0 as gravity flags. Gravity is set only when
     * the attribute differs from NO_GRAVITY, so a missing attribute keeps the current gravity. The
     * array is recycled at the end, so callers must not touch it afterwards.
     */
    public final void readAttributes(TypedArray a) {

        String fontName = a.getString(1);
        if (fontName != null) {
            setFont(FontWeights.fromString(fontName.toString()));
        }

        int alignmentFlag = a.getInt(0, Gravity.NO_GRAVITY);
        if (alignmentFlag != Gravity.NO_GRAVITY) {
            setGravity(alignmentFlag);
        }
        a.recycle();
    }

    /**
     * Counts every character, so text made only of spaces still returns true.
     */
    public boolean hasText() {
        return length() > 0;
    }

    public void setActionWithTitle(@NonNull ActionWithTitle actionWithTitle) {
        setText(actionWithTitle.getTitle());
        // Goes through the overridden setOnClickListener, so taps on the action are debounced too.
        setOnClickListener(new ActionClickListener(1, actionWithTitle));
    }

    public void setFont(@NotNull FontWeights fontWeights) {
        // The enum constant's name, such as Regular, is the key FontLoader looks up.
        String fontName = fontWeights.name();
        setTypeface(FontLoader.getFontByName(fontName, getContext()));
    }

    /**
     * A non-null listener is wrapped in SingleClickListener before it reaches the view; null
     * clears the listener. Either way clickListener records what was installed.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        View.OnClickListener onClickListener;

        if (l == null) {
            onClickListener = null;
        } else {
            onClickListener = new SingleClickListener(l);
        }

        super.setOnClickListener(onClickListener);

        this.clickListener = onClickListener;
    }

    /**
     * Installs the listener unwrapped, so every tap reaches it without debouncing.
     */
    public void setOnClickListenerNoDebounce(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);

        this.clickListener = l;
    }

    public void setText(MNString mnString) {
        // Null clears the text instead of being resolved against the context.
        if (mnString == null) {
            setText((CharSequence)null);
        } else {
            setText(mnString.get(this.getContext()));
        }
    }

    public void setTextAndHideIfEmpty(String text) {
        setText(text);
        // Null, empty and whitespace-only text all hide the view; the text is set before the check
        // either way.
        boolean makeVisible = StringUtils.isNotBlank(text);
        ViewHelper.toggleViews(makeVisible, this);
    }

    @Override
    public void setTextAppearance(@StyleRes int resId) {
        // The base class applies only the standard appearance attributes, so this view's own font
        // and gravity are read from the same style afterwards.
        super.setTextAppearance(resId);

        TypedArray a = getContext().obtainStyledAttributes(resId, R.styleable.CustomTextView);
        readAttributes(a);
    }

    public void setTextAsHtml(MNString mnString) {
        setTextAsHtml(mnString, true);
    }

    public void setTextColor(MNColor color) {
        setTextColor(color.get(this));
    }

    public void setTextColorRes(@ColorRes int colorRes) {
        setTextColor(ViewKt.resolveColor(this, colorRes));
    }

    public void setTextRes(@StringRes int stringRes) {
        setText(ContextKt.resolveString(getContext(), stringRes));
    }

    /**
     * The dimension is resolved to pixels and passed as COMPLEX_UNIT_PX, so it is not scaled a
     * second time.
     */
    public void setTextSizeRes(@DimenRes int dimenRes) {
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ViewKt.resolveDimen(this, dimenRes)
        );
    }

    public void setTextTemplateRes(@StringRes int stringRes, Object... args) {
        setText(ContextKt.resolveString(getContext(), stringRes, args));
    }

    //region Links
    public void setThemeForLinks(ThemeData theme) {
        // Changes only the color; whether theming is used is left to useThemeForLinksEnabled.
        linkColor = theme.getLinkColor();
    }

    @Deprecated
    public void setThemeForLinks(MNColor mnColor) {
        linkColor = mnColor;
    }

    public void toggleStrikethrough(boolean isStrikethrough) {
        // Only the strike-through bit changes. For example, with underline and strike-through both
        // set, passing false clears strike-through and keeps the underline.
        int flags = isStrikethrough ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        setPaintFlags(flags);
    }

    public void toggleTextShadow(boolean hasShadow) {
        if (hasShadow) {
            // Turning the shadow on gives radius 2 and offset 1,1 in the placeholder color;
            // turning it off uses radius 0, which draws no shadow.
            setShadowLayer(2.0f, 1.0f, 1.0f, ViewKt.resolveColor(this, placeholderShadowColor));
        } else {
            setShadowLayer(0, 0, 0, ViewKt.resolveColor(this, R.color.black_alpha0));
        }
    }

    public void useThemeForLinks(boolean enableTheming) {
        this.useThemeForLinksEnabled = enableTheming;
    }

    public void useThemeForLinks(ThemeData theme) {
        // Sets the theme's link color first and then turns theming on.
        setThemeForLinks(theme);
        useThemeForLinks(true);
    }
    //endregion

    public void setTextAsHtml(String htmlText) {
        setTextAsHtml(htmlText, true);
    }

    public void setTextAsHtml(MNString mnString, boolean linksEnabled) {
        setTextAsHtml(mnString.get(getContext()), linksEnabled);
    }

    public void setTextAsHtml(String htmlText, boolean linksEnabled) {
        // Invalid markup is stripped before parsing. The result is wrapped in a SpannableString so
        // spans can be added and removed below.
        Spannable boldedSpannable = new SpannableString(Html.fromHtml(HtmlUtil.stripInvalidHtml(htmlText)));

        /*
         * Keep the URLSpans picked up from the html whose text does not start with a web scheme,
         * so they can be re-applied as link spans after the web links have been added.
         */
        URLSpan[] androidUrlSpanArray = boldedSpannable.getSpans(0, boldedSpannable.length(), URLSpan.class);
        // Linkify clears existing URLSpans before it adds its own, so anchors that will not be
        // found again, such as one whose visible text is "Profile", must be recorded with their
        // span and range now.
        final List<SpanRange> spanRanges = new ArrayList<>();
        for (URLSpan span : androidUrlSpanArray) {
            int start = boldedSpannable.getSpanStart(span);
            int end = boldedSpannable.getSpanEnd(span);
            CharSequence foundText = boldedSpannable.subSequence(start, end);
            if (!StringKt.startsWithAny(foundText.toString(), LINKIFY_WEB_URL_START)) {
                SpanRange includeSpanRange = new SpanRange(span, start, end);
                spanRanges.add(includeSpanRange);
            }
        }

        // Then we can apply all the web links
        LinkifyCompat.addLinks(boldedSpannable, Linkify.WEB_URLS);

        // After linkify these are all the URLSpans in the text. Each one is swapped for a LinkSpan
        // over the same range, except that a trailing '?' is dropped from the range.
        URLSpan[] modifiedSpanUrls = boldedSpannable.getSpans(0, boldedSpannable.length(), URLSpan.class);
        for (URLSpan span : modifiedSpanUrls) {
            int start = boldedSpannable.getSpanStart(span);
            int end = boldedSpannable.getSpanEnd(span);

            CharSequence foundText = boldedSpannable.subSequence(start, end);

            // A URL ending in '?' leaves its last character out of the span
            String url = span.getURL();
            if (String.valueOf(url.charAt(url.length() - 1)).equals("?")) {
                end--;
            }

            Timber.d("Found URLSpan: %s, %s, %s, %s", span.getURL(), start, end, foundText.toString());

            // The URLSpan is removed before the LinkSpan is added, so each range ends up with only
            // the LinkSpan made from it.
            boldedSpannable.removeSpan(span);
            boldedSpannable.setSpan(new LinkSpan(this, this, span.getURL(), linksEnabled, foundText.toString()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Find out if any of our custom-detected spans need to be applied as well.
        for (SpanRange spanRange : spanRanges) {
            // The recorded offsets are still valid because linkify only adds spans and never
            // changes the characters. The original href is kept, and the visible text is re-read.
            int start = spanRange.start;
            int end = spanRange.end;
            URLSpan span = spanRange.span;
            String detectedValue = boldedSpannable.subSequence(start, end).toString();
            Timber.d("Found non-URL Span: '%s' -> '%s', %s, %s", detectedValue, span.getURL(), start, end);
            boldedSpannable.setSpan(new LinkSpan(this, this, span.getURL(), linksEnabled, detectedValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // True when linkify found any web URL or any non-web anchor was recorded.
        boolean hasLinks = modifiedSpanUrls.length > 0 || !spanRanges.isEmpty();

        // If we include links we need link movement
        if (hasLinks && linksEnabled) {
            // Touch handling for links is controlled by the Transitional feature flag.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_TEXT_VIEW_TOUCH_LISTENER)) {
                // Touch coordinates are mapped to a character offset through the layout; before
                // layout exists the touch is ignored. On down or cancel over a URLSpan, a
                // background highlight is added and false is returned, so normal touch handling
                // goes on. On up over a URLSpan, the first span's onClick runs and the event is
                // consumed. A move returns false. Any other touch that is not over a URLSpan
                // removes the first highlight at that offset.
                this.setOnTouchListener((v, m) -> {
                    Layout layout = ((TextView) v).getLayout();
                    if (layout == null) {
                        return false;
                    }

                    int x = (int) m.getX();
                    int y = (int) m.getY();
                    int line = layout.getLineForVertical(y);
                    int offset = layout.getOffsetForHorizontal(line, x);

                    // A zero-width query returns every URLSpan covering the touched character;
                    // only the first is used. The cast assumes the current text is Spanned.
                    URLSpan[] urlSpans = ((Spanned) ((TextView) v).getText()).getSpans(offset, offset, URLSpan.class);
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (urlSpans.length != 0) {
                                urlSpans[0].onClick(v);
                                boldedSpannable.setSpan(
                                        new BackgroundColorSpan(0x0FFFFFFF),
                                        boldedSpannable.getSpanStart(urlSpans[0]),
                                        boldedSpannable.getSpanEnd(urlSpans[0]),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_DOWN:
                            if (urlSpans.length != 0) {
                                boldedSpannable.setSpan(
                                        new BackgroundColorSpan(0x0FFFFFFF),
                                        boldedSpannable.getSpanStart(urlSpans[0]),
                                        boldedSpannable.getSpanEnd(urlSpans[0]),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                return false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                        default:
                            return false;
                    }
                    BackgroundColorSpan[] highlightSpans = boldedSpannable.getSpans(offset, offset, BackgroundColorSpan.class);
                    if (highlightSpans.length > 0) {
                        boldedSpannable.removeSpan(highlightSpans[0]);
                    }
                    return false;
                });
            } else {
                // Without the flag, the platform's link movement method handles link taps.
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // Set last, so the displayed text already has every LinkSpan.
        setText(boldedSpannable);
    }

    public void setOnLinkClickedListener(MNBiConsumer<CustomTextView, LinkInfo> listener) {
        this.linkClickedListener = listener;
    }
}
