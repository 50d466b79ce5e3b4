package com.baijiayun.blive.bean

/** Result of loginReq: code 0 is success; callId tags this session's reports. */
data class LoginRes(
    val code: Int,
    val callId: String?
)
