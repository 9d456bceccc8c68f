// Stand-in for the ad service's listener (no registry here serves com.google.android.gms.ads).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdOpened() {}

	public void onAdClosed() {}

	public void onAdLeftApplication() {}
}
