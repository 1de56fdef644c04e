/*
 * Runs the app's home screen. It greets the user from the stored login state, offers a hashtag
 * search field and shows three hashtag lists loaded by a chain of server requests. onCreate must
 * call registerWidgets before setListeners, since every listener uses views looked up there; the
 * requests start last, so their callbacks find those views bound. The search text lives in
 * hashtags_for_output, kept in step with the field by a TextWatcher, and each search action sends
 * it to MainActivity_search_alak with a SWITCH_PAGE number. The account, add and peygiry actions
 * use is_login to choose between that screen and the login path.
 */
package com.ixlemex.app.NewPackage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.adapters.Fake_Data_Adapter;
import com.ixlemex.app.NewPackage.adapters.MostTenHashtagsAdapter;
import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.adapters.Hashtag_search_adapter;
import com.ixlemex.domain.models.GetDetailRes;
import com.ixlemex.domain.models.LastTenHasdhtags;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;


/**
 * Implements MyListener so adapters and hashtag helpers can send values back to this screen. Of
 * its four callbacks only callbackString does any work here: it appends the given text to the
 * search field.
 */
public class MainActivityAlak extends AppCompatActivity implements MyListener
{

    private NavigationView nvDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout mDrawer;
    private ImageView img_menu;
    private HashTagHelper mTextHashTagHelper;
    private HashTagHelper mTextHashTagHelper_;
    private Context context;
    private ImageView img_profile;
    /**
     * Read once from AppStore in registerWidgets. The click listeners test this cached copy, so a
     * login change made while this screen is open is not seen until the activity is created again.
     */
    private boolean is_login = false;
    private ImageView arc;
    private ImageView arc_below_img;
    private RecyclerView recycler_hashtag;
    private RecyclerView recycler;
    private EditText edt_search_hashtag_content;
    /**
     * Tested by the scroll listener before pageNumber may advance.
     */
    private boolean isloading = false;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Minimum item count a list must reach before scrolling to its end advances pageNumber. The
     * twelve placeholder rows from fill_data_ meet it, since 12 >= 5.
     */
    private static final int PAGE_SIZES = 5;
    /**
     * One-based page index. The scroll listener raises it, pull-to-refresh lowers it, and the
     * refresh handler never takes it below 1.
     */
    private int pageNumber = 1;
    private MostTenHashtagsAdapter mostTenHashtagsAdapter;
    private RecyclerView recycler_most_ten;
    private TextView most_ten_hashtags;
    private RelativeLayout account_lay;
    private RelativeLayout search_alak_lay;
    private RelativeLayout head_lay;
    private TextView txt_name;
    private String last_char;
    private LinearLayout layoutBottomSheet;
    private BottomSheetBehavior sheetBehavior;
    private Hashtag_search_adapter hashtag_search_adapter;
    /**
     * Both fields hold the whole text of the search field and are rewritten on every edit.
     * hashtags_for_output is the one the search actions send as HASHTAG_FOR_SEARCH.
     */
    private String hashtags_add = "";
    private String hashtags_for_output = "";
    private final int sdk = Build.VERSION.SDK_INT;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<String> hashtags_ = new ArrayList<String>();
    private Fake_Data_Adapter fake_data_adapter;
    private TextView user_most_ten_hashtags;
    private RelativeLayout hashtag_search_lay;
    private String temp = "";
    private Dialog dialog_exit;
    private RelativeLayout conitener_lay;
    private TextView txt_most_hashtag;
    private RelativeLayout add_hashtag_lay;
    private RelativeLayout peygiry_lay;
    private LinearLayoutManager linearLayoutManager_;
    private Dialog dialog;
    private Toolbar toolbar;
    private Fragment fragment_side_bar;
    private GridLayoutManager gm;

    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();


    /**
     * Sets the layout before anything looks up views. On API 21 and above it colours the status
     * bar khaki with dark icons. It then binds views, wires listeners and starts the hashtag
     * request chain, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_alak);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Clearing the translucent flag and asking the window to draw system bar backgrounds
            // are both needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.khaki));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        registerWidgets();
        setListeners();
        get_last_ten_user_hashtags();
    }


    /**
     * Back does not leave the screen directly. It always opens the exit confirmation, and super is
     * not called, so no fragment back stack entry is popped here either.
     */
    @Override
    public void onBackPressed() {
        show_exit_dialog();
    }

    /**
     * Binds every view, fills in the greeting and avatar, builds the layout managers and shows the
     * placeholder rows. It installs the toolbar as the action bar, so it must run after
     * setContentView.
     */
    @SuppressLint("SetTextI18n")
    private void registerWidgets() {
        context = MainActivityAlak.this;

        is_login = AppStore.getIsLogin();

        img_profile = findViewById(R.id.img_profile);
        txt_name = findViewById(R.id.txt_name);

        account_lay = findViewById(R.id.account_lay);
        // Greeting cases: a non-empty stored name shows the name followed by the dear string; an
        // empty or null name shows dear_user; a logged-out user sees enter_account. getUserProfile
        // is expected to be non-null whenever is_login is true.
        if (is_login) {
            String usre_info = AppStore.getUserProfile().getPerfectName();
            if (usre_info != null) {
                if (!usre_info.isEmpty())
                    txt_name.setText(usre_info + " " + getResources().getString(R.string.dear));
                else
                    txt_name.setText(getResources().getString(R.string.dear_user));
            } else if (usre_info == null)
                txt_name.setText(getResources().getString(R.string.dear_user));

            // The avatar loads only when a non-empty image path is stored. The path is appended to
            // a fixed base address, cropped to a circle and cached on disk as both source and
            // resized image, with picture_default shown while it loads.
            String img_address = AppStore.getImageAddress();
            if (img_address != null) {
                if (!img_address.isEmpty()) {
                    Glide.with(context)
                            .load("https://images.example" + img_address)
                            .circleCrop()
                            .placeholder(R.drawable.picture_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_profile);
                }
            }

        } else
            txt_name.setText(getResources().getString(R.string.enter_account));
        img_menu = findViewById(R.id.img_menu);
        edt_search_hashtag_content = findViewById(R.id.edt_search_hashtag_content);
        layoutBottomSheet = findViewById(R.id.bottom_sheet_);
        hashtag_search_lay = findViewById(R.id.hashtag_search_lay_content);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a child of a
        // CoordinatorLayout that carries a BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // This and the recycler field below look up the same view id. Both fields therefore refer
        // to one RecyclerView, and linearLayoutManager is the manager the scroll listener reads.
        recycler_hashtag = findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager_ = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_hashtag.setLayoutManager(linearLayoutManager);

        arc = findViewById(R.id.arc);
        arc_below_img = findViewById(R.id.arc_below_img);


        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setRefreshing(false);

        search_alak_lay = findViewById(R.id.search_alak_lay);
        head_lay = findViewById(R.id.head_lay);
        user_most_ten_hashtags = findViewById(R.id.user_most_ten_hashtags);
        most_ten_hashtags = findViewById(R.id.most_ten_hashtags);
        add_hashtag_lay = findViewById(R.id.add_hashtag_lay);
        peygiry_lay = findViewById(R.id.peygiry_lay);
        toolbar = findViewById(R.id.toolbar);
        conitener_lay = findViewById(R.id.conitener_lay);
        txt_most_hashtag = findViewById(R.id.txt_most_hashtag);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just been
        // given the toolbar. The up arrow is then shown on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recycler_most_ten = findViewById(R.id.recycler_most_ten);
        // Seven columns per row for the most-used hashtag grid that get_most_ten_user_hashtags
        // fills. Ten items, for example, make a row of seven and a row of three.
        recycler_most_ten.setLayoutManager(new GridLayoutManager(this, 7));

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(linearLayoutManager);
        // Placeholder rows appear at once, before any server reply arrives.
        fill_data_();

    }

    /**
     * Wires taps, the Enter key, the bottom sheet, scrolling, pull-to-refresh, focus and text
     * edits. Every path that starts another activity from these listeners finishes this one
     * afterwards, so this activity does not stay on the back stack.
     */
    private void setListeners() {
        head_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding the sheet triggers the EXPANDED case of the sheet callback below,
                // which opens the search screen.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        // Logged-in users go to SWITCH_PAGE 4 of the search screen and others go to the login
        // screen. This activity finishes in both cases.
        account_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_login) {
                    Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                    intent.putExtra("SWITCH_PAGE", 4);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(MainActivityAlak.this, LoginActivity.class));
                    finish();
                }
            }
        });
        // Tapping the background container hides the soft keyboard.
        conitener_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtiles.hideKeyboard(MainActivityAlak.this);
            }
        });
        // Needs login: it opens SWITCH_PAGE 3 when logged in. Otherwise a dialog appears whose
        // single button leads to the login screen.
        peygiry_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_login) {
                    Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                    intent.putExtra("SWITCH_PAGE", 3);
                    startActivity(intent);
                    finish();
                } else
                    show_add_dialog(getResources().getString(R.string.you_are_not_logined), getResources().getString(R.string.ok));
            }
        });
        // Same login gate as the previous listener, but it opens SWITCH_PAGE 2.
        add_hashtag_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_login) {
                    Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                    intent.putExtra("SWITCH_PAGE", 2);
                    startActivity(intent);
                    finish();
                } else
                    show_add_dialog(getResources().getString(R.string.you_are_not_logined), getResources().getString(R.string.ok));
            }
        });
        // Every case except a lone '#' opens SWITCH_PAGE 1 with the raw field text. For example,
        // '#' shows a hint toast, '#abc' opens the search, and an empty field skips filtering and
        // sends an empty HASHTAG_FOR_SEARCH.
        search_alak_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hashtags_for_output.isEmpty()) {
                    // The filtered string is only inspected for the lone-'#' case. The intents
                    // below still carry hashtags_for_output as typed.
                    String result = StringUtils.forbidden_chars(hashtags_for_output, MainActivityAlak.this);

                    // A lone "#" is not a searchable hashtag
                    if (result.length() == 1) {
                        if (result.equals("#")) {
                            MainActivityAlak.this.showToast(getString(R.string.search_your_hashtags));
                        } else {
                            Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                            intent.putExtra("HASHTAG_FOR_SEARCH", hashtags_for_output);
                            intent.putExtra("SWITCH_PAGE", 1);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                        intent.putExtra("HASHTAG_FOR_SEARCH", hashtags_for_output);
                        intent.putExtra("SWITCH_PAGE", 1);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                    intent.putExtra("HASHTAG_FOR_SEARCH", hashtags_for_output);
                    intent.putExtra("SWITCH_PAGE", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
        edt_search_hashtag_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning true consumes Enter, so the key is not passed on as input to the
                // field. Only the press searches; the release is consumed too.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Unlike the search button, Enter sends the text with no lone-'#' check, so a
                    // field holding only '#' is sent as it is.
                    Intent intent = new Intent(MainActivityAlak.this, MainActivity_search_alak.class);
                    intent.putExtra("HASHTAG_FOR_SEARCH", hashtags_for_output);
                    intent.putExtra("SWITCH_PAGE", 1);
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@androidx.annotation.NonNull View bottomSheet, int newState) {
                // Dragging snaps the sheet open; once fully expanded, the search screen opens
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        // Asking for EXPANDED as soon as a drag starts moves the sheet toward the
                        // EXPANDED case below.
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Started without extras, so this path passes neither SWITCH_PAGE nor a
                        // hashtag.
                        startActivity(new Intent(MainActivityAlak.this, MainActivity_search_alak.class));
                        finish();
                        break;
                }
            }

            @Override
            public void onSlide(@androidx.annotation.NonNull View bottomSheet, float slideOffset) {

            }
        });
        recycler_hashtag.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Advance the page once the end of a full page is reached
                if (!isloading) {
                    // Example: 12 items, 5 visible and the first visible at position 7 give 5 + 7
                    // = 12 >= 12; 7 >= 0 and 12 >= 5, so pageNumber goes up by one. On an empty
                    // list findFirstVisibleItemPosition returns -1, and the middle check rejects
                    // it. onScrolled fires for each scroll step, so every step taken while at the
                    // end raises the page again.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (pastVisibleItems >= 0) {
                            if (totalItemCount >= PAGE_SIZES) {
                                ++pageNumber;
                            }
                        }
                    }
                }
            }
        });

        // The spinner is hidden at once because no reload is made here. The page then steps back
        // by one and stops at 1: 3 becomes 2, and 1 stays 1.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(false);

                if (pageNumber > 1) {
                    --pageNumber;

                } else if (pageNumber == 1) {
                    swipe_refresh_layout.setRefreshing(false);
                    pageNumber = 1;
                }
            }
        });

        hashtag_search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches append '#', so '#a' becomes '#a#'. The cursor then moves to the
                // end and the keyboard comes up, so typing continues after the new '#'.
                if (hashtags_add.isEmpty()) {
                    String s = edt_search_hashtag_content.getText().toString() + "#";
                    edt_search_hashtag_content.setText(s);
                } else {
                    String s = edt_search_hashtag_content.getText().toString() + "#";
                    edt_search_hashtag_content.setText(s);
                }
                edt_search_hashtag_content.requestFocus();
                edt_search_hashtag_content.setSelection(edt_search_hashtag_content.length());
                AppUtiles.showKeyboard(MainActivityAlak.this, edt_search_hashtag_content);
            }
        });

        // The keyboard is requested on every focus change, loss of focus included, because the
        // focus flag b is not checked.
        edt_search_hashtag_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                AppUtiles.showKeyboard(MainActivityAlak.this, edt_search_hashtag_content);
            }
        });


        edt_search_hashtag_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged does work, so both fields always match the final text. This
            // includes text set in code by callbackString and by the '#' button, since setText
            // also fires this watcher.
            @Override
            public void afterTextChanged(Editable s) {
                hashtags_add = s.toString();
                hashtags_for_output = s.toString();
            }
        });
    }

    /**
     * First step of the request chain started from onCreate. It fills user_most_ten_hashtags with
     * the user's recent tags as clickable hashtags, or starts the logout flow when the server
     * reports the user blocked.
     */
    private void get_last_ten_user_hashtags() {
        DataProvider provider = new DataProvider();
        // The three hashtag requests run one after another: each starts from the previous one's
        // onComplete, or from its onError, so a failed request does not stop the rest of the chain.
        provider.last_ten_user_hashtags().subscribe(new DisposableObserver<LastTenHasdhtags>() {
            @Override
            public void onNext(LastTenHasdhtags lastTenHasdhtags) {
                if (lastTenHasdhtags.getSuccess()) {
                    // A successful reply with null or empty data leaves the text view as it was
                    // and the blocked flag unchanged.
                    if (lastTenHasdhtags.getSuccess() && lastTenHasdhtags.getData() != null && lastTenHasdhtags.getData().size() > 0) {

                        // Example: tags 'a', '' and 'b' build '#a  #b  '. Empty tags are skipped,
                        // and newlines are turned into spaces before display.
                        String main_str = "";
                        for (int g = 0; g < lastTenHasdhtags.getData().size(); g++) {
                            if (!lastTenHasdhtags.getData().get(g).getHashtag().isEmpty())
                                main_str += "#" + lastTenHasdhtags.getData().get(g).getHashtag() + "  ";
                        }
                        // Tags in the view are drawn in the arghavani colour. Tapping one passes
                        // '#' plus the tag to callbackString, which appends it to the search
                        // field.
                        mTextHashTagHelper_ = HashTagHelper.Creator.create(getResources().getColor(R.color.arghavani), new HashTagHelper.OnHashTagClickListener() {
                            @Override
                            public void onHashTagClicked(String hashTag) {
                                callbackString("#" + hashTag);
                            }
                        });
                        mTextHashTagHelper_.handle(user_most_ten_hashtags);
                        user_most_ten_hashtags.setText(main_str.replace("\n", " "));
                        // Tags.USER_IS_BLOCKED is a shared static flag: a successful non-empty
                        // reply here clears it.
                        Tags.USER_IS_BLOCKED=false;
                    }
                } else if (!lastTenHasdhtags.getSuccess()) {
                    // Only this exact message counts as a block. It sets the shared flag, shows a
                    // toast and calls log_out; other failure messages are ignored. On failure
                    // getMessage must be non-null, or equals throws.
                    if (lastTenHasdhtags.getMessage().equals("user is blocked.!")) {
                        Tags.USER_IS_BLOCKED=true;
                        Toast.makeText(MainActivityAlak.this, getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
                        MainActivityAlak.this.log_out();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                get_most_ten_user_hashtags();
            }

            @Override
            public void onComplete() {
                get_most_ten_user_hashtags();
            }
        });

    }

    /**
     * Second step. A successful reply replaces the grid's adapter with one built from the returned
     * list, passing this activity in both remaining arguments. A blocked reply is handled as in
     * the first step.
     */
    private void get_most_ten_user_hashtags() {
        DataProvider provider = new DataProvider();
        provider.most_ten_user_hashtags().subscribe(new DisposableObserver<LastTenHasdhtags>() {
            @Override
            public void onNext(LastTenHasdhtags lastTenHasdhtags) {
                if (lastTenHasdhtags.getSuccess()) {
                    mostTenHashtagsAdapter = new MostTenHashtagsAdapter(lastTenHasdhtags.getData(), MainActivityAlak.this, MainActivityAlak.this);
                    recycler_most_ten.setAdapter(mostTenHashtagsAdapter);
                } else if (!lastTenHasdhtags.getSuccess()) {
                    if (lastTenHasdhtags.getMessage().equals("user is blocked.!")) {
                        Tags.USER_IS_BLOCKED=true;
                        Toast.makeText(MainActivityAlak.this, getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
                        MainActivityAlak.this.log_out();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                get_most_ten_hashtags();
            }

            @Override
            public void onComplete() {
                get_most_ten_hashtags();
            }
        });

    }

    /**
     * Last step. On success it clears the blocked flag and fills txt_most_hashtag as the first
     * step fills its view. The data list is iterated directly here, so it must be non-null on
     * success.
     */
    private void get_most_ten_hashtags() {
        DataProvider provider = new DataProvider();
        provider.most_ten_hashtags().subscribe(new DisposableObserver<LastTenHasdhtags>() {
            @Override
            public void onNext(LastTenHasdhtags lastTenHasdhtags) {
                if (lastTenHasdhtags.getSuccess()) {
                    Tags.USER_IS_BLOCKED=false;

                    String main_str = "";
                    for (int g = 0; g < lastTenHasdhtags.getData().size(); g++) {

                        if (!lastTenHasdhtags.getData().get(g).getHashtag().isEmpty())
                            main_str += "#" + lastTenHasdhtags.getData().get(g).getHashtag() + "  ";
                    }

                    mTextHashTagHelper = HashTagHelper.Creator.create(getResources().getColor(R.color.arghavani), new HashTagHelper.OnHashTagClickListener() {
                        @Override
                        public void onHashTagClicked(String hashTag) {
                            callbackString("#" + hashTag);
                        }
                    });

                    mTextHashTagHelper.handle(txt_most_hashtag);
                    // Unlike the first step, newlines inside tags are left unchanged here.
                    txt_most_hashtag.setText(main_str);

                } else if (!lastTenHasdhtags.getSuccess()) {
                    if (lastTenHasdhtags.getMessage().equals("user is blocked.!")) {
                        Tags.USER_IS_BLOCKED=true;
                        Toast.makeText(MainActivityAlak.this, getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
                        MainActivityAlak.this.log_out();
                    }

                }

            }

            // Error and completion do nothing, so the chain ends here.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Replaces whatever fragment sits in the continer container and records the change on the back
     * stack. commit throws IllegalStateException if called after the activity's state has been
     * saved.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.continer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Asks the server to log out. Only a successful reply wipes storage and goes to the login
     * screen; a failed reply or an error leaves the user here with stored data intact.
     */
    public void log_out() {

        DataProvider provider = new DataProvider();
        provider.logout().subscribe(new DisposableObserver<SendMobileResponse>() {
            @Override
            public void onNext(SendMobileResponse sendMobileResponse) {

                if (sendMobileResponse.getSuccess()) {
                    // Hawk.deleteAll clears every key kept in Hawk storage, not only login data.
                    Hawk.deleteAll();
                    startActivity(new Intent(MainActivityAlak.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Builds a new full-screen dialog on each call and overwrites dialog_exit. The outer container
     * and the no card only dismiss it; the yes card closes the app.
     */
    public void show_exit_dialog() {
        dialog_exit = new Dialog(context, R.style.FullScreenDialog);
        dialog_exit.setContentView(R.layout.dialog_layout_exit);
        dialog_exit.setCancelable(true);

        CardView yes_card = dialog_exit.findViewById(R.id.yes_card);
        CardView no_card = dialog_exit.findViewById(R.id.no_card);
        RelativeLayout continer_dialo = dialog_exit.findViewById(R.id.continer_dialo);

        TextView message = dialog_exit.findViewById(R.id.message);

        message.setText(getResources().getString(R.string.are_you_sure_exit));
        continer_dialo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
        yes_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
                // finishAffinity finishes this activity and the ones below it in the task;
                // System.exit(0) then ends the process.
                MainActivityAlak.this.finishAffinity();
                System.exit(0);
            }
        });
        no_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

        // The dialog is shown through runOnUiThread from a new thread. The isFinishing check
        // avoids showing it on a closing activity, which would raise a window error, and any other
        // exception from show is swallowed.
        new Thread() {
            public void run() {
                try {
                    MainActivityAlak.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!isFinishing())
                                    dialog_exit.show();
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

    /**
     * Centres a short toast. Where a view exists, its background is tinted arghavani and the
     * message text turned white. The lone-'#' search hint uses this.
     */
    public void showToast(String str) {
        Toast mToast = Toast.makeText(MainActivityAlak.this, str, Toast.LENGTH_SHORT);
        View view = mToast.getView();
        // A text toast has no view to tint where the platform draws it itself; it is shown plain.
        if (view != null) {
            // SRC_IN keeps the background's shape and transparency but replaces its colour with
            // arghavani.
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView v = view.findViewById(android.R.id.message);
            v.setTextColor(getResources().getColor(R.color.white));
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    /**
     * Left empty: this screen ignores boolean callbacks from MyListener.
     */
    @Override
    public void callback(boolean v) {

    }

    /**
     * Left empty: position callbacks are not used on this screen.
     */
    @Override
    public void callbackposition(int position) {

    }

    /**
     * Appends rather than replaces, so tapped tags build up the query: '#a' plus a tap on 'b'
     * gives '#a#b'. setText fires the TextWatcher, which refreshes hashtags_for_output. setText
     * also puts the cursor at the start, unlike the '#' button, which moves it to the end.
     */
    @Override
    public void callbackString(String key) {
         String s = edt_search_hashtag_content.getText().toString() + key;
        edt_search_hashtag_content.setText(s);
    }

    /**
     * Shows twelve empty-string rows as placeholders. The local list shadows the field of the same
     * name, which stays empty.
     */
    private void fill_data_() {

          ArrayList<String> hashtags_ = new ArrayList<String>();
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");
        hashtags_.add("");

        fake_data_adapter = new Fake_Data_Adapter(MainActivityAlak.this, hashtags_);
        recycler.setAdapter(fake_data_adapter);
    }

    /**
     * Returns null: this screen supplies no detail object.
     */
    @Override
    public GetDetailRes callback_obj(GetDetailRes res) {
        return null;
    }

    /**
     * Shows a full-screen, cancelable dialog with the given message and button label, overwriting
     * the dialog field. Its button always finishes this screen and opens the login screen,
     * whatever words were passed. The dialog is shown from a new thread through runOnUiThread,
     * with the same isFinishing check as the exit dialog.
     */
    public void show_add_dialog(String words ,String text) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_add_ads_layout);
        dialog.setCancelable(true);

        CardView add_charge_card = dialog.findViewById(R.id.add_charge_card);
        TextView txt_addcharge_text = dialog.findViewById(R.id.txt_addcharge_text);
        TextView message = dialog.findViewById(R.id.message);
        txt_addcharge_text.setText(text);
        message.setText(words);

        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(MainActivityAlak.this, LoginActivity.class));
                finish();
            }
        });

        new Thread() {
            public void run() {
                try {
                    MainActivityAlak.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!isFinishing())
                                    dialog.show();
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
