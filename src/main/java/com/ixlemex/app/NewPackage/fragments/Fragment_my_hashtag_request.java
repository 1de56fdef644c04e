/*
 * Lists the hashtags returned by the server's following-user hashtag call in a three-column grid,
 * lets the user add hashtags typed into a text field, and removes one after a confirmation dialog.
 * Choosing an item in the grid opens a hashtag search screen. Every server call builds a new
 * DataProvider, shows the host activity's loading indicator first and hides it on the first result
 * or error. Add and remove both reload the list when their stream completes. When the network is
 * down, a retry dialog gets a code for the action to repeat, and the fields hashtags_add and id
 * hold the input that retry sends. The host must be MainActivity_search_alak, since every loading,
 * toast and search call casts the activity to it.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.GetHashtagRequestAdapter;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.CheckHashtagsRequest;
import com.ixlemex.domain.models.GetDetailRes;
import com.ixlemex.domain.models.GetEntityDetailRequest;
import com.ixlemex.domain.models.GetHashtagsRequest;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;
import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableObserver;

/**
 * Passed to each new GetHashtagRequestAdapter as its MyListener, so the adapter's calls come back
 * to callbackString and callback_obj here.
 */
public class Fragment_my_hashtag_request extends Fragment implements MyListener {
    private View view;
    private Dialog dialog;
    private EditText edt_search_hashtag_content;
    private RecyclerView recycler_requests;
    private RelativeLayout add_hashtags, add_lay;
    private ImageView img_back_press;
    private LinearLayoutManager linearLayoutManager;
    private GetHashtagRequestAdapter getHashtagRequestAdapter;
    /**
     * hashtags_add is the field text as the text watcher last kept it, and it is what add and its
     * retry send. id is the item last chosen for deletion, kept so a no-network retry can resend
     * it.
     */
    private String hashtags_add = "", id = "";
    /**
     * Read from AppStore once per view creation in registerWidgets; callbackString uses it to
     * choose the search mode.
     */
    private boolean is_login = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_hashtag_request, container, false);
        registerWidgets(view);
        setListeners();
        // The first load runs only when a network is present; otherwise the retry dialog with code
        // 1 repeats this same load.
        if (AppUtiles.isNetworkConnected(getActivity())) {
            get_following_user_hashtags();
        } else {
            show_network_dialog(1);
        }
        return view;
    }

    private void registerWidgets(View view) {
        img_back_press = view.findViewById(R.id.img_back_press);
        recycler_requests = view.findViewById(R.id.recycler_requests);
        // Three items per row.
        recycler_requests.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        add_hashtags = view.findViewById(R.id.add_hashtags);
        add_lay = view.findViewById(R.id.add_lay);
        edt_search_hashtag_content = view.findViewById(R.id.edt_search_hashtag_content);
        is_login = AppStore.getIsLogin();
    }

    private void setListeners() {
        add_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    // An empty field sends nothing. After a successful add the field is cleared,
                    // which sets hashtags_add back to "", so a second tap does nothing until new
                    // text is typed.
                    if (!hashtags_add.isEmpty()) {
                        // Only the copy that is sent goes through StringUtils.forbidden_chars;
                        // hashtags_add itself keeps the raw text.
                        String s = StringUtils.forbidden_chars(hashtags_add, getActivity());
                        add_following_user_hashtags(s);
                    }
                } else {
                    show_network_dialog(2);
                }
            }
        });
        add_hashtags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hashtags_add.isEmpty()) {
                    // Appends a # to whatever is typed, so "news" becomes "news#". The cursor then
                    // moves to the end and the keyboard opens, ready for the next tag.
                    String s = (edt_search_hashtag_content.getText().toString()) + "#";
                    edt_search_hashtag_content.setText(s);
                } else {
                    String s = (edt_search_hashtag_content.getText().toString()) + "#";
                    edt_search_hashtag_content.setText(s);
                }
                edt_search_hashtag_content.requestFocus();
                edt_search_hashtag_content.setSelection(edt_search_hashtag_content.length());
                AppUtiles.showKeyboard(getActivity(), edt_search_hashtag_content);
            }
        });
        edt_search_hashtag_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "#" does not overwrite the kept value. For example, typing "#a" and
                // deleting back to "#" leaves hashtags_add as "#a". Any other text, including "",
                // replaces it.
                if (!s.toString().equals("#")) {
                    hashtags_add = s.toString();
                }
                // When the text matches this string resource it is stored as well, whether or not
                // the first check already stored it.
                if (s.toString().equals(getResources().getString(R.string.spelatonertext3))) {
                    hashtags_add = s.toString();
                }
            }
        });
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void callback(boolean b) {

    }

    @Override
    public void callbackString(String alak_id) {
        Fragment newFragment;
        // Mode 1 is passed when logged in and mode 2 otherwise; the chosen hashtag is added to the
        // arguments below.
        if (is_login) {
            newFragment = new Fragment_hashtag_search(1);

        } else {
            newFragment = new Fragment_hashtag_search(2);
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // The fragment's own arguments, so the search mode it keeps there stays.
        Bundle bundle = newFragment.getArguments();
        bundle.putString("HASHTAG_FOR_SEARCH", alak_id);
        // The hashtag is also written to a static field on the host activity, so it is reachable
        // there as well as through the fragment arguments.
        MainActivity_search_alak.hashtags_for_search = alak_id;
        newFragment.setArguments(bundle);

        // Added to the back stack so that pressing back returns to this list.
        transaction.replace(R.id.continer, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void callbackposition(int position) {

    }

    @Override
    public GetDetailRes callback_obj(GetDetailRes obj) {
        // Shows the confirmation for the chosen item's id. The same id is stored in the field so
        // that a no-network retry (code 3) can remove it later.
        show_delete_dialog(obj.getId() + "");
        id = obj.getId() + "";
        // The return value is always null; only the side effects matter.
        return null;
    }

    private void add_following_user_hashtags(String hashtags) {
        // Each network path checks getActivity() for null, because the fragment may already be
        // detached when a call starts or when a result arrives.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        CheckHashtagsRequest hashtagsRequest = new CheckHashtagsRequest();
        hashtagsRequest.setHashtags(hashtags);
        DataProvider dataProvider = new DataProvider();
        dataProvider.add_following_user_hashtags(hashtagsRequest).subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.your_request_was_success));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
            }

            @Override
            public void onComplete() {
                // In RxJava onComplete does not follow onError. So after a failed add, the typed
                // text stays and the list is not reloaded.
                edt_search_hashtag_content.setText("");
                get_following_user_hashtags();
            }
        });
    }

    private void remove_following_user_hashtags(String hashtags) {
        // Clearing the field makes the text watcher reset hashtags_add to "" before the removal is
        // sent.
        edt_search_hashtag_content.setText("");
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }

        GetEntityDetailRequest getEntityDetailRequest = new GetEntityDetailRequest();
        getEntityDetailRequest.setId(hashtags);

        DataProvider dataProvider = new DataProvider();
        dataProvider.remove_following_user_hashtags(getEntityDetailRequest).subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {
                get_following_user_hashtags();
            }
        });
    }

    private void get_following_user_hashtags() {
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        DataProvider dataProvider = new DataProvider();
        dataProvider.get_following_user_hashtags().subscribe(new DisposableObserver<GetHashtagsRequest>() {
            @Override
            public void onNext(@NonNull GetHashtagsRequest request) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // The adapter is rebuilt only on success; if success is false, the grid keeps
                // whatever adapter it had.
                if (request.getSuccess()) {
                    getHashtagRequestAdapter = new GetHashtagRequestAdapter(getActivity(), request.getData(), Fragment_my_hashtag_request.this);
                    recycler_requests.setAdapter(getHashtagRequestAdapter);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a full-screen yes/no dialog. Yes dismisses it and removes the given id, or opens the
     * retry dialog with code 3 when offline. No only dismisses it.
     */
    public void show_delete_dialog(final String id) {
        dialog = new Dialog(getContext(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_layout_exit);
        dialog.setCancelable(true);
        CardView yes_card = dialog.findViewById(R.id.yes_card);
        CardView no_card = dialog.findViewById(R.id.no_card);

        TextView textView = dialog.findViewById(R.id.message);

        textView.setText(getResources().getString(R.string.are_you_sure));
        yes_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    remove_following_user_hashtags(id);
                } else {
                    show_network_dialog(3);
                }
            }
        });

        no_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is shown from a short-lived background thread that posts the show call to the
        // UI thread; the thread ends after a 300 ms sleep.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The dialog is skipped when the activity is finishing. Any
                                // exception thrown while showing it is swallowed, so no dialog
                                // appears in that case.
                                if (!getActivity().isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    // This sleep comes after the post, so it does not delay the dialog; it only
                    // holds the thread before it exits.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    // b: 1 = reload the list, 2 = add hashtags, 3 = remove hashtag
    private void show_network_dialog(int b) {
        // Uses the same dialog field as show_delete_dialog, so the field always points at the
        // dialog created most recently.
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Code 1 reloads the list, code 2 repeats the add and code 3 repeats the removal.
                // Each one opens a fresh retry dialog with the same code if the network is still
                // down.
                switch (b) {
                    case 1:
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            get_following_user_hashtags();
                        } else {
                            show_network_dialog(1);
                        }
                        break;
                    case 2:
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            // The retry sends hashtags_add as it stands when the button is tapped,
                            // filtered and checked as the add button does.
                            if (!hashtags_add.isEmpty()) {
                                // The add is rebuilt from the current field state rather than from
                                // the text at the time of the failure.
                                add_following_user_hashtags(StringUtils.forbidden_chars(hashtags_add, getActivity()));
                            }
                        } else {
                            show_network_dialog(2);
                        }
                        break;
                    case 3:
                        if (AppUtiles.isNetworkConnected(getActivity())) {
                            // Resends the id stored when the item was last chosen through
                            // callback_obj.
                            remove_following_user_hashtags(id);
                        } else {
                            show_network_dialog(3);
                        }
                        break;
                }
            }
        });


        // Uses the same show pattern as the delete dialog: a post to the UI thread, then a 300 ms
        // sleep before the thread ends.
        final Thread thread = new Thread() {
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
