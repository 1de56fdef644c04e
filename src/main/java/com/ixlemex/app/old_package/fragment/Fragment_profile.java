/*
 * Inflates the fragment_setting layout and returns its root; register_widgets passes straight on
 * to setListeners, and neither method looks up a view or sets a listener.
 */
package com.ixlemex.app.old_package.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;

public class Fragment_profile extends Fragment {
    private View view;

    private TextView txt_info, txt_roules, txt_questions, txt_about_us, txt_contact_us, txt_charge, txt_txt_denied_ads, txt_published_ads, txt_messages,
            txt_my_ads,txt_follow;
    private TextView txt_exit;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout inflated is fragment_setting, whose name does not follow the class name.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        setListeners();

    }

    private void setListeners() {
    }
}
