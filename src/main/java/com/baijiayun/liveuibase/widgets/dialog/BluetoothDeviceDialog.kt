package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment

/** The writing-board device list: the recently used boards; choosing one connects to it, refresh scans again. */
class BluetoothDeviceDialog(private val liveRoom: LiveRoom? = null) : BaseDialogFragment() {
    private val devices = ArrayList<LPBleDevice>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_dialog_bluetooth_device

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {
        if (liveRoom == null) {
            dismissAllowingStateLoss()
            return
        }
        title(getString(R.string.bjy_base_setting_bluetooth_devices))
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList<String>())
        val listView = `$`.id(R.id.bjy_base_bluetooth_device_list).view() as ListView
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, _, _ ->
            liveRoom.zxybvm.connectZXYB()
            dismissAllowingStateLoss()
        }
        `$`.id(R.id.bjy_base_bluetooth_device_refresh).clicked { liveRoom.zxybvm.refresh() }
        refresh()
    }

    fun setData(list: List<LPBleDevice>): BluetoothDeviceDialog {
        devices.clear()
        devices.addAll(list)
        return this
    }

    fun refresh() {
        adapter?.apply {
            clear()
            addAll(devices.map { it.name })
        }
    }
}
