/*
 * Presents two ways into the app. The phone-number card asks the host LoginActivity to swap in
 * Fragment_phone_number. The other card opens MainActivity directly and finishes the login
 * activity.
 */
package com.ixlemex.app.login.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.MainActivity;

public class FragmentLogin extends Fragment {

    private View view;
    private CardView login_number_card, login_without_number_card;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        login_number_card = view.findViewById(R.id.login_number_card);
        login_without_number_card = view.findViewById(R.id.login_without_number_card);
        setListeners();
    }

    private void setListeners() {
        login_number_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).loadFragment(new Fragment_phone_number());
            }
        });
        login_without_number_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the login activity removes it from the back stack, so back from
                // MainActivity does not return here.
                getActivity().finish();
            }
        });
    }


}
