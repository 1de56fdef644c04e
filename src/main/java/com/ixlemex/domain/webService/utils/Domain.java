/*
 * Keeps a static login flag and user id, and builds an Apis client for a base URL through
 * Init.setup.
 */
package com.ixlemex.domain.webService.utils;

import android.content.Context;

import com.ixlemex.domain.webService.api.Apis;

public class Domain {
    private Context context;

    public Domain(Context context) {
        this.context = context;
    }

    public static boolean isUserLoggedIn=false;
    public static String UseerId;




    public static Apis getApiClient(String URL){
        return Init.setup(URL).create(Apis.class);
    }



}
