/*
 * Shows the wallet screen: the user's charge in the title, a vertical list of receipts, and a card
 * that opens the add-charge fragment. On creation it loads the receipts if online, or shows a
 * retry dialog if not. When the receipt request completes, getProfile runs to refresh the charge
 * and the stored profile values. Swipe-to-refresh calls only getProfile, so pulling down updates
 * the balance but not the receipt list. The retry dialog's flag chooses which request to repeat: 1
 * for the profile, 2 for the receipts.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.User_recipt_Adapter;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.GetUserProfileResponse;
import com.ixlemex.domain.models.Get_user_recipt_response;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_wallet extends Fragment {
    private View view;
    private CardView add_charge_card;
    private RecyclerView recycler_;
    private LinearLayoutManager layoutmanager_ad;
    private User_recipt_Adapter user_recipt_adapter;
    private Dialog dialog;
    private SwipeRefreshLayout swip_lay;
    private TextView txt_title;
    private ImageView img_back_press;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_charge, container, false);
        registerWidgets(view);
        // Listeners are attached before any request starts, so the refresh gesture and buttons
        // work while loading.
        setListeners();
        if (AppUtiles.isNetworkConnected(getActivity())) {
            get_receipts();

        } else {
            // Flag 2 makes the retry button repeat the receipt request.
            show_network_dialog(2);
        }
        return view;
    }

    private void registerWidgets(View view) {
        add_charge_card = view.findViewById(R.id.add_charge_card);
        recycler_ = view.findViewById(R.id.recycler_);
        swip_lay = view.findViewById(R.id.swip_lay);
        layoutmanager_ad = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycler_.setLayoutManager(layoutmanager_ad);
        txt_title = view.findViewById(R.id.txt_title);
        // The title first shows the charge cached in AppStore, so a value is visible before any
        // network reply, followed by the tooman string.
        String my_charge = StringUtils.priceString_(AppStore.getUserCharge());
        txt_title.setText(StringUtils.faString(my_charge) + " " + getActivity().getResources().getString(R.string.tooman));
        img_back_press = view.findViewById(R.id.img_back_press);
    }

    private void setListeners() {
        swip_lay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once, because no request will stop it,
                // and the retry dialog with flag 1 repeats only the profile request.
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    getProfile();
                } else {
                    swip_lay.setRefreshing(false);
                    show_network_dialog(1);
                }
            }
        });
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_add_charge());
            }
        });
    }

    /**
     * On a successful response, a new adapter is built from the receipt list and set on the
     * recycler, replacing any earlier one; a failed flag leaves the list as it was.
     */
    private void get_receipts() {
        DataProvider dataProvider = new DataProvider();
        dataProvider
                .get_user_receipts()
                .subscribe(new DisposableObserver<Get_user_recipt_response>() {
                    @Override
                    public void onNext(Get_user_recipt_response get_user_recipt_response) {
                        if (get_user_recipt_response.getSuccess()) {
                            user_recipt_adapter = new User_recipt_Adapter(get_user_recipt_response.getGet_user_recipt(), getActivity());
                            recycler_.setAdapter(user_recipt_adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        // Rx calls onComplete only after a stream ends without error, so a failed
                        // receipt request also skips this profile refresh.
                        getProfile();

                    }
                });
    }

    /**
     * On success with non-null data, writes the charge, image address and profile into AppStore,
     * then redraws the title from the new charge.
     */
    private void getProfile() {
        DataProvider dataProvider = new DataProvider();
        dataProvider
                .get_profile()
                .subscribe(new DisposableObserver<GetUserProfileResponse>() {
                    @Override
                    public void onNext(GetUserProfileResponse getUserProfileResponse) {
                        if (getUserProfileResponse.getSuccess()) {
                            if (getUserProfileResponse.getData() != null) {
                                AppStore.setUserCharge(getUserProfileResponse.getData().getUserCharge());
                                AppStore.setImageAddress(getUserProfileResponse.getData().getImageAddress());
                                AppStore.setProfile(getUserProfileResponse.getData().getProfile());
                                String my_charge = StringUtils.priceString_(getUserProfileResponse.getData().getUserCharge());
                                // The resources are taken from the TextView's own context, so this
                                // line does not call getActivity().
                                txt_title.setText(StringUtils.faString(my_charge) + " " + txt_title.getResources().getString(R.string.tooman));
                            }

                        }
                        // The spinner is stopped after every reply, successful or not, and also in
                        // onError, so a refresh never stays spinning after a reply or an error.
                        swip_lay.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swip_lay.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The flag selects the retry action: 1 refetches the profile, 2 refetches the receipts, and
     * any other value only closes the dialog. A failed retry opens a new dialog with the same
     * flag.
     */
    private void show_network_dialog(int flag) {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (flag) {
                    case 1:
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            getProfile();
                        } else {
                            show_network_dialog(1);
                        }
                        break;
                    case 2:
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            get_receipts();
                        } else {
                            show_network_dialog(2);
                        }
                        break;
                }
            }
        });
        // The dialog is posted to the UI thread from a background thread and is skipped if the
        // activity is finishing; the 300 ms sleep comes after the post.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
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
