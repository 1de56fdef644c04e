/*
 * Shows the home screen with two actions: submit_card starts MainActivity_dashboard as a new
 * activity, and img_plus asks the host activity to swap in a new Fragment_add_ads. The second
 * action casts the host to MainActivity, so this fragment must be hosted there.
 */
package com.ixlemex.app.old_package.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.MainActivity;
import com.ixlemex.app.old_package.MainActivity_dashboard;

public class Fragment_home extends Fragment {
    private View view;
    private CardView submit_card;
    private ImageView img_plus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        submit_card = view.findViewById(R.id.submit_card);
        img_plus = view.findViewById(R.id.img_plus);
        // Listeners are set only after both views are found, since each setOnClickListener call
        // needs its view.
        setListeners();
    }

    private void setListeners() {
        submit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Intent with no flags, so the dashboard activity opens on top of the
                // current one.
                getActivity().startActivity(new Intent(getActivity(), MainActivity_dashboard.class));
            }
        });

        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).loadFragment(new Fragment_add_ads());
            }
        });
    }
}
