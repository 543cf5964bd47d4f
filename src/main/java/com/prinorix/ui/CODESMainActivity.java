package com.prinorix.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

/**
 * The main screen: the home's fragments replace into R.id.content_layout.
 */
public class CODESMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
