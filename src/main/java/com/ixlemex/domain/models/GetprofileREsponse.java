/*
 * Reply of update_profile. Here data is a bare UserProfile, unlike get_profile, whose reply nests
 * the profile inside UserProfileData.
 */
package com.ixlemex.domain.models;

public class GetprofileREsponse {
    private boolean success;
    private String message;
    private UserProfile data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfile getData() {
        return data;
    }
}
