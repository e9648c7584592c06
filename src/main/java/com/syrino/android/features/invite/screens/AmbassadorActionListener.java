/*
 * Click handler that an AmbassadorFragment attaches to its views, one instance per action code.
 * Each click opens the referred-members list, records that the user acknowledged a new ambassador
 * level, or expands or collapses the rewards subtitle. It reads and writes the fragment's user,
 * linkLoaded flag and reward views directly, so the fragment must have set those fields before any
 * click arrives.
 */
package com.syrino.android.features.invite.screens;

import android.view.View;

import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.User;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;
import com.syrino.android.ui.utils.ViewHelper;

import timber.log.Timber;

public final class AmbassadorActionListener implements View.OnClickListener
{
	/* Properties */
	public final int           action;
	public final AmbassadorFragment fragment;

	/* Constructor */
	public AmbassadorActionListener(AmbassadorFragment fragment, int action)
	{
		this.action = action;
		this.fragment = fragment;
	}

	/* Required Methods >> View.OnClickListener */
	@Override public void onClick(View v)
	{
		// 0 shows the referred members, 1 confirms the reached ambassador level, any other value toggles the rewards details
		switch (action)
		{
			case 0:
				FragmentNavigator.showFragment(GeneralMembersListFragment.forAssociation(this.fragment.user.getId(), this.fragment.resolveString(R.string.members_you_referred), GeneralMembersListFragment.ListType.REFERRED));
				break;
			case 1:
				Timber.d("Got It button clicked");
				// The level is confirmed on the fragment's user and the views are refreshed before
				// the commit, and the commit's empty callbacks discard its outcome.
				this.fragment.user.confirmNewAmbassadorLevelReached();
				this.fragment.updateViews();
				User.current().commitChanges(FragmentNavigator.getCurrentFragment(), () -> { }, error -> { });
				break;
			default:
				// linkLoaded works as the expanded flag: true means the subtitle is showing, so a
				// click hides it and points the arrow down, while false shows it and points the
				// arrow up.
				if (this.fragment.linkLoaded)
				{
					this.fragment.linkLoaded = false;
					ViewHelper.removeViews(this.fragment.mRewardsSubtitle);
					this.fragment.mRewardsIcon.setImageResource(R.drawable.arrow_tip_down);
				}
				else
				{
					this.fragment.linkLoaded = true;
					ViewHelper.showViews(this.fragment.mRewardsSubtitle);
					this.fragment.mRewardsIcon.setImageResource(R.drawable.arrow_tip_up);
				}
				break;
		}
	}
}
