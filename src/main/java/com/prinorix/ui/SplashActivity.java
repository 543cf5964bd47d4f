package com.prinorix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.events.ConfigurationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: requests the configuration and goes on to the main screen once it has arrived,
 * or with the bundled settings when offline or on failure.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);
        App.instance.appComponent.getConfigLoader().requestConfiguration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(ConfigurationEvent event) {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, CODESMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
