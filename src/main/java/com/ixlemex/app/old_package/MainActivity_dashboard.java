/*
 * Shows the dashboard inside R.id.container, with a bottom navigation bar, a progress bar and an
 * exit dialog that logs the user out. onCreate binds the widgets first and then loads
 * Fragment_dashboard, so later calls to loadFragment stack on top of it. Choosing Yes in the
 * dialog calls log_out, which asks the server to end the session. On success it wipes the data
 * stored through Hawk and returns to LoginActivity.
 */
package com.ixlemex.app.old_package;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.fragment.Fragment_dashboard;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.webService.DataProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orhanobut.hawk.Hawk;

import io.reactivex.observers.DisposableObserver;

public class MainActivity_dashboard extends AppCompatActivity {
    private BottomNavigationView navigation;
    private Dialog dialog_exit;
    private  ProgressBar horizontalProgress_PB;

    /**
     * Only the home item is accepted. Returning false for any other id stops the bar from marking
     * that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                   return true;

            }

            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        // Widgets are bound before the first fragment loads, so the progress bar exists before
        // anything can ask to show it.
        registerWidgets();
        loadFragment(new Fragment_dashboard());

    }

    private void registerWidgets() {

        navigation = findViewById( R.id.navigationView);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        horizontalProgress_PB = findViewById( R.id.horizontalProgress_PB );

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadFragment(Fragment fragment) {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        // Uses R.id.container, not the R.id.continer used by MainActivity. Each load but the first
        // is added to the back stack, so Back from the dashboard leaves the activity.
        transition.replace(R.id.container, fragment);
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            transition.addToBackStack(null);
        }
        transition.commit();
    }

    public void show_exit_dialog(String message, String title) {


        // A new full-screen dialog is built on every call and stored in dialog_exit. The click
        // listeners read that field, so they act on the most recently built dialog.
        dialog_exit = new Dialog(MainActivity_dashboard.this, R.style.FullScreenDialog);
        dialog_exit.setContentView(R.layout.dialog_layout);

        // Cancelable, so Back closes the dialog without logging out.
        dialog_exit.setCancelable(true);
        TextView yes = dialog_exit.findViewById(R.id.exit);
        TextView no = dialog_exit.findViewById(R.id.no);
        TextView textView = dialog_exit.findViewById(R.id.message);
        textView.setText(message);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before log_out means the dialog is already gone while the loading bar
                // shows.
                dialog_exit.dismiss();
                log_out();
            }
        });

        // A worker thread posts the show call to the UI thread, where it is skipped if the
        // activity is finishing and any exception it throws is swallowed. The worker then sleeps
        // 300 ms and exits; that sleep comes after the post, so it does not delay the dialog.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    MainActivity_dashboard.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!MainActivity_dashboard.this.isFinishing()) {
                                    dialog_exit.show();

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


    public void show_loading() {
        if (horizontalProgress_PB != null) {
            horizontalProgress_PB.setVisibility(View.VISIBLE);
        }
    }

    public void hide_loading() {
        if (horizontalProgress_PB != null) {
            horizontalProgress_PB.setVisibility(View.GONE);
        }
    }




    /**
     * Stored data is cleared with Hawk.deleteAll only after the server reports success. An error
     * or an unsuccessful reply leaves the user signed in on this screen; an error says so.
     */
    private void log_out() {

        // The bar is shown before the request, and each of the three callbacks hides it again.
        show_loading();
        new DataProvider().logout().subscribe(new DisposableObserver<SendMobileResponse>() {
            @Override
            public void onNext(SendMobileResponse sendMobileResponse) {
                hide_loading();
                if (sendMobileResponse.getSuccess()) {
                    // Everything stored through Hawk is removed before LoginActivity starts, so
                    // the login screen opens with none of that data left.
                    Hawk.deleteAll();
                    startActivity(new Intent(MainActivity_dashboard.this, LoginActivity.class));
                    // Finishing removes the dashboard, so Back from the login screen does not
                    // return to it.
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                hide_loading();
                Toast.makeText(MainActivity_dashboard.this, "مشکلی پیش آمده", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Hiding the bar here as well covers a server stream that completes without
                // emitting a reply.
                hide_loading();

            }
        });
    }
}
