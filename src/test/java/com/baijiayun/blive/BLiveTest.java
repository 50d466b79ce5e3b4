package com.baijiayun.blive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import bliveserver.BLiveServer;

import com.baijiayun.blive.bean.Agent;
import com.baijiayun.blive.bean.LoginReq;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLive;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.context.BLiveDef.BLiveRoleType;
import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.network.BLiveConstants;
import com.baijiayun.blive.network.RetrofitManager;
import com.baijiayun.blive.network.RoomServer;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.MediaPlayer;
import com.baijiayun.blive.player.SurfaceRenderView;
import com.example.zonghenggongkao.Backend;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jaltavia.sdk.adapter.vloudcore.NullBRTCListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BLive against its hosts' stand-in (stubs/bliveserver): an audience member enters (token, login), an anchor
 * switches role and starts a mix, the audience member plays it and exits. The anchor is played by BLive's own
 * room-server client: BLive's anchor side needs the native RTC engine, which this machine does not have.
 */
@RunWith(RobolectricTestRunner.class)
public class BLiveTest {
    private static final String ROOM = "20240501";
    private BLiveServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BLiveServer.start(0, 0, 0);
        BLiveConstants.hostUrl = server.baseUrl();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void audienceEntersAnchorMixesAudiencePlaysAndExits() {
        Context context = RuntimeEnvironment.getApplication();
        BLive live = BLive.sharedInstance(context);
        live.setListener(new Events());
        live.enterRoom(new BLiveDef.BLiveParams(BLiveServer.APP_ID, ROOM, "1001",
                BLiveServer.sign(BLiveServer.APP_SECRET, ROOM, "1001"), BLiveRoleType.BLiveRoleAudience));
        Backend.await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).matches("entered \\d+"));
        BLiveServer.Room room = server.rooms.get(ROOM + "@" + BLiveServer.APP_ID);
        assertEquals(Integer.valueOf(0), room.roles.get("1001"));

        RoomServer anchor = anchor("2001");
        anchor.switchRole(BLiveRoleType.BLiveRoleAnchor);
        BLiveDef.MixLayoutCanvasBean canvas = new BLiveDef.MixLayoutCanvasBean(1280, 720, false, "#000000",
                BLiveDef.BLiveFitMode.MODE_FIT, new BLiveDef.MixLayoutVideoBean());
        BLiveDef.MixStreamCellModel cell = new BLiveDef.MixStreamCellModel();
        cell.setWidth(1280);
        cell.setHeight(720);
        anchor.startMixTranscode(new BLiveDef.MixStreamParams("", BLiveDef.BLiveLayoutMode.LAYOUT_DEFAULT, false,
                canvas, Collections.singletonList(cell)), BLiveServer.APP_ID, ROOM + "@" + BLiveServer.APP_ID);
        Backend.await(() -> events.size() == 3);
        String taskId = room.mixes.keySet().iterator().next();
        assertTrue(events.toString(), events.contains("anchor 2001 BLiveRoleAnchor") && events.contains("mix added " + taskId));

        live.playMixStream(new SurfaceRenderView(context), taskId, true, true);
        Backend.await(() -> BLiveRtmpEngine.getInstance(context).getState(taskId) == MediaPlayer.PLAYER_STATE.PLAYING
                && server.rtmpSessions.get() == 1);

        live.exitRoom();
        Backend.await(() -> !room.roles.containsKey("1001") && server.rtmpSessions.get() == 0);
        assertEquals("exited " + BLiveDef.BLiveExitReason.SdkCloseSocket.getType(), events.get(3));
        anchor.disconnect();
    }

    /** The anchor's signalling: its token from the HTTP API, then a login to the agent it names. */
    private RoomServer anchor(String userId) {
        JsonObject req = new JsonObject();
        req.addProperty("room_id", ROOM);
        req.addProperty("user_id", userId);
        req.addProperty("sig", BLiveServer.sign(BLiveServer.APP_SECRET, ROOM, userId));
        JsonObject data = RetrofitManager.getApiService().getTokenBySign(RequestBody.create(
                MediaType.parse("application/json"), req.toString())).blockingFirst().getData().getAsJsonObject();
        RoomServer anchor = new RoomServer();
        anchor.getSubjectOfSwitchRole().subscribe(user -> events.add("anchor " + user.getUserId() + " " + user.getRoleType()));
        anchor.setAddress(data.getAsJsonObject("services").getAsJsonArray("agents").get(0).getAsJsonObject().get("url").getAsString());
        anchor.setBackupIpAddrs(Collections.<Agent>emptyList());
        anchor.connect();
        anchor.login(new LoginReq(ROOM + "@" + BLiveServer.APP_ID, userId, 0, data.get("bt").getAsString(),
                new BLiveDef.BLiveExtraParams()));
        return anchor;
    }

    private class Events extends NullBRTCListener implements BLiveListener {
        @Override public void onEnterBLiveRoom(long result) { events.add("entered " + result); }
        @Override public void onExitBLiveRoom(int reason) { events.add("exited " + reason); }
        @Override public void onSwitchRole(BLiveRoleType roleType) { events.add("role " + roleType); }
        @Override public void onMixStreamAdded(String id, MixSteamAddressBean stream) { events.add("mix added " + id); }
        @Override public void onMixStreamUpdate(String id, MixSteamAddressBean stream) { events.add("mix updated " + id); }
        @Override public void onMixStreamRemoved(String id) { events.add("mix removed " + id); }
        @Override public void onStartTranscode(String id) { events.add("transcoding " + id); }
        @Override public void onStopTranscode(String id) { events.add("transcode stopped " + id); }
        @Override public void onError(int code, String msg, android.os.Bundle extra) { events.add("error " + code + " " + msg); }
    }
}

