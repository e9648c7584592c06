/*
 * Fragment showing a list of members for one of several list kinds. The static factories write a
 * title, a type and kind-specific data into the arguments: an association id, space and post ids,
 * a member filter, a pre-fetched MemberList or an initial page. onCreateView reads them back,
 * builds the title bar, resolves the space, and fills a GeneralMembersAdapter with any pre-fetched
 * members inside a vertical RecyclerView. Location-based kinds fall back to INVALID when the
 * network's location feature flag is off. The adapter's view holders read the space field from
 * this fragment.
 */
package com.syrino.android.features.members.screens;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.MemberList;
import com.syrino.android.data.models.query.MemberQueryOptions;
import com.syrino.android.features.bottomtabs.api.FeedNavigation;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@FeedNavigation
public class GeneralMembersListFragment extends MBFragment
                                        implements DisableSpaceContext
{
    /**
     * SOURCE retention means these constants only guide lint checks; at run time the type is a
     * plain int stored under the "type" argument. PRE_FETCHED is 0 and INVALID is -1.
     */
    @IntDef({
                ListType.INVALID,
                ListType.FOLLOWED,
                ListType.FOLLOWING,
                ListType.REFERRED,
                ListType.PROFESSION,
                ListType.LOCATION,
                ListType.NEARBY,
                ListType.PRE_FETCHED,
                ListType.INSTRUCTORS,
                ListType.BY_SPACE_MEMBER_FILTER,
                ListType.BY_BUNDLE_MEMBER_FILTER,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType
    {
        int INVALID = -1;
        int FOLLOWED = 1;
        int FOLLOWING = 2;
        int REFERRED = 3;
        int PROFESSION = 4;
        int LOCATION = 5;
        int NEARBY = 6;
        int PRE_FETCHED = 0;
        int INSTRUCTORS = 7;
        int BY_SPACE_MEMBER_FILTER = 8;
        int BY_BUNDLE_MEMBER_FILTER = 9;
    }

    public static final int DEFAULT_LIST_TYPE = ListType.PRE_FETCHED;

    /**
     * The id and type are stored as boxed serializables. onCreateView tests for "id" with
     * getSerializable before reading it with getLong, and reads "type" with getInt.
     */
    public static GeneralMembersListFragment forAssociation(long interestId, String title, @ListType int listType)
    {
        GeneralMembersListFragment f = new GeneralMembersListFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", interestId);
        args.putSerializable("title", title);
        args.putSerializable("type", listType);
        f.setArguments(args);
        return f;
    }

    public static GeneralMembersListFragment fromPreFetchedList(MemberList members, String title)
    {
        GeneralMembersListFragment f = new GeneralMembersListFragment();
        Bundle args = new Bundle();
        args.putSerializable("members", members);
        args.putSerializable("title", title);
        args.putSerializable("type", ListType.PRE_FETCHED);
        f.setArguments(args);
        return f;
    }

    /**
     * The initial page is the member count divided by 10 with integer division. For example, 25
     * members give page 2 and 9 members give page 0. The members argument must not be null,
     * because its size is read here.
     */
    public static GeneralMembersListFragment fromInitialList(MemberList members, String title, @ListType int listType)
    {
        GeneralMembersListFragment f = new GeneralMembersListFragment();
        Bundle args = new Bundle();
        args.putSerializable("members", members);
        args.putSerializable("title", title);
        args.putSerializable("type", listType);
        args.putSerializable("initial_page", members.members.size() / 10);
        f.setArguments(args);
        return f;
    }

    public static GeneralMembersListFragment forCourseInstructors(String title,
                                                                  long spaceId,
                                                                  long postId)
    {
        var f = new GeneralMembersListFragment();
        var args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("type", ListType.INSTRUCTORS);
        // Instructor lists use putLong for both ids, and onCreateView reads them only when the
        // type is INSTRUCTORS.
        args.putLong("space_id", spaceId);
        args.putLong("post_id", postId);
        f.setArguments(args);
        return f;
    }

    public static GeneralMembersListFragment forSpaceMembersFiltered(String title, long spaceId, MemberQueryOptions memberFilter)
    {
        var f = new GeneralMembersListFragment();
        var args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("type", ListType.BY_SPACE_MEMBER_FILTER);
        args.putLong("space_id", spaceId);
        args.putSerializable("member_filter", memberFilter);
        f.setArguments(args);
        return f;
    }

    /**
     * The bundle id is stored under the "space_id" key, so onCreateView loads it into spaceId in
     * the same way as for space filters.
     */
    public static GeneralMembersListFragment forBundleMembersFiltered(String title, long bundleId, MemberQueryOptions memberFilter)
    {
        var f = new GeneralMembersListFragment();
        var args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("type", ListType.BY_BUNDLE_MEMBER_FILTER);
        args.putLong("space_id", bundleId);
        args.putSerializable("member_filter", memberFilter);
        f.setArguments(args);
        return f;
    }

    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.recyclerview) MNRecyclerView mRecyclerView;
    @BindView(R.id.empty_textview) CustomTextView mEmptyListText;

    /**
     * Resolved from spaceId in onCreateView and read by each row holder to theme its row. It may
     * be null or invalid.
     */
    public SolmeBex space;
    public GeneralMembersAdapter adapter;
    public long associationId;
    public long spaceId;
    public long postId;
    public int pendingPage = -1;
    public int listType;
    public MemberQueryOptions memberFilter;
    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    public void back()
    {
        Timber.d("Navigating Back...");
        FragmentNavigator.handleBackPressed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.members_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);

        String title = (String) getArguments().getSerializable("title");
        listType = getArguments().getInt("type");

        // With the location feature off, LOCATION and NEARBY lists show an error and become
        // INVALID. Their pre-fetched members are dropped, so the list starts empty, is marked as
        // having no more pages, and uses the no-location empty text.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION))
        {
            if (listType == ListType.LOCATION || listType == ListType.NEARBY)
            {
                DialogHelper.showErrorDialog(R.string.error_location_feature_disabled_template);
                listType = ListType.INVALID;
                if (getArguments() != null)
                {
                    getArguments().remove("members");
                }
            }
        }

        List<MemberData> members = null;

        // A missing MemberList argument, or a MemberList whose list is null, leaves the adapter
        // with an empty list rather than null.
        if (getArguments().getSerializable("members") != null)
        {
            members = ((MemberList) getArguments().getSerializable("members")).members;
        }

        if (members == null)
        {
            members = new ArrayList<>();
        }

        // Only forAssociation stores "id", so associationId stays 0 for every other kind.
        if (getArguments().getSerializable("id") != null)
        {
            associationId = getArguments().getLong("id");
        }

        // spaceId and postId stay 0 unless the type is one of the kinds that supplies them.
        if (listType == GeneralMembersListFragment.ListType.INSTRUCTORS)
        {
            spaceId = getArguments().getLong("space_id");
            postId = getArguments().getLong("post_id");
        }

        if (listType == GeneralMembersListFragment.ListType.BY_SPACE_MEMBER_FILTER || listType == ListType.BY_BUNDLE_MEMBER_FILTER)
        {
            spaceId = getArguments().getLong("space_id");
            memberFilter = (MemberQueryOptions) getArguments().getSerializable("member_filter");
        }

        // The title is passed through HtmlUtil.stripHtml and then Html.fromHtml, so the title bar
        // shows plain text. For example, an entity such as &amp; is shown as &.
        title = Html.fromHtml(HtmlUtil.stripHtml(title))
                    .toString();
        titleModel.setTitle(title)
                  .setColorStyle(TitleColorStyle.DEFAULT_DARK);
        // Only referred lists get an extra add-user icon on the right of the title bar.
        if (listType == ListType.REFERRED)
        {
            titleModel.setPrimaryRightIcon(R.drawable.add_user_24, view -> {});
        }
        titleComponent.attachToFragment(this, mTopBarLayout);

        // For kinds that set no space id this looks up id 0. The row holders check the result for
        // null and validity before using it.
        space = SolmeBex.get(spaceId);

        adapter = new GeneralMembersAdapter(this);

        adapter.setItems(members);
        // Pre-fetched and invalid lists have no source for more pages, so the adapter is told up
        // front that the list is complete.
        if (listType == ListType.PRE_FETCHED || listType == ListType.INVALID)
        {
            adapter.markNoMore();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        // Only fromInitialList stores this key. The stored Integer sets the adapter's starting
        // page.
        if (getArguments().getSerializable("initial_page") != null)
        {
            adapter.setInitialPage((Integer) getArguments().getSerializable("initial_page"));
        }

        // Each kind picks its empty-list message. The kinds grouped at the end set none and keep
        // whatever text the layout gives the view.
        switch (listType)
        {
            case ListType.FOLLOWED:
                mEmptyListText.setTextRes(R.string.no_following_members);
                break;
            case ListType.REFERRED:
                mEmptyListText.setTextRes(R.string.no_referred_members);
                break;
            case ListType.FOLLOWING:
                mEmptyListText.setTextRes(R.string.no_members_follow_you);
                break;
            case ListType.INVALID:
                mEmptyListText.setTextRes(R.string.no_location_template);
                break;
            case ListType.BY_SPACE_MEMBER_FILTER:
            case ListType.BY_BUNDLE_MEMBER_FILTER:
                mEmptyListText.setTextRes(R.string.no_members);
                break;
            case ListType.PRE_FETCHED:
            case ListType.PROFESSION:
            case ListType.LOCATION:
            case ListType.NEARBY:
            case ListType.INSTRUCTORS:
        }

        ViewHelper.removeViews(mEmptyListText);

        return v;
    }
}
