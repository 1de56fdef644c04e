/*
 * Shows the user's pending hashtag entries in a vertical list, fetched through
 * DataProvider.get_user_pending_entities. On creation it checks the network once: if it is up, it
 * loads with flag 1, which drives the host activity's loading overlay; if not, it shows a
 * full-screen no-internet dialog whose retry card repeats the same check. A pull-to-refresh waits
 * two seconds and then reloads with flag 2, which leaves the overlay alone and relies on the swipe
 * spinner. The host activity must be MainActivity_search_alak, because the loading and toast calls
 * cast to it.
 */
package com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.User_Hashtgs_State_Adapter;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_waiting_hashtags extends Fragment {
    private View view;
    private RecyclerView recycler_my_hashtags_state;
    private LinearLayoutManager linearLayoutManager;
    private User_Hashtgs_State_Adapter user_hashtgs_state_adapter;
    private SwipeRefreshLayout swip_lay;

    /**
     * Holds the dialog built by the latest show_network_dialog call; the retry listener dismisses
     * whatever this field points to.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_hashtags_state, container, false);
        register_widgets(view);
        if (AppUtiles.isNetworkConnected(getActivity())) {
            get_date(1);

        } else {
            show_network_dialog();
        }
        return view;
    }

    private void register_widgets(View view) {
        // The layout manager is built from the application context, so it does not hold a
        // reference to the activity.
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_my_hashtags_state = view.findViewById(R.id.recycler_my_hashtags_state);
        recycler_my_hashtags_state.setLayoutManager(linearLayoutManager);

        swip_lay = view.findViewById(R.id.swip_lay);
        swip_lay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler built with no argument uses the looper of the current thread;
                // onRefresh runs on the main thread, so get_date(2) also runs there, 2000 ms after
                // the swipe.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        get_date(2);
                    }
                }, 2000);

            }
        });

    }

    /**
     * flag 1 is the first load or a retry and drives show_loading and hide_loading; flag 2 is a
     * swipe refresh, where only the SwipeRefreshLayout spinner is shown. For example, get_date(2)
     * skips every loading call and clears the spinner in whichever callback arrives first.
     */
    private void get_date(final int flag) {

        if (flag == 1) {
            if (getActivity() != null) {
                ((MainActivity_search_alak) getActivity()).show_loading();
            }
        }

        DataProvider dataProvider = new DataProvider();

        dataProvider.get_user_pending_entities().subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response entity_search_response) {
                // onNext, onError and onComplete all clear the spinner, so it stops whichever way
                // the stream ends.
                if (swip_lay.isRefreshing()) {
                    swip_lay.setRefreshing(false);
                }
                // On a normal success, hide_loading runs here and again in onComplete, so the
                // host's hide_loading is reached twice for one request.
                if (flag == 1) {
                    if (getActivity() != null) {
                        ((MainActivity_search_alak) getActivity()).hide_loading();
                    }
                }
                // A successful reply replaces the adapter, so a refresh that returns nothing
                // clears the earlier rows.
                if (entity_search_response.getSuccess()) {
                    user_hashtgs_state_adapter = new User_Hashtgs_State_Adapter(getActivity(), entity_search_response.getHashtags_detail());
                    recycler_my_hashtags_state.setAdapter(user_hashtgs_state_adapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (flag == 1) {
                    if (getActivity() != null) {
                        ((MainActivity_search_alak) getActivity()).hide_loading();
                    }
                }
                // The error toast is shown for both flags, so a failed swipe refresh also reports
                // it.
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
                if (swip_lay.isRefreshing()) {
                    swip_lay.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (flag == 1) {
                    if (getActivity() != null) {
                        ((MainActivity_search_alak) getActivity()).hide_loading();
                    }
                }
                if (swip_lay.isRefreshing()) {
                    swip_lay.setRefreshing(false);
                }
            }
        });
    }

    private void show_network_dialog() {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        // Because the dialog is cancelable, back dismisses it without a retry, and nothing is
        // loaded until the user refreshes.
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The retry re-checks the network; if it is still down, a new dialog is built and
                // replaces the one in the field.
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    get_date(1);
                } else {
                    show_network_dialog();
                }
            }
        });
        // The background thread only posts dialog.show() to the UI thread and then sleeps 300 ms,
        // so the sleep does not delay the show.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A finishing activity is skipped, and any exception from show()
                                // is swallowed, so a dialog that cannot be shown is simply
                                // dropped.
                                if (!getActivity().isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
