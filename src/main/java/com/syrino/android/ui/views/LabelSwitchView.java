/*
 * A labelled two-state switch: a coloured track holds a label whose text, colours and margins all
 * follow one toggled flag. initialize inflates and binds the views, takes text and colours from
 * the XML attributes over the defaults, attaches one click listener to the whole view and to the
 * label, and ends with refresh. Each setter stores its value and calls refresh, which repaints
 * everything from the current fields.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import ui.listeners.ActionClickListener;
import com.syrino.android.ui.utils.ViewHelper;

public class LabelSwitchView extends FrameLayout
{
    /**
     * These are colour resource choices, not colour ints; the field initializers below resolve
     * them against this view.
     */
    public static final int DEFAULT_ON_TEXT_COLOR = MNColorKt.ifDarkLight(R.color.black, R.color.semantic_placeholder);
    public static final int DEFAULT_ON_TRACK_COLOR = MNColorKt.ifDarkLight(R.color.color_5, R.color.semantic_placeholder);
    public static final int DEFAULT_OFF_TEXT_COLOR = MNColorKt.ifDarkLight(R.color.grey_5, R.color.semantic_placeholder);
    public static final int DEFAULT_OFF_TRACK_COLOR = MNColorKt.ifDarkLight(R.color.grey_6, R.color.semantic_placeholder);

    @BindView(R.id.switch_track) FrameLayout mTrack;
    @BindView(R.id.label)        CustomTextView mLabelText;

    public boolean toggled = false;

    public String onText = "";
    public String offText = "";

    /**
     * Field initializers run after super() returns and before initialize, so the view already has
     * a context. Attribute colours replace these values only when they are present.
     */
    public int onTextColor = ViewKt.resolveColor(this, LabelSwitchView.DEFAULT_ON_TEXT_COLOR);
    public int onTrackColor = ViewKt.resolveColor(this, LabelSwitchView.DEFAULT_ON_TRACK_COLOR);
    public int offTextColor = ViewKt.resolveColor(this, LabelSwitchView.DEFAULT_OFF_TEXT_COLOR);
    public int offTrackColor = ViewKt.resolveColor(this, LabelSwitchView.DEFAULT_OFF_TRACK_COLOR);

    /**
     * Listeners are held in public fields; this class only stores them.
     */
    public MNBiResponder<Boolean,Boolean, LabelSwitchView> preToggleListener;
    public MNBiConsumer<Boolean, LabelSwitchView> toggledListener;

    public Unbinder unbinder;

    public LabelSwitchView(Context context)
    {
        this(context, null);
    }

    public LabelSwitchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LabelSwitchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr, 0);
    }

    public LabelSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        unbinder = ButterKnife.bind(this, View.inflate(context, R.layout.label_switch_view, this));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelSwitchView, defStyleAttr, defStyleRes);

        // Indexes into R.styleable.LabelSwitchView: 0 = off text, 1 = off text color, 2 = off track color,
        // 3 = on text, 4 = on text color, 5 = on track color
        this.onText = ta.getString(3);
        this.offText = ta.getString(0);

        // Each colour is overwritten only if its attribute is set, which keeps the resolved
        // defaults otherwise.
        if (ta.hasValue(4)) {
            this.onTextColor = ta.getColor(4, ViewKt.resolveColor(this, DEFAULT_ON_TEXT_COLOR));
        }

        if (ta.hasValue(1)) {
            this.offTextColor = ta.getColor(1, ViewKt.resolveColor(this, DEFAULT_OFF_TEXT_COLOR));
        }

        if (ta.hasValue(5)) {
            this.onTrackColor = ta.getColor(5, ViewKt.resolveColor(this, DEFAULT_ON_TRACK_COLOR));
        }

        if (ta.hasValue(2)) {
            this.offTrackColor = ta.getColor(2, ViewKt.resolveColor(this, DEFAULT_OFF_TRACK_COLOR));
        }

        // One listener instance serves both the view and the label, so a tap on either goes
        // through the same action. The label uses the no-debounce setter.
        ActionClickListener listener = new ActionClickListener(0, new ToggleOrPromptAction(this, 0));

        ViewHelper.setOnClickToViews(listener, this);
        mLabelText.setOnClickListenerNoDebounce(listener);

        ta.recycle();

        // refresh comes last so the bound views exist and all the fields hold their final values.
        refresh();
    }

    /**
     * Rebuilds the whole look from toggled: track tint, label colour and text, and margins. The
     * background resource is set again first, so the tint lands on the drawable just set.
     */
    public final void refresh()
    {
        mTrack.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill_no_padding);

        ColorPainter.paintColor(mTrack.getBackground(), this.toggled ? onTrackColor : offTrackColor);
        ColorPainter.paintBackground(mLabelText, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));

        this.mLabelText.setTextColor(this.toggled ? onTextColor : offTextColor);
        this.mLabelText.setText(this.toggled ? onText : offText);

        // The first two margin arguments swap with the state: on gives (20dp, 2dp) and off gives
        // (2dp, 20dp), which shifts the label to the opposite end of the track.
        ViewHelper.alterMarginsRes(this.mLabelText, this.toggled ? R.dimen.pixel_20dp : R.dimen.pixel_2dp,
                !this.toggled ? R.dimen.pixel_20dp : R.dimen.pixel_2dp, null, null);
    }

    public void setOffText(String offText)
    {
        this.offText = offText;
        refresh();
    }

	/**
	 * The MNString is resolved once against the current context; the stored value is a plain
	 * String.
	 */
	public void setOffText(MNString offText)
	{
		this.offText = offText.get(getContext());
		refresh();
	}

    public void setOffTextColor(@ColorInt int offTextColor)
    {
        this.offTextColor = offTextColor;
        refresh();
    }

    public void setOffTrackColor(@ColorInt int offTrackColor)
    {
        this.offTrackColor = offTrackColor;
        refresh();
    }

    public void setOnText(String onText)
    {
        this.onText = onText;
        refresh();
    }

	public void setOnText(MNString onText)
	{
		this.onText = onText.get(getContext());
		refresh();
	}

    public void setOnTextColor(@ColorInt int onTextColor)
    {
        this.onTextColor = onTextColor;
        refresh();
    }

    public void setOnTrackColor(@ColorInt int onTrackColor)
    {
        this.onTrackColor = onTrackColor;
        refresh();
    }

    public void setOnPreToggleListener(MNBiResponder<Boolean,Boolean, LabelSwitchView> listener)
    {
        this.preToggleListener = listener;
    }

    public void setOnToggledListener(MNBiConsumer<Boolean, LabelSwitchView> listener)
    {
    	this.toggledListener = listener;
    }

    /**
     * Sets the state and repaints without calling either stored listener.
     */
    public void setToggle(boolean toggled)
    {
        this.toggled = toggled;
        refresh();
    }

    public void toggleOff()
    {
        this.setToggle(false);
    }

    public void toggleOn()
    {
        this.setToggle(true);
    }

    public String getOffText()
    {
        return offText;
    }

    @ColorInt
    public int getOffTextColor()
    {
        return offTextColor;
    }

    @ColorInt
    public int getOffTrackColor()
    {
        return offTrackColor;
    }

    public String getOnText()
    {
        return onText;
    }

    @ColorInt
    public int getOnTextColor()
    {
        return onTextColor;
    }

    @ColorInt
    public int getOnTrackColor()
    {
        return onTrackColor;
    }

    public boolean isToggled()
    {
        return toggled;
    }
}
