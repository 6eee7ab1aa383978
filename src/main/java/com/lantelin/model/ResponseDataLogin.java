package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

/**
 * Login reply: the base ResponseV1 fields and, on success, the user's id and name (the keys the
 * registration reply uses too).
 */
public class ResponseDataLogin extends ResponseV1 {

    /**
     * Both stay null on a failed login. Check result through validarResponseV1ComAlertas before
     * reading them.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userName")
    @Expose
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
