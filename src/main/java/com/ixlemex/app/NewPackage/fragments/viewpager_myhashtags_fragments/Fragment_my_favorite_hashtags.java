/*
 * Shows the hashtags returned by DataProvider.get_user_favorited_entities in its own screen
 * layout, with a back button and a detail screen for a chosen item. onCreateView wires the list
 * and back button, then loads once, or shows a full-screen retry dialog when there is no network.
 * get_data shows the host activity's loading overlay and hides it from whichever observer callback
 * runs; failures also produce a toast. The fragment passes itself to the adapter as its
 * MyListener, and callbackString replaces the current screen with Fragment_hashtag_new_detail for
 * the chosen ID.
 */
package com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class Fragment_my_favorite_hashtags extends Fragment implements MyListener {

    private View view;

    private RecyclerView recycler_my_hashtags_state;
    private LinearLayoutManager linearLayoutManager;
    private User_Hashtgs_State_Adapter user_hashtgs_state_adapter;

    /**
     * Found by registerWidgets and given its click handler by setlisteners, so those two calls
     * must keep that order.
     */
    private ImageView img_back_press;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Uses fragment_my_favorites, which, unlike the state tabs' layout, carries the back
        // button looked up below.
        view = inflater.inflate(R.layout.fragment_my_favorites, container, false);

        registerWidgets(view);
        // Depends on img_back_press, which registerWidgets has just assigned; swapping the two
        // calls would call setOnClickListener on a null field.
        setlisteners();

        if (AppUtiles.isNetworkConnected(getActivity()))
        {
            get_data();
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

        img_back_press = view.findViewById(R.id.img_back_press);
    }

    private void setlisteners()
    {
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the activity's back handling, so the result matches the system Back key,
                // including popping a back-stack entry.
                getActivity().onBackPressed();

            }
        });
    }

    private void get_data()
    {
        if (getActivity()!=null)
        {
            ((MainActivity_search_alak)getActivity()).show_loading();
        }
        DataProvider dp=new DataProvider();
        // Whichever of onNext, onError or onComplete runs hides the overlay that the null check
        // above showed.
        dp.get_user_favorited_entities().subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response response) {

                if (getActivity()!=null)
                {
                    ((MainActivity_search_alak)getActivity()).hide_loading();
                }

                // Only a non-empty list installs an adapter, so an empty reply leaves the list
                // blank, and the success flag is not read.
                if (response.getHashtags_detail().size() > 0)
                {
                    // This fragment goes in as the adapter's MyListener so rows can reach
                    // callbackString, and the trailing 2 differs from the 1 that the confirmed tab
                    // passes.
                    user_hashtgs_state_adapter = new User_Hashtgs_State_Adapter(getActivity(), response.getHashtags_detail(), Fragment_my_favorite_hashtags.this,2);

                    recycler_my_hashtags_state.setAdapter(user_hashtgs_state_adapter);
                }
            }

            @Override
            public void onError(Throwable e) {

                // Both the overlay hide and the toast need the host activity, so a failure after
                // the fragment detaches does nothing.
                if (getActivity()!=null)
                {
                    ((MainActivity_search_alak)getActivity()).hide_loading();
                    ((MainActivity_search_alak)getActivity()).showToast("مشکلی پیش آمده");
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

    /**
     * Of the MyListener methods, only callbackString acts; this one and callbackposition are
     * empty, and callback_obj returns null.
     */
    @Override
    public void callback(boolean callback) {

    }

    @Override
    public void callbackString(String callback) {

        // The received string goes under the key "ID" in the detail fragment's arguments. The
        // fragment replaces the content of R.id.continer, and the back-stack entry lets Back, or
        // img_back_press on the detail's return, come back here.
        Fragment_hashtag_new_detail fragment_hashtag_new_detail=new Fragment_hashtag_new_detail();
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
        // A local, captured by the try-again handler, so each handler dismisses the dialog it was
        // created with.
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);

        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first means a failed recheck leaves only the newly built dialog on
                // screen.
                dialog.dismiss();

                if (AppUtiles.isNetworkConnected(getActivity()))
                {
                    get_data();
                }
                else
                {
                    show_network_dialog();
                }
            }
        });


        // The thread only posts dialog.show() to the UI thread, skips it while the activity is
        // finishing, and swallows any exception from showing. The 300 ms sleep comes after the
        // post and does not hold the dialog back.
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
