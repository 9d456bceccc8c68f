package com.ixleza.newdjplayermixermusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Arrays;

/**
 * Two-deck mixer screen. mPlayers holds decks A (0) and B (1), mPlayerLoop holds six loop pads,
 * and spFX, sp and sp2 play the effect and the two scratch samples.
 */
public class Main_dj_studio extends Activity implements SoundPool.OnLoadCompleteListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener{

	private final String LOG_TAG = "myLogs"; 
	private static final String TAG = "DJ Mix InApp";

	public static String pack;

	LinearLayout backLayout;
	
	static final int SOUNDS_COUNT = 2;
	/**
	 * These player arrays and the flag arrays below are static, so they outlive a single activity
	 * instance; init() releases whatever is still held before creating new players.
	 */
	static MediaPlayer[] mPlayers = new MediaPlayer[SOUNDS_COUNT];
	static final int LOOP_COUNT = 6;
	static MediaPlayer[] mPlayerLoop = new MediaPlayer[LOOP_COUNT];
	private Equalizer mEqualizer;
	int mNumberOfBands;
	
	static boolean [] playflag = new boolean [SOUNDS_COUNT];
	static boolean [] loopflag = new boolean [LOOP_COUNT];
	
	AudioManager mAudioManager;
	
    Animation rotateA; 	Animation rotateB;
    
    ImageView[] iv_btns = new ImageView[2];
    
    //id-files
    int [] sounds_id = {R.raw.record1_beat, R.raw.record2_beat};

	final int [] fxId = new int [] { R.raw.fx1, R.raw.fx2, R.raw.fx3, R.raw.fx4, R.raw.fx5, R.raw.fx6, R.raw.fx7, R.raw.fx8, R.raw.fx9, R.raw.fx10, R.raw.fx11, R.raw.fx12, R.raw.fx13, R.raw.fx14 };
  
	final int[] ivLoopID = new int[]{ R.id.iv_loop1, R.id.iv_loop2, R.id.iv_loop3, R.id.iv_loop4, R.id.iv_loop5, R.id.iv_loop6 };
	final int[] updateSoundID = new int[]{ R.raw.loop10, R.raw.loop11, R.raw.loop12, R.raw.loop7, R.raw.loop8, R.raw.loop9 };
	
    ImageView [] changingGUI = new ImageView[2];
	final int [] changingGUIID = new int[] {R.id.iv_record1, R.id.iv_record2};
	final int [] GUI1ID = new int []{R.drawable.record1, R.drawable.record2, R.drawable.bg};
    
	Button btnFx;

	private Button mShowButton;
	
	ImageView ivLoadLeft, ivLoadRight, ivPlayLeft, ivPlayRight, ivRecordLeft, ivRecordRight, 
			  ivStopLeft, ivStopRight, ivFxLeft, ivFxRight, btnSync;

	SeekBar sbCrossVolume, sbVolumeA, sbVolumeB, sbPitchFX;
	
	SoundPool sp, sp2, spFX;

	MediaPlayer mpFX;
	
	String [] mFx, mMusic;
		
	int  maxVolume, streamFX, leftscratch, rightscratch, FX, currentFX = 0;

	int[] currentMusic = new int[SOUNDS_COUNT];
	
	int maxCrossVolume;
	int index = 0;
	boolean goToSD = false;
	
	ImageView [] ivLoop = new ImageView [LOOP_COUNT];
	
	private String url;

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		setContentView(R.layout.new_dj_studio);
	
		// create the adView
	    mAdView = new AdView(this);
	    // specify the adUnitId here
	    mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
	    mAdView.setAdSize(AdSize.BANNER);
	    // set the adListener
	    mAdView.setAdListener(new ToastAdListener(this));
	    // find the banner FrameLayout, add the adView, and perform the ad request
	    FrameLayout layout = (FrameLayout) findViewById(R.id.banner_layout);
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	      FrameLayout.LayoutParams.MATCH_PARENT,
	      FrameLayout.LayoutParams.WRAP_CONTENT);
	    layout.addView(mAdView, params);
	    mAdView.loadAd(new AdRequest.Builder().build());
		// Create the interstitial
	    mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
	    mInterstitial.loadAd(new AdRequest.Builder().build());
	    // set the adListener
	    mInterstitial.setAdListener(new ToastAdListener(this) {
	      @Override
	      public void onAdLoaded() {
	        super.onAdLoaded();
	        // The interstitial is shown as soon as it finishes loading.
	        if (mInterstitial.isLoaded()) {
	          mInterstitial.show();
	        }
	      }

	      @Override
	      public void onAdFailedToLoad(int errorCode) {
	        super.onAdFailedToLoad(errorCode);
	      }
	    });

	    add_banner();
	    init();
	
	}
		
	public void loadInterstitial(View v) {
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitial(View v) {
	    if (mInterstitial.isLoaded()) {
	      mInterstitial.show();
	    }
	}
	
	private AdView mAdView;

	private InterstitialAd mInterstitial;

	
	public void add_banner() {
	      DisplayMetrics metrics = new DisplayMetrics();
	      getWindowManager().getDefaultDisplay().getMetrics(metrics);
	      int screen_width = metrics.widthPixels;
	      int screen_height = metrics.heightPixels;	      
	      if (screen_height < screen_width) screen_width = screen_height;
	      // The banner height scales the 320 x 50 banner by the shorter screen side. For example,
	      // 720 px gives 720 / 320 * 50 = 112.
	      int banner_height = (int)(screen_width/320f*50);
	      FrameLayout main_frame = (FrameLayout) this.findViewById(R.id.main_layout);
	      FrameLayout banner_frame = (FrameLayout) this.findViewById(R.id.banner_layout);

	      // Weights are given in pixels: on a 1280 x 720 screen the main frame gets 1168 and the
	      // banner gets 112, so the two split the height in proportion.
	      android.widget.LinearLayout.LayoutParams lparam_fl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	              0,(screen_height-banner_height));

	      android.widget.LinearLayout.LayoutParams lparam_bl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	              0,banner_height);

	      main_frame.setLayoutParams(lparam_fl);
	      banner_frame.setLayoutParams(lparam_bl);

	}
	
	boolean isDefaultSkin = true, isDefaultPreset = true;
	
	public void eqA(View v) {
		Intent intent = new Intent(this, EqualizerView.class);
		// The extra key is pack followed by "audioSessionId", and EqualizerView must read the same
		// key. Setting goToSD keeps the decks playing while the EQ screen is open.
		intent.putExtra(pack + "audioSessionId", mPlayers[0].getAudioSessionId());
		goToSD = true;
		Log.d(LOG_TAG, "id = " + mPlayers[0].getAudioSessionId());
		startActivityForResult(intent, 1);
	}
	
	public void eqB(View v) {
		Intent intent = new Intent(this, EqualizerView.class);
		intent.putExtra(pack + "audioSessionId", mPlayers[1].getAudioSessionId());
		goToSD = true;
		Log.d(LOG_TAG, "id = " + mPlayers[1].getAudioSessionId());
		startActivityForResult(intent, 1);
	}
			
	public void share(View v) {
		// Shares a store link built from this app's package name.
		String msg = "https://play.google.com/store/apps/details?id="+getPackageName();
		Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}
	
	private DialogInterface.OnClickListener myClickListener = 
            new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          switch (which){
            case DialogInterface.BUTTON_POSITIVE:
            	finish();
              break;
            case DialogInterface.BUTTON_NEGATIVE:
              dialog.cancel();
              break;
          }
        }
      };
	  
	/**
	 * Each player is released and then set to null, so calling this twice does nothing the second
	 * time; an exception on one player does not stop the others from being released.
	 */
	private void releaseMP() {//Removing unused MP
		
		  for (int i = 0; i < mPlayers.length; i++) {
		    if (mPlayers[i] != null) {
		      try {
		        mPlayers[i].release();
		        mPlayers[i] = null;
		      } catch (Exception e) {
		        e.printStackTrace();
		      }
		    }
		  }
		  
		  if(mpFX != null){ 
		    try {
		      mpFX.release();
		      mpFX = null;
		    } catch (Exception e) { 
		      e.printStackTrace();
		    }
		  }
		  
		  for (int i = 0; i < mPlayerLoop.length; i++) {
		    if (mPlayerLoop[i] != null) {
		      try {
		        mPlayerLoop[i].release();
		        mPlayerLoop[i] = null;
		      } catch (Exception e) {
		        e.printStackTrace();
		      }
		    }
		  }
		}
	
	private void releaseMPLoops() {//Removing unused MP
		
		  for (int i = 0; i < mPlayerLoop.length; i++) {
		    if (mPlayerLoop[i] != null) {
		      try {
		        mPlayerLoop[i].release();
		        mPlayerLoop[i] = null;
		      } catch (Exception e) {
		        e.printStackTrace();
		      }
		    }
		  }
		}
	
	public void init() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	   
		// Must run before the players are recreated, because the static arrays may still hold
		// players from an earlier instance of this screen.
		releaseMP();
		
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE); //for Change Volume

		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sp.setOnLoadCompleteListener(this);
		
		sp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sp2.setOnLoadCompleteListener(this);
	
		spFX = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		spFX.setOnLoadCompleteListener(this);	

		FX = spFX.load(this, R.raw.fx1, 1);
		leftscratch = sp.load(this, R.raw.scratch3, 1);		
		rightscratch = sp2.load(this, R.raw.scratch4, 1);		
		
		rotateA = AnimationUtils.loadAnimation(this, R.anim.rotate);
		rotateB = AnimationUtils.loadAnimation(this, R.anim.rotate);
       
 	    // create the FX player
        mpFX = MediaPlayer.create(this, fxId[0]);
        
        mFx = getResources().getStringArray(R.array.fx_array);
        
        mMusic = getResources().getStringArray(R.array.music_array);

        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With maxVolume 15 this gives 31.
        maxCrossVolume = 2*maxVolume + 1;
 
        Arrays.fill(loopflag, false);
        
        for (int i = 0; i < mPlayers.length; i++) {
	        mPlayers[i] = MediaPlayer.create(this, sounds_id[i]);
		    mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
		    mPlayers[i].setLooping(true);		    	
        }
        
        for (int i = 0; i < mPlayerLoop.length; i++) {
	        mPlayerLoop[i] = MediaPlayer.create(this, updateSoundID[i]);
	        mPlayerLoop[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
	        mPlayerLoop[i].setLooping(true);		    	
        }
        
        // This equalizer on deck A's session is used only to count the bands. The EQ buttons stay
        // visible only when the device reports exactly five bands.
        mEqualizer = new Equalizer(0, mPlayers[0].getAudioSessionId());
	    mNumberOfBands = mEqualizer.getNumberOfBands();
	        
	    Log.d(LOG_TAG, "mn " + mNumberOfBands);

	    if (mNumberOfBands != 5) {
	    		
	    	ImageView btn1 = (ImageView) findViewById(R.id.btn_eqA);
	    	ImageView btn2 = (ImageView) findViewById(R.id.btn_eqB);
    		
	    	btn1.setVisibility(View.INVISIBLE);
	    	btn2.setVisibility(View.INVISIBLE);
	    
	    }
	    	 	        
 		for (int i = 0; i < ivLoop.length; i++) {//для кнопок лупов
			ivLoop[i] = (ImageView) findViewById(ivLoopID[i]);
			ivLoop[i].setOnTouchListener(this);		
		}
               
		//FxLeft, FxRight, LoadLeft, LoadRight, PlayLeft, PlayRight, RecordLeft, RecordRight, StopLeft, StopRight
		
		ivFxLeft = (ImageView) findViewById(R.id.iv_fx_left);//find images
		ivFxRight = (ImageView) findViewById(R.id.iv_fx_right);
		ivLoadLeft = (ImageView) findViewById(R.id.iv_loadA);
		ivLoadRight = (ImageView) findViewById(R.id.iv_loadB);
		ivPlayLeft = (ImageView) findViewById(R.id.iv_playA);
		ivPlayRight = (ImageView) findViewById(R.id.iv_playB);
		ivStopLeft = (ImageView) findViewById(R.id.iv_stopA);
		ivStopRight = (ImageView) findViewById(R.id.iv_stopB);
		ivRecordLeft = (ImageView) findViewById(R.id.iv_record1);
		ivRecordRight = (ImageView) findViewById(R.id.iv_record2);

		btnFx = (Button) findViewById(R.id.btn_fx);
		btnSync = (ImageView) findViewById(R.id.btn_sync);

		ivFxLeft.setOnTouchListener(this);//set listeners
		ivFxRight.setOnTouchListener(this);
		ivLoadLeft.setOnTouchListener(this);
		ivLoadRight.setOnTouchListener(this);
		ivPlayLeft.setOnTouchListener(this);
		ivPlayRight.setOnTouchListener(this);
		ivStopLeft.setOnTouchListener(this);
		ivStopRight.setOnTouchListener(this);
		ivRecordLeft.setOnTouchListener(this);
		ivRecordRight.setOnTouchListener(this);
		btnFx.setOnTouchListener(this);
		btnSync.setOnTouchListener(this);

		             
		sbCrossVolume = (SeekBar) findViewById(R.id.sb_AB_volume);
		sbVolumeA = (SeekBar) findViewById(R.id.sb_levelA_volume);
		sbVolumeB = (SeekBar) findViewById(R.id.sb_levelB_volume);
		sbPitchFX = (SeekBar) findViewById(R.id.sb_pitch_fx);
		        
		sbVolumeA.setMax(maxVolume);
		sbVolumeB.setMax(maxVolume);
		sbCrossVolume.setMax(100);

		sbCrossVolume.setProgress(50);
		// The values are truncated: with maxVolume 15 deck A starts at 12 and deck B at 2.
		sbVolumeA.setProgress((int)(maxVolume*0.85f));
		sbVolumeB.setProgress((int)(maxVolume*0.15f));
				
		sbCrossVolume.setOnSeekBarChangeListener(this);
		sbVolumeA.setOnSeekBarChangeListener(this);
		sbVolumeB.setOnSeekBarChangeListener(this);
		sbPitchFX.setOnSeekBarChangeListener(this);
		
		// These calls read the progress of the three seek bars, so they must come after the bars'
		// max and progress are set.
		setCurrentVolume(0);
		setCurrentVolume(1);

        Arrays.fill(playflag, false);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		
		for (int i = 0; i < changingGUI.length; i++) {
			changingGUI[i] = (ImageView) findViewById(changingGUIID[i]);
		}
		
	}
	
	/**
	 * Crossfader gain: deck A gets (1 - x) * levelA and deck B gets x * levelB, where x = progress
	 * / 100 and level = bar progress / maxVolume. For example, progress 50 with A at 12/15 gives
	 * deck A 0.5 * 0.8 = 0.4.
	 */
	private void cross_volume(int crossVolume) {
		float level_volume_A = (float)sbVolumeA.getProgress()/maxVolume;
		float level_volume_B = (float)sbVolumeB.getProgress()/maxVolume;
		float percentCross = crossVolume/100f;
			
		for (int i = 0; i < mPlayers.length; i++) {
			
	        // A playing deck is paused around setVolume and started again; a stopped deck only
	        // gets its new volume.
	        if (mPlayers[i].isPlaying()) {
	        	mPlayers[i].pause();
	        	switch (i) {
	        		case 0:
	        			mPlayers[i].setVolume((1f-percentCross)*level_volume_A,
	        								  (1f-percentCross)*level_volume_A);
	        			break;
	        		case 1:
	        			mPlayers[i].setVolume(level_volume_B*percentCross,
  											  level_volume_B*percentCross);
	        			break;
	        	}
	        	mPlayers[i].start();
	        } else {
	        	switch (i) {
	        		case 0:
	        			mPlayers[i].setVolume((1f-percentCross)*level_volume_A,
	        								  (1f-percentCross)*level_volume_A);
	        			break;
	        		case 1:
	        			mPlayers[i].setVolume(level_volume_B*percentCross,
  											  level_volume_B*percentCross);
	        			break;
	        	}
	        }
		}
	}
	
	/**
	 * Uses the same gain rule as cross_volume, but takes the level from the bar that just moved
	 * and the crossfader from its current progress.
	 */
	private void level_volume(int level_volume, int index) {
			
		float percentCross = sbCrossVolume.getProgress()/100f;
		
		if (mPlayers[index].isPlaying()) {
        	mPlayers[index].pause();
        	switch (index) {
        		case 0:
        			mPlayers[index].setVolume(level_volume*(1f-percentCross)/maxVolume,
        									level_volume*(1f-percentCross)/maxVolume);
        			break;
        		case 1:
        			mPlayers[index].setVolume(level_volume*percentCross/maxVolume,
					  						level_volume*percentCross/maxVolume);
        			break;
        	}
        	mPlayers[index].start();
        } else {
        	switch (index) {
	        	case 0:
	        		mPlayers[index].setVolume(level_volume*(1f-percentCross)/maxVolume,
	        								level_volume*(1f-percentCross)/maxVolume);
	        		break;
	        	case 1:
	        		mPlayers[index].setVolume(level_volume*percentCross/maxVolume,
					  						level_volume*percentCross/maxVolume);
	        		break;
            }
        }
	}

	private void master_volume(int master_volume) {
	    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, master_volume, 0);
	    changeVolume();
	}
	
	private void changeVolume() {
		for (int i = 0; i < mPlayers.length; i++) {
			
	        if (mPlayers[i].isPlaying()) {
	        	mPlayers[i].pause();
	 			mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	mPlayers[i].start();
	        }
	        else
	 		   mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
		}		
	}
	
	/**
	 * Pitch maps progress to rate as progress * 2 / 100, so progress 50 gives 1.0. SoundPool
	 * accepts rates from 0.5 to 2.0.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		switch (seekBar.getId()) {
			case R.id.sb_pitch_fx:
				// streamFX is the stream id returned by the last spFX.play, so this changes only
				// the most recently played effect.
				spFX.setRate(streamFX, ((float)progress * 2)/100);
				break;
			case R.id.sb_levelA_volume:
				level_volume(progress, 0);
				break;
			case R.id.sb_levelB_volume:
				level_volume(progress, 1);
				break;
			case R.id.sb_AB_volume:
				cross_volume(progress);
				break;
			default:
				break;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {}

	public void onStopTrackingTouch(SeekBar seekBar) {}

	/**
	 * Only ACTION_DOWN is acted on. Returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			
				// Stopping a pad rewinds it to 0, so the next press starts the loop from its
				// beginning.
				for (int i = 0; i < LOOP_COUNT; i++) {//управляем лупами
					if (v.getId() == ivLoopID[i]) {
						
						if(mPlayerLoop[i].isPlaying()){
							
							ivLoop[i].setImageResource(R.drawable.btn_loop_off);
							
							if(mPlayerLoop[i].isPlaying()){
								mPlayerLoop[i].pause();
						        mPlayerLoop[i].seekTo(0);
							}
						} else {
							ivLoop[i].setImageResource(R.drawable.btn_loop_on);
							
							if(!mPlayerLoop[i].isPlaying()){
								mPlayerLoop[i].start();
							}
						}
					}
				}
				
				switch (v.getId()) {
				
					case R.id.iv_fx_left:
						// Selection wraps at both ends using mFx.length, so fx_array must not list
						// more names than fxId has ids (14).
						if (currentFX > 0) {
							currentFX--;
						} else {
							currentFX = mFx.length-1;
						}
						btnFx.setText(mFx[currentFX]);
						// Every selection loads a new sample and replaces FX. A play issued before
						// the load completes returns stream id 0 and is silent.
						FX = spFX.load(this, fxId[currentFX], 1);
						spFX.setRate(FX, ((float)sbPitchFX.getProgress() * 2)/100);
						break;
					
					case R.id.btn_fx:
						// The extra 0.01 keeps the rate above zero when the bar is at 0. SoundPool
						// raises any rate below 0.5 to 0.5.
						streamFX = spFX.play(FX, 1, 1, 0, 0, ((float)sbPitchFX.getProgress() * 2)/100 + 0.01f);	
						break;

					case R.id.iv_fx_right:
						if (currentFX < mFx.length-1) {
							currentFX++;
						} else {
							currentFX = 0;
						}
						btnFx.setText(mFx[currentFX]);
						FX = spFX.load(this, fxId[currentFX], 1);
						spFX.setRate(FX,((float)sbPitchFX.getProgress() * 2)/100);
						break;
				
					case R.id.btn_sync:
						sync();
						break;
						
					// A scratch sample plays only while its deck is running.
					case R.id.iv_record1:
					    if (mPlayers[0].isPlaying()) {
					    	sp.play(leftscratch, 1, 1, 0, 0, 1);
						}					
						break;
						
					case R.id.iv_record2:
					    if (mPlayers[1].isPlaying()) {
					    	sp2.play(rightscratch, 1, 1, 0, 0, 1);
						}					
						break;

					case R.id.iv_loadA:
						loadSD(0);
						break;

					case R.id.iv_playA:
						play(R.id.iv_playA, 0);
						break;
						
					case R.id.iv_stopA:
						// The play button's id is passed so that stop can reset that button's icon
						// to the play image.
						stop(R.id.iv_playA, 0);
						break;
						
					case R.id.iv_playB:
						play(R.id.iv_playB, 1);
						break;
						
					case R.id.iv_stopB:
						stop(R.id.iv_playB, 1);
						break;
						
					case R.id.iv_loadB:
						loadSD(1);
						break;
						
					default:
						
						break;
				}
				
				break;

				
		}
		return false;
	}
	
	/**
	 * Every playing deck and loop is paused and rewound to 0 first, then restarted, loops before
	 * decks, so they all resume from the start together. Paused players stay paused.
	 */
	private void sync() {
		
		     //стопим все и запоминаем, что играло
		boolean[] playAgain = new boolean[SOUNDS_COUNT];
		boolean[] playLoopAgain = new boolean[LOOP_COUNT];
		Arrays.fill(playLoopAgain, false);
		
		for (int i = 0; i < mPlayers.length; i++) {
		   if (mPlayers[i].isPlaying()) {
		   
			   mPlayers[i].pause();
		       mPlayers[i].seekTo(0);
		       
		       playAgain[i] = true;
		   }
		}

		for (int i = 0; i < mPlayerLoop.length; i++) {
			   if (mPlayerLoop[i].isPlaying()) {
			   
				   mPlayerLoop[i].pause();
			       mPlayerLoop[i].seekTo(0);
			       
			       playLoopAgain[i] = true;
			   }
		}
		//стартим все
		for (int i = 0; i < mPlayerLoop.length; i++) {
			if (playLoopAgain[i]) {
				
				mPlayerLoop[i].start();
		    }
		}
		
		for (int i = 0; i < mPlayers.length; i++) {
			if (playAgain[i]) {
				
				mPlayers[i].start();
		    }
		}
 	}
	
	/**
	 * The chosen track is applied only on OK; picking an item only updates currentMusic.
	 */
	private void loadMusic(int id, final int index) {
				
		AlertDialog.Builder bulder = new AlertDialog.Builder(this);
		bulder.setTitle(R.string.music)
        .setCancelable(false)
        .setNeutralButton(R.string.back,
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
		
        bulder.setPositiveButton(R.string.ok, 
        		new DialogInterface.OnClickListener() {
				
        	public void onClick(DialogInterface dialog, int id) {
    			
    			boolean playAgain = false;
    			
				// The play state is read before release, because a player returned by create
				// starts out stopped.
				if (mPlayers[index].isPlaying()) {
				 	  playAgain = true;
				}
				
				mPlayers[index].release();
				mPlayers[index] = MediaPlayer.create(Main_dj_studio.this, 
						sounds_id[currentMusic[index]]);
				mPlayers[index].setLooping(true);
				
				// The volume is applied before start, so the new track never plays at a default
				// gain.
				setCurrentVolume(index);
								
			    if (playAgain) {
			    	mPlayers[index].start();
			    }
				
				dialog.cancel();
			}
		});
        
		bulder.setSingleChoiceItems(mMusic, currentMusic[index],
				new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog, int item) {
				if (index == 0) {
					currentMusic[index] = item;
				} else {
					// Deck B's choice is offset by half of sounds_id. With two ids the offset is
					// 1, so item 0 maps to index 1.
					currentMusic[index] = sounds_id.length/2 + item;
				}
			}
		});
		
		bulder.show();
	 }
	
	/**
	 * Stop acts only while the deck is playing. A deck that is already paused keeps its position.
	 */
	private void stop(int id, int index) {
		
		ImageView iv = (ImageView) findViewById(id);
		
	    if (mPlayers[index].isPlaying()) {
	        mPlayers[index].pause();
	        mPlayers[index].seekTo(0);
            iv.setImageResource(R.drawable.s_play);
            switch (index) {
    			case 0:
    				rotateA.cancel();
    				break;
    			case 1:
    				rotateB.cancel();
    				break;
            }
	    }
	}
	
	/**
	 * Play toggles between states: pause keeps the position, and start resumes and spins the
	 * record image.
	 */
	private void play(int id, int index) {
		ImageView iv = (ImageView) findViewById(id);
		   
	    if (mPlayers[index].isPlaying()) {
	         mPlayers[index].pause();
                iv.setImageResource(R.drawable.s_play);
                switch (index) {
        			case 0:
        				rotateA.cancel();
        				break;
        			case 1:
        				rotateB.cancel();
        				break;
                }
	     
	     } else {
	         mPlayers[index].start();
                iv.setImageResource(R.drawable.s_pause);
                switch (index) {
    			case 0:
    				ivRecordLeft.startAnimation(rotateA);
    				break;
    			case 1:
    				ivRecordRight.startAnimation(rotateB);
    				break;
                }
	     }
	}
		
	public void onBackPressed() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.exit);
        adb.setMessage(R.string.message);
        adb.setPositiveButton(R.string.yes, myClickListener);
        adb.setNegativeButton(R.string.no, myClickListener);
        adb.show();
    }
    
	@Override
	protected void onPause() {
	
   		// goToSD is set while the file picker or EQ screen is open, so the decks keep playing
   		// behind those screens. Otherwise playing players are paused and flagged for onResume.
   		for(int i = 0; i < mPlayers.length; i++){
   			if(!goToSD){
	   			if(mPlayers[i].isPlaying()) {
	   				mPlayers[i].pause();
	   				playflag[i] = true;
		 		}
   			}
   		}

   		for(int i = 0; i < mPlayerLoop.length; i++){
   			if(!goToSD){
	   			if(mPlayerLoop[i].isPlaying()){
	   				mPlayerLoop[i].pause();
	   				loopflag[i] = true;
		 		}
   			}
   		}

   		mAdView.pause();
	    super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
   		
   		mAdView.resume();

   		for(int i = 0; i < mPlayers.length; i++){
        	// Each flag is cleared after the restart, so a later resume does not start a player
        	// the user has since stopped.
        	if(playflag[i]) {
        		mPlayers[i].start();
        		playflag[i] = false;
        	}
   		}
   		
   		for(int i = 0; i < mPlayerLoop.length; i++){
        	if(loopflag[i]) {
        		mPlayerLoop[i].start();
        		loopflag[i] = false;
        	}
   		}
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		releaseMP();
		super.onDestroy();
	}

	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	}

	
	//SD
	
	private void loadSD(int index) {
		// goToSD must be set before the new screen opens so that onPause leaves the decks running.
		// index is assigned after startActivityForResult, but the result arrives later on the same
		// thread, so it is already set when onActivityResult reads it.
		goToSD = true;
		Intent intent = new Intent(this, ListViewActivity.class);
        startActivityForResult(intent, 1);  
        this.index = index;		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
		// No data means the picker or EQ screen closed without returning a file, so the deck is
		// left unchanged.
		if(data == null) {
			goToSD = false;
			return;
		}
		
		goToSD = false;
		url = data.getStringExtra("url");
		
		boolean playAgain = false;
		
	   	if (mPlayers[index].isPlaying()) {
	   		playAgain = true;
	   	}

		// The old player is kept until the new one has prepared. On failure it is put back, so the
		// deck always has a player.
		MediaPlayer oldPlayer = mPlayers[index];

		mPlayers[index] = new MediaPlayer();
		boolean prepared = false;
        
       try {
		   mPlayers[index].setDataSource(url);
	    } catch (IllegalArgumentException e) {
		   e.printStackTrace();
	    } catch (SecurityException e) {
		   e.printStackTrace();
	    } catch (IllegalStateException e) {
		   e.printStackTrace();
	    } catch (IOException e) {
		   e.printStackTrace();
	    }
	   
	    mPlayers[index].setAudioStreamType(AudioManager.STREAM_MUSIC);
	   
	    try {
		   // prepare() is synchronous and blocks this thread until the file is ready or fails.
		   mPlayers[index].prepare();
		   prepared = true;
	    } catch (IllegalStateException e) {
			e.printStackTrace();
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	   
	    if (!prepared) {
	    	mPlayers[index].release();
	    	mPlayers[index] = oldPlayer;
	    	Toast.makeText(this, R.string.cannot_play, Toast.LENGTH_SHORT).show();
	    	return;
	    }
	   
		// The old player is released only once the replacement has been prepared.
		MPrelease(oldPlayer);
	    
	    mPlayers[index].setLooping(true);
		   
		setCurrentVolume(index);
		
	    if (playAgain) {
	   		mPlayers[index].start();
	    }
	}
	
	/**
	 * A null player is ignored. Exceptions are printed and swallowed, so a player that cannot stop
	 * or release does not break the caller.
	 */
	private void MPrelease(MediaPlayer mplayer) {//Removing unused MP
		
		if (mplayer != null) {
			try {
				if (mplayer.isPlaying()) {
			    	mplayer.setLooping(false);
				}
				
				mplayer.stop();
				mplayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Applies the crossfader and level rule from cross_volume to one deck, pausing and restarting
	 * it if it is playing.
	 */
	private void setCurrentVolume(int index) {
		float crossVolume = (float) sbCrossVolume.getProgress()/100;
    	float volumeA = (float)sbVolumeA.getProgress()/maxVolume;
    	float volumeB = (float)sbVolumeB.getProgress()/maxVolume;

    	if (mPlayers[index].isPlaying()) {
        	mPlayers[index].pause();
        	switch (index) {
        		case 0:
        			mPlayers[index].setVolume(volumeA*(1f - crossVolume), 
        										volumeA*(1f - crossVolume));
        			break;
        		case 1:
        			mPlayers[index].setVolume(volumeB*crossVolume, 
        										volumeB*crossVolume);
        			break;
        	}
        	mPlayers[index].start();
        } else {
        	switch (index) {
        		case 0:
        			mPlayers[index].setVolume( (1f - crossVolume)*volumeA, 
        										(1f - crossVolume)*volumeA);
        			break;
    		    case 1:
    			    mPlayers[index].setVolume( volumeB*crossVolume, 
        										volumeB*crossVolume);
    			    break;
        	}
        }
	}
	
	
	private void addLineRenderer(int index) {
		
		Paint linePaint = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(88, 0, 128, 255));
        
        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(0.1f);
        lineFlashPaint.setAntiAlias(true);
        lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));
        
        LineRenderer linerenderer = new LineRenderer(linePaint, lineFlashPaint, true);

        switch (index) {
        
        	case 0:
        		
        		break;
        	
        	case 1:
        		
        		break;
        	
        	case 2:

        		break;
        	
        	case 3:
        		
        		break;
        		
        	case 4:
        		
        		break;
        		
        	case 5:

        		break;
        	
        	case 6:

        		break;
        }
	}
	
	
	public void linePressed(View view) {
		
		addLineRenderer(1);
		addLineRenderer(2);
	}

	public void clearPressed(View view) {
		
	}
	
}
