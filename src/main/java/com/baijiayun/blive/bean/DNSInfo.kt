package com.baijiayun.blive.bean

/** An HTTP-DNS answer for a CDN host: the host name and the address to use for it. */
data class DNSInfo(
    val host: String,
    val ip: String
)
