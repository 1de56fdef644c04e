package com.ixlemex.domain.webService.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Init {

    /**
     * Retrofit for the given base URL, reading and writing JSON with Gson and returning RxJava2
     * Observables.
     */
    public static Retrofit setup(String URL) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
