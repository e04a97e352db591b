/*
 * Launches WebViewActivity with and without a position extra and checks that the collapsing title,
 * the URL loaded into the WebView and the header image all come from the same index of the ideas,
 * ideas_page and ideas_drawebles arrays, falling back to index 0 when no extra is given.
 */
package com.jalneren.makepassiveincome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheChosenIdeaAndUpReturnsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_POSITION, 2);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertShows(activity, 2);

        // True means Up was handled; the parent intent is expected to name MainActivity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void withoutExtraShowsFirstIdea() {
        assertShows(Robolectric.buildActivity(WebViewActivity.class).setup().get(), 0);
    }

    private void assertShows(WebViewActivity activity, int idea) {
        CollapsingToolbarLayout bar = activity.findViewById(R.id.collapsing_toolbar);
        assertEquals(activity.getResources().getStringArray(R.array.ideas)[idea], bar.getTitle().toString());
        WebView web = activity.findViewById(R.id.wv_main);
        // The shadow records the URL passed to the last load call.
        assertEquals(activity.getResources().getStringArray(R.array.ideas_page)[idea],
                shadowOf(web).getLastLoadedUrl());
        TypedArray pictures = activity.getResources().obtainTypedArray(R.array.ideas_drawebles);
        ImageView image = activity.findViewById(R.id.iv_idea);
        // getResourceId returns 0 when the index has no resource.
        assertEquals(pictures.getResourceId(idea, 0), shadowOf(image.getDrawable()).getCreatedFromResId());
        // recycle returns the TypedArray once its ids have been read.
        pictures.recycle();
    }
}
