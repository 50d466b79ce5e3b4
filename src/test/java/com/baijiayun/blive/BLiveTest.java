/*
 * Drives the live SDK end to end against a local BLiveServer. Each test gets a fresh server, and
 * its base URL is written into BLiveConstants.hostUrl before any room is entered. Every SDK
 * callback becomes one text line in the shared events list. The test waits on that list, or on the
 * server's rooms, mixes and RTMP session count, through Backend.await before it asserts. The first
 * test follows an anchor from entry through preview, publish and one mix task, then an audience
 * context that plays that mix, a role switch and both members leaving. The second checks that
 * repeated sharedInstance lookups keep one listener and leave once.
 */
package com.baijiayun.blive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import bliveserver.BLiveServer;

import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLive;
import com.baijiayun.blive.context.BLiveContextImpl;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.context.BLiveDef.BLiveRoleType;
import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.network.BLiveConstants;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.MediaPlayer;
import com.baijiayun.blive.player.SurfaceRenderView;
import com.baijiayun.blive.utils.SDKTaskQueue;
import com.example.zonghenggongkao.Backend;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.vloudcore.NullBRTCListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * BLive against its hosts' stand-ins (stubs/bliveserver, and stubs/native/vloud_so.c for the RTC engine): an anchor
 * enters through BLive (token, login, RTC room), previews and publishes, and starts a mix; an audience member, run
 * by BLive's own room context as BLive runs each member, gets the mix and plays it; the anchor switches back to the
 * audience and both leave.
 */
@RunWith(RobolectricTestRunner.class)
public class BLiveTest {
    /**
     * Room id used by every member; the server keys the room as ROOM@APP_ID, which the first test
     * reads back.
     */
    private static final String ROOM = "20240501";
    private BLiveServer server;
    /**
     * Callbacks append from SDK threads while the test thread polls and reads, so a copy-on-write
     * list serves both without locking; its order is the arrival order that the list assertions
     * compare.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // hostUrl is static, so it is set here, before BLive makes any request, to send every
        // request in the test to this server.
        server = BLiveServer.start(0, 0, 0);
        BLiveConstants.hostUrl = server.baseUrl();
    }

    @After
    public void tearDown() throws Exception {
        // Closing per test keeps one test's rooms and RTMP sessions out of the next.
        server.close();
    }

    @Test
    public void anchorPublishesAndMixesAudiencePlaysBothLeave() {
        Context context = RuntimeEnvironment.getApplication();
        // Grants CAMERA and registers one front-facing camera with id 0 in the shadow
        // CameraManager, for the front preview started below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", front);
        // The anchor uses the process-wide shared instance, and the audience below is built as a
        // separate context, so two members run in one process.
        BLive anchor = BLive.sharedInstance(context);
        anchor.setListener(new Events("anchor"));
        anchor.enterRoom(params("2001", BLiveRoleType.BLiveRoleAnchor));
        // The first event must be the room entry; the result number after "entered" is matched
        // with a digit pattern rather than a fixed value.
        Backend.await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).matches("anchor entered \\d+"));
        // The server keeps a role per user id in the room: 1 for the anchor now, and 0 after the
        // switch to audience below.
        BLiveServer.Room room = server.rooms.get(ROOM + "@" + BLiveServer.APP_ID);
        assertEquals(Integer.valueOf(1), room.roles.get("2001"));

        anchor.startLocalPreview(true, new BRTCAdaptCanvas(context));
        anchor.startLocalAudio(BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
        Backend.await(() -> events.contains("anchor stream 2001 Connected"));
        // Everything after the entry event, in order: the RTC join with result 0, then the
        // anchor's own stream reaching Connected, with no error or other event between them.
        assertEquals("[anchor rtc entered 0, anchor stream 2001 Connected]", events.subList(1, events.size()).toString());
        // The canvas is 1280x720, and the mix's single cell has that same size.
        BLiveDef.MixLayoutCanvasBean canvas = new BLiveDef.MixLayoutCanvasBean(1280, 720, false, "#000000",
                BLiveDef.BLiveFitMode.MODE_FIT, new BLiveDef.MixLayoutVideoBean());
        BLiveDef.MixStreamCellModel cell = new BLiveDef.MixStreamCellModel();
        cell.setWidth(1280);
        cell.setHeight(720);
        anchor.startMixTranscode(new BLiveDef.MixStreamParams("", BLiveDef.BLiveLayoutMode.LAYOUT_DEFAULT, false,
                canvas, Collections.singletonList(cell)));
        // The mix exists once the server's room holds exactly one mix; its key is the task id that
        // every later step uses.
        Backend.await(() -> room.mixes.size() == 1);
        String taskId = room.mixes.keySet().iterator().next();

        // The audience runs through BLiveContextImpl and its room task queue, rather than through
        // a second shared instance.
        BLiveContextImpl audience = new BLiveContextImpl(context);
        audience.setLiveParams(params("1001", BLiveRoleType.BLiveRoleAudience));
        audience.setBLiveListener(new Events("audience"));
        // Finishing the queue records "audience entered"; pausing is requested only for an item
        // that carries an error, so the queue holds at a failed step.
        audience.createRoomTaskQueue(new SDKTaskQueue.BTaskQueueListener() {
            @Override public void onTaskQueueShouldStart(SDKTaskQueue queue) { }
            @Override public void onTaskQueueFinished(SDKTaskQueue queue) { events.add("audience entered"); }
            @Override public boolean areYouNeedPauseTheTaskQueue(SDKTaskQueue queue, SDKTaskQueue.TaskItem<?> item) {
                return item.getError() != null;
            }
        }).start();
        // Playback starts only after this listener has reported the anchor's mix under the same
        // task id.
        Backend.await(() -> events.contains("audience mix added " + taskId));
        audience.playMixStream(new SurfaceRenderView(context), taskId, "", true, true);
        // Two conditions must hold together: the RTMP engine's player for this task is PLAYING,
        // and the server counts exactly one RTMP session.
        Backend.await(() -> BLiveRtmpEngine.getInstance(context).getState(taskId) == MediaPlayer.PLAYER_STATE.PLAYING
                && server.rtmpSessions.get() == 1);

        // The switch must both report the audience role and leave the RTC room with reason 0.
        anchor.switchRole(BLiveRoleType.BLiveRoleAudience);
        Backend.await(() -> events.contains("anchor role BLiveRoleAudience") && events.contains("anchor rtc exited 0"));
        assertEquals(Integer.valueOf(0), room.roles.get("2001"));
        // The audience is destroyed before the anchor exits; the wait then needs the server's
        // roles emptied and its RTMP session count back to 0.
        audience.destroy();
        anchor.exitRoom();
        Backend.await(() -> room.roles.isEmpty() && server.rtmpSessions.get() == 0);
        // A transcoding event for the same task id confirms the mix started, and the exit reason
        // must equal SdkCloseSocket's type.
        assertTrue(events.toString(), events.contains("anchor transcoding " + taskId)
                && events.contains("anchor exited " + BLiveDef.BLiveExitReason.SdkCloseSocket.getType()));
    }

    @Test
    public void theSharedInstanceAskedForAgainKeepsItsListenerAndLeavesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        BLive.sharedInstance(context).setListener(new Events("anchor"));
        BLive.sharedInstance(context).enterRoom(params("2001", BLiveRoleType.BLiveRoleAnchor));
        Backend.await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).matches("anchor entered \\d+"));
        BLive.sharedInstance(context).switchRole(BLiveRoleType.BLiveRoleAudience);
        Backend.await(() -> events.contains("anchor role BLiveRoleAudience") && events.contains("anchor rtc exited 0"));
        BLive.sharedInstance(context).switchRole(BLiveRoleType.BLiveRoleAnchor);
        Backend.await(() -> events.contains("anchor role BLiveRoleAnchor"));
        BLive.sharedInstance(context).switchRole(BLiveRoleType.BLiveRoleAudience);
        Backend.await(() -> events.stream().filter(e -> e.equals("anchor rtc exited 0")).count() == 2);
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("anchor error")));
        BLive.sharedInstance(context).exitRoom();
        BLive.destroySharedInstance();
        assertEquals(events.toString(), 1, events.stream().filter(e -> e.startsWith("anchor exited")).count());
    }

    /**
     * The token is BLiveServer.sign over the server's app secret, the room and the user id, and
     * goes into the params with the role.
     */
    private static BLiveDef.BLiveParams params(String userId, BLiveRoleType role) {
        return new BLiveDef.BLiveParams(BLiveServer.APP_ID, ROOM, userId,
                BLiveServer.sign(BLiveServer.APP_SECRET, ROOM, userId), role);
    }

    /**
     * NullBRTCListener covers the RTC callbacks that are not overridden here; every recorded line
     * is prefixed with who, so both members share one list and stay apart.
     */
    private class Events extends NullBRTCListener implements BLiveListener {
        private final String who;

        Events(String who) { this.who = who; }

        private void add(String event) { events.add(who + " " + event); }

        @Override public void onEnterBLiveRoom(long result) { add("entered " + result); }
        @Override public void onExitBLiveRoom(int reason) { add("exited " + reason); }
        @Override public void onEnterRoom(long result) { add("rtc entered " + result); }
        @Override public void onExitRoom(int reason) { add("rtc exited " + reason); }
        @Override public void onSwitchRole(BLiveRoleType roleType) { add("role " + roleType); }
        @Override public void onStreamConnectionChange(String userId, BRTCDef.BRTCStreamState state) { add("stream " + userId + " " + state); }
        @Override public void onMixStreamAdded(String id, MixSteamAddressBean stream) { add("mix added " + id); }
        @Override public void onMixStreamUpdate(String id, MixSteamAddressBean stream) { add("mix updated " + id); }
        @Override public void onMixStreamRemoved(String id) { add("mix removed " + id); }
        @Override public void onStartTranscode(String id) { add("transcoding " + id); }
        @Override public void onStopTranscode(String id) { add("transcode stopped " + id); }
        @Override public void onError(int code, String msg, android.os.Bundle extra) { add("error " + code + " " + msg); }
    }
}
