/*
 * Provides the base settings window of a live room: a navigation list on the left switches one
 * shared container between camera, microphone, room-control, PPT, beauty and "other" panels, and
 * subclasses fill in the camera, mic, PPT and room-control panels. Each navigation click runs a
 * show method that restyles the entries, clears the container, inflates that panel's layout
 * afresh, stores a new QueryPlus for it and calls the panel's init hook. Panel state that must
 * outlive a re-inflation, such as beauty levels, the beauty switch state and the last mirror
 * model, is kept in fields. The presenter drives everything; the view callbacks write into
 * whichever panel QueryPlus was stored last. checkClickable adds a per-key two-second click
 * throttle shared by any panel.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseTitleWindow;
import com.baijiayun.liveuibase.base.QueryPlus;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.videoplayer.ui.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract view half of the settings contract; subclasses supply the presenter through
 * initPresenter and build the camera, mic, PPT and room-control panels in the abstract init hooks.
 */
public abstract class BaseSettingWindow extends BaseTitleWindow implements BaseSettingContract.BaseSettingView {
    /**
     * Each panel handle is replaced every time its tab is shown; in this class it is assigned only
     * by the matching show method, so it stays null until that tab has been shown once. After
     * another tab is shown, it still refers to views removed from the container.
     */
    protected QueryPlus $camera;
    protected QueryPlus $mic;
    protected QueryPlus $beauty;
    protected QueryPlus $ppt;
    protected QueryPlus $roomControl;
    protected QueryPlus $other;
    private QueryPlus $navigation;
    protected BaseSettingContract.BaseSettingPresenter presenter;
    protected Context context;

    /**
     * Previous non-null mirror model that onMirrorModeChange compares against; it starts as a
     * fresh instance, so the first comparison is against that model's defaults.
     */
    private LPMirrorModeModel lastMirrorModeModel = new LPMirrorModeModel();
    private ClipboardManager clipboardManager;

    /**
     * Holds only the timer started most recently by checkClickable; onDestroy disposes it.
     */
    private Disposable disposableOfTimer;
    /**
     * Per-key click flag for checkClickable: true means a click is allowed. Entries are created
     * lazily and never removed.
     */
    private final Map<String, AtomicBoolean> clickableWithKey = new ConcurrentHashMap<>();

    private MusicModeChangeListener musicModeChangeListener;

    /**
     * Order matters here: initChildData runs before initView builds the panels, and initView
     * dereferences presenter, so presenter must already be non-null by then.
     */
    public BaseSettingWindow(Context context) {
        super(context);
        allowTouch = true;
        this.context = context;
        setTitle(getString(R.string.bjy_base_setting_title));
        // Being an abstract call made from this constructor, the subclass body runs before the
        // subclass's own field initializers have run.
        initChildData();
        initView();
    }

    public void setMusicModeChangeListener(MusicModeChangeListener musicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener;
    }

    private ViewGroup settingContainer;
    private TextView lastSelectedView;

    /**
     * Builds the navigation list, opens the camera panel as the default tab, wires one click
     * handler per tab, then hides tabs that the room type or configuration rules out.
     */
    private void initView() {
        settingContainer = (ViewGroup) $.id(R.id.fl_setting_container).view();
        ViewGroup navigationContainer = (ViewGroup) $.id(R.id.fl_navigation_container).view();
        // inflate with a non-null root attaches the layout to that root and returns the root, so
        // the QueryPlus wraps the navigation container itself.
        navigationContainer.removeAllViews();
        $navigation = QueryPlus.with(LayoutInflater.from(context).inflate(R.layout.fragment_setting_navigation, navigationContainer));

        TextView roomId = (TextView) $.id(R.id.bjy_base_setting_room_id_textview).view();
        // The room id is formatted into a localized label, and the copy button below copies that
        // whole label text, not the bare id.
        roomId.setText(context.getResources().getString(R.string.bjy_base_setting_class_id, presenter.getRoomId()));
        $.id(R.id.bjy_base_setting_copy_room_id).view().setOnClickListener(v -> {
            ClipData clipData = ClipData.newPlainText("roomId", roomId.getText().toString());
            // clipboardManager is assigned in onCreateContentView, which must therefore have run
            // before this button is clicked.
            clipboardManager.setPrimaryClip(clipData);
            showToastMessage(context.getResources().getString(R.string.bjy_base_setting_copy_class_id));
        });

        // lastSelectedView is still null at this point, so showCameraContainer skips resetting a
        // previous entry; it is recorded only afterwards.
        showCameraContainer($navigation.id(R.id.bjy_base_setting_type_camera).view());
        lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_camera).view();
        // The "other" panel only ever shows the handwriting-board and music-mode sections (KCP is
        // always hidden), so its tab is hidden when neither is enabled.
        if (!(presenter.getPartnerConfig().liveEnableUseHandWritingBoard || presenter.enableMusicMode())) {
            $navigation.id(R.id.bjy_base_setting_type_other).visibility(View.GONE);
        }
        $navigation.id(R.id.bjy_base_setting_type_camera).clicked(v -> {
            // Show first, then record the entry: each show method compares the clicked view
            // against the old lastSelectedView to reset that entry's colour and selection.
            showCameraContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_camera).view();
        });
        $navigation.id(R.id.bjy_base_setting_type_mic).clicked(v -> {
            showMicContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_mic).view();
        });
        $navigation.id(R.id.bjy_base_setting_type_room_control).clicked(v -> {
            showRoomControlContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_room_control).view();
        });
        $navigation.id(R.id.bjy_base_setting_type_ppt).clicked(v -> {
            showPPTContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_ppt).view();
        });
        $navigation.id(R.id.bjy_base_setting_type_beauty).clicked(v -> {
            showBeautyContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_beauty).view();
        });
        $navigation.id(R.id.bjy_base_setting_type_other).clicked(v -> {
            showOtherContainer(v);
            lastSelectedView = (TextView) $navigation.id(R.id.bjy_base_setting_type_other).view();
        });
        updateBeautyVisible();
        // In NewSmallGroup rooms the mic tab is always hidden, and the room-control tab is also
        // hidden for anyone who is not teacher or assistant unless enableHideOtherStudentVideo is
        // set.
        if (presenter.getLiveRoom().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            $navigation.id(R.id.bjy_base_setting_type_mic).visibility(View.GONE);
            if (!presenter.getLiveRoom().isTeacherOrAssistant() && !presenter.getLiveRoom().getPartnerConfig().enableHideOtherStudentVideo) {
                $navigation.id(R.id.bjy_base_setting_type_room_control).visibility(View.GONE);
            }
        }
    }

    protected abstract void initChildData();

    /**
     * kcp调试开关
     */
    private void setKcpDebugVisible(int visible) {
        $other.id(R.id.bjy_base_setting_kcp_debug_text).visibility(visible);
        $other.id(R.id.bjy_base_setting_kcp_debug_switch).visibility(visible);
        if (visible == View.VISIBLE) {
            $other.id(R.id.bjy_base_setting_kcp_debug_switch).check(BJNetworkClientType.KCP == presenter.getLiveRoom().getRoomServerConnectType());
            $other.id(R.id.bjy_base_setting_kcp_debug_switch).enable(BJNetworkClientType.KCP == presenter.getLiveRoom().getRoomServerConnectType());
            $other.id(R.id.bjy_base_setting_kcp_debug_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
                presenter.getLiveRoom().switchToWS();
                $other.id(R.id.bjy_base_setting_kcp_debug_switch).check(false);
                $other.id(R.id.bjy_base_setting_kcp_debug_switch).enable(false);
            });
        }
    }

    protected abstract void initCameraContainer();

    /**
     * 音乐模式开关
     */
    private void setMusicModeVisible(int visible) {
        $other.id(R.id.bjy_base_setting_music_mode_text).visibility(visible);
        $other.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(visible);
        $other.id(R.id.bjy_base_setting_music_mode_switch).visibility(visible);
    }

    /**
     * 手写板蓝牙选项
     */
    private void setWritingBoardVisible(int visible) {
        $other.id(R.id.bjy_base_setting_bluetooth_text).visibility(visible);
        $other.id(R.id.bjy_base_setting_connected_device_tv).visibility(visible);
        $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(visible);
        $other.id(R.id.bjy_base_setting_connect_tv).visibility(visible);
    }

    protected abstract void initMicContainer();

    protected abstract void initPPTContainer();

    protected abstract void initRoomControlContainer();

    /**
     * Runs after every inflation of the beauty panel, so it rebuilds all listeners and restores
     * the panel from the fields that remember beauty state across inflations.
     */
    protected void initBeautyContainer() {
        $beauty.clearRefCache();
        beautySwitch = (SettingSwitch) $beauty.id(R.id.bjy_base_setting_beauty_switch).view();

        beautyIcon = (AppCompatImageView) $beauty.id(R.id.bjy_base_setting_beauty_icon).view();
        // Icons use normal and selected drawables so that updateBeautyStatus can switch them on
        // and off just by toggling setSelected.
        StateListDrawable beautyStateListDrawable = new StateListDrawableBuilder()
                .normal(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_beauty_off))
                .selected(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_beauty_on))
                .build();
        beautyIcon.setImageDrawable(beautyStateListDrawable);
        whitenessIcon = (AppCompatImageView) $beauty.id(R.id.bjy_base_setting_whiteness_icon).view();
        StateListDrawable whitenessStateListDrawable = new StateListDrawableBuilder()
                .normal(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_whiteness_off))
                .selected(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_whiteness_on))
                .build();
        whitenessIcon.setImageDrawable(whitenessStateListDrawable);

        beautySeekbar = (AppCompatSeekBar) $beauty.id(R.id.bjy_base_setting_beauty_seekbar).view();
        beautySeekbar.setThumb(AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb));
        beautySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The presenter is updated only when dragging stops, not on every progress step.
                // The level is a 0 to 1 fraction: progress 30 with max 100 gives 0.3. Storing it
                // also lets switching beauty back on restore this value.
                lastBeautyLevel = (float) seekBar.getProgress() / (float) seekBar.getMax();
                presenter.setBeautyLevel(lastBeautyLevel);
            }
        });
        whitenessSeekbar = (AppCompatSeekBar) $beauty.id(R.id.bjy_base_setting_whiteness_seekbar).view();
        whitenessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                lastWhitenessLevel = (float) seekBar.getProgress() / (float) seekBar.getMax();
                presenter.setWhitenessLevel(lastWhitenessLevel);
            }
        });

        // Without attached video the switch is forced off and disabled. With video, the first time
        // only (isInit) the switch state is read from presenter.enableBeauty; if beauty was on,
        // the stored defaults are pushed to the seekbars and presenter, otherwise the seekbars
        // mirror the presenter's current levels.
        if (presenter.isVideoAttached()) {
            boolean oldBeauty = false;
            if (isInit) {
                oldBeauty = presenter.enableBeauty();
                isBeautySwitchCheck = oldBeauty;
            }
            if (isBeautySwitchCheck) {
                beautySwitch.setChecked(true);
                updateBeautyStatus(true);
                if (isInit && oldBeauty) {
                    // Levels are fractions, so the stored default 0.5 becomes progress 50 here.
                    beautySeekbar.setProgress((int) (lastBeautyLevel * 100));
                    presenter.setBeautyLevel(lastBeautyLevel);
                    whitenessSeekbar.setProgress((int) (lastWhitenessLevel * 100));
                    presenter.setWhitenessLevel(lastWhitenessLevel);
                } else {
                    beautySeekbar.setProgress((int) (presenter.getBeautyLevel() * 100));
                    whitenessSeekbar.setProgress((int) (presenter.getWhitenessLevel() * 100));
                }
            } else {
                beautySwitch.setChecked(false);
                updateBeautyStatus(false);
            }
            // isInit is cleared only on a pass with video attached, so the first-time read happens
            // on the first opening of this panel that has video.
            isInit = false;
        } else {
            beautySwitch.setChecked(false);
            beautySwitch.setEnabled(false);
            updateBeautyStatus(false);
        }
        // The listener is attached after the initial state is applied, so the setChecked calls
        // above do not reach it. checkedId 0 means on: it restores the remembered levels; any
        // other id zeroes both seekbars and the presenter levels but keeps the remembered levels
        // for the next switch-on.
        beautySwitch.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (view, checkedId) -> {
            if (checkedId == 0) {
                beautySeekbar.setProgress((int) (lastBeautyLevel * 100));
                presenter.setBeautyLevel(lastBeautyLevel);

                whitenessSeekbar.setProgress((int) (lastWhitenessLevel * 100));
                presenter.setWhitenessLevel(lastWhitenessLevel);
            } else {
                beautySeekbar.setProgress(0);
                whitenessSeekbar.setProgress(0);

                presenter.setBeautyLevel(0F);
                presenter.setWhitenessLevel(0F);

            }
            updateBeautyStatus(checkedId == 0);
            // Remembered so the next re-inflation of this panel restores the same switch state.
            isBeautySwitchCheck = checkedId == 0;
        });

    }

    /**
     * Rebuilt on each inflation of the "other" panel; only the sections whose features are enabled
     * become visible.
     */
    protected void initOtherContainer() {
        $other.clearRefCache();
        //手写板开启时，显示最近的蓝牙设备
        if (presenter.getPartnerConfig().liveEnableUseHandWritingBoard) {
            setWritingBoardVisible(View.VISIBLE);
            List<LPBleDevice> list = presenter.getRecentBleDevices();
            if (!list.isEmpty()) {
                // Shows the first recent device name; it is grey with no checkmark when nothing is
                // connected, and in the theme's main text colour with a checkmark when a device is
                // connected.
                $other.id(R.id.bjy_base_setting_connected_device_tv).text(list.get(0).name);
                if (presenter.getConnectedDevice() == null) {
                    $other.id(R.id.bjy_base_setting_connected_device_tv).textColor(R.color.base_live_bluetooth_gray);
                    $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE);
                } else {
                    $other.id(R.id.bjy_base_setting_connected_device_tv).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
                    $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.VISIBLE);
                }
            } else {
                // With no recent devices the name and checkmark are both hidden, but the connect
                // button stays available.
                $other.id(R.id.bjy_base_setting_connected_device_tv).visibility(View.GONE);
                $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE);
            }
            // The connect button is always selected and enabled here; clicking it asks the
            // presenter to open the bluetooth device dialog.
            $other.id(R.id.bjy_base_setting_connect_tv).view().setSelected(true);
            $other.id(R.id.bjy_base_setting_connect_tv).enable(true);

            $other.id(R.id.bjy_base_setting_connect_tv).clicked(v -> {
                presenter.showBleDialog();
            });
        } else {
            setWritingBoardVisible(View.GONE);
        }

        //音乐模式开启时，显示音乐模式开关
        if (presenter.enableMusicMode()) {
            setMusicModeVisible(View.VISIBLE);
            // The debug text is hidden again right after the whole row is made visible.
            $other.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(View.GONE);
            $other.id(R.id.bjy_base_setting_music_mode_switch).check(presenter.isMusicModeOn());
            // The new mode is computed from the presenter's current state, not from isChecked, and
            // the switch is then re-synced to the presenter, so a throttled click snaps the switch
            // back. musicModeChangeListener is called without a null check and must be set before
            // the switch is used.
            $other.id(R.id.bjy_base_setting_music_mode_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The localized warning string doubles as the throttle key and the toast text,
                // giving one shared two-second window for music-mode toggles.
                if (checkClickable(context.getString(R.string.bjy_base_frequent_music_mode))) {
                    presenter.changeMusicMode(!presenter.isMusicModeOn());
                    musicModeChangeListener.onMusicModeChange(presenter.isMusicModeOn());
                }
                $other.id(R.id.bjy_base_setting_music_mode_switch).check(presenter.isMusicModeOn());
            });
        } else {
            setMusicModeVisible(View.GONE);
        }
        // KCP debug controls are always hidden, whatever the other sections show.
        setKcpDebugVisible(View.GONE);
    }


    /**
     * Beauty switch state that survives re-inflation of the beauty panel; it is read back in
     * initBeautyContainer.
     */
    private boolean isBeautySwitchCheck;

    AppCompatImageView beautyIcon;
    AppCompatImageView whitenessIcon;
    AppCompatSeekBar beautySeekbar;
    AppCompatSeekBar whitenessSeekbar;
    protected SettingSwitch beautySwitch;

    /**
     * True until the beauty panel has been shown once with video attached.
     */
    private boolean isInit = true;
    /**
     * Remembered beauty and whiteness levels as 0 to 1 fractions; they default to 0.5 and are
     * restored whenever beauty is switched on.
     */
    private float lastBeautyLevel = 0.5f;
    private float lastWhitenessLevel = 0.5f;

    /**
     * Marks this entry white, resets the previous entry to the theme text colour and clears its
     * selection, then selects this entry. The != v check keeps a second click on the same tab from
     * un-highlighting it.
     */
    private void showBeautyContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_beauty).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_beauty).view().setSelected(true);

        // The panel is inflated anew on every show, so view state is lost and must come back from
        // fields through initBeautyContainer.
        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_beauty, settingContainer);
        $beauty = QueryPlus.with(view);
        initBeautyContainer();
    }

    /**
     * On: icons selected, seekbars enabled, normal thumb drawable. Off: seekbars disabled and the
     * thumb replaced by a transparent drawable, hiding the knob.
     */
    private void updateBeautyStatus(boolean starusFlag) {
        whitenessIcon.setSelected(starusFlag);
        beautyIcon.setSelected(starusFlag);
        beautySeekbar.setEnabled(starusFlag);
        whitenessSeekbar.setEnabled(starusFlag);
        if (starusFlag) {
            beautySeekbar.setThumb(AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb));
            whitenessSeekbar.setThumb(AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb));
        } else {
            beautySeekbar.setThumb(new ColorDrawable(Color.TRANSPARENT));
            whitenessSeekbar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Same restyle-then-reinflate sequence as the other tabs. This one also runs during initView
     * as the default tab, and it calls the subclass's initCameraContainer each time.
     */
    private void showCameraContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_camera).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_camera).view().setSelected(true);

        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_camera, settingContainer);
        $camera = QueryPlus.with(view);
        initCameraContainer();
    }

    /**
     * Re-inflates the mic panel and hands a fresh $mic to initMicContainer; any earlier $mic now
     * points at detached views.
     */
    private void showMicContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_mic).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_mic).view().setSelected(true);

        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_mic, settingContainer);
        $mic = QueryPlus.with(view);
        initMicContainer();
    }

    /**
     * Re-inflates the "other" panel, whose sections initOtherContainer then shows or hides from
     * configuration.
     */
    private void showOtherContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_other).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_other).view().setSelected(true);

        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_other, settingContainer);
        $other = QueryPlus.with(view);
        initOtherContainer();
    }

    /**
     * Re-inflates the PPT panel for initPPTContainer.
     */
    private void showPPTContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_ppt).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_ppt).view().setSelected(true);

        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_ppt, settingContainer);
        $ppt = QueryPlus.with(view);
        initPPTContainer();
    }

    /**
     * Re-inflates the room-control panel. Mirror-menu visibility and mirror button states are not
     * kept across this, so they must be reapplied after each show.
     */
    private void showRoomControlContainer(View v) {
        ((TextView) $navigation.id(R.id.bjy_base_setting_type_room_control).view()).setTextColor(Color.WHITE);
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            lastSelectedView.setSelected(false);
        }
        $navigation.id(R.id.bjy_base_setting_type_room_control).view().setSelected(true);

        settingContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_setting_room_control, settingContainer);
        $roomControl = QueryPlus.with(view);
        initRoomControlContainer();
    }

    private void updateBeautyVisible() {
        // The beauty tab is visible only when the presenter reports a webrtc type of 3 or higher.
        boolean beautyWebrtcFlag = presenter.getWebrtcType() >= 3;
        if (beautyWebrtcFlag) {
            $navigation.id(R.id.bjy_base_setting_type_beauty).visible();
        } else {
            $navigation.id(R.id.bjy_base_setting_type_beauty).gone();
        }
    }

    protected abstract BaseSettingContract.BaseSettingPresenter initPresenter();

    // 同一个key在2秒内只允许点击一次，否则提示key对应的文案
    protected boolean checkClickable(String key) {
        if (!clickableWithKey.containsKey(key)) {
            clickableWithKey.put(key, new AtomicBoolean(true));
        }
        AtomicBoolean clickable = clickableWithKey.get(key);
        if (clickable != null && clickable.get()) {
            clickable.set(false);
            // Observable.timer emits on RxJava's computation scheduler by default, which is why
            // the flag is an AtomicBoolean.
            final Disposable[] timer = new Disposable[1];
            timer[0] = disposableOfTimer = Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        clickable.set(true);
                        LPRxUtils.dispose(timer[0]);
                    });
            return true;
        }
        showToastMessage(key);
        return false;
    }

    @Override
    protected void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uibase_setting_fragment, clContentContainer);
        allowTouch = false;

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        presenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the most recent throttle timer so its callback cannot fire after the window is
        // destroyed.
        LPRxUtils.dispose(disposableOfTimer);
    }

    public void setPresenter(BaseSettingContract.BaseSettingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns every resolution from LOW up to and including the given maximum, in ascending order:
     * _720 gives LOW, _360, HIGH, _720. LOW and any unlisted value give only LOW.
     */
    protected List<LPConstants.LPResolutionType> getResolutionList(LPConstants.LPResolutionType maxResolution) {
        List<LPConstants.LPResolutionType> strings;
        switch (maxResolution) {
            case _360:
                strings = Arrays.asList(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType._360);
                break;
            case HIGH:
                strings = Arrays.asList(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType._360, LPConstants.LPResolutionType.HIGH);
                break;
            case _720:
                strings = Arrays.asList(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType._360, LPConstants.LPResolutionType.HIGH, LPConstants.LPResolutionType._720);
                break;
            case _1080: {
                strings = Arrays.asList(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType._360, LPConstants.LPResolutionType.HIGH, LPConstants.LPResolutionType._720, LPConstants.LPResolutionType._1080);
                break;
            }
            case LOW:
            default:
                strings = Arrays.asList(LPConstants.LPResolutionType.LOW);
                break;
        }
        return strings;
    }

    /**
     * Display labels in the same order as getResolutionList, so index i here labels index i there;
     * the two switches must be changed together.
     */
    protected List<String> getShowResolutionList(LPConstants.LPResolutionType maxResolution) {
        List<String> strings;
        switch (maxResolution) {
            case _360:
                strings = Arrays.asList(getString(R.string.bjy_base_setting_definition_low), getString(R.string.bjy_base_setting_definition_360));
                break;
            case HIGH:
                strings = Arrays.asList(getString(R.string.bjy_base_setting_definition_low), getString(R.string.bjy_base_setting_definition_360)
                        , getString(R.string.bjy_base_setting_definition_high));
                break;
            case _720:
                strings = Arrays.asList(getString(R.string.bjy_base_setting_definition_low), getString(R.string.bjy_base_setting_definition_360)
                        , getString(R.string.bjy_base_setting_definition_high), getString(R.string.bjy_base_setting_definition_720));
                break;
            case _1080: {
                strings = Arrays.asList(getString(R.string.bjy_base_setting_definition_low), getString(R.string.bjy_base_setting_definition_360), getString(R.string.bjy_base_setting_definition_high),
                        getString(R.string.bjy_base_setting_definition_720), getString(R.string.bjy_base_setting_definition_1080));
                break;
            }
            case LOW:
            default:
                strings = Arrays.asList(getString(R.string.bjy_base_setting_definition_low));
                break;
        }
        return strings;
    }

    @Override
    public void onMirrorModeChange(LPMirrorModeModel mirrorModeModel, Set<String> horizontalMirrorSet, Set<String> verticalMirrorSet) {
        if (mirrorModeModel != null && mirrorModeModel.isToAll) {
            if (mirrorModeModel.horizonMirrorMode == 1) {
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(false);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(true);

                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(false);
            } else {
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(false);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(true);

                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false);
            }
            if (mirrorModeModel.verticalMirrorMode == 1) {
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(false);
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(true);

                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(false);
            } else {
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(false);
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(true);

                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false);
            }
        } else {
            //没有镜像模式数据时，开启按钮还原成可点击且未选中
            if (mirrorModeModel == null) {
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true);
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false);
            } else {
                if (mirrorModeModel.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true);
                }
                if (mirrorModeModel.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true);
                }
            }

            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(!horizontalMirrorSet.isEmpty());
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(!verticalMirrorSet.isEmpty());
        }
        // A null model is never stored, so the next comparison still uses the last real model.
        if (mirrorModeModel != null) {
            lastMirrorModeModel = mirrorModeModel;
        }
    }

    /**
     * Hides the label and both buttons for each axis. The room-control panel is re-inflated on
     * every show, so this must be applied again after each inflation.
     */
    public void hideMirrorMenu() {
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE);
    }

    @Override
    public void setCameraEnable(boolean enable) {
        $camera.id(R.id.bjy_base_setting_camera_open_switch).enable(enable);
    }

    @Override
    public void setCameraAboutEnable(boolean enable) {
        // The camera orientation switch is enabled only when the camera is on and
        // presenter.isReplaceCamera is false.
        setWhichCameraEnable(enable && !presenter.isReplaceCamera());
    }

    @Override
    public void setWhichCameraEnable(boolean enable) {
        $camera.id(R.id.bjy_base_setting_camera_orientation_switch).enable(enable);
    }

    @Override
    public void setDefinitionEnable(boolean enable) {
        $camera.id(R.id.bjy_base_setting_camera_quality_switch).enable(enable);
    }

    @Override
    public void setMicEnable(boolean enable) {
        $mic.id(R.id.bjy_base_setting_mic_open_switch).enable(enable);
    }

    @Override
    public void setChangePPTEnable(boolean enable) {
        $ppt.id(R.id.bjy_base_setting_student_preview_switch).enable(enable);
    }

    @Override
    public void setPPTShowTypeEnable(boolean enable) {
        $ppt.id(R.id.bjy_base_setting_ppt_show_way_switch).enable(enable);
    }

    @Override
    public void showSwitchForbid() {
        showToastMessage(getString(R.string.bjy_base_room_forbid_and_kick_permission_forbid));
    }

    @Override
    public void onChangePPTForbidFailed() {
        showToastMessage(getString(R.string.bjy_base_cant_change_ppt_fail_tip));
    }

    @Override
    public void showCameraSwitchStatus(boolean isOpen) {
        // Reacts to the camera state only by updating the orientation switch through
        // setCameraAboutEnable; it does not touch the camera open switch.
        setCameraAboutEnable(isOpen);
    }

    @Override
    public void showWhichCamera(boolean isBackCamera) {
        // A checked orientation switch means the back camera.
        $camera.id(R.id.bjy_base_setting_camera_orientation_switch).check(isBackCamera);
    }

    @Override
    public void showUpLinkType(boolean isSmallType) {
        // A checked uplink switch means the small type; the downlink switch below follows the same
        // rule.
        $roomControl.id(R.id.bjy_base_setting_upload_load_switch).check(isSmallType);
    }

    @Override
    public void showDownLinkType(boolean isSmallType) {
        $roomControl.id(R.id.bjy_base_setting_download_load_switch).check(isSmallType);
    }

    @Override
    public void showSwitchLinkTypeError() {
        showToastMessage(getString(R.string.bjy_base_switch_link_type_error));
    }

    @Override
    public void showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail));
    }

    /**
     * Receives the presenter's music-mode state as read right after the change was requested.
     */
    public interface MusicModeChangeListener {
        void onMusicModeChange(boolean isMusicModeOn);
    }
}
