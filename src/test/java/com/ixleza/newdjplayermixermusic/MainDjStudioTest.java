package com.ixleza.newdjplayermixermusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainDjStudioTest extends DeviceTest {

	ActivityController<Main_dj_studio> controller;
	Main_dj_studio main;

	@Before
	public void open() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixleza.newdjplayermixermusic");
		controller = Robolectric.buildActivity(Main_dj_studio.class, launcher).setup();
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
		assertEquals((int) (max * 0.85f), ((SeekBar) main.findViewById(R.id.sb_levelA_volume)).getProgress());
		assertEquals((int) (max * 0.15f), ((SeekBar) main.findViewById(R.id.sb_levelB_volume)).getProgress());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.sb_AB_volume)).getProgress());
	}
}
