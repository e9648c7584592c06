package com.syrino.android.app.component.edit

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.listeners.EditTextChangeConsumer
import app.ui.listeners.EditorActionListener
import app.ui.listeners.InputLimitVisibilityAction
import app.ui.listeners.RightIconClickListener
import com.redmadrobot.inputmask.helper.Mask
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A text field for an EditModel: a floating title, an in-field hint, the input with an optional
 * mask, pattern and length limit, a right icon (clear or show/hide password) and left and right
 * messages below. The look comes from the model's componentStyle for its current state; edits,
 * keyboard actions and clicks go through the app/ui/listeners callbacks.
 */
class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model)
{
    val binding: ComponentEditBinding by AutoComponentViewBinding(this) { ComponentEditBinding.bind(rootView) }

    /** Set while the mask rewrites the text, so the rewrite isn't taken as an edit. */
    var isUpdatingText = false

    /** Whether the floating title shows instead of the in-field hint. */
    var isFloatLabelShown = false

    /** The mask of the input, when the model sets one and the field is enabled. */
    var inputMask: Mask? = null

    override fun getLayoutResource(): Int = R.layout.component_edit

    override fun onInitializeLayout(view: View)
    {
        // The field's text comes only from the model, not from the view's saved state.
        binding.fieldInput.isSaveEnabled = false
        val textChanged = EditTextChangeConsumer(this, 0)
        binding.fieldInput.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) = textChanged.accept(s)
        })
        binding.fieldInput.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.fieldInput.setOnFocusChangeListener { _, focused ->
            if (focused != getModel().hasFocus)
            {
                getModel().signalFocusChanged(focused)
                renderAndPopulate()
            }
        }
        binding.fieldIconRight.setOnClickListener(RightIconClickListener(this, 0))
        binding.fieldRightMessage.setOnClickListener(RightIconClickListener(this, 1))
    }

    override fun onPopulateView()
    {
        val model = getModel()
        val style = model.componentStyle
        isUpdatingText = true
        EditTextChangeConsumer(this, 1).accept(model)
        isUpdatingText = false

        binding.fieldTitle.text = if (model.hasTitleText) model.titleText.get(this) else model.hintText.get(this)
        binding.fieldHint.text = model.hintText.get(this)
        isFloatLabelShown = model.hasInputText || style.hasFixedFields
        binding.fieldHint.visible(model.hasHintText && !model.hasInputText)
        binding.floatLayout.visible(isFloatLabelShown && (model.hasTitleText || model.hasHintText))

        binding.fieldLeftMessage.text = model.leftMessageText.get(this)
        binding.fieldLeftMessage.visible(model.hasLeftMessageText && !style.removeLeftMessage)
        binding.fieldRightMessage.text = model.rightMessageText.get(this)
        binding.fieldRightMessage.visible(model.hasRightMessageText && !style.removeRightMessage)

        binding.fieldIconRight.toggleVisibilityWithAction(model.hasRightIconBehavior, InputLimitVisibilityAction(this, 0))
        binding.fieldInputLimit.toggleVisibilityWithAction(model.showInputLimit, InputLimitVisibilityAction(this, 1))
    }

    /** Focuses the input field and shows the keyboard. */
    fun forceFocus() = binding.fieldInput.forceFocus()

    override fun onRenderLayout()
    {
        val model = getModel()
        val style = model.componentStyle
        val theme = model.themeContext

        // Input type, IME action, length limit and whether the field takes input. A new input type rewrites the
        // shown text (still empty before the first populate), which is no edit of the model's text.
        isUpdatingText = true
        EditTextChangeConsumer(this, 3).accept(model)
        isUpdatingText = false

        binding.fieldInput.apply {
            setTextAppearance(style.inputTextStyleResId)
            style.computeInputTextColor(theme).takeIf { it.isNotEmpty() }?.let { setTextColor(it.get(this@EditComponent)) }
            setBackgroundResource(style.inputBackgroundResId)
            minHeight = resolveDimen(style.inputMinHeightResId)
            minLines = style.minLines
            (background?.mutate() as? GradientDrawable)?.let { drawable ->
                style.computeInputBackgroundColor(theme).takeIf { it.isNotEmpty() }?.let { drawable.setColor(it.get(this@EditComponent)) }
                val stroke = style.computeInputStroke(theme)
                if (stroke.strokeColor.isNotEmpty())
                    drawable.setStroke(resolveDimen(stroke.strokeWidthRes), stroke.strokeColor.get(this@EditComponent))
            }
        }
        binding.fieldHint.apply {
            setTextAppearance(style.hintTextStyleResId)
            isAllCaps = style.hintIsAllCaps
            style.computeHintTextColor(theme).takeIf { it.isNotEmpty() }?.let { setTextColor(it.get(this@EditComponent)) }
        }
        binding.fieldTitle.apply {
            setTextAppearance(style.floatTextStyleResId)
            isAllCaps = style.floatTextIsAllCaps
            style.computeFloatTextColor(theme).takeIf { it.isNotEmpty() }?.let { setTextColor(it.get(this@EditComponent)) }
        }
        binding.fieldLeftMessage.apply {
            setTextAppearance(style.leftMessageTextStyleResId)
            style.computeLeftMessageTextColor(theme).takeIf { it.isNotEmpty() }?.let { setTextColor(it.get(this@EditComponent)) }
        }
        binding.fieldRightMessage.apply {
            setTextAppearance(style.rightMessageTextStyleResId)
            style.computeRightMessageTextColor(theme).takeIf { it.isNotEmpty() }?.let { setTextColor(it.get(this@EditComponent)) }
        }
        binding.fieldInputLimit.setTextAppearance(style.inputLimitTextStyleResId)
        style.computeRightIconColor(theme).takeIf { it.isNotEmpty() }?.let { binding.fieldIconRight.setColorFilter(it.get(this)) }

        inputMask = if (model.hasInputMask && model.isEnabled) Mask(model.inputMask.get(this)) else null
    }
}
