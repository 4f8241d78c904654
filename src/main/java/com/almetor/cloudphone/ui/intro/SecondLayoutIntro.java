/*
 * Runs a three-slide intro built on AppIntro2 and initialises the ConfigManager singleton while
 * setting the slides up. Finishing the intro, through the done control or the getStarted click
 * handler, stores a first-startup flag keyed by API version in the app preferences, opens the
 * login screen and closes the intro.
 */
package com.almetor.cloudphone.ui.intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro2;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.AppPreferences;
import com.almetor.cloudphone.core.ConfigManager;
import com.almetor.cloudphone.ui.account.LoginActivity;

public class SecondLayoutIntro extends AppIntro2 {

    private String firstStartupKey;

    @Override
    public void init(Bundle savedInstanceState) {

        addSlide(SampleSlide.newInstance(R.layout.intro));
        addSlide(SampleSlide.newInstance(R.layout.intro2));
        addSlide(SampleSlide.newInstance(R.layout.intro3));
        ConfigManager.getInstance().init();
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    public void onDonePressed() {
        finishIntro();
    }

    /**
     * Public with a single View argument so a layout can bind it as an onClick handler.
     */
    public void getStarted(View v){
        finishIntro();
    }


    /**
     * Both onDonePressed() and the getStarted button handler end here, so either path stores the flag and
     * opens login.
     */
    private void finishIntro() {
        SharedPreferences sharedPreferences = AppPreferences.getAppPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            // The key includes the current_api_version string, so a separate flag is kept for each
            // value of that resource.
            firstStartupKey = "first_startup_of_" + getString(R.string.current_api_version);
            editor.putBoolean(firstStartupKey, true);
        } finally {
            // commit writes synchronously, so the flag is saved before the login activity starts.
            editor.commit();
        }

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
