package com.syrino.android.app.component.edit

import android.view.inputmethod.EditorInfo

/**
 * The keyboard's action key for an EditComponent; action is the EditText IME option.
 */
enum class EditComponentImeOptions(val action: Int)
{
    NONE(EditorInfo.IME_ACTION_NONE),
    ACTION_NEXT(EditorInfo.IME_ACTION_NEXT),
    ACTION_DONE(EditorInfo.IME_ACTION_DONE),
}
