/*
 * Hosts the older fragment screens in R.id.continer, starting with Fragment_home, and lets
 * fragments show and hide a horizontal progress bar through show_loading and hide_loading.
 * Activity results are handed to whichever fragment is currently in the container, which is how
 * the image cropper's result reaches Fragment_add_ads.
 */
package com.ixlemex.app.old_package;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.fragment.Fragment_add_ads;
import com.ixlemex.app.old_package.fragment.Fragment_home;

public class MainActivity extends AppCompatActivity {


    private ProgressBar horizontalProgress_PB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        horizontalProgress_PB = findViewById(R.id.horizontalProgress_PB);
        loadFragment(new Fragment_home());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up when the result arrives, so a result that comes back while a
        // fragment other than Fragment_add_ads is shown is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.continer);

        try{

            // Pass the image cropper result to the ad fragment
            if (fragment instanceof Fragment_add_ads) {
                ((Fragment_add_ads) fragment).handleCropResult(data);
            }



        } catch (Exception e) {
            // Any exception from the crop handling is only logged and does not propagate out of
            // onActivityResult.
            Log.e("onActivityResult", "" + e.getMessage());
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void loadFragment(Fragment fragment) {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        transition.replace(R.id.continer, fragment);
        // Every load but the first Fragment_home goes on the back stack, so Back from home leaves
        // the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.continer) != null) {
            transition.addToBackStack(null);
        }
        transition.commit();
    }

    public void show_loading() {
        // Guarded so that a call made before the bar is bound, or with a layout that lacks it,
        // does nothing.
        if (horizontalProgress_PB != null) {
            horizontalProgress_PB.setVisibility(View.VISIBLE);
        }
    }

    public void hide_loading() {
        if (horizontalProgress_PB != null) {
            horizontalProgress_PB.setVisibility(View.GONE);
        }
    }
}
