/*
 * Shows one kind of member list for a space, chosen by MemberListType, in a swipe-to-refresh
 * RecyclerView driven by MembersListHolder. newInstance packs type, space id and secondary space
 * into arguments. onCreateView reads them back with defaults, binds views, wires the adapter and
 * refresh listener and picks the empty-list text. onResume sets fetched and starts the first load
 * once; for the network-wide list it also reports the feature to the navigation drawer and saves
 * it as the sticky destination. The adapter reads this fragment's public fields directly, and
 * onCreateView sets them before onResume starts any fetch.
 */
package com.syrino.android.features.members.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel;
import com.syrino.android.app.analytics.ViewScreenEvent;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.data.StickyNavigationDestination;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class SpaceMembersListFragment extends MBFragment
{
    /**
     * Holds 0 until onCreateView reads the argument; getPrimarySpaceContext and the analytics
     * model both use it.
     */
    public long                            spaceId;
    @Nullable public ViewScreenAnalyticsEventModel analyticsEventModel;

    /**
     * These keys must match those read in onCreateView; spaceId is autoboxed to Long for
     * putSerializable and read back with a 0L default.
     */
    public static SpaceMembersListFragment newInstance(SpaceMembersFragment.MemberListType type, long spaceId, NonOwnableSpace space)
    {
        SpaceMembersListFragment fragment = new SpaceMembersListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("members_list_type", type);
        bundle.putSerializable("space_id", spaceId);
        bundle.putSerializable("secondary_space", space);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View rootView;
    public SpaceMembersFragment.MemberListType memberListType;
    /**
     * When valid, its id replaces spaceId in the adapter's queries, and it keeps onResume from
     * reporting to the drawer.
     */
    public NonOwnableSpace        secondarySpace;
    /**
     * May be null or invalid; the adapter then falls back to the current network, and the view
     * holder skips theming.
     */
    public SolmeBex              space;

    public final MembersListHolder adapter = new MembersListHolder(this);

    /**
     * -1 means no row is expanded; the adapter compares it with each bound position.
     */
    public int expandedPosition = -1;

    @BindView(R.id.recyclerview)
    MNRecyclerView      mRecyclerView;
    @BindView(R.id.empty_textview)
    CustomTextView      mEmptyListText;
    @BindView(R.id.pull_refresh_layout)
    SwipeRefreshLayout  mRefreshLayout;

    /**
     * Clears loaded pages, tells the RecyclerView so old rows disappear, then requests again; the
     * adapter's fetchMoreItems only queries once onResume has set fetched, and resets otherwise.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        adapter.reset();
        adapter.notifyDataSetChanged();
        adapter.fetch();
    };

    /**
     * Boxed Boolean that starts false; onResume sets it true once, and the adapter reads it as its
     * go-ahead to query.
     */
    public Boolean fetched = false;

    @Override
    @NonNull
    public OwnableSpace getPrimarySpaceContext()
    {
        return OwnableSpace.get(spaceId);
    }


    @Override
    public MNColor getStatusBarColor()
    {
        return MNColor.EMPTY;
    }

    @Nullable
    @Override
    public ViewScreenAnalyticsEventModel getViewScreenAnalyticsEventModel()
    {
        // Built lazily and cached after the first non-null result; EXPLORE leaves viewScreenEvent
        // null, so for that type nothing is cached and null is returned on every call.
        if (this.analyticsEventModel == null) {
            ViewScreenEvent viewScreenEvent = null;
            switch (memberListType) {
                case ALL:
                    viewScreenEvent = ViewScreenEvent.MEMBERS_PAGE_ALL;
                    break;
                case TOP:
                    viewScreenEvent = ViewScreenEvent.MEMBERS_PAGE_TOP;
                    break;
                case NEWEST:
                    viewScreenEvent = ViewScreenEvent.MEMBERS_PAGE_NEWEST;
                    break;
                case NEAR_YOU:
                    viewScreenEvent = ViewScreenEvent.MEMBERS_PAGE_NEAR_YOU;
                    break;
                case EXPLORE:
                    break;
            }

            if (viewScreenEvent != null) {
                this.analyticsEventModel = new ViewScreenAnalyticsEventModel(viewScreenEvent, ObjectType.SPACE, String.valueOf(
                        spaceId));
            }
        }

        return analyticsEventModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Defaults when an argument is missing: space id 0, type EXPLORE, secondary space
        // NonOwnableSpace.EMPTY.INSTANCE.
        spaceId = getArgumentSafe("space_id", 0L).longValue();

        memberListType = getArgumentSafe("members_list_type", SpaceMembersFragment.MemberListType.EXPLORE);
        secondarySpace = getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY.INSTANCE);

        rootView = inflater.inflate(R.layout.space_members_list_fragment, container, false);
        // Binding must come before the uses of mRefreshLayout, mRecyclerView and mEmptyListText
        // below; the returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, rootView);

        // Looked up only after spaceId is read, because it is keyed by it.
        space = SolmeBex.get(spaceId);

        mRefreshLayout.setOnRefreshListener(refreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // ALL and EXPLORE keep the generic no_members text.
        int emptyText = R.string.no_members;
        switch (memberListType)
        {
            case TOP:
                emptyText = R.string.no_top_members;
                break;
            case NEAR_YOU:
                emptyText = R.string.no_nearby_members;
                break;
            case NEWEST:
                emptyText = R.string.no_new_members;
                break;
        }

        mEmptyListText.setText(emptyText);
        // A member followed in a popup over the list (their profile) reads so on their row once the popup closes.
        addBroadcastObserver("event:ui:full_dialog_dismiss", bundle -> adapter.notifyDataSetChanged());

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        NavigationDrawerViewModel navigationDrawerViewModel = getNavigationDrawerViewModel();
        if (navigationDrawerViewModel != null) {
            // The network-wide list is one whose spaceId equals the current network's and that has
            // no valid secondary space. Only then is the drawer told "member_list" resumed, and
            // the serialized member-list feature stored as the sticky navigation destination in
            // shared preferences.
            if (spaceId == Network.current().getId() && secondarySpace.isNotValid()) {
                navigationDrawerViewModel.onGlobalFeatureResumed("member_list");

                SharedPrefUtil.putString(
                        SharedPrefsConfig.getStickyNavigationDestinationKey(),
                        JsonConverter.serializeStickyNavigationDestination(
                                StickyNavigationDestination.createForGlobalFeature(
                                        Network.current()
                                               .getMemberListFeature())));
            }
        }

        // Only the first resume loads; later resumes keep the existing rows, and pull-to-refresh
        // reloads.
        if (!fetched)
        {
            fetched = true;
            adapter.fetch();
        }
    }

    @Override
    public View getView()
    {
        // Returns the view saved in onCreateView, so it is null before that runs.
        return rootView;
    }
}
