package com.syrino.android.features.live.logging.body;

public class UiInteractionPromotionInviteAccepted extends LivestreamLogBody
{
    public UiInteractionPromotionInviteAccepted()
    {
        super("ui_interaction_promotion_invite_accepted");
    }
}
