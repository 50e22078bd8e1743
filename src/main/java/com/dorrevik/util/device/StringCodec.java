/*
 * Turns a string into printable text and back: encode XORs its UTF-8 bytes with the key's bytes
 * and then Base64-encodes them without line breaks, and decode runs the same steps in reverse
 * order.
 */
package com.dorrevik.util.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a stored value with a key: XOR with the key's bytes, then Base64 so that it stores as
 * text. Only a codec with the same key decodes it.
 */
public final class StringCodec {
    private final byte[] mKey;

    public StringCodec(String key) {
        mKey = key.getBytes(StandardCharsets.UTF_8);
    }

    public String encode(String value) {
        return Base64.encodeToString(xor(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decode(String value) {
        return new String(xor(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Key bytes repeat over the data, so with a 3-byte key, data bytes 0, 3 and 6 all use
            // key byte 0. XOR with the same byte twice restores the original, so one method serves
            // both ways. The array is changed in place.
            data[i] ^= mKey[i % mKey.length];
        }
        return data;
    }
}
