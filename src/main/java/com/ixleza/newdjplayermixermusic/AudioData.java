/*
 * Wraps a byte array in a public field, stored as given without copying.
 */
package com.ixleza.newdjplayermixermusic;

public class AudioData {
    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
