package com.rallelix.passport;

import java.nio.ByteBuffer;

/**
 * One NV21 frame: width x height luma bytes followed by interleaved V/U bytes at half resolution.
 */
public class NV21Image {

    final ByteBuffer mBuffer;

    public NV21Image(ByteBuffer buffer, int width, int height) {
        mBuffer = buffer;
    }
}
