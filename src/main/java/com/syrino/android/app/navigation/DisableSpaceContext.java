package com.syrino.android.app.navigation;

/**
 * A screen that belongs to no space: it does not become the current space, and space lookups skip
 * it.
 */
public interface DisableSpaceContext extends SpaceContext {
}
