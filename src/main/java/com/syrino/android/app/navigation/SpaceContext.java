package com.syrino.android.app.navigation;

import androidx.fragment.app.Fragment;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;

/**
 * A screen that shows a space: its primary (owning) space, and a secondary space that narrows it
 * down where the screen has one. Screens that name no space stand in the current network.
 */
public interface SpaceContext {

    default OwnableSpace getPrimarySpaceContext() {
        return Network.current();
    }

    default NonOwnableSpace getSecondarySpaceContext() {
        return NonOwnableSpace.EMPTY.INSTANCE;
    }

    default boolean hasSecondarySpace() {
        return getSecondarySpaceContext().isValid();
    }

    /** The primary space of the given screen; the current network for a screen with no space. */
    static OwnableSpace getPrimarySpace(Fragment fragment) {
        if (fragment instanceof SpaceContext && !(fragment instanceof DisableSpaceContext)) {
            return ((SpaceContext) fragment).getPrimarySpaceContext();
        }
        return Network.current();
    }

    static NonOwnableSpace getSecondarySpace(Fragment fragment) {
        if (fragment instanceof SpaceContext && !(fragment instanceof DisableSpaceContext)) {
            return ((SpaceContext) fragment).getSecondarySpaceContext();
        }
        return NonOwnableSpace.EMPTY.INSTANCE;
    }

    /** The primary space of the screen shown now, dialogs left out. */
    static OwnableSpace getPrimaryNonDialogSpace() {
        return getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog());
    }

    /** Whether the screen shown now, dialogs left out, shows the given space. */
    static boolean isSpaceInContext(long spaceId) {
        Fragment fragment = FragmentNavigator.getCurrentFragmentNonDialog();
        return getPrimarySpace(fragment).getId() == spaceId
            || (getSecondarySpace(fragment).isValid() && getSecondarySpace(fragment).getId() == spaceId);
    }
}
