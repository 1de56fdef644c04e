/*
 * Hosts the user's hashtags screen, which has a back button, an add button and a ViewPager with
 * three tabs for confirmed, waiting and denied hashtags. The add button opens Fragment_add_new_ads
 * through MainActivity_search_alak.loadFragment. onCreateView inflates the layout and wires the
 * two buttons, then onViewCreated builds the pager and the tabs. The SWITCH_PAGE argument decides
 * whether the pager opens on the first tab or on the waiting tab.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.ViewPagerAdapter;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_confirm_hashtags;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_denied_hashtags;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_waiting_hashtags;
import com.ixlemex.app.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Frafment_my_hashtags extends Fragment {

    private View view;
    private ImageView img_add_ads;
    private ImageView img_back_press;
    private Bundle bundle;
    /**
     * Stays empty when no arguments arrive, which leaves the pager on the first tab.
     */
    private String switch_page = "";

    public Frafment_my_hashtags() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_hashtags, container, false);
        // registerWidgets must run before setListeners, because setListeners dereferences the
        // buttons that registerWidgets finds.
        registerWidgets(view);
        setListeners();
        return view;
    }

    private void registerWidgets(View view) {
        img_add_ads = view.findViewById(R.id.img_add_ads);
        img_back_press = view.findViewById(R.id.img_back_press);
    }

    private void setListeners() {

        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The host activity must be a MainActivity_search_alak, since the cast throws
        // ClassCastException otherwise.
        img_add_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_add_new_ads());
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bundle = this.getArguments();
        if (bundle != null) {
            // getString returns null when the key is absent. The equals check below puts the
            // constant first, so null is handled.
            switch_page = bundle.getString("SWITCH_PAGE");
        }

        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(0);
        final TabLayout tabLayout = view.findViewById(R.id.tablayout);
        // The tabs are linked before the adapter exists. setupWithViewPager listens for adapter
        // changes, so TabLayout fills the tabs from the page titles when setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        // The fragments and the titles are added in the same order, so index 1 is the waiting page
        // in both lists. The SWITCH_PAGE check relies on that.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_confirm_hashtags());
        fragments.add(new Fragment_waiting_hashtags());
        fragments.add(new Fragment_denied_hashtags());

        List<String> tab_text = new ArrayList<>();
        tab_text.add(getActivity().getResources().getString(R.string.confirmed));
        tab_text.add(getActivity().getResources().getString(R.string.waiting));
        tab_text.add(getActivity().getResources().getString(R.string.denied));

        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tab_text));

        // "My_Hashtags" selects index 1, the waiting tab. Any other value, including null, keeps
        // the pager on index 0.
        if ("My_Hashtags".equals(switch_page)) {
            viewPager.setCurrentItem(1);
        }

        // Together with the tab listener below, this keeps the pager and the tabs in step both
        // ways: swiping moves the tab indicator and tapping a tab moves the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
