package com.syrino.android.ui.fragments

// Lazy initializer for MBFragment: kind 0 creates the app-backgrounding observer,
// any other kind creates the fragment model.
class FragmentInitLambda(
  private val fragment : MBFragment,
  private val kind : Int
) : () -> Any?
{
	/**
	 * Kind 0 yields the background observer; every other value, including negatives, falls through
	 * to the fragment model.
	 */
	override fun invoke(): Any? = when (kind)
	{
		0 -> AppBackgroundObserver(fragment)
		else -> fragment.onCreateFragmentModel()
	}
}
