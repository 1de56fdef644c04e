/*
 * Shows a vertical list of the hashtags returned by DataProvider.get_user_confirmed and opens a
 * detail screen for the one the user picks. onCreateView inflates the layout and wires the
 * RecyclerView and pull-to-refresh. It then loads the list, or, with no network, shows a
 * full-screen retry dialog whose button repeats the same check. get_date drives both the host
 * activity's loading overlay and the refresh spinner from the observer's callbacks. The fragment
 * passes itself to the adapter as its MyListener, and callbackString swaps in
 * Fragment_hashtag_new_detail for the chosen ID.
 */
package com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.User_Hashtgs_State_Adapter;
import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_new_detail;
import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.GetDetailRes;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_confirm_hashtags extends Fragment implements MyListener {

    private View view;

    private RecyclerView recycler_my_hashtags_state;
    private LinearLayoutManager linearLayoutManager;
    private User_Hashtgs_State_Adapter user_hashtgs_state_adapter;
    /**
     * Kept in a field rather than a local, and the try-again handler reads it when clicked, so it
     * dismisses whichever dialog show_network_dialog created last.
     */
    private Dialog dialog;

    private SwipeRefreshLayout swip_lay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my_hashtags_state, container, false);

        // Must run before get_date, because the observer callbacks read swip_lay and
        // recycler_my_hashtags_state and would fail on unset fields.
        registerWidgets(view);

        // Connectivity is checked once here; when offline nothing loads until a retry from the
        // dialog finds a connection.
        if (AppUtiles.isNetworkConnected(getActivity()))
        {
            get_date(1);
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

        swip_lay = view.findViewById(R.id.swip_lay);
        swip_lay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload starts 2000 ms after the pull, and the spinner keeps turning until
                // one of get_date's observer callbacks stops it. Passing 2 keeps the overlay
                // hidden, so only the spinner shows progress.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        get_date(2);
                    }
                },2000);

            }
        });
    }

    // flag 1 shows the loading overlay; a pull-to-refresh reload passes 2
    private void get_date(int flag)
    {

        if (flag == 1)
        {
            if (getActivity()!=null)
            {
                ((MainActivity_search_alak)getActivity()).show_loading();
            }
        }


        DataProvider dp=new DataProvider();
        // Each call subscribes a fresh observer. onNext, onError and onComplete each stop a
        // running spinner, and with flag 1 each hides the overlay, so both the
        // success-then-complete path and the failure path leave the screen idle.
        dp.get_user_confirmed().subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response response) {

                if (swip_lay.isRefreshing())
                {
                    swip_lay.setRefreshing(false);
                }

                if (flag == 1)
                {
                    if (getActivity()!=null)
                    {
                        ((MainActivity_search_alak)getActivity()).hide_loading();
                    }
                }


                // A successful reply replaces the adapter, so a refresh that returns nothing
                // clears the previous rows.
                if (response.getSuccess())
                {
                    // This fragment goes in as the adapter's MyListener so rows can reach
                    // callbackString. The trailing 1 differs from the 2 that
                    // Fragment_my_favorite_hashtags passes to the same constructor.
                    user_hashtgs_state_adapter = new User_Hashtgs_State_Adapter(getActivity(), response.getHashtags_detail(), Fragment_confirm_hashtags.this,1);
                    recycler_my_hashtags_state.setAdapter(user_hashtgs_state_adapter);
                }
            }

            @Override
            public void onError(Throwable e) {

                if (flag == 1)
                {
                    if (getActivity()!=null)
                    {
                        ((MainActivity_search_alak)getActivity()).hide_loading();
                    }
                }

                if (swip_lay.isRefreshing())
                {
                    swip_lay.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (flag == 1)
                {
                    if (getActivity()!=null)
                    {
                        ((MainActivity_search_alak)getActivity()).hide_loading();
                    }
                }

                if (swip_lay.isRefreshing())
                {
                    swip_lay.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Of the MyListener methods, only callbackString does anything here; this one and
     * callbackposition are empty, and callback_obj returns null.
     */
    @Override
    public void callback(boolean callback) {

    }

    @Override
    public void callbackString(String callback) {

        // The received string is stored under the key "ID" in the new fragment's arguments. The
        // detail screen replaces whatever occupies R.id.continer, and the back-stack entry lets
        // Back return to this list.
        Fragment_hashtag_new_detail fragment_hashtag_new_detail=new Fragment_hashtag_new_detail ();
        AppCompatActivity activity=(AppCompatActivity)getActivity();
        Bundle bundle=new Bundle();
        bundle.putString("ID",""+callback);
        fragment_hashtag_new_detail.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.continer, fragment_hashtag_new_detail)
                .addToBackStack(null).commit();

    }

    @Override
    public void callbackposition(int callback) {

    }

    @Override
    public GetDetailRes callback_obj(GetDetailRes getDetailRes) {
        return null;
    }


    private void show_network_dialog()
    {
        // A new dialog is built on every call, including each failed retry, and the field is
        // overwritten with it.
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);

        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing before the new check means a second failure leaves only the newly
                // built dialog on screen, not two.
                dialog.dismiss();

                if (AppUtiles.isNetworkConnected(getActivity()))
                {
                    get_date(1);
                }
                else
                {
                    show_network_dialog();
                }
            }
        });


        // The helper thread only posts dialog.show() to the UI thread. The show is skipped while
        // the activity is finishing, and any exception it throws is swallowed. The 300 ms sleep
        // comes after the post, so it does not delay the dialog.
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
