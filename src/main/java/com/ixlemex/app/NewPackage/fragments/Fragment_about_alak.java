/*
 * Shows the about screen. registerWidgets fills the info text from R.string.about_alak after
 * passing it through StringUtils.faString. setListeners makes the back arrow go back and makes the
 * logo open the portal address in an external app through an ACTION_VIEW intent.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;
import com.ixlemex.domain.utiles.StringUtils;

public class Fragment_about_alak extends Fragment {

    private View view;
    private ImageView img_back_press;
    private ImageView img_logo;
    private TextView txt_info_one;


    public Fragment_about_alak() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_about_alak, container, false);
        registerWidgets(view);
        setListeners();
        return view;
    }


    private void registerWidgets(View view) {
        img_back_press = view.findViewById(R.id.img_back_press);
        img_logo = view.findViewById(R.id.img_logo);
        txt_info_one = view.findViewById(R.id.txt_info_one);

        // This needs getActivity() to be non-null. That holds here because registerWidgets is
        // called from onCreateView, while the fragment is attached.
        txt_info_one.setText(StringUtils.faString(getActivity().getResources().getString(R.string.about_alak)));
    }

    private void setListeners() {
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://app-portal.example";
                // An ACTION_VIEW intent with an https Uri lets the system choose an app to open
                // the address, and this fragment stays underneath it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getActivity().startActivity(i);
            }
        });
    }
}
