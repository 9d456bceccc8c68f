/*
 * Drives the track picker that deck A's load button starts, against a media store the nested
 * provider serves from two static arrays, and checks the outcome back in the mixer: only .mp3
 * files are listed, a picked one loads into deck A, an empty store is reported, and a file that
 * fails to load leaves the deck as it was. openMixer starts deck A first so each test can check it
 * keeps playing while the picker is open.
 */
package com.ixleza.newdjplayermixermusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ListViewActivityTest extends DeviceTest {

	// The device's media store: external and internal storage each list their files.
	public static class MediaStore extends ContentProvider {
		/**
		 * Static so the provider instance Robolectric creates sees the arrays openPicker sets; a
		 * test must set both before the picker queries.
		 */
		static String[] external, internal;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The first path segment is the volume, so a URI under media/external reads external
			// and any other reads internal; each row's _id is its index.
			String[] files = uri.getPathSegments().get(0).equals("external") ? external : internal;
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
			for (int i = 0; i < files.length; i++) {
				cursor.addRow(new Object[] {i, files[i]});
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	ActivityController<Main_dj_studio> controller;
	Main_dj_studio main;
	Intent picker;

	@Before
	public void openMixer() {
		controller = launch();
		main = controller.get();
		touch(main, R.id.iv_playA);
	}

	ActivityController<ListViewActivity> openPicker(String[] external, String[] internal) {
		MediaStore.external = external;
		MediaStore.internal = internal;
		// Registers the provider under the media authority, so the picker's queries reach it when
		// it is built below.
		Robolectric.setupContentProvider(MediaStore.class, "media");
		touch(main, R.id.iv_loadA);
		picker = shadowOf(main).getNextStartedActivityForResult().intent;
		controller.pause();
		// The mixer is paused as the picker comes up, yet deck A must keep playing.
		assertTrue(Main_dj_studio.mPlayers[0].isPlaying());
		return Robolectric.buildActivity(ListViewActivity.class, picker).setup();
	}

	void close(ActivityController<ListViewActivity> list) {
		// The picker must have finished itself; its result then goes to the mixer, which resumes.
		assertTrue(list.get().isFinishing());
		list.pause();
		shadowOf(main).receiveResult(picker, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
		controller.resume();
	}

	@Test
	public void pickedMp3LoadsIntoThePlayingDeck() {
		ActivityController<ListViewActivity> list = openPicker(
				new String[] {"/sdcard/Music/one.mp3", "/sdcard/Music/voice.ogg", "/sdcard/Music/two.mp3"},
				new String[] {"/system/media/three.mp3"});
		ListView listView = list.get().findViewById(R.id.listView1);
		ListAdapter adapter = listView.getAdapter();
		// voice.ogg is dropped, external files come before internal ones, and items are bare file
		// names.
		assertEquals(3, adapter.getCount());
		assertEquals("one.mp3", adapter.getItem(0));
		assertEquals("two.mp3", adapter.getItem(1));
		assertEquals("three.mp3", adapter.getItem(2));

		// Position 1 is two.mp3, the second listed item, not the second stored file, so positions
		// follow the filtered list.
		shadowOf(listView).performItemClick(1);
		close(list);
		MediaPlayer deck = Main_dj_studio.mPlayers[0];
		assertEquals(DataSource.toDataSource("/sdcard/Music/two.mp3"), shadowOf(deck).getDataSource());
		assertTrue(deck.isPlaying());
		assertTrue(deck.isLooping());
		SeekBar levelA = main.findViewById(R.id.sb_levelA_volume);
		// Deck volume is level fraction times crossfader share; at the launch crossfader of 50 the
		// share is one half, so a level of 85 out of 100 gives 0.425.
		assertEquals((float) levelA.getProgress() / levelA.getMax() / 2, shadowOf(deck).getLeftVolume(), 0.001f);
		assertFalse(Main_dj_studio.mPlayers[1].isPlaying());
	}

	@Test
	public void emptyStoreSaysNoMediaAndLeavingKeepsTheDeck() {
		MediaPlayer deck = Main_dj_studio.mPlayers[0];
		ActivityController<ListViewActivity> list = openPicker(new String[0], new String[0]);
		assertEquals("no media found", ShadowToast.getTextOfLatestToast());

		pressBack(list.get());
		close(list);
		// Back gives RESULT_CANCELED, and the mixer keeps the very same player object.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list.get()).getResultCode());
		assertSame(deck, Main_dj_studio.mPlayers[0]);
		assertTrue(deck.isPlaying());
	}

	@Test
	public void unplayableFileKeepsTheDeckAndSaysSo() {
		MediaPlayer deck = Main_dj_studio.mPlayers[0];
		// Makes setDataSource on this path throw IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/broken.mp3"), new IOException());
		ActivityController<ListViewActivity> list = openPicker(new String[] {"/sdcard/Music/broken.mp3"}, new String[0]);
		// A device's player refuses calls made in the wrong state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		shadowOf((ListView) list.get().findViewById(R.id.listView1)).performItemClick(0);
		close(list);
		assertSame(deck, Main_dj_studio.mPlayers[0]);
		assertTrue(deck.isPlaying());
		assertEquals(main.getString(R.string.cannot_play), ShadowToast.getTextOfLatestToast());
	}
}
