/*
 * Shows a vertical list of twelve fixed strings, sample1 to sample12, through Message_adapter; the
 * list is built in code on each view creation and nothing loads or changes it afterwards.
 */
package com.ixlemex.app.old_package.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.adapters.Message_adapter;

import java.util.ArrayList;

public class Fragment_messages extends Fragment {
    private View view;
    private RecyclerView recycler_view;
    private Message_adapter message_adapter;
    private LinearLayoutManager linearLayoutManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_messages, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);
        // The application context is enough for the layout manager; getActivity is not null here
        // since onCreateView runs while the fragment is attached.
        linearLayoutManager  = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        fill_data_temp();
    }

    /**
     * A new list and adapter are made every time the view is created, so a recreated view starts
     * from the same twelve items.
     */
    private void fill_data_temp() {
        ArrayList<String> temp = new ArrayList<>();
        temp.add("sample1");
        temp.add("sample2");
        temp.add("sample3");
        temp.add("sample4");
        temp.add("sample5");
        temp.add("sample6");
        temp.add("sample7");
        temp.add("sample8");
        temp.add("sample9");
        temp.add("sample10");
        temp.add("sample11");
        temp.add("sample12");
        // The activity is passed as the adapter's context, which Message_adapter stores.
        message_adapter = new Message_adapter(temp, getActivity());
        recycler_view.setAdapter(message_adapter);
    }
}
