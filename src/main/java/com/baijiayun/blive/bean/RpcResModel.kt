/*
 * Holds a JSON-RPC 2.0 reply whose result Gson reads from either a "result" or a "params" key.
 */
package com.baijiayun.blive.bean

import com.google.gson.annotations.SerializedName

class RpcResModel<T> {
    var id: Int = 0
    @SerializedName(value = "result", alternate = ["params"])
    var result: T? = null
    val jsonrpc: String = "2.0"
}
