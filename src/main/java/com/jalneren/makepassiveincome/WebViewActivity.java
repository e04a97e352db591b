/*
 * Shows one idea: it reads the index passed under EXTRA_POSITION and uses it to pick the toolbar
 * title, header image and page URL from the resource arrays the main list uses, each wrapped by
 * that array's length. It then logs the view as a "WebViewPages" event to Firebase Analytics.
 */
package com.jalneren.makepassiveincome;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Intent extra key that MainActivity's launcher writes and this activity reads.
     */
    public static final String EXTRA_POSITION = "position";

    private ImageView imageView;
    private WebView webView;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is assumed non-null here because the toolbar was just installed as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.wv_main);
        imageView = findViewById(R.id.iv_idea);

        // A missing extra falls back to index 0, the first title, image and page.
        int ideaNumber = getIntent().getIntExtra(EXTRA_POSITION, 0);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        Resources resources = getResources();

        String[] ideasTitles = resources.getStringArray(R.array.ideas);
        collapsingToolbar.setTitle(ideasTitles[ideaNumber % ideasTitles.length]);

        TypedArray a = resources.obtainTypedArray(R.array.ideas_drawebles);
        imageView.setImageDrawable(a.getDrawable(ideaNumber % a.length()));
        a.recycle();

        String[] ideaPages = resources.getStringArray(R.array.ideas_page);
        // The same index modulo the page array length is used here and in the analytics params, so
        // the logged URL is the one that was loaded.
        webView.loadUrl(ideaPages[ideaNumber % ideaPages.length]);

        Bundle params = new Bundle();
        // The index is logged as a string, and the title repeats the lookup used for the toolbar.
        params.putString("id", ideaNumber + "");
        params.putString("Title", ideasTitles[ideaNumber % ideasTitles.length]);
        params.putString("URL", ideaPages[ideaNumber % ideaPages.length]);
        mFirebaseAnalytics.logEvent("WebViewPages", params);
    }

}
