/*
 * Takes recorded microphone samples and passes each 16-bit PCM chunk to the registered sinks on
 * its own handler thread. It can also dump the raw bytes to a .pcm file. startDumpRawAudioData
 * only raises a flag under the lock. The next sample callback then opens the file using that
 * chunk's rate and channel count, and stopDumpRawAudioData closes it. Adding sinks, removing sinks
 * and delivering data all run as tasks on one handler thread, in the order they were posted.
 */
package org.jaltavia.webrtc.sdk.audio;

import android.media.AudioFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.baijiayun.ContextUtils;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class LocalAudioDataPipe implements JavaAudioDeviceModule.SamplesReadyCallback {

  private static final String TAG = "LocalAudioDataPipe";
  private final Object lock = new Object();
  private final Handler handler;
  private final LinkedList<AudioSink> sinks;
  private OutputStream rawAudioFileOutputStream;
  private boolean dumpRunning;
  private long fileSizeInBytes;

  public LocalAudioDataPipe() {
    HandlerThread thread = new HandlerThread("LocalAudioDataPipe");
    thread.start();
    handler = new Handler(thread.getLooper());
    sinks = new LinkedList<>();
  }

  /**
   * Writing stops once the byte count reaches this cap. The check runs before each write, so the
   * file can pass the cap by up to one chunk.
   */
  private static final long MAX_FILE_SIZE_IN_BYTES = 58348800L;

  private boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  /**
   * Builds a timestamped name such as
   * BRTC_recorded_audio_16bits_48000Hz_mono_<yyyyMMdd-HHmmss>.pcm, and any channel count other
   * than 1 is labelled stereo. It uses the app's external files directory and falls back to the
   * external storage root. If the open fails, the stream stays null, so the next chunk tries again
   * while dumping is on.
   */
  private void openRawAudioOutputFile(int sampleRate, int channelCount) {
    if (rawAudioFileOutputStream != null) {
      return;
    }
    final String outputFileName = "BRTC_recorded_audio_16bits_" + String.valueOf(sampleRate) + "Hz"
        + ((channelCount == 1) ? "_mono_" : "_stereo_")
        + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()))
        + ".pcm";
    File externalPrivateStorgeDir =
        ContextUtils.getApplicationContext().getExternalFilesDir(null);
    String externalPrivatePath =
        externalPrivateStorgeDir != null && externalPrivateStorgeDir.exists()
            ? externalPrivateStorgeDir.getPath()
            : Environment.getExternalStorageDirectory().getPath();
    final String outputFilePath =
        externalPrivatePath + File.separator + outputFileName;
    final File outputFile = new File(outputFilePath);
    try {
      rawAudioFileOutputStream = new FileOutputStream(outputFile);
    } catch (final FileNotFoundException e) {
      LogUtil.e(TAG, "Failed to open raw audio output file: " + e.getMessage());
    }
    LogUtil.i(TAG, "Open raw audio output file: " + outputFilePath);
  }

  public void addSink(AudioSink sink) {
    handler.post(() -> {
      synchronized (lock) {
        sinks.add(sink);
      }
    });
  }

  @Override
  public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
    // Only 16-bit PCM gets through this check, which is why 16 is passed to every sink as the bits
    // per sample.
    if (samples.getAudioFormat() != AudioFormat.ENCODING_PCM_16BIT) {
      return;
    }
    synchronized (lock) {
      if (dumpRunning) {
        if (rawAudioFileOutputStream == null) {
          openRawAudioOutputFile(samples.getSampleRate(), samples.getChannelCount());
          fileSizeInBytes = 0;
        }
      }
    }
    // When no sink is registered, the method returns before posting, so nothing is written to the
    // dump file either.
    synchronized (lock) {
      if (sinks.size() == 0) {
        return;
      }
    }
    handler.post(() -> {
      synchronized (lock) {
      if (rawAudioFileOutputStream != null) {
        try {
          // Example: with 58348000 bytes already written, a 960-byte chunk is still written,
          // bringing the total to 58348960. Every later chunk is then skipped.
          if (fileSizeInBytes < MAX_FILE_SIZE_IN_BYTES) {
            rawAudioFileOutputStream.write(samples.getData());
            fileSizeInBytes += samples.getData().length;
          }
        } catch (final IOException e) {
          // Write failures are ignored; the samples still go to the sinks.
        }
      }
      }
      ByteBuffer buffer = ByteBuffer.allocateDirect(samples.getData().length);
      buffer.put(samples.getData());
      for (AudioSink sink : sinks) {
        sink.onData(buffer, 16, samples.getSampleRate(),
            samples.getChannelCount(), samples.getAudioFormat());
      }
    });
  }

  public void removeSink(AudioSink sink) {
    handler.post(() -> {
      synchronized (lock) {
        sinks.remove(sink);
      }
    });
  }

  /**
   * Returns false and changes nothing when external storage is not mounted.
   */
  public boolean startDumpRawAudioData() {
    if (!isExternalStorageWritable()) {
      return false;
    }
    synchronized (lock) {
      LogUtil.i(TAG, "start dump raw audio data");
      dumpRunning = true;
      return true;
    }
  }

  public void stopDumpRawAudioData() {
    synchronized (lock) {
      LogUtil.i(TAG, "stop dump raw audio data");
      dumpRunning = false;
      if (rawAudioFileOutputStream != null) {
        try {
          rawAudioFileOutputStream.close();
        } catch (final IOException e) {
          LogUtil.e(TAG, "Failed to close raw audio file: " + e.getMessage());
        }
        rawAudioFileOutputStream = null;
      }
      // Resetting the count lets the next dump start from zero in a new timestamped file.
      fileSizeInBytes = 0;
    }
  }
}
