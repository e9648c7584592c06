/*
 * Warns that some chosen members will not be notified, and asks whether to post anyway, returning
 * a Boolean result under a request id. With exactly one member it shows a small two-button dialog.
 * With any other count, including zero, it opens this fragment as a popup listing the members.
 * Both paths report FALSE for cancel and TRUE for posting anyway, through MBFragment.postResult,
 * keyed by the returned request id. The popup gets its list from a fragment argument and binds it
 * to a recycler adapter.
 */
package com.syrino.android.features.content.posts.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.util.ArrayList;
import java.util.List;

import mentions.MembersNotMentionedAdapter;

public class MembersNotMentionedPopup extends MBFragment implements DisableSpaceContext
{
    /**
     * Index of the only member in the single-member case.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.top_bar_layout)  SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.title_textview)   CustomTextView          mTitleText;
    @BindView(R.id.recyclerview)          MNRecyclerView           mRecyclerView;

    /**
     * Created for this fragment when the object is built, then styled and attached to the top bar
     * in onCreateView.
     */
    public final TitleModel titleModel      = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    /**
     * Filled in onCreateView from the "members_list" argument, or an empty list if the argument is
     * absent.
     */
    public List<MemberData> members;

    /**
     * Returns the request id the caller should wait on; the answer arrives later as a Boolean
     * result, not from this call.
     */
    public static String showAppropriateDialog(ArrayList<MemberData> members)
    {
        String requestId;

        if (members.size() == 1)
        {
            String mentionedUserName = members.get(DEFAULT_INDEX).getFullName();
            // The single-member path makes its own id, because no fragment is shown through the
            // navigator to give one.
            requestId = IdFactory.generate(MembersNotMentionedPopup.class);

            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
            if (currentFragment != null)
            {
                // Registers the current fragment for this id before the dialog opens, so a tap
                // posted by either button can reach it; with no current fragment, the id is still
                // returned.
                currentFragment.prepareForFragmentResult(requestId);
            }
            final String resultRequestId = requestId;

            new SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.member_not_notify_template,
                            mentionedUserName))
                    .withGutters(
                            new ActionWithTitle(R.string.cancel,
                                    () -> MBFragment.postResult(resultRequestId, Boolean.FALSE)),
                            new ActionWithTitle(R.string.post_anyway,
                                    () -> MBFragment.postResult(resultRequestId, Boolean.TRUE))
                    )
                    .show();
            return requestId;
        }
        else
        {
            MembersNotMentionedPopup popup = new MembersNotMentionedPopup();

            // Stored under the key that onCreateView reads back into members.
            HackUtil.attachFragmentArg(popup, "members_list", members);

            // The navigator supplies the request id here, which getRequestID() later returns when
            // close or postAnyway posts the answer.
            return FragmentNavigator.showFragmentForResult(popup);
        }
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.members_not_mentioned_popup, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Read after ButterKnife binding and before the adapter is made, since the adapter is
        // built from this fragment.
        members = getArgumentSafe("members_list", new ArrayList<>());

        titleModel.configureFor(this)
                .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                .markDirty();
        titleComponent.attachToFragment(this, mTopBarLayout);

        mTitleText.setTextRes(R.string.members_not_notify);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new MembersNotMentionedAdapter(this));

        return view;
    }

    @Override
    public boolean canScrollUp()
    {
        // Negative direction checks whether the list can still scroll toward its top.
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mRecyclerView.canScrollVertically(1);
    }

    @OnClick(R.id.left_action_button)
    public void close()
    {
        // The result is posted before going back, so the waiting fragment has its answer when this
        // popup is dismissed.
        MBFragment.postResult(getRequestID(), Boolean.FALSE);
        FragmentNavigator.handleBackPressed();
    }

    @OnClick(R.id.right_action_button)
    public void postAnyway()
    {
        MBFragment.postResult(getRequestID(), Boolean.TRUE);
        FragmentNavigator.handleBackPressed();
    }
}
