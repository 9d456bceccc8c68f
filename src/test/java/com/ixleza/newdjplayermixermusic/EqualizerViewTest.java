/*
 * Checks that each deck's EQ button starts EqualizerView with that deck player's audio session,
 * that the screen enables an equalizer on it and maps band sliders to levels, and that back
 * returns a result to the mixer with deck A still playing; a second test checks the screen
 * finishes when started without a session.
 */
package com.ixleza.newdjplayermixermusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Config(shadows = EqualizerViewTest.DeviceEqualizer.class)
public class EqualizerViewTest extends DeviceTest {

	// The device's equalizer: each band starts at level 0 (Robolectric's own answers no band level).
	@Implements(Equalizer.class)
	public static class DeviceEqualizer extends ShadowEqualizer {

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// A band-level query is eight bytes, parameter id then band; duplicate() reads it in
			// native order without changing the caller's buffer, and two zero bytes answer level
			// 0.
			if (parameter.limit() == 8
					&& parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
				return Optional.of(ByteBuffer.wrap(new byte[2]));
			}
			return super.getDefaultParameter(parameter);
		}
	}

	/**
	 * Index equals band number, so bandBars[2] is sb_band3.
	 */
	final int[] bandBars = {R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4, R.id.sb_band5};

	@Test
	public void eachDeckOpensTheEqualizerOfItsSessionAndBackReturnsToTheMix() {
		ActivityController<Main_dj_studio> controller = launch();
		Main_dj_studio main = controller.get();
		touch(main, R.id.iv_playA);
		int[] eqButtons = {R.id.btn_eqA, R.id.btn_eqB};
		int[] sessions = new int[2];
		for (int deck = 0; deck < 2; deck++) {
			View eqButton = main.findViewById(eqButtons[deck]);
			assertEquals(View.VISIBLE, eqButton.getVisibility());
			eqButton.performClick();
			Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
			// The -1 default makes a missing extra fail the comparison with the player's session.
			sessions[deck] = intent.getIntExtra(Main_dj_studio.pack + "audioSessionId", -1);
			assertEquals(Main_dj_studio.mPlayers[deck].getAudioSessionId(), sessions[deck]);
			controller.pause();

			ActivityController<EqualizerView> eq = Robolectric.buildActivity(EqualizerView.class, intent).setup();
			assertEquals(sessions[deck], eq.get().mAudioSessionID);
			Equalizer equalizer = ReflectionHelpers.getField(eq.get(), "mEqualizer");
			assertTrue(equalizer.getEnabled());
			short[] levels = new short[bandBars.length];
			for (short band = 0; band < bandBars.length; band++) {
				levels[band] = equalizer.getBandLevel(band);
				// Progress is level plus 1500, so the starting level 0 shows as 1500.
				assertEquals(levels[band] + 1500, ((SeekBar) eq.get().findViewById(bandBars[band])).getProgress());
			}
			((SeekBar) eq.get().findViewById(R.id.sb_band3)).setProgress(2000);
			// Progress 2000 on band index 2 should set 2000 - 1500 = 500 there and leave the other
			// bands at their levels.
			levels[2] = 500;
			for (short band = 0; band < bandBars.length; band++) {
				assertEquals(levels[band], equalizer.getBandLevel(band));
			}

			eq.get().findViewById(R.id.btn_back).performClick();
			assertTrue(eq.get().isFinishing());
			eq.pause();
			// Hands the equalizer's result code and data to the mixer as the system would, before
			// the mixer resumes.
			shadowOf(main).receiveResult(intent, shadowOf(eq.get()).getResultCode(), shadowOf(eq.get()).getResultIntent());
			controller.resume();
			assertTrue(Main_dj_studio.mPlayers[0].isPlaying());
		}
		assertNotEquals(sessions[0], sessions[1]);
	}

	@Test
	public void withoutASessionItClosesAtOnce() {
		assertTrue(Robolectric.buildActivity(EqualizerView.class).setup().get().isFinishing());
	}
}
