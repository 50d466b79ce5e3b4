package org.jaltavia.sdk;

/** A video frame handed to a BRTCVideoFrameListener: I420 pixel data and/or a GL texture. */
public class BRTCVideoFrame implements Cloneable {

    public static class BRTCTexture implements Cloneable {
        /** -1 when the frame has no texture. */
        public int textureId = -1;
        /** 0: OES texture, 1: 2D texture. */
        public int textureType;

        @Override
        public BRTCTexture clone() throws CloneNotSupportedException {
            return (BRTCTexture) super.clone();
        }
    }

    public int width;
    public int height;
    public int rotation;
    public long timestampNs;
    /** I420: Y plane, then U, then V, without padding. */
    public byte[] data;
    public BRTCTexture texture = new BRTCTexture();

    @Override
    public Object clone() throws CloneNotSupportedException {
        BRTCVideoFrame copy = (BRTCVideoFrame) super.clone();
        copy.texture = texture == null ? null : texture.clone();
        copy.data = data == null ? null : data.clone();
        return copy;
    }
}
