package com.prinorix.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.ui.pagersection.PagerSectionsFragment;

import java.util.ArrayList;

/**
 * The main screen: the home, a pager of the configured sections, in R.id.content_layout; the
 * screens the home opens replace it there.
 */
public class CODESMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            Fragment home = new PagerSectionsFragment();
            Bundle args = new Bundle();
            args.putSerializable("param_pager_section", new ArrayList<>(ConfigLoader.getSections()));
            home.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, home).commit();
        }
    }
}
