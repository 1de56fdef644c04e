package com.ixlemex.app;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Starts Hawk before any screen reads AppStore.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
