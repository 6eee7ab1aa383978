/*
 * Shows a page in a full-screen dialog with no title. newInstance stores the url in the fragment
 * arguments, and onCreate sets the style. onCreateView wires the close button and hands the
 * WebView and the url to WebViewActivity.show.
 */
package com.lantelin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lantelin.R;
import com.lantelin.activity.WebViewActivity;

/**
 * Full-screen dialog that shows a special web page (the catType "1" tab's URL) in a WebView with
 * JavaScript on. Links open in the same WebView; the close button dismisses it.
 */
public class SpecialWebPageFragment extends DialogFragment {

    public static SpecialWebPageFragment newInstance(String url) {
        SpecialWebPageFragment fragment = new SpecialWebPageFragment();
        Bundle args = new Bundle();
        // The framework keeps fragment arguments when it recreates the fragment, so the url
        // survives a configuration change.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which happens after onCreate. The
        // full-screen theme makes the dialog fill the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_webpage_dialog, container, false);
        view.findViewById(R.id.specialWebPageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // If the "url" argument is missing, an empty string is passed to WebViewActivity.show.
        WebViewActivity.show((WebView) view.findViewById(R.id.specialWebPageView), getArguments().getString("url", ""));
        return view;
    }
}
