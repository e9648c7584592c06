/*
 * Turns gate statuses read from JSON strings into enum values, and turns each value into a
 * localized display string for the UI.
 */
package com.syrino.android.features.payments.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class GatesStatus {
    @SerializedName("pending_approval")
    PENDING_APPROVAL,
    @SerializedName("pending_answers")
    PENDING_ANSWERS,
    @SerializedName("request_declined")
    REQUEST_DECLINED,
    /**
     * The JSON value pending_access maps to GATES_ACCESS, so the constant's name differs from its
     * wire name.
     */
    @SerializedName("pending_access")
    GATES_ACCESS;

    companion object {
        fun getDisplayString(status: GatesStatus): MNString{
            // The when covers every constant, so adding a constant fails to compile until it gets
            // a display string here.
            return when(status) {
                GatesStatus.PENDING_APPROVAL -> MNString.fromStringRes(R.string.gates_status_pending_approval)
                GatesStatus.PENDING_ANSWERS -> MNString.fromStringRes(R.string.gates_status_pending_answers)
                GatesStatus.REQUEST_DECLINED -> MNString.fromStringRes(R.string.gates_status_request_declined)
                GatesStatus.GATES_ACCESS -> MNString.fromStringRes(R.string.gates_status_pending_access)
            }
        }
    }
}
