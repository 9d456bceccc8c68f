/*
 * Lets the user pick an MP3 from the device's music library and returns its path to the caller.
 * onCreate sets up the banner and interstitial ads, then queries MediaStore on external and
 * internal storage for music. It keeps paths ending in mp3 in paths and their file names in names
 * at the same indexes, then lists the names. Tapping a row finishes with RESULT_OK and the chosen
 * path in the "url" extra. While this screen is paused, the shared players held by Main_dj_studio
 * are paused and flagged, and on resume the flagged ones are restarted.
 */
package com.ixleza.newdjplayermixermusic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Vector;

public class ListViewActivity extends Activity {
    int pos = 0;
    String url;
    ListView listView1;
    /**
     * paths and names are parallel: index i in names is the file name of the path at i, and list
     * positions match these indexes.
     */
    Vector<String> paths = new Vector<String>();
    Vector<String> names = new Vector<String>();
    String[] songs;
    private AdView mAdView;
    private InterstitialAd mInterstitial;

    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Walks paths to find the tapped position, which yields the same path as
            // paths.elementAt(position). The result goes back through the "url" extra and the
            // screen closes.
            for (int i = 0; i < paths.size(); i++)
                if (i == position) {
                    url = paths.elementAt(i);
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
        }
    };

    /**
     * Requests a fresh interstitial. showInterstitial shows it only once loading has completed.
     */
    public void loadInterstitial(View view) {
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(View view) {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.list_view_activity);

        add_banner();
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdListener(new ToastAdListener(this));
        FrameLayout layout = (FrameLayout) findViewById(R.id.banner_layout);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(mAdView, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitial.loadAd(new AdRequest.Builder().build());
        // Shows the interstitial as soon as it loads, so it appears on entry to this screen.
        mInterstitial.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        // Column 1 of this projection is the file path, which the loops below read with
        // getString(1).
        final String[] music_projection = new String[]{"_id", MediaStore.Audio.Media.DATA};
        // Keeps only rows that MediaStore marks as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 ";
        // A limit of 0 leaves the query unbounded. A null cursor from myquery means that volume is
        // skipped.
        Cursor musicListSDCardCursor = myquery(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music_projection, selection,
                null, null, 0);
        Cursor musicListInternalMemoryCursor = myquery(this, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, music_projection, selection,
                null, null, 0);
        String path;
        String path1;

        if (musicListSDCardCursor != null) {
            for (int i = 0; i < musicListSDCardCursor.getCount(); i++) {
                musicListSDCardCursor.moveToPosition(i);
                path = musicListSDCardCursor.getString(1);
                // The suffix check is case-sensitive, so a file named song.MP3 is not listed.
                if (path.endsWith("mp3"))
                    paths.addElement(path);
            }
            // Each cursor is closed after reading, since myquery leaves closing to the caller.
            musicListSDCardCursor.close();
        }
        // Internal storage results are appended after external ones, so external files come first,
        // each group in the order its query returns them.
        if (musicListInternalMemoryCursor != null) {
            for (int i = 0; i < musicListInternalMemoryCursor.getCount(); i++) {
                musicListInternalMemoryCursor.moveToPosition(i);
                path1 = musicListInternalMemoryCursor.getString(1);
                if (path1.endsWith("mp3"))
                    paths.addElement(path1);
            }
            musicListInternalMemoryCursor.close();
        }
        for (int i = 0; i < paths.size(); i++) {
            // Keeps the text after the last slash: /sdcard/Music/a.mp3 becomes a.mp3. A path with
            // no slash is kept whole, since -1 + 1 is 0.
            names.addElement(paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1));
        }

        listView1 = (ListView) findViewById(R.id.listView1);
        // names is fully built before the adapter wraps it, so the list shows every entry without
        // a later change notification.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(itemListener);

        // With no files, the list stays empty and a toast says so. Otherwise url starts at the
        // first path, since pos is 0.
        if (paths.isEmpty()) {
            Toast.makeText(this, "no media found", Toast.LENGTH_LONG).show();
        } else {
            url = paths.elementAt(pos);
            if (url.length() == 0) {}
        }
    }

    public void add_banner() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screen_width = metrics.widthPixels;
        int screen_height = metrics.heightPixels;

        if (screen_height < screen_width) {
            screen_width = screen_height;
        }

        // Scales a 320 by 50 banner to the shorter screen side: a shorter side of 720 gives 720 /
        // 320 * 50 = 112.
        int banner_height = (int) (((float) screen_width / 320) * 50);

        FrameLayout main_frame = (FrameLayout) findViewById(R.id.main_layout);
        FrameLayout banner_frame = (FrameLayout) findViewById(R.id.banner_layout);


        // Height 0 with a weight lets the parent split space by weight. For a 720 by 1280 screen,
        // the weights are 1168 and 112.
        LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, screen_height - banner_height);

        LinearLayout.LayoutParams lp_banner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, banner_height);

        main_frame.setLayoutParams(lp_main);
        banner_frame.setLayoutParams(lp_banner);
    }

    /**
     * Runs a ContentResolver query and returns null instead of throwing when there is no resolver
     * or the provider throws UnsupportedOperationException. A positive limit is added as a "limit"
     * query parameter, so limit 20 turns the uri into uri?limit=20, while 0 or less adds nothing.
     * The caller must close a returned cursor.
     */
    public static Cursor myquery(Context context, Uri uri, String[] projection,
                                 String selection, String[] selectionArgs, String sortOrder, int limit) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        // Pauses each shared deck player that is playing and sets its playflag, so onResume knows
        // which to restart. Players already stopped stay unflagged. mPlayers and playflag must
        // have the same length and hold no null players.
        for (int i = 0; i < Main_dj_studio.mPlayers.length; i++) {
            if (Main_dj_studio.mPlayers[i].isPlaying()) {
                Main_dj_studio.mPlayers[i].pause();
                Main_dj_studio.playflag[i] = true;
            }
        }
        // Does the same for the loop players, recording them in loopflag.
        for (int i = 0; i < Main_dj_studio.mPlayerLoop.length; i++) {
            if (Main_dj_studio.mPlayerLoop[i].isPlaying()) {
                Main_dj_studio.mPlayerLoop[i].pause();
                Main_dj_studio.loopflag[i] = true;
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        // Restarts only the players flagged in onPause and clears each flag, so a second resume
        // without a pause starts nothing.
        for (int i = 0; i < Main_dj_studio.mPlayers.length; i++) {
            if (Main_dj_studio.playflag[i] == true) {
                Main_dj_studio.mPlayers[i].start();
                Main_dj_studio.playflag[i] = false;
            }
        }
        for (int i = 0; i < Main_dj_studio.mPlayerLoop.length; i++) {
            if (Main_dj_studio.loopflag[i] == true) {
                Main_dj_studio.mPlayerLoop[i].start();
                Main_dj_studio.loopflag[i] = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
