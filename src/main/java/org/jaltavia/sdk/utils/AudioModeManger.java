package org.jaltavia.sdk.utils;

import android.content.Context;
import android.media.AudioManager;

/** Speakerphone switch and playout volume through AudioManager. */
public class AudioModeManger {
    private final AudioManager audioManager;

    public AudioModeManger(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setSpeakerPhoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    private int stream(boolean speakerOn) {
        return speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }

    /** The playout volume, 0-100, of the stream in use. */
    public int getSpeakerVolume(boolean speakerOn) {
        int max = audioManager.getStreamMaxVolume(stream(speakerOn));
        return max <= 0 ? 0 : audioManager.getStreamVolume(stream(speakerOn)) * 100 / max;
    }

    /** Sets the playout volume (0-100) of the current stream. */
    public void setSpeakerVolume(int volume) {
        int streamType = stream(audioManager.isSpeakerphoneOn());
        int max = audioManager.getStreamMaxVolume(streamType);
        audioManager.setStreamVolume(streamType, Math.max(0, Math.min(100, volume)) * max / 100, 0);
    }
}
