package com.syrino.android.features.content.polls.components

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.dispatch5.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An input row for a [PollChoiceModel]; each edit is written back into the choice. */
class PollChoiceComponent(model: PollChoiceModel) :
    BaseComponent<PollChoiceComponent, PollChoiceModel>(model)
{
    private lateinit var choiceEditText: EditText
    private var populating = false

    override fun getLayoutResource(): Int = R.layout.component_poll_choice

    override fun onInitializeLayout(rootView: View)
    {
        choiceEditText = EditText(rootView.context).apply {
            setSingleLine()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable)
                {
                    // Text set from the model is not an edit.
                    if (!populating) CallbackDispatcher(this@PollChoiceComponent, 19).accept(s)
                }
            })
        }
        (rootView as FrameLayout).addView(choiceEditText)
    }

    override fun onPopulateView()
    {
        if (choiceEditText.text.toString() == model.choice.text) return
        populating = true
        choiceEditText.setText(model.choice.text)
        populating = false
    }

    override fun onRenderLayout() {}
}
