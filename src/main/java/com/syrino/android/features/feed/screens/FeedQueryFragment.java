/*
 * Screen for editing a space feed's filters and sort. The newInstance factories pack the space,
 * the filter and optionally a secondary space and feed instance into arguments; onSetupComponents
 * unpacks them, adds a title with a done button, a "clear all" floating badge and two empty
 * containers, then refreshes the space. Afterwards the checkbox groups are built from the space's
 * offered sorts and filters, and their changes reach the shared filter through
 * FeedQueryActionConsumer. The badge shows whenever any filter box is checked or a non-default
 * sort box is selected.
 */
package com.syrino.android.features.feed.screens;

import app.deferred2.TargetedAction;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.feed.data.FeedQueryEntryData;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.query.SpaceFeedFilter;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.fragments.component.FullComponentFragment;
import com.syrino.android.ui.views.StickyToastView;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class FeedQueryFragment extends FullComponentFragment
        implements DisableSpaceContext
{
    /**
     * Passed for both index arguments of the checkbox list factories in buildFilters and
     * buildSorts.
     */
    public static final int DEFAULT_INDEX = 0;

    //region Vars
    public OwnableSpace     space;
    public NonOwnableSpace  secondarySpace;
    public SpaceFeedFilter  filter;
    public FeedInstance     feedInstance;

    /**
     * Read by the done action to decide whether the filter set is persisted; set by filter
     * checkbox changes and clearAll.
     */
    public boolean filtersChanged = false;

    public final TitleComponent titleComponent = new TitleComponent(TitleModel.createFor(this));

    /**
     * Null until buildSorts runs; updateFloatingBadge reads this group and filterGroup, so it must
     * not run before both are built.
     */
    public CheckboxGroup    sortGroup;
    public CheckboxGroup    filterGroup;
    public ContainerComponent filterContainer;
    public ContainerComponent sortContainer;
    //endregion

    //region Creation
    public static FeedQueryFragment newInstance(OwnableSpace space, SpaceFeedFilter filter)
    {
        Bundle args = new Bundle();

        // The fragment edits a copy, so changes here do not alter the caller's filter object.
        args.putSerializable("options", filter.copy());
        // A null space falls back to the current network.
        if(space == null)
        {
            args.putSerializable("space", Network.current());
        }
        else
        {
            args.putSerializable("space", space);
        }

        FeedQueryFragment instance = new FeedQueryFragment();
        instance.setArguments(args);

        return instance;
    }

    public static FeedQueryFragment newInstance(@NotNull OwnableSpace space, @Nullable NonOwnableSpace secondarySpace, FeedInstance feedInstance, SpaceFeedFilter spaceFeedFilter)
    {
        Bundle args = new Bundle();

        args.putSerializable("space", space);
        args.putSerializable("secondary_space", secondarySpace);
        // Unlike the other factory, the filter is not copied before being stored.
        args.putSerializable("options", spaceFeedFilter);
        args.putSerializable("feedInstance", feedInstance);

        FeedQueryFragment instance = new FeedQueryFragment();
        instance.setArguments(args);

        return instance;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onSetupComponents()
    {
        Timber.d("Parsing Arguments...");

        if(getArguments() != null)
        {
            space = getArgumentSafe("space", Network.current());
            // Only the second factory stores this key; the first leaves secondarySpace null.
            if (getArguments().containsKey("secondary_space"))
            {
                //can be null
                Timber.d("Parsing Secondary Space Object");
                secondarySpace = (NonOwnableSpace) getArguments().getSerializable("secondary_space");
            }
            else
            {
                secondarySpace = null;
            }
            // space must be assigned first because the fallback filter is built from it.
            filter = getArgumentSafe("options", SpaceFeedFilter.createDefaultForSpace(space));
            if (getArguments().containsKey("feedInstance"))
            {
                //can be null
                feedInstance = (FeedInstance) getArguments().getSerializable("feedInstance");
            }
        }

        titleComponent.getModel()
                      .setCornerStyle(1)
                      .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                      .setTitle(R.string.filter_and_sort)
                      .setPrimaryRightTextButton(R.string.done, new FeedQueryActionConsumer(this, 0));

        titleComponent.attachToFragment(this)
                      .getModel()
                      .markDirty();

        setFloatingBadgeStyle(MNColorKt.ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED));
        setFloatingBadgeTitle(R.string.clear_all);
        setFloatingBadgeClickListener(v -> clearAll());
        // Initial visibility counts only filters; once the groups exist, updateFloatingBadge also
        // counts a non-default sort.
        setShouldShowFloatingBadge(filter.hasFilters());

        addBodyComponent(DividerComponent.spaceDivider20dp());
        // Both containers start empty and are filled by buildFilters and buildSorts, which replace
        // their subcomponents each time they run.
        addBodyComponent(filterContainer = ContainerComponent.create());
        addBodyComponent(DividerComponent.spaceDivider40dp());
        addBodyComponent(sortContainer = ContainerComponent.create());
        addBodyComponent(DividerComponent.spaceDivider40dp());
        withBodyMarginsRes(R.dimen.pixel_40dp, R.dimen.pixel_40dp, null, null);

        // Sorts and filters are built (TargetedAction 8) once the space has been refreshed, whether or not the refresh succeeded
        LoadingDialog.showTransparent();
        space.refresh(this,
                () -> new TargetedAction(this, 8).run(),
                error -> new TargetedAction(this, 8).run()
        );
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }
    //endregion

    //region Filter/Sort Updates
    protected void updateQuery()
    {
        // Both groups must exist before updateFloatingBadge, which reads each.
        buildSorts();
        buildFilters();
        updateFloatingBadge();
    }

    public final void updateFloatingBadge()
    {
        // Reads the checked box rather than the filter model, so the badge follows the UI: no
        // filter boxes and the default sort hide it, while any checked filter or other sort shows
        // it.
        String checkedEntryId = getEntryFromCheckbox(sortGroup.getSelectedCheckbox()).id;
        final boolean defaultSort = StringUtils.equals(checkedEntryId, space.getFeedFeature().getDefaultFeedSortId());
        setShouldShowFloatingBadge(filterGroup.hasSelection() || !defaultSort);
    }

    protected void clearAll()
    {
        // Unchecks the filter boxes and checks only the default sort box, matching the model's reset.
        final String defaultSortId = space.getFeedFeature().getDefaultFeedSortId();
        filterGroup.acceptVisitor(component -> component.getInternalModel()
                                                                              .setChecked(false));
        sortGroup.acceptVisitor(component -> component.getInternalModel()
                .setChecked(StringUtils.equals(getEntryFromCheckbox(component).id, defaultSortId)));
        // Clearing counts as a filter change, so pressing done persists the now empty filter set.
        filtersChanged = true;
        updateFloatingBadge();
        filter.clearFilters();
        filter.setSort(space.getFeedFeature().getDefaultFeedSortEntry());
    }

    protected void buildFilters()
    {
        filterGroup = new CheckboxGroup(CheckBoxComponent.createFilterCheckboxListFrom(
                space.getFeedFeature().getFeedFiltersWithoutSubscriptions(),
                DEFAULT_INDEX,
                DEFAULT_INDEX
        ));

        // Action 2 falls to the consumer's default branch, the filter handler.
        filterGroup.setOnSelectionChangeListener(new FeedQueryActionConsumer(this, 2));

        filterContainer.replaceSubComponentsWith(filterGroup.getAllCheckboxes());
    }

    protected void buildSorts()
    {
        sortGroup = new CheckboxGroup(CheckBoxComponent.createFrom(
                space.getFeedFeature().getFeedSorts(),
                DEFAULT_INDEX,
                DEFAULT_INDEX
        ));
        // Minimum and maximum of one keep the sort group at a single selection.
        sortGroup.setMinSelectable(1);
        sortGroup.setMaxSelectable(1);

        sortGroup.setOnSelectionChangeListener(new FeedQueryActionConsumer(this, 1));

        sortContainer.replaceSubComponentsWith(sortGroup.getAllCheckboxes());
    }
    //endregion

    //region Conversions

    public static FeedQueryEntryData getEntryFromCheckbox(CheckBoxComponent checkBox)
    {
        // Every checkbox built from the space's feed entries carries its FeedQueryEntryData as the
        // data tag; any other tag makes this cast fail.
        return (FeedQueryEntryData) checkBox.getModel()
                                            .getDataTag();
    }
    //endregion
}
