package com.ixlemex.app;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: a device with the manifest's target SDK gives a text toast a view, which the
 * app tints; Robolectric's ShadowToast gives none.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    /** Set by a test: the platform draws text toasts itself and gives them no view, as newer targets do. */
    public static boolean without_view;
    private View text_view;

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        ((ShadowTextToast) Shadow.extract(toast)).text_view = ToastPresenter.getTextToastView(context, text);
        return toast;
    }

    @Implementation
    @Override
    protected View getView() {
        return super.getView() != null || without_view ? super.getView() : text_view;
    }
}
