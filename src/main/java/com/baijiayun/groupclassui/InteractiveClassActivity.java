/*
 * onCreate wires the screen in a fixed order: enter the room, publish it to the Router and the
 * activity-scoped RouterViewModel, and inflate the layers. It then hooks up chat, router
 * subscriptions and menu buttons, opens the whiteboard window and notifies room-status listeners.
 * Document windows live on the sync layer. Their maximise and reset callbacks move them to or from
 * the full layer, record the window under FullScreenPPTWindow or MaxScreenPPTWindow in the
 * router's values, and refresh the tab strip. onDestroy drops the subscriptions and quits the
 * room.
 */
package com.baijiayun.groupclassui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.chat.FloatChatMessageAdapter;
import com.baijiayun.groupclassui.dialog.NoteDialog;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.studyreport.StudyReportActivity;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.setting.SettingWindow;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The small-class ("1v1"/"1v4") room: enters the room given by the intent's join code ("code") and
 * user name ("name"), shows the status bar, the document windows (the whiteboard first) with their
 * tab strip, the floating chat, and opens the notes, the study report and the settings. Its windows
 * reach the room through the router it holds.
 */
public class InteractiveClassActivity extends AppCompatActivity
        implements RouterListener, com.baijiayun.liveuibase.base.RouterListener, BaseTitleWindow2.WindowChangeListener {

    /**
     * Handed out by getRouter; windows and this activity exchange state through it.
     */
    private final Router router = new Router();
    /**
     * Copy-on-write, so listeners may add or remove themselves while onRoomStatusChange is being
     * delivered.
     */
    private final List<IRoomStatusListener> roomStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the router subscriptions made in onCreate; they are disposed in onDestroy so no
     * callback touches dead views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseLayer syncLayer;
    private BaseLayer fullLayer;
    private PPTTabLayer pptTabLayer;
    private FrameLayout toolboxLayer;
    private FloatChatMessageAdapter chatAdapter;
    private SettingWindow settingWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room must be entered before anything below reads router.liveRoom, such as the view
        // model and the class name text. Missing extras are passed on as null.
        router.liveRoom = LiveSDK.enterRoom(this, getIntent().getStringExtra("code"), getIntent().getStringExtra("name"),
                LPConstants.LPRoomType.NewSmallGroup);
        new ViewModelProvider(this).get(RouterViewModel.class).liveRoom = router.liveRoom;
        setContentView(R.layout.bjy_group_activity_interactive_class);
        syncLayer = findViewById(R.id.bjy_group_sync_layer);
        fullLayer = findViewById(R.id.bjy_group_full_layer);
        pptTabLayer = findViewById(R.id.bjy_group_ppt_tab_layer);
        toolboxLayer = findViewById(R.id.bjy_group_toolbox_layer);
        ((TextView) findViewById(R.id.bjy_group_status_class_name)).setText(router.liveRoom.getRoomInfo().title);

        // Stores the full layer's width under FullScreenWidth on every layout pass; for example,
        // l=0 and r=1920 stores 1920, readable with getValueByKey(FullScreenWidth, Integer.class).
        fullLayer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> router.values.put(EventKey.FullScreenWidth, r - l));

        RecyclerView chatList = findViewById(R.id.bjy_group_float_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new FloatChatMessageAdapter(this, router);
        chatList.setAdapter(chatAdapter);
        // Starts the adapter's chat subscription; unSubscribe in onDestroy matches it.
        chatAdapter.subscribe();
        EditText input = findViewById(R.id.bjy_group_chat_input);
        findViewById(R.id.bjy_group_chat_send).setOnClickListener(v -> {
            // Input is trimmed first: "  hi " sends "hi", while blank input sends nothing and
            // leaves the field unchanged.
            String content = input.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                router.liveRoom.getChatVM().sendMessage(content);
                input.setText("");
            }
        });
        // DisplayChat carries a Boolean. Events may come from any thread, so the visibility change
        // is moved to the main thread.
        disposables.add(router.getSubjectByKey(EventKey.DisplayChat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> chatList.setVisibility((Boolean) show ? View.VISIBLE : View.GONE)));
        // ClosePPTWindow carries a Tuple whose first element is the document id to close.
        disposables.add(router.getSubjectByKey(EventKey.ClosePPTWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> closePPTWindow((String) ((Tuple) tuple).first)));

        findViewById(R.id.bjy_group_menu_note).setOnClickListener(v -> new NoteDialog().show(getSupportFragmentManager(), "note"));
        findViewById(R.id.bjy_group_menu_study_report).setOnClickListener(v -> {
            // The live room reaches the report screen through IntentDataHolder under the key
            // liveroom, not through Intent extras.
            IntentDataHolder.getInstance().setData("liveroom", router.liveRoom);
            startActivity(new Intent(this, StudyReportActivity.class));
        });
        findViewById(R.id.bjy_group_menu_setting).setOnClickListener(v -> showSetting());
        findViewById(R.id.bjy_group_menu_exit).setOnClickListener(v -> finish());

        // The whiteboard always opens first, as document "0", and its PPT view becomes the view
        // model's PPT view data.
        new ViewModelProvider(this).get(RouterViewModel.class).getPptViewData().setValue(openPPTWindow("0", getString(R.string.bjy_group_whiteboard)).getPPTView());
        // Runs after the whiteboard window exists, so listeners registered while it was built also
        // receive onRoomStatusChange(true).
        for (IRoomStatusListener listener : roomStatusListeners) {
            listener.onRoomStatusChange(true);
        }
    }

    /** Opens a document in its own window on the room's layer. */
    private PPTWindow openPPTWindow(String docId, String docName) {
        // Each window fills the sync layer and joins the PPTWindows queue, then the tab strip is
        // refreshed. The window is returned so the caller can use its view.
        PPTWindow window = new PPTWindow(this, docId, docName);
        window.setWindowChangeListener(this);
        syncLayer.addView(window.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class).add(window);
        pptTabLayer.refreshTabs();
        return window;
    }

    private void closePPTWindow(String docId) {
        // Removing during the loop is allowed because ConcurrentLinkedQueue iterators are weakly
        // consistent. Every window with the id is closed, and an unknown id only refreshes the
        // tabs.
        for (PPTWindow window : router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class)) {
            if (window.getId().equals(docId)) {
                router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class).remove(window);
                // Clears the full-screen and maximised markers when they point at this window, so
                // no closed window stays recorded.
                if (router.values.get(EventKey.FullScreenPPTWindow) == window) router.values.remove(EventKey.FullScreenPPTWindow);
                if (router.values.get(EventKey.MaxScreenPPTWindow) == window) router.values.remove(EventKey.MaxScreenPPTWindow);
                window.onDestroy();
            }
        }
        pptTabLayer.refreshTabs();
    }

    private void showSetting() {
        // Only one settings window at a time; further taps are ignored until onDismissSetting
        // clears the field.
        if (settingWindow != null) return;
        settingWindow = new SettingWindow(this, getSupportFragmentManager());
        toolboxLayer.addView(settingWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMaxInFull(BaseTitleWindow2 window) {
        // Moves the window onto the full layer before maximising it there, then records it as the
        // full-screen window.
        window.moveTo(fullLayer);
        window.maximize();
        router.values.put(EventKey.FullScreenPPTWindow, window);
        pptTabLayer.refreshTabs();
    }

    @Override
    public void onMaxInSync(BaseTitleWindow2 window) {
        // Maximising inside the sync layer leaves the window in place and only records it.
        router.values.put(EventKey.MaxScreenPPTWindow, window);
        pptTabLayer.refreshTabs();
    }

    @Override
    public void onMinInSync(BaseTitleWindow2 window) {
    }

    @Override
    public void onResetInFull(BaseTitleWindow2 window) {
        // Reverses onMaxInFull: the window returns to the sync layer and the full-screen marker is
        // removed.
        window.moveTo(syncLayer);
        router.values.remove(EventKey.FullScreenPPTWindow);
        pptTabLayer.refreshTabs();
    }

    @Override
    public void onResetMaxInSync(BaseTitleWindow2 window) {
        router.values.remove(EventKey.MaxScreenPPTWindow);
        pptTabLayer.refreshTabs();
    }

    @Override
    public void onResetMinInSync(BaseTitleWindow2 window) {
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Override
    public void addRoomStatusListener(IRoomStatusListener listener) {
        roomStatusListeners.add(listener);
    }

    @Override
    public void removeRoomStatusListener(IRoomStatusListener listener) {
        roomStatusListeners.remove(listener);
    }

    @Override
    public LiveRoom getLiveRoom() {
        return router.liveRoom;
    }

    @Override
    public void onDismissRollCall(boolean dismiss) {
    }

    @Override
    public void onDismissSetting() {
        if (settingWindow != null) toolboxLayer.removeView(settingWindow.getView());
        settingWindow = null;
    }

    @Override
    protected void onDestroy() {
        // The room is quit last, after the router and chat subscriptions are dropped.
        super.onDestroy();
        disposables.dispose();
        chatAdapter.unSubscribe();
        router.liveRoom.quitRoom();
    }

    /** The room's hub: the live room, and the subjects, queues and values the windows share by key. */
    private static class Router implements IRouter {
        LiveRoom liveRoom;
        /**
         * Subjects are created on first request and serialized, so several threads may emit on one
         * key. The EventCode subjects below are plain PublishSubjects.
         */
        final Map<EventKey, Subject<Object>> subjects = new EnumMap<>(EventKey.class);
        final Map<EventCode, PublishSubject<Object>> publishSubjects = new EnumMap<>(EventCode.class);
        final Map<EventKey, ConcurrentLinkedQueue<Object>> queues = new EnumMap<>(EventKey.class);
        final Map<EventKey, Object> values = new EnumMap<>(EventKey.class);

        @Override
        public LiveRoom getLiveRoom() {
            return liveRoom;
        }

        /**
         * Synchronized so that two callers asking for a new key at once get the same subject.
         */
        @Override
        public synchronized Subject<Object> getSubjectByKey(EventKey key) {
            Subject<Object> subject = subjects.get(key);
            if (subject == null) {
                subject = PublishSubject.create().toSerialized();
                subjects.put(key, subject);
            }
            return subject;
        }

        @Override
        public synchronized PublishSubject<Object> getPublishSubjectByKey(EventCode code) {
            PublishSubject<Object> subject = publishSubjects.get(code);
            if (subject == null) {
                subject = PublishSubject.create();
                publishSubjects.put(code, subject);
            }
            return subject;
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> clazz) {
            ConcurrentLinkedQueue<Object> queue = queues.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                queues.put(key, queue);
            }
            return (ConcurrentLinkedQueue<T>) queue;
        }

        @Override
        public <T> T getValueByKey(EventKey key, Class<T> clazz) {
            return getValueByKey(key, clazz, null);
        }

        @Override
        public <T> T getValueByKey(EventKey key, Class<T> clazz, T defaultValue) {
            Object value = values.get(key);
            // A missing value, or one of another type, yields defaultValue; for example,
            // FullScreenWidth holding 1920 returns 1920 for Integer.class but null for Long.class.
            return clazz.isInstance(value) ? clazz.cast(value) : defaultValue;
        }
    }
}
