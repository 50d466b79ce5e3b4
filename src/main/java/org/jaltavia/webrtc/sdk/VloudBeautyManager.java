/*
 * Holds one set of beauty settings (enabled flag, beauty level, whiteness level) and pushes all
 * three values to every registered GPUImageProcessor whenever any setter runs. A processor that
 * registers later receives the current values at once, so it does not wait for the next change.
 * The observer list is copy-on-write, so a notify loop walks a snapshot.
 */
package org.jaltavia.webrtc.sdk;

import android.os.Handler;

import com.baijiayun.YuvConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jaltavia.webrtc.sdk.video.GPUImageProcessor;

/**
 * Beauty settings shared by every local stream (one instance, from VloudClient.getVloudBeautyManager()).
 * Each change is pushed to the beauty stage of every local stream that registered itself.
 */
public class VloudBeautyManager {
    private final List<GPUImageProcessor> observers = new CopyOnWriteArrayList<>();
    private boolean enabled;
    private float beautyLevel;
    private float whitenessLevel;
    private Handler i420Handler;
    private YuvConverter yuvConverter;

    VloudBeautyManager() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyObservers();
    }

    public void setBeautyLevel(float level) {
        this.beautyLevel = level;
        notifyObservers();
    }

    public void setWhitenessLevel(float level) {
        this.whitenessLevel = level;
        notifyObservers();
    }

    public void addObserver(GPUImageProcessor processor) {
        // Null and duplicate processors are ignored. The immediate setBeautyParams call hands a
        // late-registering processor the settings that were changed before it joined.
        if (processor != null && !observers.contains(processor)) {
            observers.add(processor);
            processor.setBeautyParams(enabled, beautyLevel, whitenessLevel);
        }
    }

    public void removeObserver(GPUImageProcessor processor) {
        observers.remove(processor);
    }

    public void setI420Handler(Handler handler) {
        this.i420Handler = handler;
    }

    public void setYuvConverter(YuvConverter converter) {
        this.yuvConverter = converter;
    }

    private void notifyObservers() {
        // The loop runs over the list's snapshot, so an add or remove from another thread cannot
        // throw here; a processor removed mid-loop may still get this round.
        for (GPUImageProcessor processor : observers) {
            processor.setBeautyParams(enabled, beautyLevel, whitenessLevel);
        }
    }
}
