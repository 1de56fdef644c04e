/*
 * Shows a paged list of hashtag or entity results inside the search host activity, with
 * pull-to-refresh, load-more on scroll and a text field for typed hashtag searches. The flag picks
 * the mode. With 1, the path depends on login and on whether a search term exists, and with 2 only
 * get_entityes is used. The three request methods share the same response handling. Each one
 * replaces or extends the adapter, toggles the no-data label, stops the refresh spinner and clears
 * the host's static search string. Listeners and requests share pageNumber, loading,
 * hashtags_for_search and the adapter, and when offline a retry dialog replays the request chosen
 * by a code from 1 to 3.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.Hashtag_search_adapter_;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.models.Hashtags;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Every call into the host casts getActivity() to MainActivity_search_alak, so this fragment only
 * works inside that activity; any other host makes those casts throw ClassCastException.
 */
public class Fragment_hashtag_search extends Fragment {

    private View view;
    private EditText edt_serach, edt_hashtag_search;
    private ImageView img_;
    private TextView txt_nodata;
    private SwipeRefreshLayout swipe_refresh_layout;
    private Context context;
    private RelativeLayout hashtag_lay, hashtag_search_lay;
    private RecyclerView recycler_hashtag;
    private Hashtag_search_adapter_ hashtag_search_adapter;
    /**
     * These three are written and read only inside onScrolled, where they hold the layout
     * manager's counts for the end-of-list check.
     */
    private int visibleItemCount, pastVisiblesItems, totalItemCount;
    private boolean isloading = false;
    /**
     * Starts at 1, goes up by one for each scroll-triggered page, and is reset to 1 by a refresh
     * or a typed search. The request methods take a parameter of the same name, so their handlers
     * read the page that was requested, not this field.
     */
    private int pageNumber = 1;
    private LinearLayoutManager linearLayoutManager;
    private String hashtags_for_search;
    /**
     * Mirrors the current text of edt_hashtag_search through the TextWatcher, so it is empty
     * exactly when the field is empty.
     */
    private String hashtags_add = "";
    private Dialog dialog;
    /**
     * 1 selects the login-dependent search paths and 2 selects get_entityes only; any other value
     * starts no request when the view is built.
     */
    private int flag = 0;
    /**
     * Gate for load-more: a next page is requested only while it is true.
     */
    private boolean loading = true;
    /**
     * Toggles on each bare "#" ENTER event, so that only every other event shows the toast.
     */
    private boolean check_toast = false;

    /**
     * Used when the system recreates the fragment; with no arguments flag keeps 0, and
     * register_widgets then starts no request.
     */
    public Fragment_hashtag_search() {
    }


    /**
     * The flag is kept in the arguments too, so a fragment that the system recreates through the
     * no-argument constructor gets it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public Fragment_hashtag_search(int flag) {
        this.flag = flag;
        Bundle args = new Bundle();
        args.putInt("FLAG", flag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hashtag_search, container, false);
        if (getArguments() != null) {
            // The field value is the default, so missing arguments leave the flag set by the
            // constructor unchanged.
            flag = getArguments().getInt("FLAG", flag);
        }
        // Copies the shared search text once. Every handled response resets the static to "", but
        // this field keeps the value read here, or the last typed search, and scrolling, refresh
        // and retries use it.
        hashtags_for_search = MainActivity_search_alak.hashtags_for_search;
        register_widgets(view);

        return view;
    }

    private void register_widgets(View view) {
        hashtag_lay = view.findViewById(R.id.hashtag_lay);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        edt_hashtag_search = view.findViewById(R.id.edt_hashtag_search_);
        hashtag_search_lay = view.findViewById(R.id.hashtag_search_lay_);
        recycler_hashtag = view.findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_hashtag.setLayoutManager(linearLayoutManager);
        edt_serach = view.findViewById(R.id.edt_serach);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // The spinner is off at first; only the response handlers and a user pull change it
        // afterwards.
        swipe_refresh_layout.setRefreshing(false);
        img_ = view.findViewById(R.id.img_);

        // Listeners are attached before the first request, so the scroll and refresh handlers
        // exist when results arrive.
        setListeners();

        // With flag 1, a logged-in user with a term gets search_hashtags, and a logged-in user
        // with an empty term gets get_entityes. A logged-out user gets seek_entities even when the
        // term is empty. Each branch checks the network first and otherwise opens the dialog with
        // the code that its retry replays.
        if (flag == 1) {
            if (AppStore.getIsLogin()) {
                if (!hashtags_for_search.isEmpty()) {
                    if (AppUtiles.isNetworkConnected(getActivity())) {
                        search_hashtags(hashtags_for_search, pageNumber, false);
                    } else {
                        show_network_dialog(1);
                    }

                    // setText fires afterTextChanged, so hashtags_add now holds the term and a
                    // later "#" tap adds a leading space.
                    edt_hashtag_search.setText(hashtags_for_search);
                } else {
                    if (AppUtiles.isNetworkConnected(getActivity())) {
                        get_entityes(pageNumber, false);
                    } else {
                        show_network_dialog(2);
                    }

                }
            } else {
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    seek_entities(hashtags_for_search, pageNumber, false);
                } else {
                    show_network_dialog(3);
                }

                edt_hashtag_search.setText(hashtags_for_search);
            }

        } else if (flag == 2) {
            // Unlike flag 1, this path does no network check and opens no retry dialog.
            get_entityes(pageNumber, false);
        }
    }

    private void setListeners() {
        recycler_hashtag.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can load more, so scrolling up or a layout pass with dy
                // of 0 is ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // loading is cleared before the next page is requested, so further scroll
                    // events cannot fire a second request for the same end of list. It is set back
                    // to true in each request's onComplete.
                    if (loading) {
                        // Example: 5 visible rows with the first at position 15 and 20 items in
                        // total gives 5 + 15 = 20 >= 20, so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            pageNumber++;
                            // This uses the same branch choice as the first load, but with no
                            // network check or dialog, so offline paging ends up in the request's
                            // onError.
                            if (flag == 1) {
                                if (AppStore.getIsLogin()) {
                                    if (!hashtags_for_search.isEmpty()) {
                                        search_hashtags(hashtags_for_search, pageNumber, false);
                                    } else {
                                        get_entityes(pageNumber, false);
                                    }
                                } else {
                                    seek_entities(hashtags_for_search, pageNumber, false);
                                }

                            } else if (flag == 2) {
                                get_entityes(pageNumber, false);
                            }

                        }
                    }
                }
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 and passes from_swipe true, so the handler builds a new
                // adapter instead of extending the old one. It does not reset loading, so paging
                // stays off after an earlier failed page until this request completes.
                pageNumber = 1;
                if (flag == 1) {
                    if (AppStore.getIsLogin()) {
                        if (!hashtags_for_search.isEmpty()) {
                            search_hashtags(hashtags_for_search, pageNumber, true);
                        } else {
                            get_entityes(pageNumber, true);
                        }
                    } else {
                        seek_entities(hashtags_for_search, pageNumber, true);
                    }

                } else if (flag == 2) {
                    get_entityes(pageNumber, true);
                }
            }
        });

        hashtag_search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: an empty field becomes "#", while "#cat" becomes "#cat #", so each new
                // tag is separated by a space.
                if (hashtags_add.isEmpty()) {
                    String hashtags = edt_hashtag_search.getText().toString() + "#";
                    edt_hashtag_search.setText(hashtags);
                } else {
                    String hashtags = edt_hashtag_search.getText().toString() + " #";
                    edt_hashtag_search.setText(hashtags);
                }


                edt_hashtag_search.requestFocus();
                // This puts the cursor after the new "#" so the user types the tag name directly.
                edt_hashtag_search.setSelection(edt_hashtag_search.length());
                AppUtiles.showKeyboard(getActivity(), edt_hashtag_search);
            }
        });

        edt_hashtag_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focus flag is not checked, so the keyboard is requested both when the field
                // gains focus and when it loses it.
                AppUtiles.showKeyboard(getActivity(), edt_hashtag_search);
            }
        });

        hashtag_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stays "" for an empty field; otherwise it holds the text as returned by
                // StringUtils.forbidden_chars.
                String hashtags = "";

                if (!edt_hashtag_search.getText().toString().isEmpty()) {
                    hashtags = StringUtils.forbidden_chars(edt_hashtag_search.getText().toString(), getActivity());
                }

                //check hashtag search has only # or not
                if (hashtags.length() == 1) {
                    if (hashtags.equals("#")) {
                        ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.you_cant_only_search_hashtag));
                    }
                } else {
                    // The raw text is tested here, not the cleaned result, so a non-empty field
                    // whose cleaned form is empty still goes on to search.
                    if (edt_hashtag_search.getText().toString().isEmpty()) {
                        Log.e("showToast", "1");
                        ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.enter_a_string_for_search));
                    } else {
                        // A typed search starts again from page 1, and scrolling, refresh and
                        // retries go on with it.
                        hashtags_for_search = hashtags;
                        pageNumber = 1;
                        if (AppStore.getIsLogin()) {
                            // The cleaned term is empty here only when forbidden_chars returned ""
                            // for non-empty text; a logged-in user then gets the unfiltered entity
                            // list.
                            if (!hashtags.isEmpty()) {
                                if (AppUtiles.isNetworkConnected(getActivity())) {
                                    // The literal 1 equals pageNumber, which was just reset.
                                    search_hashtags(hashtags, 1, false);
                                } else {
                                    show_network_dialog(1);
                                }

                            } else {
                                if (AppUtiles.isNetworkConnected(getActivity())) {
                                    get_entityes(pageNumber, false);
                                } else {
                                    show_network_dialog(2);
                                }

                            }
                        } else {
                            if (AppUtiles.isNetworkConnected(getActivity())) {
                                seek_entities(hashtags, pageNumber, false);
                            } else {
                                show_network_dialog(3);
                            }

                        }

                    }
                }

            }
        });

        edt_hashtag_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the press and the release of ENTER arrive here. check_toast flips on every
                // bare "#" call, so the message is shown once a press; only the press searches.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String hashtags = "";
                    if (!edt_hashtag_search.getText().toString().isEmpty()) {
                        hashtags = StringUtils.forbidden_chars(edt_hashtag_search.getText().toString(), getActivity());
                    }

                    // This bare "#" check runs for both key actions, which is why check_toast
                    // flips on each event.
                    if (hashtags.length() == 1) {
                        if (hashtags.equals("#")) {
                            if (!check_toast) {
                                ((MainActivity_search_alak) getActivity()).showToast_hashtag_search(getActivity().getResources().getString(R.string.you_cant_only_search_hashtag), check_toast);
                                check_toast = true;
                            } else {
                                check_toast = false;
                            }

                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (edt_hashtag_search.getText().toString().isEmpty()) {
                            ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.enter_a_string_for_search));
                        } else {
                            hashtags_for_search = hashtags;
                            pageNumber = 1;
                            if (AppStore.getIsLogin()) {
                                if (!hashtags.isEmpty()) {
                                    if (AppUtiles.isNetworkConnected(getActivity())) {
                                        search_hashtags(hashtags, 1, false);
                                    } else {
                                        show_network_dialog(1);
                                    }
                                } else {
                                    if (AppUtiles.isNetworkConnected(getActivity())) {
                                        get_entityes(pageNumber, false);
                                    } else {
                                        show_network_dialog(2);
                                    }

                                }
                            } else {
                                if (AppUtiles.isNetworkConnected(getActivity())) {
                                    seek_entities(hashtags, pageNumber, false);
                                } else {
                                    show_network_dialog(3);
                                }

                            }
                        }
                    }


                    // Returning true consumes every ENTER event, so the field gets no newline or
                    // default editor action; other keys return false and keep their normal
                    // handling.
                    return true;
                } else {
                    return false;
                }
            }
        });

        edt_hashtag_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                hashtags_add = editable.toString();
            }
        });
    }

    //search_hashtags
    private void search_hashtags(String hashtags, int pageNumber, final boolean from_swipe) {
        // Sends the logged-in hashtag search for the given page and shows the host's loading
        // indicator first. The getActivity() null check skips the indicator when the fragment is
        // detached.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        isloading = true;
        Hashtags hashtagsRequest = new Hashtags();
        hashtagsRequest.setHashtags(hashtags);
        hashtagsRequest.setPage(pageNumber);

        DataProvider dataProvider = new DataProvider();
        Observable<Hashtag_Search_Response> searche_hashtagObservable = dataProvider.search_entities(hashtagsRequest);

        searche_hashtagObservable.subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response hashtag_search_response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                isloading = false;
                // An unsuccessful response leaves the list as it is, but the lines after this
                // block still stop the spinner and clear the shared search string.
                if (hashtag_search_response.getSuccess()) {
                    if (hashtag_search_response.getHashtags_detail().size() > 0) {
                        txt_nodata.setVisibility(View.GONE);
                        // A refresh or a first page replaces the adapter with the fresh page. Later
                        // pages go to update_data on the existing adapter.
                        if (!from_swipe) {
                            if (hashtag_search_adapter == null || pageNumber == 1) {
                                hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            } else {
                                hashtag_search_adapter.update_data(hashtag_search_response.getHashtags_detail());
                                // The adapter is set again after update_data even though it is the
                                // same instance.
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            }
                        } else {
                            hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                            recycler_hashtag.setAdapter(hashtag_search_adapter);
                        }

                    } else if (pageNumber == 1) {
                        // Only an empty first page clears the list; an empty later page keeps it.
                        hashtag_search_adapter = new Hashtag_search_adapter_(new ArrayList<>(), getActivity(), true);
                        recycler_hashtag.setAdapter(hashtag_search_adapter);
                        txt_nodata.setVisibility(View.VISIBLE);
                    }
                }
                swipe_refresh_layout.setRefreshing(false);
                // A fragment created after this copies "" in onCreateView and takes the no-term
                // path.
                MainActivity_search_alak.hashtags_for_search = "";
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
                isloading = false;
                // loading is left as it is here. If a scroll-triggered page fails, loading stays
                // false and load-more stays off until some later request completes.
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // By the Rx contract onComplete follows the last onNext and never follows onError.
                // Only a completed stream re-opens load-more.
                isloading = true;
                loading = true;
            }
        });
    }

    //seek_entities
    private void seek_entities(String names, int pageNumber, final boolean from_swipe) {
        // Does the same as search_hashtags but calls DataProvider.seek_entities, which is the path
        // for logged-out users; names may be empty here.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        isloading = true;

        Hashtags hashtagsRequest = new Hashtags();
        hashtagsRequest.setHashtags(names);
        hashtagsRequest.setPage(pageNumber);

        DataProvider dataProvider = new DataProvider();
        Observable<Hashtag_Search_Response> searche_hashtagObservable = dataProvider.seek_entities(hashtagsRequest);

        searche_hashtagObservable.subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response hashtag_search_response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                isloading = false;
                // The handling below matches search_hashtags step by step, so a change to one
                // usually belongs in the other as well.
                if (hashtag_search_response.getSuccess()) {
                    if (hashtag_search_response.getHashtags_detail().size() > 0) {
                        txt_nodata.setVisibility(View.GONE);
                        if (!from_swipe) {
                            if (hashtag_search_adapter == null || pageNumber == 1) {
                                hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            } else {
                                hashtag_search_adapter.update_data(hashtag_search_response.getHashtags_detail());
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            }
                        } else {
                            hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                            recycler_hashtag.setAdapter(hashtag_search_adapter);
                        }

                    } else if (pageNumber == 1) {
                        hashtag_search_adapter = new Hashtag_search_adapter_(new ArrayList<>(), getActivity(), true);
                        recycler_hashtag.setAdapter(hashtag_search_adapter);
                        txt_nodata.setVisibility(View.VISIBLE);
                    }
                }
                swipe_refresh_layout.setRefreshing(false);
                // This clears the host's static string as the other handlers do.
                MainActivity_search_alak.hashtags_for_search = "";
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
                isloading = false;
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                isloading = true;
                loading = true;
            }
        });
    }

    //get_entityes
    private void get_entityes(final int pageNumber, final boolean from_swipe) {
        // Requests a page of entities without a search term; only the page is set on the request.
        // Unlike the two search methods, this one does not touch isloading.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }

        Hashtags hashtags = new Hashtags();
        hashtags.setPage(pageNumber);

        DataProvider dataProvider = new DataProvider();
        Observable<Hashtag_Search_Response> entitiesObservable = dataProvider.get_entityes(hashtags);
        entitiesObservable.subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response hashtag_search_response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // loading is set false as each page arrives and set true again in onComplete, so
                // it stays false during a refresh or first load until the stream ends.
                loading = false;
                if (hashtag_search_response.getSuccess()) {

                    if (hashtag_search_response.getHashtags_detail().size() > 0) {
                        txt_nodata.setVisibility(View.GONE);
                        if (!from_swipe) {
                            // pageNumber here is the final parameter, so a refresh or first load
                            // (page 1) always builds a new adapter.
                            if (hashtag_search_adapter == null || pageNumber == 1) {
                                hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            } else {
                                hashtag_search_adapter.update_data(hashtag_search_response.getHashtags_detail());
                                recycler_hashtag.setAdapter(hashtag_search_adapter);
                            }
                        } else {
                            hashtag_search_adapter = new Hashtag_search_adapter_(hashtag_search_response.getHashtags_detail(), getActivity(), true);
                            recycler_hashtag.setAdapter(hashtag_search_adapter);
                        }

                    } else if (pageNumber == 1) {
                        hashtag_search_adapter = new Hashtag_search_adapter_(new ArrayList<>(), getActivity(), true);
                        recycler_hashtag.setAdapter(hashtag_search_adapter);
                        txt_nodata.setVisibility(View.VISIBLE);
                    }
                }
                swipe_refresh_layout.setRefreshing(false);
                // The shared string is cleared on this path too, even though this request carries
                // no term.
                MainActivity_search_alak.hashtags_for_search = "";
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
                // After an error loading stays false, so scrolling asks for no more pages until a
                // later request completes, for example from a refresh.
                loading = false;
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // This re-enables scroll paging for all three modes, since they share the loading
                // field.
                loading = true;
                Log.e("onScrolled", " 5 " + loading);
            }
        });
    }

    //network dialogs
    private void show_network_dialog(final int flag) {
        // The parameter flag shadows the field and is a retry code: 1 is search_hashtags, 2 is
        // get_entityes and 3 is seek_entities. Each call builds a new Dialog and stores it in the
        // field, replacing the previous reference.
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);

        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    // A code outside 1 to 3 only dismisses the dialog.
                    switch (flag) {
                        case 1:
                            // Retries use the fields hashtags_for_search and pageNumber, which a
                            // typed search sets before the dialog opens.
                            search_hashtags(hashtags_for_search, 1, false);
                            break;
                        case 2:
                            get_entityes(pageNumber, false);
                            break;
                        case 3:
                            seek_entities(hashtags_for_search, pageNumber, false);
                            break;
                    }

                } else {
                    // While still offline, the same code opens a fresh dialog, so retrying repeats
                    // until a connection exists or the user cancels.
                    show_network_dialog(flag);
                }
            }
        });

        // The thread only posts the show to the UI thread. The 300 ms sleep comes after the post,
        // so it does not delay the dialog.
        Thread t = new Thread() {
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // The dialog is not shown over a finishing activity, and any
                                // exception thrown by show is caught and ignored.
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
        t.start();
    }
}
