package org.jaltavia.webrtc.sdk;

/** A music file to mix into the local audio: its id, its path and whether it is also published. */
public class VloudMusicParam {
    public int id;
    public String path;
    public boolean publish;
}
