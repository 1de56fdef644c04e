/*
 * Reply of get_profile. Gson builds the nested UserProfileData, and the inner UserProfile with it,
 * from the data key.
 */
package com.ixlemex.domain.models;

public class GetUserProfileResponse {
    private boolean success;
    private String message;
    private UserProfileData data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfileData getData() {
        return data;
    }
}
