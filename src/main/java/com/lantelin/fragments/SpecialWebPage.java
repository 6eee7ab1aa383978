package com.lantelin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantelin.R;

/**
 * This fragment hosts an empty layout and opens SpecialWebPageFragment as a dialog for the given
 * URL.
 */
public class SpecialWebPage extends Fragment {
    private String webUrl = "";

    public static SpecialWebPage newInstance(String url) {
        SpecialWebPage fragment = new SpecialWebPage();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.special_webpage, viewGroup, false);
        Bundle args = getArguments();
        // When the "url" argument is missing, an empty string is used.
        if(args != null)
            webUrl = args.getString("url","");
        // The dialog is shown each time the view is created, unless one is still there (as after a
        // configuration change, which restores it). This call needs the fragment to be attached to
        // an activity.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("") == null)
            SpecialWebPageFragment.newInstance(webUrl).show(getActivity().getSupportFragmentManager(),"");

        return view;
    }


}
