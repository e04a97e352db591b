/*
 * Shows a list of 60 idea cards and a navigation drawer of idea entries, and opens WebViewActivity
 * with an integer index into shared resource arrays when a card or an entry is chosen.
 * Interstitial ads are requested at startup and again on a card or drawer tap. A tap requests one
 * only when more than 100 seconds have passed since the time stored under "time" in the private
 * preferences file, and the ad listener shows each ad as soon as it loads. onCreate must run
 * before any tap, since it creates the ad object, the preferences editor and reader, and the
 * starting time the tap handlers compare against.
 */
package com.jalneren.makepassiveincome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    /**
     * A single interstitial object is reused: every later loadAd call goes through this same
     * instance, so the show-on-load listener set in onCreate applies to each request.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * editor and prefs point at the same preferences file; apply updates the in-memory values at
     * once, so a time written through editor is what the next prefs read sees.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Preferences file name used for both the writer and the reader; changing it means the stored
     * ad time starts over from whatever onCreate writes.
     */
    public static final String MY_PREFS_NAME = "MakeMoneyOnline";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialized before the interstitial is created and loaded below.
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // This launch request has no time check; once it loads, the listener attached at the end
        // of onCreate shows it.
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        // The adapter reads its titles and drawables from this activity's resources when it is
        // constructed; fixed size tells RecyclerView that item changes never resize the list
        // itself.
        recyclerView.setAdapter(new ContentAdapter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Writing the current time on every launch restarts the 100-second window, so drawer or
        // card taps in the first 100 seconds after onCreate never request another ad.
        editor = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();

        // Same file as the editor above, used only to read back the stored time in the tap
        // handlers.
        prefs = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        NavigationView navigationView = findViewById(R.id.nav_view);
        mDrawerLayout = findViewById(R.id.drawer);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the hamburger setup is skipped in that case
        // rather than failing.
        if (actionBar != null) {
            // Set the hamburger icon to indicate that it will open the navigation drawer
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // The 0 default applies only if the key is absent; onCreate writes it
                        // first, so this is normally the time of the last launch or the last ad
                        // request.
                        long previous = prefs.getLong("time", 0);

                        // Request a new interstitial at most once every 100 seconds
                        if (System.currentTimeMillis() > 100000 + previous) {
                            // Example: with 1,000,000 ms stored, a tap at 1,100,000 is not greater
                            // than 1,100,000 and loads nothing, while a tap at 1,100,001 stores
                            // that time and loads. The time is saved before loading, so a request
                            // that never loads still starts a new window.
                            editor.putLong("time", System.currentTimeMillis());
                            editor.apply();
                            mInterstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                                    .build());
                        }

                        // Marks the tapped entry as the checked one in the drawer menu before
                        // navigating away.
                        item.setChecked(true);
                        // Close the navigation drawer when an item is selected
                        mDrawerLayout.closeDrawers();
                        // Maps each drawer entry to a content index: idea_1 to idea_20 open 0 to
                        // 19, idea_21 opens 57, idea_22 to idea_58 open 20 to 56, and idea_59 and
                        // idea_60 open 58 and 59. Reordering entries or arrays means updating
                        // these numbers by hand.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                // Nothing we just stay in the app.
                                break;
                            case R.id.idea_1:
                                startWebViewActivity(MainActivity.this, 0);
                                break;
                            case R.id.idea_2:
                                startWebViewActivity(MainActivity.this, 1);
                                break;
                            case R.id.idea_3:
                                startWebViewActivity(MainActivity.this, 2);
                                break;
                            case R.id.idea_4:
                                startWebViewActivity(MainActivity.this, 3);
                                break;
                            case R.id.idea_5:
                                startWebViewActivity(MainActivity.this, 4);
                                break;
                            case R.id.idea_6:
                                startWebViewActivity(MainActivity.this, 5);
                                break;
                            case R.id.idea_7:
                                startWebViewActivity(MainActivity.this, 6);
                                break;
                            case R.id.idea_8:
                                startWebViewActivity(MainActivity.this, 7);
                                break;
                            case R.id.idea_9:
                                startWebViewActivity(MainActivity.this, 8);
                                break;
                            case R.id.idea_10:
                                startWebViewActivity(MainActivity.this, 9);
                                break;
                            case R.id.idea_11:
                                startWebViewActivity(MainActivity.this, 10);
                                break;
                            case R.id.idea_12:
                                startWebViewActivity(MainActivity.this, 11);
                                break;
                            case R.id.idea_13:
                                startWebViewActivity(MainActivity.this, 12);
                                break;
                            case R.id.idea_14:
                                startWebViewActivity(MainActivity.this, 13);
                                break;
                            case R.id.idea_15:
                                startWebViewActivity(MainActivity.this, 14);
                                break;
                            case R.id.idea_16:
                                startWebViewActivity(MainActivity.this, 15);
                                break;
                            case R.id.idea_17:
                                startWebViewActivity(MainActivity.this, 16);
                                break;
                            case R.id.idea_18:
                                startWebViewActivity(MainActivity.this, 17);
                                break;
                            case R.id.idea_19:
                                startWebViewActivity(MainActivity.this, 18);
                                break;
                            case R.id.idea_20:
                                startWebViewActivity(MainActivity.this, 19);
                                break;
                            case R.id.idea_21:
                                startWebViewActivity(MainActivity.this, 57);
                                break;
                            case R.id.idea_22:
                                startWebViewActivity(MainActivity.this, 20);
                                break;
                            case R.id.idea_23:
                                startWebViewActivity(MainActivity.this, 21);
                                break;
                            case R.id.idea_24:
                                startWebViewActivity(MainActivity.this, 22);
                                break;
                            case R.id.idea_25:
                                startWebViewActivity(MainActivity.this, 23);
                                break;
                            case R.id.idea_26:
                                startWebViewActivity(MainActivity.this, 24);
                                break;
                            case R.id.idea_27:
                                startWebViewActivity(MainActivity.this, 25);
                                break;
                            case R.id.idea_28:
                                startWebViewActivity(MainActivity.this, 26);
                                break;
                            case R.id.idea_29:
                                startWebViewActivity(MainActivity.this, 27);
                                break;
                            case R.id.idea_30:
                                startWebViewActivity(MainActivity.this, 28);
                                break;
                            case R.id.idea_31:
                                startWebViewActivity(MainActivity.this, 29);
                                break;
                            case R.id.idea_32:
                                startWebViewActivity(MainActivity.this, 30);
                                break;
                            case R.id.idea_33:
                                startWebViewActivity(MainActivity.this, 31);
                                break;
                            case R.id.idea_34:
                                startWebViewActivity(MainActivity.this, 32);
                                break;
                            case R.id.idea_35:
                                startWebViewActivity(MainActivity.this, 33);
                                break;
                            case R.id.idea_36:
                                startWebViewActivity(MainActivity.this, 34);
                                break;
                            case R.id.idea_37:
                                startWebViewActivity(MainActivity.this, 35);
                                break;
                            case R.id.idea_38:
                                startWebViewActivity(MainActivity.this, 36);
                                break;
                            case R.id.idea_39:
                                startWebViewActivity(MainActivity.this, 37);
                                break;
                            case R.id.idea_40:
                                startWebViewActivity(MainActivity.this, 38);
                                break;
                            case R.id.idea_41:
                                startWebViewActivity(MainActivity.this, 39);
                                break;
                            case R.id.idea_42:
                                startWebViewActivity(MainActivity.this, 40);
                                break;
                            case R.id.idea_43:
                                startWebViewActivity(MainActivity.this, 41);
                                break;
                            case R.id.idea_44:
                                startWebViewActivity(MainActivity.this, 42);
                                break;
                            case R.id.idea_45:
                                startWebViewActivity(MainActivity.this, 43);
                                break;
                            case R.id.idea_46:
                                startWebViewActivity(MainActivity.this, 44);
                                break;
                            case R.id.idea_47:
                                startWebViewActivity(MainActivity.this, 45);
                                break;
                            case R.id.idea_48:
                                startWebViewActivity(MainActivity.this, 46);
                                break;
                            case R.id.idea_49:
                                startWebViewActivity(MainActivity.this, 47);
                                break;
                            case R.id.idea_50:
                                startWebViewActivity(MainActivity.this, 48);
                                break;
                            case R.id.idea_51:
                                startWebViewActivity(MainActivity.this, 49);
                                break;
                            case R.id.idea_52:
                                startWebViewActivity(MainActivity.this, 50);
                                break;
                            case R.id.idea_53:
                                startWebViewActivity(MainActivity.this, 51);
                                break;
                            case R.id.idea_54:
                                startWebViewActivity(MainActivity.this, 52);
                                break;
                            case R.id.idea_55:
                                startWebViewActivity(MainActivity.this, 53);
                                break;
                            case R.id.idea_56:
                                startWebViewActivity(MainActivity.this, 54);
                                break;
                            case R.id.idea_57:
                                startWebViewActivity(MainActivity.this, 55);
                                break;
                            case R.id.idea_58:
                                startWebViewActivity(MainActivity.this, 56);
                                break;
                            case R.id.idea_59:
                                startWebViewActivity(MainActivity.this, 58);
                                break;
                            case R.id.idea_60:
                                startWebViewActivity(MainActivity.this, 59);
                                break;
                        }
                        // Returning true tells the NavigationView the selection was handled, so
                        // the item is shown as selected.
                        return true;
                    }
                });

        // Each interstitial is shown the moment it finishes loading, so every loadAd call above
        // also decides when an ad appears on screen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
                super.onAdLoaded();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The about item is consumed with no action. The home button is the hamburger set in
        // onCreate; it opens the drawer from the start edge and still falls through to the
        // superclass call.
        if (id == R.id.action_about) {
            return true;
        } else if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared as an inner, non-static class so its click handler can use the activity's prefs,
     * editor and mInterstitialAd fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mTitle;
        private TextView mWay;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the card view itself when it
            // lays out the holder.
            super(inflater.inflate(R.layout.item_card, parent, false));
            imageView = itemView.findViewById(R.id.item_swip_to_dissmiss_travel_image);
            mTitle = itemView.findViewById(R.id.item_swip_to_dissmiss_travel_header);
            mWay = itemView.findViewById(R.id.item_swip_to_dissmiss_travel_subheader);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Same 100-second throttle as the drawer handler, reading and writing the same
                    // "time" key, so card and drawer taps share one window.
                    long previous = prefs.getLong("time", 0);

                    if (System.currentTimeMillis() > 100000 + previous) {
                        editor.putLong("time", System.currentTimeMillis());
                        editor.apply();
                        mInterstitialAd.loadAd(new AdRequest.Builder()
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build());
                    }
                    // The card's adapter position is passed straight through, so card N opens
                    // content index N, unlike the drawer, where entry numbers and indices are
                    // offset.
                    startWebViewActivity(v.getContext(), getAdapterPosition());
                }
            });
        }
    }

    /**
     * Serves a fixed 60 cards regardless of the array sizes; titles and pictures are picked by
     * position modulo each array's length, so shorter arrays repeat from the start.
     */
    public class ContentAdapter extends RecyclerView.Adapter<ViewHolder> {
        private static final int LENGTH = 60;
        private final String[] mTitles;
        private final Drawable[] mPictures;

        public ContentAdapter(Context context) {
            Resources resources = context.getResources();
            mTitles = resources.getStringArray(R.array.ideas);

            // Every drawable is read once at construction, and the TypedArray is recycled right
            // after, since it must not be used once recycled.
            TypedArray a = resources.obtainTypedArray(R.array.ideas_drawebles);
            mPictures = new Drawable[a.length()];
            for (int i = 0; i < mPictures.length; i++) {
                mPictures[i] = a.getDrawable(i);
            }
            a.recycle();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            return new ViewHolder(LayoutInflater.from(container.getContext()), container);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Example: with 58 pictures, position 59 shows picture 1 (59 % 58). An empty array
            // makes the modulo divide by zero and throw ArithmeticException.
            holder.imageView.setImageDrawable(mPictures[position % mPictures.length]);
            holder.mTitle.setText(mTitles[position % mTitles.length]);
            // Numbering is one-based: position 0 is labelled "Way #1" and position 59 is labelled
            // "Way #60".
            holder.mWay.setText("Way #" + (position + 1));
        }

        @Override public int getItemCount() {
            // The count is fixed rather than taken from mTitles.length, so the list length does
            // not follow the resource arrays.
            return LENGTH;
        }
    }


    /**
     * Static so both the drawer handler and ViewHolder clicks can call it with whatever Context
     * they hold; the index travels as an int extra under WebViewActivity.EXTRA_POSITION.
     */
    private static void startWebViewActivity(Context context, int ideaNumber) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_POSITION, ideaNumber);
        context.startActivity(intent);
    }
}
