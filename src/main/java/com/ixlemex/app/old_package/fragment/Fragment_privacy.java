/*
 * Shows a fixed screen: onCreateView inflates fragment_privacy without attaching it to the
 * container, keeps the root in view and returns it, setting no views or listeners.
 */
package com.ixlemex.app.old_package.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;

public class Fragment_privacy extends Fragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_privacy, container, false);
        return view;
    }
}
