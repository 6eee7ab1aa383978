/*
 * Opens one of four content fragments inside R.id.container, chosen by the "TYPE" intent extra,
 * and shows the "HEADER" extra as the title. The header's back button and the system back both
 * close the activity.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantelin.R;
import com.lantelin.fragments.IReporterFragment;
import com.lantelin.fragments.IVideosFragment;
import com.lantelin.fragments.PhotoListingFragment;
import com.lantelin.fragments.VideoListingFragment;

public class IReporterMainActivity extends AppCompatActivity {
    ImageView backBtn;
    TextView headerTxt;
    Intent intent;
    /**
     * Overwritten in onCreate by the "TYPE" extra, so this default "0" is only the value before
     * onCreate runs.
     */
    String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ireporter_main);
        backBtn = findViewById(R.id.backBtn);
        headerTxt = findViewById(R.id.headerTxt);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        // The value is compared case-insensitively against "1" to "4". Any other value adds no
        // fragment, leaving the container empty.
        type = intent.getStringExtra("TYPE");
        headerTxt.setText(intent.getStringExtra("HEADER"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(type.equalsIgnoreCase("1")) {
            Fragment fragment = new IReporterFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever the container holds before adding the new fragment. commit
            // schedules the change rather than applying it immediately.
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } else if(type.equalsIgnoreCase("2")){
            Fragment fragment = new IVideosFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } else if(type.equalsIgnoreCase("3")){
            Fragment fragment = new VideoListingFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } else if(type.equalsIgnoreCase("4")){
            Fragment fragment = new PhotoListingFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // No transaction here is added to the back stack, so back leaves the activity rather than
        // stepping back through fragments.
        super.onBackPressed();
        finish();
    }
}
