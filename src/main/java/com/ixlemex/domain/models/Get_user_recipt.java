/*
 * One receipt from get_user_receipts, filled by Gson. increase_decrease is an Integer that is null
 * when missing, and amount and datetime stay unparsed strings.
 */
package com.ixlemex.domain.models;

public class Get_user_recipt {
    private Integer increase_decrease;
    private String status;
    private String amount;
    private String datetime;

    public Integer getIncrease_decrease() {
        return increase_decrease;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDatetime() {
        return datetime;
    }
}
