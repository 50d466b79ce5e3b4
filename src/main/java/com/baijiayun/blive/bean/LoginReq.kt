package com.baijiayun.blive.bean

import com.baijiayun.blive.context.BLiveDef

/** Params of the room server's loginReq: room ("roomId@appId"), user, role, the token from the HTTP API, extras. */
data class LoginReq(
    val roomId: String,
    val userId: String,
    val roleType: Int,
    val token: String,
    val extra: BLiveDef.BLiveExtraParams
)
