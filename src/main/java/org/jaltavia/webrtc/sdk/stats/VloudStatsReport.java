/*
 * Holds one snapshot of media statistics, built from a JSON string that native code passes in. The
 * constructor reads each known top-level key only when it is present. Nested objects and strings
 * go to the per-metric types, numbers go into plain fields, and the transport array becomes one
 * entry per element. A missing key leaves its field at the default, which is null, or 0 for
 * framerate. The getters, setters and toString only expose or print these fields.
 */
package org.jaltavia.webrtc.sdk.stats;

import com.baijiayun.CalledByNative;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class VloudStatsReport {
  public VldStatsBandWidth bandwidth;
  public VldStatsBitrate bitrate;
  public VldStatsPacketLoss packetLoss;
  public VldStatsResolution resolution;
  public int framerate;
  public Double avgAudioLevel;
  public Double audioLevel;
  /**
   * Stays null unless the JSON has a transport key; then it has exactly one element per array
   * entry, in the same order.
   */
  public VldStatsNewTransport[] transport_new;
  public VldStatsStatistics statsStatistics;

  public Double getAudioLevel() {
    return audioLevel;
  }

  public Double getAvgAudioLevel() {
    return avgAudioLevel;
  }

  public VldStatsBandWidth getBandwidth() {
    return bandwidth;
  }

  public VldStatsBitrate getBitrate() {
    return bitrate;
  }

  public int getFramerate() {
    return framerate;
  }

  public VldStatsPacketLoss getPacketLoss() {
    return packetLoss;
  }

  public VldStatsResolution getResolution() {
    return resolution;
  }

  public VldStatsStatistics getStatsStatistics() {
    return statsStatistics;
  }

  public VldStatsNewTransport[] getTransport_new() {
    return transport_new;
  }

  public void setAudioLevel(Double audioLevel) {
    this.audioLevel = audioLevel;
  }

  public void setAvgAudioLevel(Double avgAudioLevel) {
    this.avgAudioLevel = avgAudioLevel;
  }

  public void setBandwidth(VldStatsBandWidth bandwidth) {
    this.bandwidth = bandwidth;
  }

  public void setBitrate(VldStatsBitrate bitrate) {
    this.bitrate = bitrate;
  }

  public void setFramerate(int framerate) {
    this.framerate = framerate;
  }

  public void setPacketLoss(VldStatsPacketLoss packetLoss) {
    this.packetLoss = packetLoss;
  }

  public void setResolution(VldStatsResolution resolution) {
    this.resolution = resolution;
  }

  public void setStatsStatistics(VldStatsStatistics statsStatistics) {
    this.statsStatistics = statsStatistics;
  }

  public void setTransport_new(VldStatsNewTransport[] transport_new) {
    this.transport_new = transport_new;
  }

  @CalledByNative
  public VloudStatsReport(String statsReport) {
    // A malformed string or a key of the wrong type raises JSONException, which is printed and
    // swallowed. Fields assigned before the failure keep their values and later ones stay at their
    // defaults, so the caller gets a partly filled report instead of an exception.
    try {
      JSONObject jsonObject = new JSONObject(statsReport);
      if (jsonObject.has("statistics")) {
        this.statsStatistics = new VldStatsStatistics(jsonObject.getJSONObject("statistics"));
      }
      if (jsonObject.has("bandwidth")) {
        // Unlike statistics, these metrics are read with getString, so each type receives the
        // value as text rather than as a JSONObject.
        this.bandwidth = new VldStatsBandWidth(jsonObject.getString("bandwidth"));
      }
      if (jsonObject.has("bitrate")) {
        this.bitrate = new VldStatsBitrate(jsonObject.getString("bitrate"));
      }
      if (jsonObject.has("packetLoss")) {
        this.packetLoss = new VldStatsPacketLoss(jsonObject.getString("packetLoss"));
      }
      if (jsonObject.has("resolution")) {
        this.resolution = new VldStatsResolution(jsonObject.getString("resolution"));
      }
      if (jsonObject.has("framerate")) {
        // framerate is a primitive int, so a missing key and a reported 0 look the same; the audio
        // levels are boxed Doubles and stay null when absent.
        this.framerate = jsonObject.getInt("framerate");
      }
      if (jsonObject.has("avgAudioLevel")) {
        this.avgAudioLevel = jsonObject.getDouble("avgAudioLevel");
      }
      if (jsonObject.has("audioLevel")) {
        this.audioLevel = jsonObject.getDouble("audioLevel");
      }
      if (jsonObject.has("transport")) {
        JSONArray transportArray = jsonObject.getJSONArray("transport");
        transport_new = new VldStatsNewTransport[transportArray.length()];
        for (int i = 0; i < transportArray.length(); i++) {
          transport_new[i] = new VldStatsNewTransport(transportArray.getJSONObject(i));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public String toString() {
    // Arrays.toString prints each transport element, and prints null when no transport key was
    // read.
    return "VloudStatsReport{" +
            "bandwidth=" + bandwidth +
            ", bitrate=" + bitrate +
            ", packetLoss=" + packetLoss +
            ", resolution=" + resolution +
            ", framerate=" + framerate +
            ", avgAudioLevel=" + avgAudioLevel +
            ", audioLevel=" + audioLevel +
            ", transport_new=" + Arrays.toString(transport_new) +
            ", statsStatistics=" + statsStatistics +
            '}';
  }
}
