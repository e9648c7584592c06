/*
 * A labeled input field: it inflates a layout into this RelativeLayout, binds its child views with
 * ButterKnife and sets them up from styled attributes. Text changes swap the inline hint for a
 * floating hint. raiseError and clearError show or hide the error text and recolor the underline.
 * Focusing the input shows the keyboard when focusable is set. The binding is released on detach
 * and redone on attach. While detached, the bound view fields are null.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

public class FieldEditText extends RelativeLayout {
    /**
     * It is used when the input type attribute is missing.
     */
    public static final int defaultFlag = InputType.TYPE_NULL;

    @BindView(R.id.field_icon_left)
    ImageView mLeftIcon;
    @BindView(R.id.field_icon_right)
    ImageView mRightIcon;
    @BindView(R.id.field_hint_float)
    CustomTextView mHintFloatText;
    @BindView(R.id.field_hint)
    CustomTextView mHintText;
    @BindView(R.id.field_input)
    CustomEditText mInputText;
    @BindView(R.id.field_line)
    View mLine;
    @BindView(R.id.field_error)
    CustomTextView mErrorText;

    /**
     * unbinder always points at the first binding made in the constructor. mBinding is the live
     * one; it is cleared on detach and replaced on the next attach.
     */
    public final Unbinder unbinder;
    private Unbinder mBinding;

    /**
     * Decides whether gaining focus shows the keyboard; setFocusable keeps it in step with the
     * input's own focusability.
     */
    public boolean focusable = true;
    /**
     * True while the floating hint is shown instead of the inline hint; onTextChanged uses it so
     * each fade runs only when the state changes.
     */
    public boolean hintFloating = false;
    public View.OnClickListener customOnClickListener = null;

    public FieldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the layout's views here. They must be bound before
        // any field below is used.
        View rootView = LayoutInflater.from(context).inflate(R.layout.field_edit_text, this);
        unbinder = ButterKnife.bind(this, rootView);
        mBinding = unbinder;

        // A plain text raw type is set first; the input-type attribute can replace it below.
        mInputText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mInputText.setTextIsSelectable(true);

        if (!isInEditMode()) {
            // Attribute indices follow the FieldEditText styleable. They are: 0 text size, 1 text
            // color, 2 hint color, 3 initial text, 4 hint, 5 max length, 6 input type, 7 IME
            // options, 8 font, 9 line, 10 floating hint style, 11 and 12 icons, 13 text
            // appearance.
            TypedArray lps = getContext().obtainStyledAttributes(attrs, R.styleable.FieldEditText);

            Typeface typeface = null;
            String fontName = lps.getString(8);
            if (fontName != null) {
                typeface = FontLoader.getFontByName(fontName, getContext());
            }

            //Setup Edit text
            mInputText.setTextAppearance(lps.getInt(13, 0));
            mHintText.setTextAppearance(lps.getInt(13, 0));
            mInputText.setText(lps.getString(3));
            mInputText.setImeOptions(lps.getInt(7, EditorInfo.IME_NULL));
            mInputText.setInputType(lps.getInt(6, defaultFlag));
            // The same pixel size goes to the input and the inline hint so the hint lines up with
            // typed text.
            mInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lps.getDimensionPixelSize(0, 0));
            mInputText.setTextColor(lps.getInt(1, 0));
            mInputText.setTypeface(typeface);
            int maxLen = lps.getInt(5, 0);
            // Only a positive length installs a filter. For example, 20 rejects a 21st character;
            // 0 or less leaves the input's filters untouched.
            if (maxLen > 0){
                mInputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
            }

            //Setup Input hint text
            mHintText.setText(lps.getString(4));
            mHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lps.getDimensionPixelSize(0, 0));
            mHintText.setTextColor(lps.getInt(2, 0));
            // Without a font attribute the hint keeps its own typeface, while the input's typeface
            // is set to null.
            if (typeface != null) {
                mHintText.setTypeface(typeface);
            }

            //Setup floating hint text
            mHintFloatText.setText(lps.getString(4));
            // The floating hint gets a style only when the attribute is present; the fallback
            // style applies only if the value is not a resource.
            if(lps.hasValue(10)) {
                mHintFloatText.setTextAppearance(lps.getResourceId(10,R.style.FieldEditTextFloatHintStyle));
            }
            mHintFloatText.setTextColor(lps.getInt(2, 0));

            //Setup Left icon
            Drawable drawable = lps.getDrawable(11);
            // A left icon appears and is tinted only when a drawable is given; otherwise it is
            // taken out of the layout. The right icon follows below in the same way.
            if (drawable != null) {
                ViewHelper.showViews(mLeftIcon);
                mLeftIcon.setImageDrawable(drawable);
                ColorPainter.paint(mLeftIcon, MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder));
            } else {
                ViewHelper.removeViews(mLeftIcon);
            }

            //Setup Right icon
            drawable = lps.getDrawable(12);
            if (drawable != null) {
                ViewHelper.showViews(mRightIcon);
                mRightIcon.setImageDrawable(drawable);
                ColorPainter.paint(mRightIcon, MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder));
            } else {
                ViewHelper.removeViews(mRightIcon);
            }

            //Setup Line
            boolean showLine = lps.getBoolean(9, true);
            ViewHelper.toggleViews(showLine, mLine);

            //Recycle
            lps.recycle();
        }

        //Setup Input text click listener
        mInputText.setOnClickListener(v -> {
            // Taps on the input and on the container behave the same: the custom listener runs
            // first, then focus moves to the input.
            if (customOnClickListener != null) {
                customOnClickListener.onClick(v);
            }
            acquireFocus();
        });
        setOnClickListener(v -> {
            if (customOnClickListener != null) {
                customOnClickListener.onClick(v);
            }
            acquireFocus();
        });

        //Default setup for hint
        AnimationHelper.fadeInSetup(mHintFloatText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mBinding is null only after a detach, so the views are bound again here with this view
        // as both target and source.
        if (mBinding == null) {
            mBinding = ButterKnife.bind(this, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound fields are null after this. Reattaching binds the views again.
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    public void acquireFocus() {
        // Focus goes to the inner input, which fires onFocusChanged and may show the keyboard.
        mInputText.requestFocus();
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mInputText.addTextChangedListener(textWatcher);
    }

    public void clearError() {
        // Hides the error text and sets the underline back to its neutral color.
        ViewHelper.removeViews(mErrorText);
        mLine.setBackgroundColor(ViewKt.resolveColor(this, MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)));
    }

    public String getText() {
        return mInputText.getText().toString();
    }
    public String getTrimmedText() { return mInputText.getTrimmedText(); }

    public boolean isBlank() {
        return mInputText.isBlank();
    }
    @OnFocusChange(R.id.field_input)
    public void onFocusChanged(View v, boolean hasFocus) {
        // The keyboard opens only when focus is gained and the field is marked focusable.
        if(hasFocus && focusable) {
            AppUtil.showKeyboard();
        }
    }

    @OnTextChanged(value = R.id.field_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // Example: typing "a" into an empty field fades the inline hint out over 1 ms and fades
        // the floating hint in; more typing changes nothing until the field is blank again. The
        // blank-side fades are skipped in the layout editor.
        if(mInputText.isBlank()) {
            if(!isInEditMode() && hintFloating) {
                AnimationHelper.fadeIn(mHintText);
                AnimationHelper.fadeOut(mHintFloatText);
                hintFloating = false;
            }
        } else {
            if(!hintFloating) {
                AnimationHelper.fadeOut(1L, mHintText);
                AnimationHelper.fadeIn(mHintFloatText);
                hintFloating = true;
            }
        }
    }

    public void raiseError(CharSequence errorMsg) {
        ViewHelper.showViews(mErrorText);
        // Shows the message and sets the underline to the error color; clearError undoes both.
        mLine.setBackgroundColor(ViewKt.resolveColor(this, MNColorKt.ifDarkLight(R.color.color_14, R.color.semantic_placeholder)));
        mErrorText.setText(errorMsg);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only the flag and the inner input change; the container's own focusability is not passed
        // to super.
        this.focusable = focusable;
        mInputText.setFocusable(focusable);
    }

    public void setHint(CharSequence text) {
        // The hint text goes to the input and to both hint labels, so the inline and floating
        // hints stay the same.
        mInputText.setHint(text);
        mHintText.setText(text);
        mHintFloatText.setText(text);
    }
    public void setInputType(int inputType) {
        mInputText.setInputType(inputType);
    }
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // Guards against the null field left by unbinding after detach.
        if (mInputText != null)
            mInputText.setOnEditorActionListener(listener);
    }
    public void setShowFieldLine(boolean showLine) {
        ViewHelper.toggleViews(showLine, mLine);
    }

    public void setText(CharSequence text) {
        mInputText.setText(text);
    }

    public CustomEditText getEditText() {
        return mInputText;
    }

    public void setCustomOnClickListener(OnClickListener customOnClickListener) {
        this.customOnClickListener = customOnClickListener;
    }
}
