/*
 * Checks the one-time code for the phone number held in the static
 * Fragment_phone_number.phone_nimber_. A code is sent from the confirm card, from the Enter key,
 * or automatically when the fifth character is typed. send_otp blocks repeat submits, calls
 * DataProvider.login and, on success, stores the token, login flag and phone before calling
 * getProfile. getProfile either opens MainActivityAlak itself or falls back to get_user_charge,
 * which opens it once that request ends. Failure replies are told apart by their exact message
 * text.
 */
package com.ixlemex.app.login.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivityAlak;
import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.domain.models.GetUserChargeResponse;
import com.ixlemex.domain.models.GetUserProfileResponse;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.models.SendOtpRequest;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_confirm_code extends Fragment {
    private View view;
    private TextView txt_call_support, txt_wrong_code;
    private RelativeLayout send_code_lay;
    private EditText edt_code;
    private ImageView img_back_press;
    private CardView login_number_card;
    /**
     * The button and Enter paths only overwrite otp when the field is non-empty, so clearing the
     * field and pressing the card resends the last code that was entered.
     */
    private String otp = "";
    private String phone_number = "";
    private boolean et_change = false;
    private boolean is_prossessing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_code_number_new, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        txt_call_support = view.findViewById(R.id.txt_call_support);
        send_code_lay = view.findViewById(R.id.send_code_lay);
        edt_code = view.findViewById(R.id.edt_code);
        txt_wrong_code = view.findViewById(R.id.txt_wrong_code);
        img_back_press = view.findViewById(R.id.img_back_press);
        login_number_card = view.findViewById(R.id.login_number_card);
        setListeners();
    }

    private void setListeners() {
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).loadFragment(new Fragment_phone_number());
            }
        });
        txt_call_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "02100000000"));
                startActivity(callIntent);
            }
        });
        login_number_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read at click time from the static field; if it is empty,
                // nothing is sent.
                phone_number = Fragment_phone_number.phone_nimber_;
                if (!edt_code.getText().toString().isEmpty()) {
                    otp = edt_code.getText().toString();
                }
                if (!otp.isEmpty() && !phone_number.isEmpty() && !is_prossessing) {
                    send_otp(otp, phone_number);
                }
            }
        });
        edt_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter is matched on both its key-down and key-up events. The is_prossessing
                // check keeps the second event from sending again while the first request is still
                // pending. Enter is consumed even when nothing is sent, while other keys return
                // false and pass through.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    phone_number = Fragment_phone_number.phone_nimber_;
                    if (!edt_code.getText().toString().isEmpty()) {
                        otp = edt_code.getText().toString();
                    }
                    if (!otp.isEmpty() && !phone_number.isEmpty() && !is_prossessing) {
                        send_otp(otp, phone_number);
                    }
                    return true;
                }
                return false;
            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Typing the fifth character submits at once, without the button, unless a request
                // is already running.
                if (text.toString().length() == 5 && !is_prossessing) {
                    send_otp(text.toString(), Fragment_phone_number.phone_nimber_);
                }
            }
        });
    }

    private void send_otp(final String otp_code, final String phone) {
        // The flag and the disabled card together block repeat submits. onNext and onError clear
        // both, while onComplete re-enables only the card.
        is_prossessing = true;
        login_number_card.setEnabled(false);
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).show_loading();
        }
        SendOtpRequest sendOtpRequest = new SendOtpRequest();
        sendOtpRequest.setOtp(otp_code);
        sendOtpRequest.setPhone(phone);
        // The stored device token goes with the code, so the server receives it at login.
        sendOtpRequest.setDevice_token(AppStore.get_device_token());
        DataProvider dataProvider = new DataProvider();
        dataProvider.login(sendOtpRequest).subscribe(new DisposableObserver<SendMobileResponse>() {
            @Override
            public void onNext(SendMobileResponse sendMobileResponse) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
                is_prossessing = false;
                login_number_card.setEnabled(true);
                if (sendMobileResponse.getSuccess()) {
                    txt_wrong_code.setVisibility(View.GONE);
                    // Tags.USER_IS_BLOCKED is a shared static flag: it is cleared on a successful
                    // login and set when the blocked message arrives.
                    Tags.USER_IS_BLOCKED = false;
                    // The session is stored before the profile is fetched, so the later screens
                    // find the token and login flag even if the profile request fails.
                    AppStore.setToken(sendMobileResponse.getData());
                    AppStore.setIsLogin(true);
                    AppStore.setPhoneNumber(phone);
                    getProfile();
                } else {
                    if (!sendMobileResponse.getSuccess()) {
                        // Messages are compared by exact text. Any other failure message only
                        // clears the loading state, and txt_wrong_code is hidden again only by a
                        // later success.
                        if (sendMobileResponse.getMessage().equals("user is blocked.!")) {
                            Tags.USER_IS_BLOCKED = true;
                            Toast.makeText(getActivity(), getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
                        } else if (sendMobileResponse.getMessage().equals("no userotp.!")) {
                            txt_wrong_code.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error resets the submit state so the user can try again, but it shows no
                // message.
                is_prossessing = false;
                login_number_card.setEnabled(true);
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {
                login_number_card.setEnabled(true);
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
            }
        });

    }

    /**
     * A successful profile response stores the charge, image and profile, then opens the main
     * screen. An unsuccessful one, or an error, falls back to fetching only the charge.
     */
    private void getProfile() {
        DataProvider dataProvider = new DataProvider();
        dataProvider.get_profile().subscribe(new DisposableObserver<GetUserProfileResponse>() {
            @Override
            public void onNext(GetUserProfileResponse getUserProfileResponse) {
                if (getUserProfileResponse.getSuccess()) {
                    AppStore.setUserCharge(getUserProfileResponse.getData().getUserCharge());
                    AppStore.setImageAddress(getUserProfileResponse.getData().getImageAddress());
                    AppStore.setProfile(getUserProfileResponse.getData().getProfile());
                    // Finishing here removes the login screen from the back stack after a full
                    // profile load.
                    getActivity().startActivity(new Intent(getActivity(), MainActivityAlak.class));
                    getActivity().finish();
                } else {
                    get_user_charge();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error takes the same fallback as an unsuccessful reply, so login still
                // ends on the main screen.
                get_user_charge();
            }

            @Override
            public void onComplete() {

            }

        });
    }

    private void get_user_charge() {
        new DataProvider().get_user_charge().subscribe(new DisposableObserver<GetUserChargeResponse>() {
            @Override
            public void onNext(GetUserChargeResponse user_charge_response) {
                // The charge is stored only when this reply reports success; otherwise the value
                // stored earlier is kept.
                if (user_charge_response.getSuccess()) {
                    AppStore.setUserCharge(user_charge_response.getUser_charge());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The login is stored, so the main screen opens after an error too.
                getActivity().startActivity(new Intent(getActivity(), MainActivityAlak.class));
                getActivity().finish();
            }

            @Override
            public void onComplete() {
                // Navigation sits in onComplete and onError, so the main screen opens whether or
                // not the charge response succeeded.
                getActivity().startActivity(new Intent(getActivity(), MainActivityAlak.class));
                getActivity().finish();
            }
        });

    }
}
