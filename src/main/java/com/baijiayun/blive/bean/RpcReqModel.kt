/*
 * Holds a JSON-RPC 2.0 request with a numeric id, method name and typed params.
 */
package com.baijiayun.blive.bean

class RpcReqModel<T> {
    var id: Long = 0
    var params: T? = null
    val jsonrpc: String = "2.0"
    var method: String = ""
}
