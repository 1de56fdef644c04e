/*
 * Body that get_bank_url posts; Gson writes amount as a JSON string.
 */
package com.ixlemex.domain.models;

public class AddChargeRequest {
    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
