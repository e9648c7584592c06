package com.syrino.android.app.navigation;

/** A screen that shows its primary space narrowed down to a secondary space. */
public interface DualSpaceContext extends SpaceContext {
}
