/*
 * Splash screen that shows one of six images at random for 1.5 seconds. It then opens
 * LaunchActivity when SettingsManager reports a first launch, or MainActivity otherwise, and
 * finishes itself. getUiConfig and showSplash depend on the binding and the DataHandler set in
 * initContent.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.ui.MainActivity;

import app.binding.ActivitySplashBinding;

import java.util.Random;

import org.parceler.Parcel;

public class SplashActivity extends BaseActivity {

    @Parcel
    public static class DataHandler extends BaseDataHandler {

    }

    private ActivitySplashBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void initContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_splash, parent, true);
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Expects the DataHandler to carry a non-null uiConfig field, because the field is
        // dereferenced directly.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setShowTitle(false);
        showSplash();
    }

    private int[] splashImages = {
            R.drawable.ic_splash1,
            R.drawable.ic_splash2,
            R.drawable.ic_splash3,
            R.drawable.ic_splash4,
            R.drawable.ic_splash5,
            R.drawable.ic_splash6,
    };

    // Shows a random splash image, then moves on after a short delay.
    private void showSplash() {
        Random r = new Random();
        // The bound 6 equals the array length, so the index runs from 0 to 5. Adding or removing
        // images means changing this number too.
        binding.splashImage.setImageResource(splashImages[r.nextInt(6)]);
        // new Handler() binds to the calling thread's looper, here the main thread, so
        // openNextScreen runs on the UI thread after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, 1500);
    }

    private void openNextScreen() {
        startActivity(new Intent(
                this,
                SettingsManager.isFirstLaunch() ? LaunchActivity.class : MainActivity.class
                )
        );
        // finish removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}
