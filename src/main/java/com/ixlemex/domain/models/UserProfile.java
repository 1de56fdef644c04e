package com.ixlemex.domain.models;

/**
 * The user's profile as AppStore keeps it.
 */
public class UserProfile {
    private String perfect_name;

    public String getPerfectName() {
        return perfect_name;
    }
}
