/*
 * Lets the user search segments by name and commit a choice to the current user. Each text change
 * restarts the search at page 1 with an empty list and requests up to 100 matching segments. A
 * response is used only if the field still holds the text it was requested for. The Done button
 * and segment selection lead to commitSegments, which either saves on the server behind a loading
 * dialog or just goes back, depending on the inherited mSaveOnServer flag.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import app.callbacks3.UiAction;

import com.syrino.android.R;
import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import java.util.ArrayList;

public class SearchSegmentFragment extends PromptFragment {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.segment_edit) CustomEditText mEditText;
    @BindView(R.id.segment_list) ListView mListView;
    @BindView(R.id.search_icon) ImageView mSearchIcon;

    /**
     * Shared with segmentAdapter: cleared for each new search and extended when a page arrives.
     */
    public final ArrayList segments = new ArrayList<>();

    public SegmentListAdapter segmentAdapter;

    /**
     * Set only on the server path of commitSegments; it starts false.
     */
    public boolean isSaving = false;
    /**
     * Number of the next page to fetch: reset to 1 for each search and advanced after a page is
     * added.
     */
    public int page = 0;
    public boolean hasMorePages = true;
    /**
     * True from the moment a request is sent until a response or error for the current text
     * arrives.
     */
    public boolean isSearching = false;

    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    @Override
    public boolean canScrollUp() {
        return mListView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return mListView.canScrollVertically(1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_segment_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The adapter is created once the views are bound and is reused for every search.
        this.segmentAdapter = new SegmentListAdapter(this);
        mListView.setAdapter(segmentAdapter);
        // The search icon gets a tint that ifDarkLight picks between the two colors given.
        ColorPainter.paint(mSearchIcon, MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder));

        // Tapping the title goes back without committing; Done commits.
        this.titleModel
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)
            .setTitle(R.string.choose_segment_template, title -> onTitleClicked())
            .setPrimaryRightTextButton(R.string.done, button -> commitSegments())
            .markDirty();

        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        // Sent each time the view is created.
        LegacyAnalytics.sendGAScreen("Segment Picker");
        return rootView;
    }

    @Override
    public boolean isPopupNavigation() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtil.hideKeyboard();
    }

    @OnTextChanged(value = R.id.segment_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        // Every edit starts over from page 1, so earlier results never mix with the new ones.
        page = 1;
        // Clearing the list and re-attaching the adapter makes the ListView rebuild from empty, so
        // results for the previous text disappear at once.
        segments.clear();
        mListView.setAdapter(segmentAdapter);
        // The trimmed text is captured so that both callbacks can tell whether the field has
        // changed since the request.
        String search = mEditText.getTrimmedText();
        isSearching = true;
        NetworkPresenter.getSegments(this, page, 100, search,
                segmentPage -> {
                    // Stale responses are dropped. If "ab" was sent and the field now holds "abc",
                    // the "ab" page is ignored, and isSearching stays true for the newer request.
                    if (!mEditText.getTrimmedText().equals(search)) return;

                    // Items are appended to the list that was cleared when the request went out.
                    segments.addAll(segmentPage.items);

                    // After page 1 loads, page becomes 2. hasMorePages holds while fewer segments
                    // than total_count are loaded: 100 of 250 gives true, 250 of 250 gives false.
                    page++;
                    hasMorePages = segments.size() < segmentPage.totalCount;
                    isSearching = false;
                    segmentAdapter.notifyDataSetChanged();
                },
                throwable -> {
                    // Errors get the same staleness check, so a late failure for older text leaves
                    // the current search state unchanged.
                    if (!mEditText.getTrimmedText().equals(search)) return;

                    isSearching = false;
                    segmentAdapter.notifyDataSetChanged();
                    // The error is only printed; the list keeps what it held, which is empty after
                    // the reset.
                    throwable.printStackTrace();
                });
    }

    private void onTitleClicked() {
        FragmentNavigator.handleBackPressed();
    }

    /**
     * A segment was put on the current user (a row tapped, or typed text matched): it is
     * committed as with the done button.
     */
    public final void updateSegment() {
        commitSegments();
    }

    /**
     * Selection goes through updateSegment, so both entry points end in commitSegments.
     */
    public final void onSegmentSelected() {
        updateSegment();
    }

    public final void commitSegments() {
        // The isSaving guard covers only the server path. Both callbacks close the loading dialog
        // and clear isSaving: success goes back, failure stays and shows the error.
        if (mSaveOnServer) {
            if (isSaving) return;
            isSaving = true;
            LoadingDialog.showDark();
            User.current().commitChanges(this, new UiAction(this, 7), new SegmentActionCallback(this, 2));
        } else {
            // Without server saving, the local changes stand and the screen just goes back;
            // isSaving is not touched.
            FragmentNavigator.handleBackPressed();
        }
    }
}
