/*
 * Main screen: sets the toolbar as the action bar, fills a ViewPager with a simple-interest and a
 * compound-interest fragment titled Simple and Compound, and links a TabLayout to the pager so
 * each tab switches pages. It then starts the mobile ads SDK with the app id and loads a banner
 * into the ad view.
 */
package com.dravoria.simpleinterest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class InterestCalculator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_calculator);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        //add fragments
        pagerAdapter.addFragments(new SimpleInterest(), "Simple");
        pagerAdapter.addFragments(new CompoundInterest(), "Compound");
        //set adapter to viewPager
        viewPager.setAdapter(pagerAdapter);
        //setup tabs layout
        tabLayout.setupWithViewPager(viewPager);
//ad mob application id
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
//load ad
        AdView adView = findViewById(R.id.adView);
        // A default request with no extra options is built for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
}
