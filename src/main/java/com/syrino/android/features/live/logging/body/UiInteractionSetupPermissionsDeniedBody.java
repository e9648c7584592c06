package com.syrino.android.features.live.logging.body;

public class UiInteractionSetupPermissionsDeniedBody extends LivestreamLogBody
{
    public UiInteractionSetupPermissionsDeniedBody()
    {
        super("ui_interaction_setup_permissions_denied");
    }
}
