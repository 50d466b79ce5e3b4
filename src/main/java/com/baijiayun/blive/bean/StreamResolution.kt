/*
 * Groups a CDN name with its stream address entries for each resolution.
 */
package com.baijiayun.blive.bean

data class StreamResolution(
    val cdnName: String,
    val cdnList: List<StreamCDNInfo>
)
