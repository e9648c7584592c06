package com.syrino.android.features.live.logging.body;

public class UiInteractionPromotionInviteRejected extends LivestreamLogBody
{
    public UiInteractionPromotionInviteRejected()
    {
        super("ui_interaction_promotion_invite_rejected");
    }
}
