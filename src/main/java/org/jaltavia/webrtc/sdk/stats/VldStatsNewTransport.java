/*
 * Copies transport details from a JSONObject that the caller has already built into string fields for
 * addresses, candidate types and network type, plus a long rtt. Each field is read only when n
 * reports its key. A missing string field stays null and rtt stays 0. A JSONException is printed
 * and swallowed, so fields read before the failure remain set.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsNewTransport {

    public String ip;
    public String type;
    public String localIP;
    public String localCandidateType;
    public String remoteCandidateType;
    public String networkType;
    public long rtt = 0L;


    /**
     * Takes a JSONObject rather than a string, so the caller parses the text; the argument must not be
     * null because n is called on it directly.
     */
    public VldStatsNewTransport(JSONObject jsonObject) {
        try {
            if (jsonObject.has("ip")) {
                this.ip = jsonObject.getString("ip");
            }

            if (jsonObject.has("type")) {
                this.type = jsonObject.getString("type");
            }

            // The key is localIp, while the field and getter spell it localIP.
            if (jsonObject.has("localIp")) {
                this.localIP = jsonObject.getString("localIp");
            }

            if (jsonObject.has("localCandidateType")) {
                this.localCandidateType =
                        jsonObject.getString("localCandidateType");
            }

            if (jsonObject.has("remoteCandidateType")) {
                this.remoteCandidateType =
                        jsonObject.getString("remoteCandidateType");
            }

            if (jsonObject.has("networkType")) {
                this.networkType = jsonObject.getString("networkType");
            }

            // rtt is the only numeric field, and it is read through getInt rather than getString.
            if (jsonObject.has("rtt")) {
                this.rtt = jsonObject.getInt("rtt");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIp() {
        return ip;
    }

    public String getLocalCandidateType() {
        return localCandidateType;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getRTT() {
        return rtt;
    }

    public String getRemoteCandidateType() {
        return remoteCandidateType;
    }

    public String getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalCandidateType(String localCandidateType) {
        this.localCandidateType = localCandidateType;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRTT(long RTT) {
        this.rtt = RTT;
    }

    public void setRemoteCandidateType(String remoteCandidateType) {
        this.remoteCandidateType = remoteCandidateType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes, for example ip='null' when that key was absent.
        return "VldStatsNewTransport{" +
                "ip='" + ip + '\'' +
                ", type='" + type + '\'' +
                ", localIP='" + localIP + '\'' +
                ", localCandidateType='" + localCandidateType + '\'' +
                ", remoteCandidateType='" + remoteCandidateType + '\'' +
                ", networkType='" + networkType + '\'' +
                ", RTT=" + rtt +
                '}';
    }
}
