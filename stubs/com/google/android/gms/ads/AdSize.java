// Stand-in for the ad service's banner size (no registry here serves com.google.android.gms.ads).
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Holds no size, unlike the library's BANNER, which is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();
}
