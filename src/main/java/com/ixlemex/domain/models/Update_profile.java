/*
 * Body of update_profile; only perfect_name is sent.
 */
package com.ixlemex.domain.models;

public class Update_profile {
    private String perfect_name;

    public void setPerfect_name(String perfect_name) {
        this.perfect_name = perfect_name;
    }
}
