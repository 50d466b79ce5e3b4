// Part of the backend stand-in (see BackendServer): the live-class platform's recordings of classes ("playbacks"),
// fetched by the playback download stand-in and streamed by the playback player stand-in.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

final class PlaybackApi {
    private PlaybackApi() {}

    static void install(BackendServer s) {
        // ?room_id=&session_id= (0: the whole class)&token= (the room's playback token)&definition= -> the recording's file.
        // No video encoder is at hand here: the recording is a real, playable audio track (WAV) of the class's length.
        s.route("GET", "playback/download", true, call -> {
            JSONObject playback = s.find("playbacks", "roomId", call.param("room_id"));
            if (playback == null) throw new BackendServer.HttpError(404, "no playback of room " + call.param("room_id"));
            if (!playback.getString("token").equals(call.param("token"))) throw new BackendServer.HttpError(403, "wrong token");
            if (call.intParam("session_id", 0) != 0 && call.intParam("session_id", 0) != playback.getIntValue("sessionId")) {
                throw new BackendServer.HttpError(404, "no session " + call.param("session_id"));
            }
            call.responseHeaders.put("Content-Type", "audio/wav");
            return wav(playback.getIntValue("seconds"));
        });
    }

    /** A mono 8 kHz 8-bit WAV file of a 440 Hz tone lasting the given seconds. */
    static byte[] wav(int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);          // PCM
        le(out, 1, 2);          // mono
        le(out, rate, 4);
        le(out, rate, 4);       // bytes per second
        le(out, 1, 2);          // block align
        le(out, 8, 2);          // bits per sample
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >>> (8 * i));
    }
}
