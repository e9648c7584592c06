/*
 * Drawer page that lists saved networks for switching. onSetupComponents builds the fixed layout
 * once: a heading, an empty container, an add button if the saved-network limit is not reached,
 * and margins. Each onUpdateFragmentView rebuilds the container from AppConfig's saved list, marks
 * the current network as selected, and re-renders. A tap sets the network; a long press removes it
 * unless it is the last one, then rebuilds the list.
 */
package com.syrino.android.features.drawer.pages;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.constants.TextStyle;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.IconGroupComponent;
import com.syrino.android.ui.components.IconGroupModel;
import com.syrino.android.ui.components.MenuItemComponent;
import com.syrino.android.ui.components.MenuItemModel;
import com.syrino.android.ui.components.TextComponent;

import timber.log.Timber;

public class SwitcherPageFragment extends BasePageFragment
{
    public static final int DEFAULT_STATE = 0;

    /**
     * Set on the first add-network tap; while it is true, later taps return early.
     */
    public boolean           selectionPending;
    public ContainerComponent networkContainer;

    @Override
    public String toString()
    {
        return "SwitcherPageFragment";
    }

    @Override
    public void onSetupComponents()
    {
        Timber.d("Setting Up Network Switcher Page...");

        addBodyComponent(DividerComponent.spaceDivider40dp());
        addBodyComponent(TextComponent.create(R.string.choose_a_network, TextStyle.MENU_SECONDARY_TITLE));
        addBodyComponent(networkContainer = ContainerComponent.create());

        // The limit is checked only at setup, so the add button's presence reflects the saved
        // count at that moment.
        if (!AppConfig.isSavedNetworkLimitReached())
        {
            IconGroupModel iconModel = new IconGroupModel()
                    .addIconResId(R.drawable.add_boxed_24);

            addFooterComponent(
                    new IconGroupComponent(iconModel)
                            .setSize(IconGroupComponent.Size.SIZE_32)
                            .setColor(IconGroupComponent.Color.WHITE)
                            .setIconClickListener((c, group, index) -> onAddNewNetworkTapped())
            );
        }

        addFooterComponent(DividerComponent.spaceDivider40dp());

        withBodyMarginsRes(R.dimen.pixel_15dp, null, null, null);
        withFooterMarginsRes(R.dimen.pixel_30dp, null, null, null);
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent intent)
    {
        super.onUpdateFragmentView(intent);

        Timber.d("Refreshing Switcher Menu");

        // Cleared first so that each refresh replaces the items instead of appending duplicates.
        networkContainer.clearChildren();

        for (Network network : AppConfig.getSavedNetworksList())
        {
            Network currentNetwork = Network.current();

            MenuItemModel menu = new MenuItemModel()
                    .setTitle(network.getName())
                    .setLeftAvatar(network.getLightAvatarUrl())
                    .toggleSelected(currentNetwork.getId() == network.getId())
                    .setOnClickHandler(v -> onNetworkTapped(network))
                    .setLongClickListener(v -> onNetworkHeld(network));

            // The network id is attached to the menu item as its data tag.
            menu.setDataTag(network.getId());

            MenuItemComponent networkMenuItem = new MenuItemComponent(menu)
                    .setStyle(MenuItemComponent.Style.BACKGROUND_DARK);
            networkContainer.addChild(networkMenuItem);
        }

        // Rendering runs once after all items are added rather than once per item.
        renderAndPopulate();
    }

    private void onNetworkTapped(Network network)
    {
        AppConfig.setNetwork(network);

        Timber.d("Setting network");
    }

    private void onNetworkHeld(Network network)
    {
        // With one saved network or none, a long press does nothing, so the list always keeps its
        // last network.
        if (AppConfig.getSavedNetworksList().size() <= 1) return;

        AppConfig.removeSavedNetwork(network);
        // An empty Intent just triggers the rebuild, which also re-renders the list without the
        // removed network.
        onUpdateFragmentView(new Intent());
    }

    private void onAddNewNetworkTapped()
    {
        if (selectionPending) return;

        selectionPending = true;
        Timber.d("Building Network search page");
    }

    @Override
    public boolean shouldUnselectDrawerOnPause()
    {
        // Returning false keeps the drawer's selection when this page pauses.
        return false;
    }

    @Override
    public boolean isContextValid()
    {
        // The page counts as valid only while external onboarding is active.
        return ExternalOnboarding.isActive();
    }

    @Override
    public MNColor getStatusBarColor()
    {
        return MNColor.EMPTY;
    }
}
