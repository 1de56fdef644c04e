/*
 * Reply of get_user_receipts. The list comes under the key get_user_recipt rather than data, so
 * that JSON key must match the field name exactly.
 */
package com.ixlemex.domain.models;

import java.util.ArrayList;

public class Get_user_recipt_response {
    private boolean success;
    private String message;
    private ArrayList<Get_user_recipt> get_user_recipt;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Get_user_recipt> getGet_user_recipt() {
        return get_user_recipt;
    }
}
