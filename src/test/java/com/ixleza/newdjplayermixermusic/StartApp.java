/*
 * Prints rather than asserts the launch state: the activity the launcher intent opened, the FX
 * button's text, each level and crossfader slider's progress out of its max, and whether deck A's
 * EQ button shows.
 */
package com.ixleza.newdjplayermixermusic;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;

// Starts the app: opens the manifest's launcher activity and prints what its screen shows.
public class StartApp extends DeviceTest {

	@Test
	public void start() {
		Main_dj_studio main = launch().get();
		System.out.println("Opened " + main.getIntent().getComponent().getClassName());
		System.out.println("FX: " + ((Button) main.findViewById(R.id.btn_fx)).getText());
		for (int id : new int[] {R.id.sb_levelA_volume, R.id.sb_levelB_volume, R.id.sb_AB_volume}) {
			SeekBar bar = main.findViewById(id);
			// Entry names print as the layout ids, such as sb_AB_volume.
			System.out.println(main.getResources().getResourceEntryName(id) + ": " + bar.getProgress() + " of " + bar.getMax());
		}
		System.out.println("EQ buttons visible: " + (main.findViewById(R.id.btn_eqA).getVisibility() == View.VISIBLE));
	}
}
