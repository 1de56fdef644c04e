/*
 * Lets the user top up their balance. The amount is typed into a NumericEditText or filled in from
 * one of three preset buttons. The text watcher keeps the field in the form that faString
 * produces, and the pay card converts it back with enString, multiplies it by ten and checks it
 * against a minimum. addCharge shows the activity's loading state, calls DataProvider.get_bank_url
 * and opens the returned address in an external app, or logs out a blocked user. When there is no
 * network, show_network_dialog offers a retry that reuses the last computed value_.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.AddChargeRequest;
import com.ixlemex.domain.models.AddNewHashtagRespnse;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;

import io.github.dorsania.numericedittext.NumericEditText;
import io.reactivex.observers.DisposableObserver;

public class Fragment_add_charge extends Fragment {

    private View view;
    private CardView add_charge_card;
    private NumericEditText edt_charge_value;
    private TextView txt_ten_;
    private TextView txt_tow_;
    private TextView txt_tree;
    private int cursorPosition;
    private String value;
    /**
     * This is the amount sent to the server: ten times the number in the field. It is recomputed
     * on each pay click and reused by the retry dialog.
     */
    private int value_;
    private ImageView img_back_press;

    private boolean edit = false;

    public Fragment_add_charge() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_add_charge, container, false);
        registerWidgets(view);
        setListeners();
        return view;
    }

    private void registerWidgets(View view) {
        add_charge_card = view.findViewById(R.id.add_charge_card);

        txt_ten_ = view.findViewById(R.id.txt_ten_);
        txt_ten_.setText(StringUtils.faString("10,000 تومان"));

        txt_tow_ = view.findViewById(R.id.txt_tow_);
        txt_tow_.setText(StringUtils.faString("20,000 تومان"));

        txt_tree = view.findViewById(R.id.txt_tree);
        txt_tree.setText(StringUtils.faString("30,000 تومان"));


        edt_charge_value = view.findViewById(R.id.edt_charge_value);
        img_back_press = view.findViewById(R.id.img_back_press);
    }

    private void setListeners() {
        edt_charge_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself around setText because setText fires afterTextChanged
                // again, which would otherwise recurse without end.
                edt_charge_value.removeTextChangedListener(this);
                edt_charge_value.setText(StringUtils.faString(s.toString()));
                // setText puts the cursor at the start; it goes back to the end for the next digit.
                cursorPosition = edt_charge_value.getText().length();
                edt_charge_value.setSelection(cursorPosition);
                edt_charge_value.addTextChangedListener(this);
            }
        });


        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        txt_ten_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "10000";
                // The preset sets value_, but the pay click recomputes value_ from the field text,
                // so the field's content is what decides the amount.
                value_ = Integer.parseInt(value) * 10;
                // This setText also triggers the watcher, which then reformats the preset through
                // faString.
                edt_charge_value.setText(StringUtils.faText("10000"));
            }
        });

        txt_tow_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                value = "20000";
                value_ = Integer.parseInt(value) * 10;
                edt_charge_value.setText(StringUtils.faText("20000"));
            }
        });

        txt_tree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                value = "30000";
                value_ = Integer.parseInt(value) * 10;
                edt_charge_value.setText(StringUtils.faText("30000"));
            }
        });

        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!edt_charge_value.getText().toString().isEmpty()) {

                    // enString reverses the faString form, and both separator characters are
                    // removed so that parseInt sees only digits. For example, a field reading
                    // 5,000 becomes 5000.
                    String charge_value = StringUtils.enString(edt_charge_value.getText().toString()).replace("\u066c", "").replace(",", "");
                    value_ = Integer.parseInt(charge_value) * 10;
                    // Example: typing 5000 gives a value_ of 50000, which passes. Typing 900 gives
                    // 9000, which is below 10000 and shows the minimum-amount toast. The threshold
                    // therefore means an entered amount of at least 1000.
                    if (value_ >= 10000) {
                        // The network is checked before any request is made, so an offline user
                        // sees the retry dialog rather than an error toast.
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            addCharge("" + value_);
                        } else {
                            show_network_dialog();
                        }
                    } else {
                        ((MainActivity_search_alak) getActivity()).showToast_charge(StringUtils.faString("حداقل مبلغ شارژ 1000 تومان می باشد"));
                    }

                } else {
                    ((MainActivity_search_alak) getActivity()).showToast_charge("لصفا مبلغ شارژ را مشخص کنید");
                }

            }
        });

    }

    /**
     * Each callback checks getActivity() because the request finishes later, and the fragment may
     * be detached by then.
     */
    private void addCharge(String value) {

        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        AddChargeRequest addChargeRequest = new AddChargeRequest();
        addChargeRequest.setAmount(value);

        new DataProvider().get_bank_url(addChargeRequest).subscribe(new DisposableObserver<AddNewHashtagRespnse>() {
            @Override
            public void onNext(AddNewHashtagRespnse response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }

                // Any successful response clears the global blocked flag before the app hands over
                // to the page address held in getData.
                if (response.getSuccess()) {
                    Tags.USER_IS_BLOCKED = false;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData()));
                    if (getActivity() != null) {
                        startActivity(intent);
                    }

                } else if (!response.getSuccess()) {
                    // Only this exact message marks the user as blocked and logs them out. Any
                    // other failed response just hides the loading state, with no message.
                    if (response.getMessage().equals("user is blocked.!")) {
                        Tags.USER_IS_BLOCKED = true;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
                            ((MainActivity_search_alak) getActivity()).log_out();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request error hides the loading state and shows a generic error toast through
                // the activity.
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast_charge("مشکلی پیش آمده");
                }
            }

            @Override
            public void onComplete() {
                // The loading state is hidden here and also in onNext, so the activity's
                // hide_loading is called on both paths.
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }
        });
    }

    /**
     * Try again dismisses the dialog and retries with the value_ from the pay click that failed
     * the network check. If the device is still offline, a new dialog takes the place of the
     * dismissed one.
     */
    private void show_network_dialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);

        CardView try_again_card = dialog.findViewById(R.id.try_again_card);

        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (AppUtiles.isNetworkConnected(getActivity())) {
                    addCharge("" + value_);
                } else {
                    show_network_dialog();
                }
            }
        });

        // The dialog is shown from a separate thread through runOnUiThread. It is not shown if the
        // activity is finishing, and any exception thrown by show is ignored.
        new Thread() {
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
        }.start();
    }
}
