/*
 * Hosts a tabbed screen whose body is one fragment container, R.id.continer, which loadFragment
 * swaps. onCreate binds the views, sets the listeners, takes a snapshot of the login flag and
 * picks the first page from the SWITCH_PAGE intent extra. The tab buttons then replace the
 * fragment and recolor the tab icons and labels to mark the chosen page. Back from any of the five
 * listed top-level pages leaves for MainActivityAlak instead of popping the stack. Public helpers
 * show dialogs, a progress bar and styled toasts and run logout, and the static
 * hashtags_for_search carries a search term.
 */
package com.ixlemex.app.NewPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlemex.app.NewPackage.fragments.Frafment_my_hashtags;
import com.ixlemex.app.NewPackage.fragments.Fragment_add_charge;
import com.ixlemex.app.NewPackage.fragments.Fragment_add_new_ads;
import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_search;
import com.ixlemex.app.NewPackage.fragments.Fragment_my_hashtag_request;
import com.ixlemex.app.NewPackage.fragments.Fragment_profile_new;
import com.ixlemex.app.NewPackage.fragments.Fragment_setting_alalk;
import com.ixlemex.app.NewPackage.fragments.Fragment_wallet;
import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.webService.DataProvider;
import com.orhanobut.hawk.Hawk;

import io.reactivex.observers.DisposableObserver;

public class MainActivity_search_alak extends AppCompatActivity {

    private LinearLayout ads_lay_main , seting_lay_main ;
    private ImageView img_ads_main , img_setting_main ,add ;
    private TextView txt_ads_main , txt_setting_main ;
    private RelativeLayout head_lay ;
    private Context context ;
    /**
     * Only the most recently built dialog is kept here. Each show_* method overwrites it, and
     * every click listener dismisses whatever this field holds at the moment of the tap.
     */
    private Dialog dialog ;
    /**
     * Read once from AppStore.getIsLogin() in onCreate. The add button checks this copy, so a
     * login made after creation is not seen until the activity is created again.
     */
    private boolean is_login = false ;
    /**
     * Holds the fragment found in the container on the last back press; onActivityResult uses its
     * own local variable instead.
     */
    private Fragment fragment ;
    /**
     * Static, so every instance of this activity shares one value. Only the SWITCH_PAGE 1 path
     * writes it here, and it becomes null when that intent has no HASHTAG_FOR_SEARCH extra,
     * because getStringExtra returns null for a missing key.
     */
    public static String hashtags_for_search  = "" ;
    private Intent intent   ;
    /**
     * Page selector taken from the SWITCH_PAGE extra. It is 0 when the extra is absent, which runs
     * the default branch.
     */
    private int flag_swith = 0 ;
    private ProgressBar horizontalProgress_PB ;
    private boolean flag_backpress = false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_alak);
        // The window calls below need API 21. Clearing the translucent flag and asking the window
        // to draw bar backgrounds is what lets setStatusBarColor take effect. The light-status-bar
        // flag asks for dark icons over the khaki bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.khaki));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The views must be bound before the switch below tints them.
        registerWidgets();
        is_login = AppStore.getIsLogin() ;

        //**********************************( get any bundle or data if is exists )**********************************
        intent = getIntent();
        if(intent != null){
            // Example: SWITCH_PAGE 5 loads Fragment_wallet. With no extra the value is 0, which
            // loads Fragment_hashtag_search with 2.
            flag_swith =intent.getIntExtra("SWITCH_PAGE" , 0);


            // Only case 1 and the default tint the bar. Cases 2 to 5 leave the tab colours
            // untouched. A recreated activity keeps the fragment the system restored.
            switch (flag_swith){

                case 1 :
                    //**********************************( set search hashtag alak when page is my_hashtag search )**********************************
                    hashtags_for_search = intent.getStringExtra("HASHTAG_FOR_SEARCH") ;
                    img_setting_main.setColorFilter(ContextCompat.getColor(this, R.color.arghavani));
                    txt_setting_main.setTextColor(getResources().getColor(R.color.arghavani));
                    add.setImageResource(R.drawable.plus);
                    img_ads_main.setColorFilter(ContextCompat.getColor(this, R.color.orange));
                    txt_ads_main.setTextColor(getResources().getColor(R.color.orange));
                    // This path passes 1 to the search fragment, while the default branch and the
                    // ads tab pass 2.
                    if (savedInstanceState == null) loadFragment(new Fragment_hashtag_search(1));
                    break;

                case 2 :
                    if (savedInstanceState == null) loadFragment(new Fragment_add_new_ads());
                    break;

                case 3 :
                    if (savedInstanceState == null) loadFragment(new Fragment_my_hashtag_request());
                    break;

                case 4 :
                    if (savedInstanceState == null) loadFragment(new Fragment_setting_alalk());
                    break;

                case 5 :
                    if (savedInstanceState == null) loadFragment(new Fragment_wallet());
                    break;

                default :
                    img_setting_main.setColorFilter(ContextCompat.getColor(this, R.color.arghavani));
                    txt_setting_main.setTextColor(getResources().getColor(R.color.arghavani));
                    add.setImageResource(R.drawable.plus);
                    img_ads_main.setColorFilter(ContextCompat.getColor(this, R.color.orange));
                    txt_ads_main.setTextColor(getResources().getColor(R.color.orange));
                    if (savedInstanceState == null) loadFragment(new Fragment_hashtag_search(2));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Looks at whatever fragment sits in the container now, so the choice follows the visible
        // page and not the depth of the back stack.
        fragment= getSupportFragmentManager().findFragmentById(R.id.continer);
        if (fragment instanceof Fragment_hashtag_search || fragment instanceof Fragment_my_hashtag_request || fragment instanceof Fragment_add_new_ads
                || fragment instanceof Fragment_setting_alalk || fragment instanceof Fragment_wallet){
            flag_backpress = true ;
            // Back from each of these five pages opens MainActivityAlak and finishes this
            // activity, so the back-stack entries that loadFragment adds are never popped from
            // them. Any other page, such as Frafment_my_hashtags or Fragment_add_charge, goes to
            // super and pops one entry.
            startActivity(new Intent(MainActivity_search_alak.this , MainActivityAlak.class));
            finish();
        }else {
            super.onBackPressed();
        }

    }

    private void registerWidgets() {

        // Stored so the anonymous listeners can reach the activity, since inside them "this" means
        // the listener.
        context = this ;
        //**********************************(ads lay) **********************************
        ads_lay_main = findViewById(R.id.ads_lay_main);
        img_ads_main = findViewById(R.id.img_ads_main);
        txt_ads_main = findViewById(R.id.txt_ads_main);

        //**********************************(setting lay) **********************************
        seting_lay_main = findViewById(R.id.seting_lay_main);
        img_setting_main = findViewById(R.id.img_setting_main);
        txt_setting_main = findViewById(R.id.txt_setting_main);

        add = findViewById(R.id.add);
        head_lay = findViewById(R.id.head_lay);
        horizontalProgress_PB = findViewById(R.id.horizontalProgress_PB);

        // Listeners are set last, so every view they touch is already bound.
        setListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment in the container is asked. A crop result is passed on to whichever of
        // the two page types is showing.
        Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.continer);

        // Each handler has its own try block, so an exception is logged under the onActivityResult
        // tag and does not reach the activity. The "" + prefix turns a null message into the text
        // "null".
        try {
            if(fragment instanceof Fragment_add_new_ads){
                ((Fragment_add_new_ads)fragment).handleCropResult(data);
            }
        }catch (Exception e){
            Log.e("onActivityResult", "" + e.getMessage());
        }

        try {
            if(fragment instanceof Fragment_profile_new){
                ((Fragment_profile_new)fragment).handleCropResult(data);
            }
        }catch (Exception e){
            Log.e("onActivityResult", "" + e.getMessage());
        }

    }

    private void setListeners() {

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the add button gets plus_selected, both tabs are dimmed to
                // arghavani, and the add page is loaded. Otherwise a dialog offers login instead.
                if(is_login){
                    img_setting_main.setColorFilter(ContextCompat.getColor(context, R.color.arghavani));
                    txt_setting_main.setTextColor(getResources().getColor(R.color.arghavani));
                    add.setImageResource(R.drawable.plus_selected);
                    img_ads_main.setColorFilter(ContextCompat.getColor(context, R.color.arghavani));
                    txt_ads_main.setTextColor(getResources().getColor(R.color.arghavani));
                    loadFragment(new Fragment_add_new_ads());
                }else {
                    // The dialog's button opens LoginActivity and finishes this activity.
                    show_add_dialog(MainActivity_search_alak.this.getResources().getString(R.string.you_should_login),MainActivity_search_alak.this.getResources().getString(R.string.ok));
                }

            }
        });

        //**********************************(setting button) **********************************
        seting_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting settings turns its icon and label orange, sets the ads tab to
                // arghavani and puts the plain plus icon back on the add button.
                img_setting_main.setColorFilter(ContextCompat.getColor(context, R.color.orange));
                txt_setting_main.setTextColor(getResources().getColor(R.color.orange));
                add.setImageResource(R.drawable.plus);
                img_ads_main.setColorFilter(ContextCompat.getColor(context, R.color.arghavani));
                txt_ads_main.setTextColor(getResources().getColor(R.color.arghavani));
                loadFragment(new Fragment_setting_alalk());
            }
        });

        //**********************************(ads button) **********************************
        ads_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_setting_main.setColorFilter(ContextCompat.getColor(context, R.color.arghavani));
                txt_setting_main.setTextColor(getResources().getColor(R.color.arghavani));
                add.setImageResource(R.drawable.plus);
                img_ads_main.setColorFilter(ContextCompat.getColor(context, R.color.orange));
                txt_ads_main.setTextColor(getResources().getColor(R.color.orange));
                // Each tap adds a new fragment instance and a new back-stack entry, even when the
                // same page is already showing.
                loadFragment(new Fragment_hashtag_search(2));
            }
        });

        //**********************************(alak icon) **********************************
        head_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back press, this does not call finish, so this activity stays underneath
                // MainActivityAlak.
                startActivity(new Intent(MainActivity_search_alak.this , MainActivityAlak.class));
            }
        });
    }

    public void loadFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The two-argument form animates only enter and exit, so popping the stack runs no
        // animation.
        fragmentTransaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_down);
        fragmentTransaction.replace(R.id.continer, fragment);
        // The entry has no name. Entries are popped only by the default back handling, for pages
        // that onBackPressed does not intercept.
        fragmentTransaction.addToBackStack(null);
        // commit() schedules the change instead of applying it at once. Like any commit, it throws
        // IllegalStateException if it is called after the activity has saved its state.
        fragmentTransaction.commit();
    }

    public void show_add_dialog(String message , String text ){

        // Builds a full-screen dialog from dialog_add_ads_layout. message fills the body and text
        // becomes the button label.
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_add_ads_layout);
        dialog.setCancelable(true);
        CardView add_charge_card = dialog.findViewById(R.id.add_charge_card);
        TextView txt_addcharge_text = dialog.findViewById(R.id.txt_addcharge_text);
        TextView txt_message = dialog.findViewById(R.id.message);
        txt_addcharge_text.setText(text);
        txt_message.setText(message);
        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity_search_alak.this , LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The show is posted to the UI thread and skipped while the activity is finishing, so no
        // dialog is attached to a window that is closing. Any exception from show is swallowed.
        // The 300 ms sleep runs on the worker thread after the post and does not delay the dialog.
        new Thread() {
            public void run() {
                try {
                    MainActivity_search_alak.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if(!MainActivity_search_alak.this.isFinishing()) {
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


    public void show_add_dialog_(String message , String text ){

        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_add_ads_layout);
        dialog.setCancelable(true);
        CardView add_charge_card = dialog.findViewById(R.id.add_charge_card);
        TextView txt_addcharge_text = dialog.findViewById(R.id.txt_addcharge_text);
        TextView txt_message = dialog.findViewById(R.id.message);
        txt_addcharge_text.setText(text);
        txt_message.setText(message);
        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Uses the same layout as show_add_dialog, but the button stays in this activity.
                // It puts Frafment_my_hashtags in the container with a SWITCH_PAGE argument of
                // "My_Hashtags", without the slide animation that loadFragment adds.
                Fragment fragment = new Frafment_my_hashtags();
                Bundle args = new Bundle();
                args.putString("SWITCH_PAGE" , "My_Hashtags");
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.continer, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Posts the show to the UI thread the same way show_add_dialog does.
        new Thread() {
            public void run() {
                try {
                    MainActivity_search_alak.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if(!MainActivity_search_alak.this.isFinishing()) {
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


    public void show_charge_dialog_(String message , String text ){

        dialog = new Dialog(this, R.style.FullScreenDialog);
        // Uses the dialog_low_charge layout. The button opens Fragment_add_charge through
        // loadFragment, so that page animates and stacks like a tab switch.
        dialog.setContentView(R.layout.dialog_low_charge);
        dialog.setCancelable(true);
        CardView add_charge_card = dialog.findViewById(R.id.add_charge_card);
        TextView txt_addcharge_text = dialog.findViewById(R.id.txt_addcharge_text);
        TextView txt_message = dialog.findViewById(R.id.message);
        txt_addcharge_text.setText(text);
        txt_message.setText(message);
        add_charge_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadFragment(new Fragment_add_charge());
            }
        });

        new Thread() {
            public void run() {
                try {
                    MainActivity_search_alak.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if(!MainActivity_search_alak.this.isFinishing()) {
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



    public void show_loading(){
        // Null only if the layout has no horizontalProgress_PB view, in which case both loading
        // methods do nothing.
        if (horizontalProgress_PB != null){
            horizontalProgress_PB.setVisibility(View.VISIBLE);
        }
    }

    public void hide_loading(){
        if (horizontalProgress_PB!= null){
            // GONE, unlike INVISIBLE, also frees the space the bar takes in the layout.
            horizontalProgress_PB.setVisibility(View.GONE);
        }
    }

    public void showToast(String text) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // A text toast has no view to tint where the platform draws it itself; it is shown plain.
        if (view != null) {
            // SRC_IN keeps the shape of the background and replaces its color with arghavani; the
            // message text is then set to white.
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView text1 = view.findViewById(android.R.id.message);
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        // Centered on the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public void showToast_hashtag_search(String text , boolean close_double_toast) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView text1 = view.findViewById(android.R.id.message);
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        // When close_double_toast is true, the toast is built and styled but never shown.
        if (!close_double_toast){
            toast.show();
        }


    }

    public void showToast_charge(String text) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView text1 = view.findViewById(android.R.id.message);
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        // Centered, then moved 200 pixels below the center.
        toast.setGravity(Gravity.CENTER, 0,200);
        toast.show();

    }

    public void showToast_(String text) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView text1 = view.findViewById(android.R.id.message);
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        // Pinned to the top edge instead of the center.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

    }


    /**
     * Storage is wiped and login opened only when the response reports success. A false success or
     * an error leaves the session and screen as they are; an error says so in a toast.
     */
    public void log_out(){
        // A new DataProvider is made on each call. The subscription is not stored, so nothing here
        // can cancel the request.
        DataProvider dataProvider = new DataProvider() ;
        dataProvider.logout().subscribe(new DisposableObserver<SendMobileResponse>() {
            @Override
            public void onNext(SendMobileResponse sendMobileResponse) {
                if (sendMobileResponse.getSuccess()){
                    // Clears every value stored through Hawk before login opens. finish keeps this
                    // screen off the back stack.
                    Hawk.deleteAll();
                    startActivity(new Intent(MainActivity_search_alak.this , LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every error gets the same fixed message, whatever Throwable arrives.
                showToast("مشکلی پیش آمده");
            }

            @Override
            public void onComplete() {

            }
        });


    }

}
