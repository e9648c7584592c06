/*
 * Hosts a profile page in a web view inside a dialog that slides up from the bottom. onCreateView
 * loads the current user's profile URL with JavaScript enabled and a web view client built with
 * this dialog; the static helpers act on a given dialog from outside. Every dismiss first
 * synchronizes the session behind a loading dialog, while complete closes without syncing. When
 * the dialog was created with the flag set, closing it also triggers back navigation.
 */
package com.syrino.android.features.profile.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.useragent.UserAgentUtil;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.onboarding.external.screens.AuthDialogWebViewClient;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

import timber.log.Timber;

/**
 * Silences the lint warning for the setJavaScriptEnabled call in onCreateView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SSOProfileDialog extends MBDialog {

    public static final int DEFAULT_VALUE = 0;

    public View rootView;
    @BindView(R.id.sso_web_view)  WebView mWebView;
    @BindView(R.id.header_request_spinner) ProgressBar mHeaderSpinner;

    @Override
    public void dismiss() {
        // The dialog stays open with the loader showing until AppSession.synchronize calls back.
        // Only then is the loader hidden and the real dismiss run, whatever the result.
        LoadingDialog.showDark();
        AppSession.synchronize(this, result -> {
            LoadingDialog.hide();
            super.dismiss();
        });
    }

    public static SSOProfileDialog create(boolean skipCancelToAvoidLoops) {
        SSOProfileDialog dialog = new SSOProfileDialog();
        // Read back under the same "skip_frag" key in onCreateView.
        HackUtil.attachDialogArg(dialog, "skip_frag", skipCancelToAvoidLoops);
        return dialog;
    }

    // Used by the web view client once the page is loaded
    public static void removeHeaderSpinner(SSOProfileDialog dialog) {
        ViewHelper.removeViews(dialog.mHeaderSpinner);
    }

    // Used once the provider's page reports the profile saved: the user is reloaded so the app
    // shows the new values, and the dialog closes.
    public static void handleSaveSuccess(SSOProfileDialog dialog) {
        // Passes null for both refresh arguments, then closes through the syncing dismiss.
        User.current().refresh(null, null);
        dialog.dismiss();
    }

    // Closes the dialog once the session has been synchronized, without synchronizing it again.
    public void complete() {
        super.dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sso_profile_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Defaults to false when the argument is missing.
        boolean skipFragment = getArgumentSafe("skip_frag", Boolean.FALSE);
        ColorPainter.paintLoadingProgressBar(mHeaderSpinner, MNColorKt.ifDarkLight(R.color.grey_7, R.color.semantic_placeholder));
        // The spinner stays visible until removeHeaderSpinner removes it.
        ViewHelper.showViews(mHeaderSpinner);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new AuthDialogWebViewClient(this, 1));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        UserAgentUtil.setWebUIUserAgent(mWebView);
        // The URL is read from the current user when the view is created; Timber logs it at debug
        // level.
        String ssoProfileUrl = User.current().getSsoProfileUrl();
        Timber.d("Loading Profile Url: %s", ssoProfileUrl);
        mWebView.loadUrl(ssoProfileUrl);
        // The listener runs after any dismiss, whether synced or through complete; with the flag
        // set it also navigates back.
        addOnDismissListener(dialog -> {
            if (skipFragment) {
                FragmentNavigator.handleBackPressed();
            }
        });

        // Slide in bottom
        ViewHelper.hideViews(rootView);
        // The root was hidden just above so it does not appear in place before the 200 ms slide-in
        // starts; the animation's end action does nothing.
        AnimationHelper.runAnimation(rootView, RxUtil.getEmptyAction(), R.anim.slide_in_bottom, 200L);
        return rootView;
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismiss();
    }
}
