/*
 * Base for drawer pages: it stores the drawer host passed to attachDrawerHost and requires each
 * page to report through isContextValid whether it may be shown.
 */
package com.syrino.android.features.drawer.pages;

import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.features.drawer.DrawerHost;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

public abstract class BasePageFragment extends FullComponentFragment implements DisableSpaceContext
{
    public DrawerHost drawerHost;

    public abstract boolean isContextValid();

    /**
     * Final, so pages cannot change how the host is stored; getDrawerHost returns null until this
     * has been called.
     */
    public final void attachDrawerHost(DrawerHost host)
    {
        this.drawerHost = host;
    }

    public final DrawerHost getDrawerHost()
    {
        return drawerHost;
    }
}
