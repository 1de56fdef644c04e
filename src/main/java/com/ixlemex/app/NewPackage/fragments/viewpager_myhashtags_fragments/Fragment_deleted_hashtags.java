/*
 * Shows the hashtags returned by DataProvider.get_user_unconfirmed_entities in a vertical list,
 * loaded once when the view is created. With no network it shows a full-screen retry dialog
 * instead; its try-again button repeats the check and either loads or shows a fresh dialog.
 * get_date shows the host activity's loading overlay before subscribing and hides it from
 * whichever observer callback runs. Unlike the sibling tabs it has no pull-to-refresh and gives
 * the adapter no listener.
 */
package com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.User_Hashtgs_State_Adapter;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_deleted_hashtags extends Fragment {

    private View view;

    private RecyclerView recycler_my_hashtags_state;
    private LinearLayoutManager linearLayoutManager;
    private User_Hashtgs_State_Adapter user_hashtgs_state_adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_hashtags_state, container, false);

        // Sets up recycler_my_hashtags_state, which get_date's onNext writes to, so it has to come
        // first.
        registerWidgets(view);

        if (AppUtiles.isNetworkConnected(getActivity()))
        {
            get_date();
        }
        else
        {
            show_network_dialog();
        }
        return view;
    }

    private void registerWidgets(View view)
    {
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_my_hashtags_state = view.findViewById(R.id.recycler_my_hashtags_state);
        recycler_my_hashtags_state.setLayoutManager(linearLayoutManager);
    }

    private void get_date()
    {
        // The overlay is shown on every load, because this tab has no refresh path that would skip
        // it.
        if (getActivity()!=null)
        {
            ((MainActivity_search_alak)getActivity()).show_loading();
        }
        DataProvider dp=new DataProvider();
        // onNext, onError and onComplete each hide the overlay, so it clears both on success
        // followed by completion and on failure.
        dp.get_user_unconfirmed_entities().subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response response) {

                if (getActivity()!=null)
                {
                    ((MainActivity_search_alak)getActivity()).hide_loading();
                }

                // Only a non-empty list installs an adapter. An empty reply leaves the
                // RecyclerView as it was, with no adapter on first load or the earlier one after a
                // retry, and the response's success flag is not read.
                if (response.getHashtags_detail().size() > 0)
                {
                    // The two-argument constructor passes no listener and no trailing number,
                    // unlike the confirmed and favorite tabs.
                    user_hashtgs_state_adapter = new User_Hashtgs_State_Adapter(getActivity(), response.getHashtags_detail());

                    recycler_my_hashtags_state.setAdapter(user_hashtgs_state_adapter);
                }
            }

            @Override
            public void onError(Throwable e) {

                // A failure only hides the overlay and shows no message, unlike the denied and
                // favorite tabs, which also toast.
                if (getActivity()!=null)
                {
                    ((MainActivity_search_alak)getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {

                if (getActivity()!=null)
                {
                    ((MainActivity_search_alak)getActivity()).hide_loading();
                }
            }
        });
    }

    private void show_network_dialog()
    {
        // A local, captured by the click handler below, so each handler dismisses the dialog it
        // was built with.
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);

        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first means a failed recheck leaves only the freshly built dialog
                // showing.
                dialog.dismiss();

                if (AppUtiles.isNetworkConnected(getActivity()))
                {
                    get_date();
                }
                else
                {
                    show_network_dialog();
                }
            }
        });


        // The thread just posts dialog.show() to the UI thread, skipping it while the activity is
        // finishing and ignoring any exception. The sleep follows the post and does not delay the
        // show.
        Thread t = new Thread() {

            @Override
            public void run()
            {
                try
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run() {
                            try
                            {
                                if (!getActivity().isFinishing())
                                {
                                    dialog.show();
                                }

                            }catch (Exception e){
                            }
                        }
                    });
                    Thread.sleep(300);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
}
