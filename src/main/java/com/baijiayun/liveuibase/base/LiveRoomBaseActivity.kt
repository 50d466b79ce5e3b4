package com.baijiayun.liveuibase.base

import androidx.appcompat.app.AppCompatActivity

/** The base of the room screens of the live packages. */
abstract class LiveRoomBaseActivity : AppCompatActivity()
