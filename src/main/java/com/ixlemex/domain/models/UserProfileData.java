package com.ixlemex.domain.models;

/**
 * The data of get_profile: charge, picture address and profile.
 */
public class UserProfileData {
    private Integer user_charge;
    private String image_address;
    private UserProfile profile;

    public Integer getUserCharge() {
        return user_charge;
    }

    public String getImageAddress() {
        return image_address;
    }

    public UserProfile getProfile() {
        return profile;
    }
}
