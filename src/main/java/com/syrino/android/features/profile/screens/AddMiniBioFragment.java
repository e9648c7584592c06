/*
 * Lets the user edit the current user's mini bio in one text field, with a Save button in the
 * header. onCreateView builds the header, focuses the field and opens the keyboard. Each text
 * change turns Save on or off. save writes the trimmed text to the current user, then, depending
 * on the inherited mSaveOnServer flag, either commits it to the server behind a loading dialog or
 * closes at once.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import app.callbacks3.UiAction;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AddMiniBioFragment extends PromptFragment
{
    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.tagline_edittext) CustomEditText mEditText;

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Set in onCreateView so that getView returns the inflated layout; it is null until
     * onCreateView runs.
     */
    public View rootView;

    /**
     * Stops repeated saves; it starts false and save sets it before doing any work.
     */
    public boolean isSaving = false;

    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.add_mini_bio_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        titleModel
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)
            .setPrimaryRightTextButton(R.string.save, button -> save())
            .markDirty();

        // Must follow ButterKnife.bind, because mTopBarLayout is only assigned during binding.
        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        // Focus is requested before the keyboard opens, so typing goes straight into the bio
        // field.
        this.mEditText.requestFocus();
        AppUtil.showKeyboard();

        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the keyboard that onCreateView opened once the screen is no longer visible.
        AppUtil.hideKeyboard();
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @OnTextChanged(value = R.id.tagline_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable)
    {
        // Save is enabled only for non-blank text: "   " disables it and " hi " enables it.
        boolean isEnabled = !mEditText.isBlank();
        this.titleModel
            .toggleRightItemEnabled("ID:Primary_Right_Action", isEnabled)
            .markDirty();
    }

    public void close()
    {
        LoadingDialog.close();
        FragmentNavigator.handleBackPressed();
    }

    public void save()
    {
        // isSaving is cleared when the server save ends, so until then later taps do nothing.
        if (isSaving) return;
        isSaving = true;

        // Both branches below see the bio already set on the local user, trimmed, so " hi " is
        // stored as "hi".
        User.current().setMiniBio(mEditText.getTrimmedText());
        // On the server path the screen closes on success; a failure stays and shows the error.
        // Otherwise it closes right after setting the bio on the local user.
        if (mSaveOnServer) {
            LoadingDialog.showDark();
            User.current().commitChanges(this, new UiAction(this, 3), new AddMiniBioCallback(this, 1));
        } else {
            close();
        }
    }
}
