/*
 * Hosts the login fragments in one container and starts with FragmentLogin. It also gives those
 * fragments a horizontal progress bar through show_loading and hide_loading, and a centred, tinted
 * toast through showToast.
 */
package com.ixlemex.app.login;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlemex.app.R;
import com.ixlemex.app.login.Fragments.FragmentLogin;

/**
 * Hosts the login fragments in R.id.continer, starting with FragmentLogin.
 */
public class LoginActivity extends AppCompatActivity {

    private ProgressBar horizontalProgress_PB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The bar is looked up once here; both loading methods do nothing while it is null.
        horizontalProgress_PB = findViewById(R.id.horizontalProgress_PB);
        loadFragment(new FragmentLogin());
    }

    /**
     * Each fragment replaces the container's content and is put on the back stack, the first
     * FragmentLogin included. Back therefore undoes the last replacement before it leaves the
     * activity.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.continer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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

    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // A text toast has no view to tint where the platform draws it itself; it is shown plain.
        if (view != null) {
            // The toast background is tinted with the arghavani colour and its message text is set
            // to white.
            view.getBackground().setColorFilter(getResources().getColor(R.color.arghavani), PorterDuff.Mode.SRC_IN);
            TextView text1 = view.findViewById(android.R.id.message);
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        // Every toast from this activity appears in the centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
