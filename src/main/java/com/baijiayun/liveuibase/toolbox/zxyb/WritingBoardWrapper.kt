/*
 * Drives a toolbar ImageView that shows and controls the connection of a writing board reached
 * through liveRoom.zxybvm over BLE, USB or serial port. At construction it subscribes to the
 * zxybvm scan and connection streams on the main thread. Scan events go to deviceScanCallback, and
 * once a complete Config is set, each connection status becomes an icon, toast or dialog before it
 * is passed to connectStateCallback. Assigning config sets the initial icon and installs the click
 * handler, which connects, disconnects, wakes or opens the BLE device list depending on type and
 * status. Opening the list goes through showBleDialogWithPermission, which checks permissions,
 * Bluetooth and location and re-enters itself once permissions are granted.
 */
package com.baijiayun.liveuibase.toolbox.zxyb

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.utils.ToastCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.jalnono.zxybbaselib.ble.entity.BleDevice

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class WritingBoardWrapper(
  private val context: AppCompatActivity,
  private val liveRoom: LiveRoom,
  private val icon: ImageView) {

  /**
   * Each assignment reruns initView, replacing the icon and click listener; assigning null returns
   * early and leaves the previous icon and listener in place.
   */
  var config: Config? = null
    set(value) {
      field = value
      initView()
    }

  /**
   * Holds the three zxybvm subscriptions made in init; it is created only once, so the wrapper
   * cannot resubscribe after onDestroy.
   */
  private var disposables = CompositeDisposable()
  /**
   * Shared by both permission checks, so starting either request disposes whichever request is
   * still pending.
   */
  private var permissionDisposable: Disposable? = null
  var deviceScanCallback: DeviceScanCallback? = null
  var connectStateCallback: ConnectStateCallback? = null

  /**
   * One lazily built dialog instance is reused, which lets showBluetoothDevicesDialog refresh it
   * in place while it is already added.
   */
  private val bleDialog by lazy { BluetoothDeviceDialog(liveRoom) }

  /**
   * Subscriptions start before any config exists; connection statuses emitted in that window are
   * dropped by the config check in the handler.
   */
  init {
    subscribeZXYBSDK()
  }

  @SuppressLint("MissingPermission")
  private fun checkBluetoothAvailable(): Boolean {
    // Stays true below API 28 (P), so location is only required from API 28 up, where the GPS
    // provider must be enabled.
    var systemLocationState = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val locationManager =
        ContextCompat.getSystemService(context, LocationManager::class.java)
      systemLocationState =
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }
    // With Bluetooth off, the message also mentions GPS when location is off as well; either
    // dialog makes the method return false.
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
      val bluetoothDialog = CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
      bluetoothDialog.setMainDisplayText(
        if (systemLocationState) context.resources.getString(R.string.base_live_ble_open_tips) else context.resources.getString(
          R.string.base_live_ble_gps_open_tips))
        .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, _ -> dialog.dismiss() }
        .show()
    } else if (!systemLocationState) {
      val bluetoothDialog = CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
      bluetoothDialog.setMainDisplayText(
        context.resources.getString(R.string.base_live_gps_open_tips))
        .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, _ -> dialog.dismiss() }
        .show()
    } else {
      return true
    }
    return false
  }

  private fun checkBluetoothConnectPermission(): Boolean {
    // Below API 31 (S) the BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime permissions do not exist,
    // so there is nothing to check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return true
    }
    if (ContextCompat.checkSelfPermission(context,
        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
      && ContextCompat.checkSelfPermission(context,
        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
      return true
    }
    // Returns false right away while the request runs asynchronously; a grant calls
    // showBleDialogWithPermission again, which repeats every check, and a denial ends the flow
    // silently.
    LPRxUtils.dispose(permissionDisposable)
    permissionDisposable = Observable.just("")
      .compose(AppPermissions.newPermissions(context).ensure(
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN))
      .subscribe { granted -> if (granted) showBleDialogWithPermission() }
    return false
  }

  /**
   * Requests ACCESS_FINE_LOCATION together with BLUETOOTH_ADMIN, but only the location grant is
   * checked before asking; a grant re-enters showBleDialogWithPermission.
   */
  private fun checkBluetoothPermission(): Boolean {
    //蓝牙权限
    if (ContextCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return true
    } else {
      LPRxUtils.dispose(permissionDisposable)
      permissionDisposable = Observable.just("")
        .compose(AppPermissions.newPermissions(context).ensure(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.BLUETOOTH_ADMIN)
        )
        .subscribe { granted -> if (granted) showBleDialogWithPermission() }
      return false
    }
  }

  /**
   * Does nothing until all six Config ids differ from -1; for example, leaving usbSleepResId at -1
   * means no icon is set and no click listener is installed.
   */
  private fun initView() {
    if (config == null) {
      return
    }
    if (config == null || (config?.bleConnectResId != -1 && config?.bleDisconnectResId != -1
        && config?.bleSleepResId != -1 && config?.usbConnectResId != -1
        && config?.usbDisconnectResId != -1 && config?.usbSleepResId != -1)) {
      // Starts from the disconnected icon for the current type; any other type leaves the icon
      // untouched.
      when (liveRoom.zxybvm.connectType) {
        LPConstants.ZXYBConnectType.TYPE_BLE -> {
          icon.setImageResource(config!!.bleDisconnectResId)
        }
        LPConstants.ZXYBConnectType.TYPE_USB, LPConstants.ZXYBConnectType.TYPE_SERIALPORT -> {
          icon.setImageResource(config!!.usbDisconnectResId)
        }
        else -> {}
      }
      // 手写板连接状态按钮
      icon.setOnClickListener {
        // The BLE branch: success asks before disconnecting, sleep shows a wake hint, connecting
        // ignores the tap, and any other status starts the device-list flow.
        if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
          when (liveRoom.zxybvm.connectStatus) {
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
              // 主动断开蓝牙连接需要弹窗提示
              CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(
                  context.resources.getString(R.string.base_live_ble_disconnect_by_hand))
                .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, _ ->
                  dialog?.dismiss()
                  // The icon is reset here directly as well as by any later status event, and
                  // config is checked again because it may have been set to null while the dialog
                  // was open.
                  liveRoom.zxybvm.closeZXYB()
                  if (config != null) {
                    icon.setImageResource(config!!.bleDisconnectResId)
                  }
                }.setNegative(
                  context.resources.getString(R.string.base_cancel)) { dialog, _ ->
                  dialog?.dismiss()
                }
                .show()
            }
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
              ToastCompat.showToast(context,
                context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
            }
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {
            }
            else -> {
              showBleDialogWithPermission()
            }
          }
        } else { // usb连接状态
          // USB and serial port share this branch; a tap in any status not matched below is
          // ignored.
          when (liveRoom.zxybvm.connectStatus) {
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
              // 主动断开usb连接需要弹窗提示
              CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(
                  context.resources.getString(R.string.base_live_usb_disconnect_by_hand))
                .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, _ ->
                  dialog?.dismiss()
                  liveRoom.zxybvm.closeZXYB()
                  if (config != null) {
                    icon.setImageResource(config!!.usbDisconnectResId)
                  }
                }.setNegative(
                  context.resources.getString(R.string.base_cancel)) { dialog, _ ->
                  dialog?.dismiss()
                }
                .show()
            }
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
              // A sleeping serial-port board is woken in code, while a USB board only gets a hint
              // to wake it by hand.
              when (liveRoom.zxybvm.connectType) {
                LPConstants.ZXYBConnectType.TYPE_SERIALPORT -> {
                  liveRoom.zxybvm.setWorkState(true)
                }
                LPConstants.ZXYBConnectType.TYPE_USB -> {
                  ToastCompat.showToast(context,
                    context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
                }
                else -> {
                }
              }
            }
            // Only the unknown status triggers a connect attempt; a failed or disconnected USB
            // board does not react to a tap.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {
              liveRoom.zxybvm.connectZXYB()
            }
            else -> {
            }
          }
        }
      }
    }
  }

  /**
   * Called only after the subscriber has confirmed a complete config, which is why the non-null
   * assertions below hold.
   */
  private fun onConnectStatus(connectStatus: LPConstants.ZXYBConnectStatus) {
    when (connectStatus) {
      LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
        icon.setImageResource(if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleConnectResId else config!!.usbConnectResId)
        ToastCompat.showToast(context,
          context.getString(R.string.base_live_writing_board_connect_success), Toast.LENGTH_SHORT)
      }
      LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
        icon.setImageResource(if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleSleepResId else config!!.usbSleepResId)
        ToastCompat.showToast(context,
          context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_LONG)
      }
      // For non-BLE types a failure changes neither the icon nor shows a dialog; for BLE the
      // reconnect button reopens the device list with the recent devices.
      LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {
        if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
          CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
            .setMainDisplayText(
              context.resources.getString(R.string.base_live_writing_board_lose_connection))
            .setSubtitleDisplayText(
              context.resources.getString(R.string.base_live_writing_board_lose_connection_tips))
            .setSubtitleTextColor(
              ContextCompat.getColor(context, R.color.base_live_bluetooth_disconnected_tips))
            .setNegative(
              context.resources.getString(R.string.base_cancel)) { dialog, _ ->
              dialog.dismiss()
            }.setPositive(
              context.resources.getString(R.string.base_live_reconnect)
            ) { dialog, _ ->
              dialog.dismiss()
              showBluetoothDevicesDialog()
            }.show()
        }
      }
      else -> {
        // Every other status, such as disconnected or connecting, shows the disconnected icon for
        // the current type.
        icon.setImageResource(if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleDisconnectResId else config!!.usbDisconnectResId)
      }
    }
  }


  /**
   * A dialog that is already added only gets new data and a refresh, so the same fragment is never
   * shown twice.
   */
  private fun showBluetoothDevicesDialog() {
    if (bleDialog.isAdded) {
      bleDialog.setData(liveRoom.zxybvm.recentBleDevices).refresh()
    } else {
      bleDialog.setData(liveRoom.zxybvm.recentBleDevices)
        .show(context.supportFragmentManager, "BluetoothDeviceDialog")
    }
  }

  private fun subscribeZXYBSDK() {
    // Each stream is observed on the main thread because the handlers touch the icon, dialogs and
    // toasts; a true status means scanning started and false means it stopped.
    disposables.add(liveRoom.zxybvm.observableOfScanStatus.observeOn(
      AndroidSchedulers.mainThread()).subscribe { status ->
      if (status) {
        deviceScanCallback?.onStartScan()
      } else {
        deviceScanCallback?.onStopScan()
      }
    })

    disposables.add(liveRoom.zxybvm.observableOfScanDevice.observeOn(
      AndroidSchedulers.mainThread()).subscribe { bleDevice ->
      LPLogger.d("zxyb-ble", "onScanDevice name=" + bleDevice.name + ", address=" + bleDevice.address)
      deviceScanCallback?.onScanDevice(bleDevice)
    })

    disposables.add(liveRoom.zxybvm.observableOfConnectStatus.observeOn(
      AndroidSchedulers.mainThread()).subscribe { connectStatus ->
      LPLogger.d("zxyb-ble", "connectStatus=$connectStatus")
      if (config == null) {
        return@subscribe
      }
      // Same completeness rule as initView, so connectStateCallback is not told about statuses
      // while any icon id is still -1.
      if (config == null || (config?.bleConnectResId != -1 && config?.bleDisconnectResId != -1
          && config?.bleSleepResId != -1 && config?.usbConnectResId != -1
          && config?.usbDisconnectResId != -1 && config?.usbSleepResId != -1)) {
        onConnectStatus(connectStatus)
        connectStateCallback?.onConnectState(connectStatus)
      }
    })
  }

  /**
   * Runs the permission, Bluetooth and location checks in order before opening the device list.
   */
  @SuppressLint("MissingPermission")
  fun showBleDialogWithPermission() {
    // initZXYB runs only when the connect permissions are present; otherwise a request is started
    // and the checks below still run.
    if (checkBluetoothConnectPermission()) {
      liveRoom.zxybvm.initZXYB(context)
    }
    // Returns silently when the adapter is off, so the Bluetooth-off dialog in
    // checkBluetoothAvailable is not reached from here.
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
      return
    } else {
      // Because of short-circuiting, location permission is requested only after Bluetooth and
      // location are confirmed on.
      if (checkBluetoothAvailable() && checkBluetoothPermission()) {
        showBluetoothDevicesDialog()
      }
    }
  }

  /**
   * Disposes the pending permission request and all three zxybvm subscriptions, after which no
   * callbacks or icon updates happen.
   */
  fun onDestroy() {
    LPRxUtils.dispose(permissionDisposable)
    LPRxUtils.dispose(disposables)
  }

  /**
   * -1 marks an unset drawable id; all six must be set before the wrapper updates the icon or
   * reacts to status events.
   */
  class Config {
    var bleConnectResId = -1
    var bleDisconnectResId = -1
    var bleSleepResId = -1
    var usbConnectResId = -1
    var usbDisconnectResId = -1
    var usbSleepResId = -1
  }

  /**
   * Receives scan start and stop from the scan-status stream and each found device, always on the
   * main thread.
   */
  interface DeviceScanCallback {
    fun onStartScan()
    fun onStopScan()
    fun onScanDevice(bleDevice: BleDevice?)
  }

  /**
   * Called after the wrapper has applied its own icon, toast or dialog for the status.
   */
  interface ConnectStateCallback {
    fun onConnectState(connectState: LPConstants.ZXYBConnectStatus)
  }
}
