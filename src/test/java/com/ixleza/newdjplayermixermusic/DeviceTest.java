/*
 * Shared base for the app's tests: subclasses inherit the Robolectric runner and the decoder
 * setup, and use the static helpers to launch the mixer, touch views, drain the main looper and
 * press back.
 */
package com.ixleza.newdjplayermixermusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

// Runs the app in Robolectric, which plays the device; the device's decoder reports every sound as 10 s long.
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {

	@Before
	public void device() {
		// JUnit runs this before a subclass's own @Before, so players the activity creates at
		// launch already get the 10000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	// Opens the app as the device's launcher does.
	static ActivityController<Main_dj_studio> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixleza.newdjplayermixermusic");
		return Robolectric.buildActivity(Main_dj_studio.class, launcher).setup();
	}

	static void touch(Activity activity, int id) {
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressBack(Activity activity) {
		// Both halves are sent because the activity acts on back only when the tracked key comes
		// up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
