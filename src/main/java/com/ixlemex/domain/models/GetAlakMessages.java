/*
 * One user message from get_user_messages, filled by Gson. read is a primitive int, so it is 0
 * when the key is missing, while a missing id is null; datetime stays an unparsed string.
 */
package com.ixlemex.domain.models;

public class GetAlakMessages {
    private Integer id;
    private String title;
    private String message;
    private String datetime;
    private int read;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getRead() {
        return read;
    }
}
