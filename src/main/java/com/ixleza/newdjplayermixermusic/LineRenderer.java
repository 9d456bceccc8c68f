/*
 * Keeps a normal paint, a flash paint and a color-cycling flag, all set once by the constructor.
 */
package com.ixleza.newdjplayermixermusic;

import android.graphics.Paint;

public class LineRenderer {

	private Paint mPaint;
	private Paint mFlashPaint;
	private boolean mCycleColor;

	/**
	 * Stores the given references as they are, without null checks.
	 */
	public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
		mPaint = paint;
		mFlashPaint = flashPaint;
		mCycleColor = cycleColor;
	}
}
