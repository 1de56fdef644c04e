/*
 * Callback interface with a flag, a position, a text, and a detail-object method that returns a
 * result.
 */
package com.ixlemex.app.NewPackage.fragments;

import com.ixlemex.domain.models.GetDetailRes;

public interface MyListener {

    void callback(boolean state);

    void callbackposition(int position);

    void callbackString(String text);

    public GetDetailRes callback_obj(GetDetailRes obj);
}
