package com.syrino.android.features.live.logging.body;

public class UiInteractionSetupPermissionsGrantedBody extends LivestreamLogBody
{
    public UiInteractionSetupPermissionsGrantedBody()
    {
        super("ui_interaction_setup_permissions_granted");
    }
}
