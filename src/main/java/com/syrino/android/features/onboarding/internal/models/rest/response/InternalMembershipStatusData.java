package com.syrino.android.features.onboarding.internal.models.rest.response;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.finance.BundleData;

/**
 * A member's progress towards a bundle: the plan chosen, which gates (profile questions, host
 * approval) the bundle has and how far the member got through them.
 */
@SuppressWarnings("unused") // Filled by Gson
public class InternalMembershipStatusData extends JsonData {
    @SerializedName("status")
    public String status = "";
    @SerializedName("bundle")
    public BundleData bundle = new BundleData();
    @SerializedName("plan_id")
    public long planId = -1L;
    @SerializedName("approval_gate_required")
    public boolean approvalGateRequired = false;
    @SerializedName("profile_questions_gate_required")
    public boolean profileQuestionsGateRequired = false;
    @SerializedName("profile_questions_answered")
    public boolean profileQuestionsAnswered = false;
    @SerializedName("invite_request")
    public InviteRequest inviteRequest = new InviteRequest();

    /** The host's answer to a request to join: pending, approved or rejected, with a reason. */
    public static class InviteRequest implements java.io.Serializable {
        @SerializedName("status")
        public String status = "";
        @SerializedName("rejection_reason")
        public String rejectionReason = "";
    }

    public BundleData getBundle() {
        return bundle;
    }

    @Override
    public boolean isEmpty() {
        return bundle.id == -1L && status.isEmpty();
    }
}
