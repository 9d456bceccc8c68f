/*
 * Shows one seek bar per equalizer band and drives an Equalizer attached to the audio session
 * whose id arrives in the launching intent. onCreate sizes the banner and content areas, sets up a
 * banner ad and an interstitial ad, then calls init. init reads the session id, builds the
 * Equalizer, seeds each bar from the current band level and enables the effect. After that, each
 * bar movement goes through onProgressChanged into setBandLevel, with seek bar progress equal to
 * band level in millibels plus 1500. Back and a missing session id both end the screen with
 * RESULT_OK.
 */
package com.ixleza.newdjplayermixermusic;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EqualizerView extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Layout ids of the band seek bars, indexed by band number. init and onProgressChanged look
     * bands up here, so the device must report no more than five bands.
     */
    final int[] mSeekBarBandId = {
            R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4,
            R.id.sb_band5};
    SeekBar[] sb_band;
    int mNumberOfBands;
    int mAudioSessionID;
    private Equalizer mEqualizer;
    MediaPlayer mPlayer;
    private AdView mAdView;
    private InterstitialAd mInterstitial;
    int[] bands = new int[2];
    /**
     * Scratch values for the logging loop in init: band steps up from 0 alongside the loop
     * counter, and bands receives each band's frequency range.
     */
    short band = 0;
    short[] mBandLevelRange = new short[2];
    final String LOG_TAG = "myLogs";

    /**
     * Requests a fresh interstitial. showInterstitial shows it only if loading has completed and
     * otherwise does nothing.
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.equalizer_view);
        // add_banner looks up views created by setContentView, so it must come after it. It only
        // sizes the two frames; the AdView itself is added below.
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
        // Shows the interstitial as soon as it finishes loading, so the ad appears on entry to
        // this screen rather than on a button press.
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
        // init runs last because it may finish the activity at once, and onPause and onDestroy
        // expect mAdView to already exist.
        init();
    }

    public void add_banner() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screen_width = metrics.widthPixels;
        int screen_height = metrics.heightPixels;

        // The shorter side is used so the banner keeps the same height in portrait and landscape.
        if (screen_height < screen_width) {
            screen_width = screen_height;
        }

        // Scales a 320 by 50 banner to the shorter side: on a 1080 by 1920 screen, 1080 / 320 * 50
        // = 168.75, truncated to 168.
        int banner_height = (int) (((float) screen_width / 320) * 50);

        FrameLayout main_frame = (FrameLayout) findViewById(R.id.main_layout);
        FrameLayout banner_frame = (FrameLayout) findViewById(R.id.banner_layout);


        // A height of 0 with a weight lets the parent split space by weight. With the example
        // above, the weights are 1752 and 168, so the banner gets about 168/1920 of the parent's
        // height.
        LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, screen_height - banner_height);

        LinearLayout.LayoutParams lp_banner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, banner_height);

        main_frame.setLayoutParams(lp_main);
        banner_frame.setLayoutParams(lp_banner);
    }

    private void init() {
        Intent intent = getIntent();
        // The extra key is Main_dj_studio.pack followed by "audioSessionId". -1 is the default
        // when the extra is absent.
        mAudioSessionID = intent.getIntExtra(Main_dj_studio.pack + "audioSessionId", -1);
        Log.d(LOG_TAG, "id = " + mAudioSessionID);
        // Without a session there is nothing to equalize, so the screen closes at once with
        // RESULT_OK.
        if (mAudioSessionID == -1) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // The effect is created at priority 0 and bound to the caller's audio session.
        mEqualizer = new Equalizer(0, mAudioSessionID);
        mNumberOfBands = mEqualizer.getNumberOfBands();
        sb_band = new SeekBar[mNumberOfBands];
        for (int iNumberSeekBar = 0; iNumberSeekBar < mNumberOfBands; iNumberSeekBar++) {
            sb_band[iNumberSeekBar] = (SeekBar) findViewById(mSeekBarBandId[iNumberSeekBar]);
            // Progress is the band level in millibels plus 1500, so a level of -300 shows as 1200.
            // The listener is attached after setProgress, so seeding the bar does not write back
            // into the equalizer.
            sb_band[iNumberSeekBar].setProgress(mEqualizer.getBandLevel((short) iNumberSeekBar) + 1500);
            sb_band[iNumberSeekBar].setOnSeekBarChangeListener(this);
        }
        mBandLevelRange = mEqualizer.getBandLevelRange();
        Log.d(LOG_TAG, "band level range:" + mBandLevelRange[0] + " " + mBandLevelRange[1]);
        // Only logs each band's frequency range and level; nothing else in this class reads the
        // values set here.
        for (int i = 0; i < mEqualizer.getNumberOfBands(); i++) {
            bands = mEqualizer.getBandFreqRange(band);
            Log.d(LOG_TAG, "band " + i + " range:" + mEqualizer.getBandFreqRange(band)[0] + " "
                    + mEqualizer.getBandFreqRange(band)[1]);
            Log.d(LOG_TAG, "band " + i + " level:" + mEqualizer.getBandLevel(band));
            band = (short) (band + 1);
        }
        Log.d(LOG_TAG, "enabled = " + mEqualizer.getEnabled());
        // Enabling after setup means bar changes from here on are heard on the session.
        mEqualizer.setEnabled(true);
        Log.d(LOG_TAG, "enabled = " + mEqualizer.getEnabled());
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Finds the band by matching the bar's view id, then removes the offset: progress 1800
        // sets a band level of 300 millibels. This fires for user drags and for any programmatic
        // setProgress once the listener is attached.
        for (int iBand = 0; iBand < mNumberOfBands; iBand++) {
            if (seekbar.getId() == mSeekBarBandId[iBand]) {
                Log.d(LOG_TAG, "i=" + iBand);
                mEqualizer.setBandLevel((short) iBand, (short) (progress - 1500));
                break;
            }
        }
    }

    /**
     * Closes the screen with RESULT_OK and no result data.
     */
    public void Back(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onPause() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // The banner is paused and resumed with the activity and destroyed with it.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();

    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
