package com.syrino.android.features.midetec.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.UserRole;

/**
 * A flex space a member belongs to, with the member's role there (null for a plain member).
 */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexMicroWithRoleData extends SolmeBexMicroData {
    @SerializedName("role")
    @Nullable
    public UserRole role = null;
}
