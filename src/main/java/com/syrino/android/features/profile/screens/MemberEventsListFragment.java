/*
 * Shows a person's events as a popup screen whose header is titled for that person. create stores
 * the person as a fragment argument under "person". onCreateView reads it back, builds the header
 * with a more button and connects the recycler view to an adapter over the items list. The scroll
 * checks report whether that list can still move up or down.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.navigation.CurrentNetworkContext;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.bottomtabs.api.FeedNavigation;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.util.ArrayList;

@FeedNavigation
public class MemberEventsListFragment extends MBFragment implements CurrentNetworkContext
{
    @BindView(R.id.empty_textview)  CustomTextView mEmptyListText;
    @BindView(R.id.recyclerview) MNRecyclerView mRecyclerView;
    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;


    /**
     * Starts as Person.empty() so the field is never null; onCreateView replaces it with the
     * argument.
     */
    public Person person = Person.empty();

    public final MemberEventsAdapter adapter = new MemberEventsAdapter(this);
    /**
     * The same list instance is handed to the adapter in onCreateView.
     */
    public final ArrayList items = new ArrayList<>();

    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    public static MemberEventsListFragment create(Person person)
    {
        MemberEventsListFragment fragment = new MemberEventsListFragment();
        // The key must match the one read back in onCreateView.
        HackUtil.attachFragmentArg(fragment, "person", person);
        return fragment;
    }

    @Override
    public boolean canScrollUp()
    {
        // -1 asks whether the list can scroll toward the top; canScrollDown passes 1 to ask about
        // the bottom.
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mRecyclerView.canScrollVertically(1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.member_events_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Falls back to Person.empty() when the argument is missing.
        person = getArgumentSafe("person", Person.empty());

        // The current user gets the fixed your_events title, and anyone else gets the template
        // filled with their full name. The more button's action goes through MNDebouncer's
        // debouncedConsumer rather than being called directly.
        this.titleModel
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)
            .setTitle(person.isCurrentUser() ? this.resolveString(R.string.your_events) : this.resolveString(R.string.users_events_template, person.getFullName()))
            .setPrimaryRightIcon(R.drawable.more_24, new MNDebouncer().debouncedConsumer(new ClickActionFunction(this, 1)::invoke));

        // Runs after binding, because mTopBarLayout is only assigned by ButterKnife.bind.
        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        // The adapter gets its items before it is attached to the recycler view.
        adapter.setItems(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        // The empty-list text is taken out of the layout when the view is created.
        ViewHelper.removeViews(mEmptyListText);

        return rootView;
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }
}
