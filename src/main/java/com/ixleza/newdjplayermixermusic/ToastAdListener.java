/*
 * An ad listener whose callbacks all do nothing. Both activities subclass it inline so their
 * interstitial shows once it loads.
 */
package com.ixleza.newdjplayermixermusic;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context context) {
        mContext = context;
    }


    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(int errorCode) {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdLeftApplication() {}
}
