/*
 * Supplies device and runtime facts that native code pulls through @CalledByNative getters: CPU
 * and memory usage, network type, Wi-Fi strength, built-in audio effect support and manufacturer
 * plus model. Each probe that calls a utility class catches any Exception and returns 0 or an
 * empty string, so native callers get a value instead of a Java exception. Several getters return
 * fixed strings. The constructor's context is needed by the memory, network and Wi-Fi probes.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.os.Build;

import com.baijiayun.CalledByNative;
import com.baijiayun.audio.JavaAudioDeviceModule;

import java.util.UUID;

import org.jaltavia.webrtc.sdk.util.CpuUtil;
import org.jaltavia.webrtc.sdk.util.NetworkUtil;
import org.jaltavia.webrtc.sdk.util.WifiUtil;

public class VloudDevice {
    private Context context;

    public VloudDevice(final Context context){
        this.context = context;
    }
    @CalledByNative
    String getRole(){
        return "anchor";

    }
    @CalledByNative
    String getUA() {
        return "";
    }

    @CalledByNative
    String getHardCodecInfo() {
        return "";
    }

    @CalledByNative
    int getAppCpu() {
        try {
            // Any exception maps to 0, so a 0 here can mean either no load or a failed read.
            return CpuUtil.getAppCpuUsage();
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    int getSysCpu() {
        try {
            return CpuUtil.getSystemCpuUsage();
        } catch (Exception e) {
            return 0;
        }

    }

    @CalledByNative
    int getMemUsage() {
        try {
            return CpuUtil.getMemUsage(context);
        } catch (Exception e) {
           return 0;
        }
    }
    @CalledByNative
    String getNetwork() {
        try {
            // An empty string stands for a failed lookup.
            return NetworkUtil.getNetworkType(context);
        } catch (Exception e){
            return "";
        }
    }

    @CalledByNative
    int getWifiStrength() {
        try {
            return WifiUtil.getInstance(context).getWifiStrength();
        } catch (Exception e) {
           return 0;
        }
    }
    @CalledByNative
    boolean getBuiltInAECSupported() {
        return JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported();
    }

    @CalledByNative
    boolean getBuiltInAGCSupported() {
        return JavaAudioDeviceModule.isBuiltInAutomaticGainControlSupported();
    }

    @CalledByNative
    boolean getBuiltInNSSupported() {
        return JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported();
    }

    @CalledByNative
    String getIP() {
        return "";

    }

    @CalledByNative
    String getDevice() {

        // Joins the two build fields with an underscore; MANUFACTURER "maker" and MODEL "M1" give
        // "maker_M1".
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    @CalledByNative
    String getVersion() {
        return "1.14.3012";
    }

    @CalledByNative
    String getEID() {
        // A new random UUID on each call, so two calls never return the same value except by
        // chance.
        return UUID.randomUUID().toString();
    }

    @CalledByNative
    String getPlatform() {
        return "Android";
    }

    @CalledByNative
    String getOpenGLVersion() {
        return "";
    }

}
