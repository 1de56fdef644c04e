/*
 * Android helpers: a connectivity check, showing and hiding the soft keyboard, and copying a
 * content Uri into the app cache so the resulting File can be handed to DataProvider.upload_file.
 */
package com.ixlemex.domain.utiles;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtiles {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts. With no active network,
        // getActiveNetworkInfo returns null, and the method gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View avoids a null dereference. That view is not attached to
        // a window, so the token passed below is null.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Copies a picked picture into the cache under the given name, so that it can be uploaded.
     */
    public static File save_picture(Context context, Uri uri, String name) throws IOException {
        // An existing cache file with the same name is overwritten, since FileOutputStream
        // truncates it.
        File file = new File(context.getCacheDir(), name);
        // try-with-resources closes both streams even when a read or write throws, and the
        // IOException then reaches the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream. Each pass writes only
            // the bytes actually read, so a short final chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
