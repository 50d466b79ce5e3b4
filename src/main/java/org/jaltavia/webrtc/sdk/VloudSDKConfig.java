/*
 * Holds process-wide SDK settings in static fields and applies them. Setters only record values,
 * and getFieldTrials joins the recorded trials into one string. initLog reads the logging settings
 * at the moment it runs and uses them to set up debug output, a rotating log file and an injected
 * Loggable. unInitLog tears down what initLog created, clears the trials and resets hardware
 * acceleration. The logging levels and storage path keep their values for the next initLog.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CallSessionFileRotatingLogSink;
import com.baijiayun.JNILogging;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jaltavia.webrtc.sdk.audio.LocalAudioDataPipe;

class VloudSDKConfig {
    private static boolean mVideoHwAcceleration = true;
    /**
     * Trials build up in call order with no duplicate check, so calling a setter twice adds a
     * second entry; only unInitLog empties the list.
     */
    private static List<String> fieldTrialList = new LinkedList<>();
    private static Logging.Severity level = Logging.Severity.LS_ERROR;
    private static String storagePath = null;
    private static int storageMaxSize = 0;
    private static Logging.Severity storageLevel = Logging.Severity.LS_ERROR;
    private static CallSessionFileRotatingLogSink mCallSessionFileRotatingLogSink = null;
    private static Loggable loggable = null;
    private static Logging.Severity loggableLevel = Logging.Severity.LS_ERROR;
    private static final LocalAudioDataPipe localAudioPipe = new LocalAudioDataPipe();

    /**
     * Throwing here blocks instantiation even through reflection; every member of the class is
     * static.
     */
    private VloudSDKConfig() {
        throw new IllegalStateException("VloudSDKConfig should be used directly");
    }

    static void setVideoHwAcceleration(boolean videoHwAcceleration) {
        VloudSDKConfig.mVideoHwAcceleration = videoHwAcceleration;
    }

    static boolean getVideoHwAcceleration() {
        return mVideoHwAcceleration;
    }

    static void setVideoAdapter(VloudClient.VideoLowQualityType type) {
        fieldTrialList.add("Vloud-DegradationPreference/" + type.name() + "/");
    }

    /**
     * The float is formatted by string concatenation, so 0.5f gives the entry
     * Vloud-OpusEncodeRedundancy/0.5/.
     */
    static void setOpusEncodeRedundancy(float redundancy) {
        fieldTrialList.add("Vloud-OpusEncodeRedundancy/" + redundancy + "/");
    }

    static LocalAudioDataPipe getLocalAudioPipe() {
        return localAudioPipe;
    }

    /**
     * The two fixed trials always come first, followed by the recorded ones in insertion order;
     * with an empty list the result is just the two fixed entries.
     */
    static String getFieldTrials() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("WebRTC-MediaTekH264/").append("Enabled/");
        strBuilder.append("WebRTC-SpsPpsIdrIsH264Keyframe/").append("Enabled/");
        for (String field : fieldTrialList) {
            strBuilder.append(field);
        }
        return strBuilder.toString();
    }

    static void addFieldTrials(String fieldTrials) {
        fieldTrialList.add(fieldTrials);
    }

    static void setLoggingLevel(Logging.Severity level) {
        VloudSDKConfig.level = level;
    }

    /**
     * Creates the directory tree right away if it is missing, but the file sink itself is only
     * built by the next initLog.
     */
    static void setLoggingStoragePath(String storagePath, int storageMaxSize, Logging.Severity level) {
        File dir = new File(storagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        VloudSDKConfig.storagePath = storagePath;
        VloudSDKConfig.storageMaxSize = storageMaxSize;
        VloudSDKConfig.storageLevel = level;
    }

    public static void setLoggable(Loggable loggable, Logging.Severity level) {
        VloudSDKConfig.loggable = loggable;
        VloudSDKConfig.loggableLevel = level;
    }

    static void initLog() {
        // When a Loggable has been set, debug output is not turned on here.
        if (loggable == null) {
            Logging.enableLogToDebugOutput(level);
        }
        if (storagePath != null) {
            // Timestamps and thread names are enabled only when file logging is configured.
            Logging.enableLogTimeStamps();
            Logging.enableLogThreads();
            mCallSessionFileRotatingLogSink =
                    new CallSessionFileRotatingLogSink(storagePath, storageMaxSize, storageLevel);
        }
        if (loggable != null) {
            // The Loggable is registered twice: once with the Java Logging class, and once with
            // native code, wrapped in JNILogging and passing the severity's ordinal as the level.
            Logging.injectLoggable(loggable, loggableLevel);
            VloudClient.nativeInjectLoggable(new JNILogging(loggable), loggableLevel.ordinal());
        }
    }

    static void unInitLog() {
        if (mCallSessionFileRotatingLogSink != null) {
            mCallSessionFileRotatingLogSink.dispose();
            mCallSessionFileRotatingLogSink = null;
        }
        // Clearing loggable means the next initLog falls back to debug output unless setLoggable
        // is called again.
        if (loggable != null) {
            loggable = null;
            Logging.deleteInjectedLoggable();
            VloudClient.nativeDeleteLoggable();
        }
        // Field trials and hardware acceleration go back to their defaults; the level, storage
        // path, size and their severities are kept.
        fieldTrialList.clear();
        mVideoHwAcceleration = true;
    }
}
