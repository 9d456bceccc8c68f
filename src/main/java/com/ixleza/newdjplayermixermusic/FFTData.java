package com.ixleza.newdjplayermixermusic;

/**
 * Wraps a byte array by reference; the caller's array is stored as is, not copied.
 */
public class FFTData {
    public byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
