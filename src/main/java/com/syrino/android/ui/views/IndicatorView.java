/*
 * Draws a small badge that is either a tinted circle icon or a rounded square holding a count,
 * with its look picked by integer style, size and colour codes. initialize inflates the layout and
 * binds the four child views, then applies style, size and count from the XML attributes in that
 * order. setInnerColorStyle, setOuterColorStyle, setSpaceTheme and setThemeContext store their
 * value and rerun setStyle. setStyle reads the shared innerColorStyle, outerColorStyle and theme
 * fields through the three colour lookups and repaints the children. Count text is written only
 * while the style is SQUARE, and the symbol image shows only while the style is CIRCLE.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IndicatorView extends FrameLayout
{
    /**
     * Dimension resources used for both the width and the height of the icon in the two circle
     * sizes, applied by setSize.
     */
    @DimenRes public static final int EXTRA_TINY_CIRCLE_DIMEN_RES = R.dimen.pixel_6dp;
    @DimenRes public static final int TINY_CIRCLE_DIMEN_RES       = R.dimen.pixel_10dp;

    /**
     * Filled by ButterKnife.bind during initialize and set back to null by unbind, so every method
     * that touches these views needs the binding to be live.
     */
    @BindView(R.id.indicator_layout) FrameLayout mLayout;
    @BindView(R.id.indicator_text)   CustomTextView mIndicatorText;
    @BindView(R.id.indicator_icon)   ImageView mIndicatorIcon;
    @BindView(R.id.indicator_symbol) ImageView mIndicatorSymbol;

    /**
     * Read from the current network when the view is built; of the inner colour codes, only
     * SPACE_BUTTON reads this field.
     */
    public ThemeData theme = Network.current()
                                    .getTheme();
    /**
     * Holds a Style code; it stays 0 (CIRCLE) until initialize applies the attribute.
     */
    public int style;
    public int innerColorStyle = InnerColor.NETWORK_BUTTON;
    public int outerColorStyle = OuterColor.WHITE;
    /**
     * Stored by every setCount call, even in CIRCLE style where no text is written.
     */
    public int count;

    /**
     * Returned by ButterKnife.bind; calling unbind on it nulls the bound child fields.
     */
    public Unbinder unbinder;

    public IndicatorView(@NonNull Context context)
    {
        this(context, null);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Chooses the text and symbol colour for the current innerColorStyle. The two NETWORK cases
     * ask Network.current() on each call, so they follow whichever network is current at repaint
     * time rather than the theme field.
     */
    private MNColor getForegroundColor()
    {
        switch (innerColorStyle) {
            case InnerColor.NETWORK_BUTTON:
                return Network.current()
                              .getTheme()
                              .getTextOnButtonColor();
            case InnerColor.NETWORK_LINK:
                return Network.current()
                              .getTheme()
                              .getTextOnLinkColor();
            case InnerColor.SPACE_BUTTON:
                return this.theme.getTextOnButtonColor();
            case InnerColor.COLOR_5:
                return MNColorKt.ifDarkLight(MNColor.text_on_light, MNColor.semantic_placeholder);
            case InnerColor.COLOR_7:
                return MNColorKt.ifDarkLight(MNColor.text_on_light, MNColor.semantic_placeholder);
            case InnerColor.COLOR_17:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.COLOR_19:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.COLOR_25:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder);
            case InnerColor.GREY_1_ALPHA_50:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_7:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
        }
        // Codes outside InnerColor land here and get the same white-based pair as most of the
        // cases above.
        return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
    }

    /**
     * Chooses the fill of the icon (CIRCLE) or of the text box (SQUARE) for innerColorStyle, so it
     * pairs with getForegroundColor case by case. For example, COLOR_5 fills with color_5 and
     * draws text_on_light on top.
     */
    private MNColor getInnerBackgroundColor()
    {
        switch (innerColorStyle) {
            case InnerColor.NETWORK_BUTTON:
                return Network.current()
                              .getTheme()
                              .getButtonColor();
            case InnerColor.NETWORK_LINK:
                return Network.current()
                              .getTheme()
                              .getLinkColor();
            case InnerColor.SPACE_BUTTON:
                return this.theme.getButtonColor();
            case InnerColor.COLOR_5:
                return MNColorKt.ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder);
            case InnerColor.COLOR_7:
                return MNColorKt.ifDarkLight(MNColor.color_7, MNColor.semantic_placeholder);
            case InnerColor.COLOR_17:
                return MNColorKt.ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder);
            case InnerColor.COLOR_19:
                return MNColorKt.ifDarkLight(MNColor.color_19, MNColor.semantic_placeholder);
            case InnerColor.COLOR_25:
                return MNColorKt.ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder);
            case InnerColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_1_ALPHA_50:
                return MNColorKt.ifDarkLight(MNColor.grey_1_alpha50, MNColor.semantic_placeholder);
            case InnerColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder);
            case InnerColor.GREY_7:
                return MNColorKt.ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder);
        }
        // Unknown codes get the plain placeholder colour here, not the pair that
        // getForegroundColor falls back to.
        return MNColor.placeholder;
    }

    /**
     * Chooses the colour painted on the outer layout's background by setStyle; any code other than
     * WHITE or GREY_2 gives the placeholder.
     */
    private MNColor getOuterBackgroundColor()
    {
        switch (this.outerColorStyle) {
            case OuterColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case OuterColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder);
            default:
                return MNColor.placeholder;
        }
    }

    /**
     * The order matters. setStyle runs first so that setSize's background paint of mLayout is the
     * one left standing, and so that setCount, which writes text only in SQUARE style, sees the
     * final style.
     */
    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // The layout is inflated into this view and bound before any setter runs, because every
        // setter dereferences the bound children.
        unbinder = ButterKnife.bind(this, View.inflate(context, R.layout.indicator_view, this));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes);
        // Indexes into R.styleable.IndicatorView: 2 = style, 1 = size, 0 = count
        setStyle(ta.getInt(2, Style.CIRCLE));
        setSize(ta.getInt(1, Size.SMALL_TEXT));
        setCount(ta.getInt(0, 0));

        // Recycled only after all three values have been read, since the TypedArray must not be
        // used afterwards.
        ta.recycle();
    }

    /**
     * Replaces any count text with a solid bullet, but only in SQUARE style; in CIRCLE style the
     * text view has been removed, so nothing is written.
     */
    public void setBullet()
    {
        if (this.style == Style.SQUARE) {
            this.mIndicatorText.setTextRes(R.string.symbol_solid_bullet);
        }
    }

    public void setCount(int count)
    {
        setCount(count, 999);
    }

    public void setCount(int count, int threshold)
    {
        setCount(count, threshold, true);
    }

    /**
     * The count is compared with threshold using a strict greater-than. With the default threshold
     * 999, a count of 999 shows "999", while 1200 shows the star when alwaysShowStar is true, or
     * the truncated template filled with 999 when it is false.
     */
    public void setCount(int count, int threshold, boolean alwaysShowStar)
    {
        this.count = count;
        // In CIRCLE style only the field changes; the text view is left untouched.
        if (this.style == Style.SQUARE) {
            if (count > threshold) {
                if (alwaysShowStar) {
                    this.mIndicatorText.setText(R.string.symbol_star);
                } else {
                    this.mIndicatorText.setTextTemplateRes(R.string.truncated_count_template, threshold);
                }
            } else {
                this.mIndicatorText.setText(String.valueOf(count));
            }
        }
    }

    public void setInnerColorStyle(@InnerColor int innerColorStyle)
    {
        this.innerColorStyle = innerColorStyle;
        setStyle(this.style);
    }

    /**
     * Tints whatever drawable is currently the layout background. A later setStyle sets a new
     * background resource, so this tint does not survive it.
     */
    public void setLayoutColor(@ColorInt int color)
    {
        ColorPainter.paintColor(this.mLayout.getBackground(), color);
    }

    public void setLayoutColorRes(@ColorRes int colorRes)
    {
        this.setLayoutColor(ViewKt.resolveColor(this, colorRes));
    }

    /**
     * Applies the same pixel value to all four sides of the outer layout.
     */
    public void setLayoutPadding(@Dimension int padding)
    {
        this.mLayout.setPadding(padding, padding, padding, padding);
    }

    public void setLayoutPaddingRes(@DimenRes int paddingRes)
    {
        this.setLayoutPadding(ViewKt.resolveDimen(this, paddingRes));
    }

    public void setOuterColorStyle(@OuterColor int outerColorStyle)
    {
        this.outerColorStyle = outerColorStyle;
        setStyle(this.style);
    }

    /**
     * The three text sizes set the text appearance and padding and paint the layout background
     * with the white pair. The two circle sizes resize the icon and paint the layout background
     * with a transparent colour. No style check is made, so a text size can be set on a circle
     * badge.
     */
    public void setSize(@Size int size)
    {
        switch (size) {
            case Size.SMALL_TEXT:
                this.mIndicatorText.setTextAppearance(R.style.TextStyle6_White_Regular);
                ViewHelper.alterPaddingRes(this.mIndicatorText, R.dimen.pixel_2dp, R.dimen.pixel_2dp, null, null);
                ColorPainter.paintBackground(this.mLayout, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
                break;
            case Size.MEDIUM_TEXT:
                this.mIndicatorText.setTextAppearance(R.style.TextStyle5_White_Regular);
                ViewHelper.alterPaddingRes(this.mIndicatorText, R.dimen.pixel_4dp, R.dimen.pixel_4dp, null, null);
                ColorPainter.paintBackground(this.mLayout, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
                break;
            case Size.LARGE_TEXT:
                this.mIndicatorText.setTextAppearance(R.style.TextStyle4_White_Regular);
                ViewHelper.alterPaddingRes(this.mIndicatorText, R.dimen.pixel_5dp, R.dimen.pixel_5dp, null, null);
                ColorPainter.paintBackground(this.mLayout, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
                break;
            case Size.TINY_CIRCLE:
                ViewKt.updateDimensionsRes(this.mIndicatorIcon, TINY_CIRCLE_DIMEN_RES, TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(this.mLayout, R.color.black_alpha0);
                break;
            case Size.EXTRA_TINY_CIRCLE:
                ViewKt.updateDimensionsRes(this.mIndicatorIcon, EXTRA_TINY_CIRCLE_DIMEN_RES, EXTRA_TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(this.mLayout, R.color.black_alpha0);
                break;
        }
        // The foreground colour is set for every size, including the circle sizes where the text
        // view may be hidden.
        this.mIndicatorText.setTextColor(getForegroundColor());
        // measure(0, 0) asks for an unconstrained size. Copying the measured height into the
        // minimum width keeps the box at least as wide as it is tall, so a single digit sits in a
        // square rather than a narrow strip.
        this.mIndicatorText.measure(0, 0);
        this.mIndicatorText.setMinimumWidth(this.mIndicatorText.getMeasuredHeight());
    }

    /**
     * A null space or a Network falls back to the current network's theme with NETWORK_BUTTON
     * colours; any other space uses its own theme with SPACE_BUTTON, which is the only code that
     * reads the theme field.
     */
    public void setSpaceTheme(Space theme)
    {
        if (theme == null || theme instanceof Network) {
            this.theme = Network.current()
                                .getTheme();
            this.innerColorStyle = InnerColor.NETWORK_BUTTON;
        } else {
            this.theme = theme.getTheme();
            this.innerColorStyle = InnerColor.SPACE_BUTTON;
        }
        setStyle(this.style);
    }

    /**
     * Shows one child and removes the other, resets the layout background drawable, tints the
     * visible child, and finally paints the outer background. Because the drawable is replaced on
     * every call, any earlier setLayoutColor tint is dropped.
     */
    public void setStyle(@Style int style)
    {
        this.style = style;
        switch (style) {
            case Style.CIRCLE:
                ViewHelper.showViews(this.mIndicatorIcon);
                ViewHelper.removeViews(this.mIndicatorText);

                this.mLayout.setBackgroundResource(R.drawable.light_circle);
                ColorPainter.paintColor(mIndicatorIcon, getInnerBackgroundColor());
                break;
            case Style.SQUARE:
                ViewHelper.showViews(this.mIndicatorText);
                ViewHelper.removeViews(this.mIndicatorIcon);

                this.mLayout.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill_no_padding);
                // In SQUARE style the fill goes onto the text view's background, whereas in CIRCLE
                // style it tints the icon image itself.
                ColorPainter.paintBackground(this.mIndicatorText, getInnerBackgroundColor());
                this.mIndicatorText.setTextColor(getForegroundColor());
                break;
        }
        ColorPainter.paintBackground(this.mLayout, getOuterBackgroundColor());
    }

    /**
     * Pass 0 to hide the symbol. A nonzero resource is shown only in CIRCLE style and is then
     * tinted with the foreground colour; in SQUARE style the view is set to GONE whatever is
     * passed.
     */
    public void setSymbol(@DrawableRes int symbolRes)
    {
        this.mIndicatorSymbol.setVisibility((style == Style.CIRCLE && symbolRes != 0) ? View.VISIBLE : View.GONE);
        if (this.mIndicatorSymbol.getVisibility() == View.VISIBLE) {
            this.mIndicatorSymbol.setImageResource(symbolRes);
            ColorPainter.paintColor(this.mIndicatorSymbol, getForegroundColor());
        }
    }

    /**
     * Sets a colour filter directly on the symbol image and changes none of the stored colour
     * codes.
     */
    public void setSymbolTint(@ColorInt int color)
    {
        this.mIndicatorSymbol.setColorFilter(color);
    }

    /**
     * Unlike setSpaceTheme, this leaves innerColorStyle alone, so the new theme shows only when
     * the code is already SPACE_BUTTON.
     */
    public void setThemeContext(ThemeData theme)
    {
        this.theme = theme;
        setStyle(this.style);
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Source-retention IntDef annotations are checked only by lint. At run time any int is
     * accepted, and unknown codes fall through to the lookup defaults.
     */
    @IntDef({
                    InnerColor.NETWORK_BUTTON,
                    InnerColor.NETWORK_LINK,
                    InnerColor.SPACE_BUTTON,
                    InnerColor.COLOR_5,
                    InnerColor.COLOR_7,
                    InnerColor.COLOR_17,
                    InnerColor.COLOR_19,
                    InnerColor.COLOR_25,
                    InnerColor.WHITE,
                    InnerColor.GREY_1_ALPHA_50,
                    InnerColor.GREY_2,
                    InnerColor.GREY_7,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface InnerColor
    {
        int NETWORK_BUTTON    = 0;
        int NETWORK_LINK      = 1;
        int SPACE_BUTTON      = 2;
        int COLOR_5           = 3;
        int COLOR_7           = 4;
        int COLOR_17          = 5;
        int COLOR_19          = 6;
        int COLOR_25          = 7;
        int WHITE             = 8;
        int GREY_1_ALPHA_50   = 9;
        int GREY_2            = 10;
        int GREY_7            = 11;
    }

    @IntDef({
                    OuterColor.WHITE,
                    OuterColor.GREY_2,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OuterColor
    {
        int WHITE  = 0;
        int GREY_2 = 1;
    }

    /**
     * SMALL, MEDIUM and LARGE_TEXT set the text appearance and padding; TINY_CIRCLE and
     * EXTRA_TINY_CIRCLE resize the icon instead.
     */
    @IntDef({
                    Size.SMALL_TEXT,
                    Size.MEDIUM_TEXT,
                    Size.LARGE_TEXT,
                    Size.TINY_CIRCLE,
                    Size.EXTRA_TINY_CIRCLE,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size
    {
        int SMALL_TEXT        = 0;
        int MEDIUM_TEXT       = 1;
        int LARGE_TEXT        = 2;
        int TINY_CIRCLE       = 3;
        int EXTRA_TINY_CIRCLE = 4;
    }

    @IntDef({
                    Style.CIRCLE,
                    Style.SQUARE,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int CIRCLE = 0;
        int SQUARE = 1;
    }
}
