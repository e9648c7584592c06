/*
 * Shows a locked course screen for a space whose course content the user cannot open, built from
 * the space passed in through newInstance(). onCreateView() reads the space from the arguments
 * before the superclass builds the view, and onSetupComponents() then builds a themed header, a
 * status line and a button that leads to the table of contents. The status line reports where the
 * user last left off, or a not-started message when overview progress is zero.
 */
package com.syrino.android.features.course.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.features.api.Course;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.constants.ButtonStyle;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.data.constants.TextStyle;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

import app.dispatch5.CallbackDispatcher;

/**
 * Locked Course Content Screen
 */
public class LockedContentFragment extends DynamicComponentFragment implements DisableSpaceContext
{
    /**
     * The bundle key that newInstance() writes and onCreateView() reads.
     */
    public static final  String    ARGUMENT_SPACE_INFO = "space_info";

    /**
     * Set in onCreateView() from the arguments; onSetupComponents() dereferences it with no null
     * check.
     */
    public SolmeBex space;

    public static LockedContentFragment newInstance(SolmeBex space)
    {
        LockedContentFragment fragment = new LockedContentFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGUMENT_SPACE_INFO, space);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        if (getArguments() != null && getArguments().containsKey(ARGUMENT_SPACE_INFO)) {
            // Read before super.onCreateView(), so the space is already set if the superclass runs
            // setup during view creation.
            space = (SolmeBex) getArguments().getSerializable(ARGUMENT_SPACE_INFO);
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        setBackgroundColorRes(MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));

        // When this popup is shown inside a full-screen container dialog that is showing, the
        // dialog's title component is removed, so the special header set in onSetupComponents() is
        // the only header.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance().removeTitleComponent();
        }

        return view;
    }

    @Override
    public void onSetupComponents()
    {
        DynamicTitleHeaderModel headerModel = DynamicTitleHeaderModel.newInstance(this);
        // The title fills a template with the singular lesson label and the space name, and the
        // header takes its theme, image, avatar and privacy badge from the same space.
        headerModel = headerModel.setTitle(resolveString(R.string.locked_lesson_title_template,
                        space.getCourseFeature()
                                .getLessonSiloPart(SiloData.SiloPart.SINGULAR),
                        space.getName()))
                .setThemeContext(space)
                        .setImageUrl(getViewContext(), space.getHeaderImageUrl())
                        .showPlayIcon(space.hasHeaderVideo())
                        .setAvatarUrl(space.getLightAvatarUrl())
                        .setBottomBadge(BadgeModel.createPrivacyBadge(space, ContrastStyle.LIGHT));

        DynamicTitleHeaderComponent headerComponent = new DynamicTitleHeaderComponent(headerModel);
        // hasPlayIcon() follows showPlayIcon(space.hasHeaderVideo()), so the image gets a click
        // listener only when the space has a header video.
        if (headerModel.hasPlayIcon()) {
            headerComponent.setImageClickListener((MNConsumer<DynamicTitleHeaderComponent>) (MNConsumer) new CallbackDispatcher(this, 25));
        }
        setSpecialHeaderComponent(headerComponent);

        Course<?> courseFeature = space.getCourseFeature();
        String lastLeftOff = resolveString(R.string.last_left_off_template,
                courseFeature.getCurrentPostTitle(), courseFeature.getName());

        // Zero progress on the overview means the course has not been started, so the not-started
        // text replaces the last-left-off text; any other value keeps the current post and course
        // names.
        if (courseFeature.getProgress(courseFeature.getOverviewId()) == 0) {
            lastLeftOff = resolveString(R.string.havent_started_locked_template,
                    courseFeature.getName(),
                    space.getCourseFeature().getLessonSiloPart(SiloData.SiloPart.SINGULAR));
        }

        TextModel infoTextModel = new TextModel().setTextAsHtml(lastLeftOff)
                .setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR);
        addBodyComponent(new TextComponent(infoTextModel));

        addBodyComponent(DividerComponent.spaceDivider20dp());

        // The button title fills a template with the singular course-content label and is themed
        // by the space; its listener gets this model through the dispatcher.
        LegacyButtonModel buttonModel = new LegacyButtonModel()
                .setTitle(resolveString(R.string.go_to_table_of_contents_template,
                        space.getCourseFeature().getCourseContentSiloPart(SiloData.SiloPart.SINGULAR)))
                .setThemeContext(space);
        addBodyComponent(
                new LegacyButtonComponent(buttonModel).setStyle(ButtonStyle.FILL_SPACE)
                        .setOnClickListener((MNConsumer<LegacyButtonComponent>) (MNConsumer) new ChatFragmentConsumer(this, buttonModel, 27)));

        // Only the first two margin resources are given, both 20dp; the other two arguments are
        // null.
        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null);
    }
}
