/*
 * Checks the mixer screen as a user drives it: taps and slider moves go to a freshly launched
 * Main_dj_studio, and results are read back from its static player arrays, from its sound pools
 * and views through Robolectric shadows, and from the dialogs and intents it starts. Seeks run
 * against the 10000 ms duration DeviceTest gives every sound, and idle() lets posted work finish
 * before positions are read.
 */
package com.ixleza.newdjplayermixermusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

public class MainDjStudioTest extends DeviceTest {

	ActivityController<Main_dj_studio> controller;
	Main_dj_studio main;

	@Before
	public void open() {
		controller = launch();
		main = controller.get();
	}

	@Test
	public void launcherOpensWithDecksLoopsAndSlidersReady() {
		for (int i = 0; i < Main_dj_studio.SOUNDS_COUNT; i++) {
			assertFalse(Main_dj_studio.mPlayers[i].isPlaying());
		}
		for (int i = 0; i < Main_dj_studio.LOOP_COUNT; i++) {
			assertFalse(Main_dj_studio.mPlayerLoop[i].isPlaying());
		}
		String[] fx = main.getResources().getStringArray(R.array.fx_array);
		assertEquals(fx[0], ((Button) main.findViewById(R.id.btn_fx)).getText().toString());
		int max = ((SeekBar) main.findViewById(R.id.sb_levelA_volume)).getMax();
		// Level A starts at 85% of max and level B at 15%, truncated to int, so a max of 100 gives
		// 85 and 15; the crossfader starts at its middle, 50.
		assertEquals((int) (max * 0.85f), ((SeekBar) main.findViewById(R.id.sb_levelA_volume)).getProgress());
		assertEquals((int) (max * 0.15f), ((SeekBar) main.findViewById(R.id.sb_levelB_volume)).getProgress());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.sb_AB_volume)).getProgress());
	}

	int image(int id) {
		// Icons are compared by the resource id their drawable was loaded from.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	long recordStart(int id) {
		// Animation.cancel() sets the start time to Long.MIN_VALUE, so the tests read that value
		// as a stopped record and any other as a spinning one.
		return main.findViewById(id).getAnimation().getStartTime();
	}

	@Test
	public void playPausesAndStopRewindsEachDeckOnItsOwn() {
		touch(main, R.id.iv_playA);
		assertTrue(Main_dj_studio.mPlayers[0].isPlaying());
		assertFalse(Main_dj_studio.mPlayers[1].isPlaying());
		assertEquals(R.drawable.s_pause, image(R.id.iv_playA));
		assertNotEquals(Long.MIN_VALUE, recordStart(R.id.iv_record1));

		touch(main, R.id.iv_playA);
		assertFalse(Main_dj_studio.mPlayers[0].isPlaying());
		assertEquals(R.drawable.s_play, image(R.id.iv_playA));
		assertEquals(Long.MIN_VALUE, recordStart(R.id.iv_record1));

		touch(main, R.id.iv_playB);
		// 3000 ms into the 10000 ms sound, so the stop tap must bring the position back to 0, not
		// leave it where it was.
		Main_dj_studio.mPlayers[1].seekTo(3000);
		idle();
		touch(main, R.id.iv_stopB);
		idle();
		assertFalse(Main_dj_studio.mPlayers[1].isPlaying());
		assertEquals(0, Main_dj_studio.mPlayers[1].getCurrentPosition());
		assertEquals(R.drawable.s_play, image(R.id.iv_playB));
		assertEquals(Long.MIN_VALUE, recordStart(R.id.iv_record2));
	}

	@Test
	public void loopPadStartsThenStopsAndRewindsOnlyItsLoop() {
		touch(main, R.id.iv_loop3);
		assertTrue(Main_dj_studio.mPlayerLoop[2].isPlaying());
		assertEquals(R.drawable.btn_loop_on, image(R.id.iv_loop3));
		assertFalse(Main_dj_studio.mPlayerLoop[3].isPlaying());

		// Same check for a loop pad: the second tap stops loop 3, rewinds it and switches its icon
		// off.
		Main_dj_studio.mPlayerLoop[2].seekTo(3000);
		idle();
		touch(main, R.id.iv_loop3);
		idle();
		assertFalse(Main_dj_studio.mPlayerLoop[2].isPlaying());
		assertEquals(0, Main_dj_studio.mPlayerLoop[2].getCurrentPosition());
		assertEquals(R.drawable.btn_loop_off, image(R.id.iv_loop3));
	}

	@Implements(SoundPool.class)
	public static class RateSoundPool extends ShadowSoundPool {
		/**
		 * Keeps only the last setRate call's stream and rate so the pitch slider's effect can be
		 * read back.
		 */
		int stream;
		float rate;

		@Implementation
		protected void setRate(int streamID, float rate) {
			stream = streamID;
			this.rate = rate;
		}
	}

	@Test
	@Config(shadows = RateSoundPool.class)
	public void fxPadWrapsPlaysTheChosenFxAndFollowsThePitch() {
		String[] fx = main.getResources().getStringArray(R.array.fx_array);
		Button btnFx = main.findViewById(R.id.btn_fx);
		touch(main, R.id.iv_fx_left);
		// Left from the first effect wraps to index 13, whose sound the test expects to be
		// R.raw.fx14 at rate 1.01.
		assertEquals(fx[13], btnFx.getText().toString());
		touch(main, R.id.btn_fx);
		assertEquals(1.01f, shadowOf(main.spFX).getResourcePlaybacks(R.raw.fx14).get(0).rate, 0.001f);

		((SeekBar) main.findViewById(R.id.sb_pitch_fx)).setProgress(75);
		// Shadow.extract returns this class's RateSoundPool; slider progress 75 must set rate 1.5
		// on the stream held in streamFX.
		RateSoundPool pool = Shadow.extract(main.spFX);
		assertEquals(main.streamFX, pool.stream);
		assertEquals(1.5f, pool.rate, 0.001f);

		touch(main, R.id.iv_fx_right);
		// Right from index 13 wraps back to index 0, played as R.raw.fx1.
		assertEquals(fx[0], btnFx.getText().toString());
		touch(main, R.id.btn_fx);
		assertTrue(shadowOf(main.spFX).wasResourcePlayed(R.raw.fx1));
	}

	@Test
	public void recordScratchesOnlyWhileItsDeckPlays() {
		touch(main, R.id.iv_record1);
		// Before deck A plays, touching its record plays no scratch; afterwards it does, while
		// deck B, never started, stays silent.
		assertFalse(shadowOf(main.sp).wasResourcePlayed(R.raw.scratch3));
		touch(main, R.id.iv_playA);
		touch(main, R.id.iv_record1);
		assertTrue(shadowOf(main.sp).wasResourcePlayed(R.raw.scratch3));
		touch(main, R.id.iv_record2);
		assertFalse(shadowOf(main.sp2).wasResourcePlayed(R.raw.scratch4));
	}

	@Test
	public void syncRewindsWhatPlaysAndLeavesTheRestStopped() {
		touch(main, R.id.iv_playA);
		touch(main, R.id.iv_loop2);
		Main_dj_studio.mPlayers[0].seekTo(3000);
		Main_dj_studio.mPlayerLoop[1].seekTo(2000);
		idle();
		touch(main, R.id.btn_sync);
		idle();
		// Deck A and loop 2 were seeked to 3000 and 2000 ms; sync must keep both playing from 0,
		// and deck B and loop 1, never started, stay stopped.
		for (MediaPlayer player : new MediaPlayer[] {Main_dj_studio.mPlayers[0], Main_dj_studio.mPlayerLoop[1]}) {
			assertTrue(player.isPlaying());
			assertEquals(0, player.getCurrentPosition());
		}
		assertFalse(Main_dj_studio.mPlayers[1].isPlaying());
		assertFalse(Main_dj_studio.mPlayerLoop[0].isPlaying());
	}

	@Test
	public void levelsAndCrossfaderSetEachDecksVolume() {
		SeekBar levelA = main.findViewById(R.id.sb_levelA_volume);
		SeekBar levelB = main.findViewById(R.id.sb_levelB_volume);
		SeekBar cross = main.findViewById(R.id.sb_AB_volume);
		levelB.setProgress(levelB.getMax());
		cross.setProgress(100);
		// Volume is level fraction times crossfader share: with level B full and the crossfader at
		// 100, deck B gets 1 × 1 = 1 and deck A 0.
		assertEquals(1f, shadowOf(Main_dj_studio.mPlayers[1]).getLeftVolume(), 0.001f);
		assertEquals(0f, shadowOf(Main_dj_studio.mPlayers[0]).getLeftVolume(), 0.001f);

		levelA.setProgress(levelA.getMax());
		cross.setProgress(25);
		// With level A also full and the crossfader at 25, deck A gets 1 × 0.75 and deck B, still
		// full, 1 × 0.25.
		assertEquals(0.75f, shadowOf(Main_dj_studio.mPlayers[0]).getRightVolume(), 0.001f);
		assertEquals(0.25f, shadowOf(Main_dj_studio.mPlayers[1]).getRightVolume(), 0.001f);
	}

	AlertDialog exitDialog() {
		pressBack(main);
		// Back opens a dialog instead of finishing; the latest shown dialog is taken as it.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void backAsksBeforeExiting() {
		AlertDialog dialog = exitDialog();
		assertEquals(main.getString(R.string.message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shareSendsTheStoreLink() {
		main.findViewById(R.id.iv_share).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// Only the link's ending is checked, the store details query for the app's package.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixleza.newdjplayermixermusic"));
	}

	@Test
	public void leavingPausesWhatPlayedAndComingBackResumesIt() {
		touch(main, R.id.iv_playA);
		touch(main, R.id.iv_loop1);
		controller.pause();
		assertFalse(Main_dj_studio.mPlayers[0].isPlaying());
		assertFalse(Main_dj_studio.mPlayerLoop[0].isPlaying());
		controller.resume();
		assertTrue(Main_dj_studio.mPlayers[0].isPlaying());
		assertTrue(Main_dj_studio.mPlayerLoop[0].isPlaying());
		assertFalse(Main_dj_studio.mPlayers[1].isPlaying());

		// Leaving for the picker, unlike leaving the app, must not pause what plays.
		touch(main, R.id.iv_loadB);
		controller.pause();
		assertTrue(Main_dj_studio.mPlayers[0].isPlaying());
		assertTrue(Main_dj_studio.mPlayerLoop[0].isPlaying());
	}
}
