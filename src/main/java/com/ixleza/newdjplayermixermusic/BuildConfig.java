package com.ixleza.newdjplayermixermusic;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
