/*
 * Defines the shared value types for joining a live room and for asking the server to mix several
 * streams into one layout. Most types are plain holders that Gson reads and writes, so
 * @SerializedName decides each JSON key or enum value. BLiveParams carries the join credentials
 * and role, and a BLiveExtraParams that is set apart from the constructor. A MixStreamParams
 * request combines a layout mode, a canvas with its video settings, and a list of cells, each
 * placing one stream on that canvas.
 */
package com.baijiayun.blive.context

import com.google.gson.annotations.SerializedName

class BLiveDef {

    /**
     * Gson writes and reads these roles as the strings "0" and "1". Code uses type to get the same
     * number as an Int.
     */
    enum class BLiveRoleType(val type: Int) {
        @SerializedName("0")
        BLiveRoleAudience(0), // 普通观众
        @SerializedName("1")
        BLiveRoleAnchor(1)    // 主播
    }

    enum class BLiveResolution(val type: String) {
        @SerializedName("high16x9")
        High16x9("high16x9"),
        @SerializedName("high4x3")
        High4x3("high4x3"),
        @SerializedName("std16x9")
        Std16x9("std16x9"),
        @SerializedName("std4x3")
        Std4x3("std4x3"),
        @SerializedName("raw")
        Raw("raw")
    }

    /**
     * Kotlin's generated equals, hashCode and copy use only the five constructor properties. So
     * extra never affects equality, and copy() starts with a fresh default BLiveExtraParams.
     */
    data class BLiveParams(
            val appId: String,
            val roomId: String,
            val userId: String,
            val sig: String,
            var type: BLiveRoleType
    ) {
        var extra = BLiveExtraParams()

        /**
         * The output leaves out type and extra.
         */
        override fun toString(): String {
            return "BRTCParams:{app: $appId, room:$roomId, user:$userId, sign:$sig}"
        }
    }

    class BLiveExtraParams {
        var userNumber = ""  // 用户学号
        var sdkVersion = "1.1.3"
        var endType = "Android"
    }

    enum class BLiveLayoutMode(val layout: Int) {
        LAYOUT_DEFAULT(1),  /// default
        LAYOUT_GALLERY(2),
        LAYOUT_SPEECH(3),
        LAYOUT_FLOATING(4);   /// floating
    }

    /**
     * As with the layout mode, Gson serializes the constant name, for example "MODE_FIT", not
     * mode.
     */
    enum class BLiveFitMode(val mode: Int) {
        MODE_FIT(0), // 黑边
        MODE_ASPECTFILL(1), // 铺满居中切边,原比
        MODE_FILL(2); // 铺满,拉伸
    }

    data class MixStreamParams(@Transient val mixStreamId: String, val mode: BLiveLayoutMode, val forceMix: Boolean,
                               val canvas: MixLayoutCanvasBean,
                               val cells: List<MixStreamCellModel>)


    data class MixLayoutCanvasBean( //画布属性
        val width: Int,
        val height: Int,
        var isPortrait: Boolean = true, //是否是竖屏
        var color: String = "#ff0000",      // rgb 都为16进制
        var fitMode: BLiveFitMode = BLiveFitMode.MODE_FIT,
        var video: MixLayoutVideoBean = MixLayoutVideoBean()
    )

    data class MixLayoutVideoBean(
        var useQp: Boolean = true,
        var codec: String = "h264",
        var bitrate: Int = 1000,
        var fps: Int = 15,
        var gop: Int = 2
    )


    /**
     * x, y, width and height all default to 0, so a cell left unset has no size.
     */
    class MixStreamCellModel {

        /**
         * streamIdentifier : {"data":{"userId":"1002"},"type":"srsStream"}
         * width : 100
         * height : 100
         * x : 0
         * y : 0
         * zOrder : 1
         * cellName : MIC_11111
         * fitMode: "0"
         */

        @SerializedName("streamIdentifier")
        var streamIdentifier: StreamIdentifierBean? = null
        @SerializedName("width")
        var width: Int = 0
        @SerializedName("height")
        var height: Int = 0
        @SerializedName("x")
        var x: Int = 0
        @SerializedName("y")
        var y: Int = 0
        @SerializedName("zOrder")
        var zOrder: Int = 0
        @SerializedName("cellName")
        var cellName: String? = null
        @SerializedName("fitMode")
        var fitMode: BLiveFitMode = BLiveFitMode.MODE_FIT
        @SerializedName("color")
        var color: String? = null

        class StreamIdentifierBean {
            /**
             * data : {"userId":"1002"}
             * type : srsStream
             */

            @SerializedName("data")
            var data: DataBean? = null
            @SerializedName("type")
            var type: String? = null

            class DataBean {
                /**
                 * userId : 1002
                 */
                @SerializedName("userId")
                var userId: String? = null
            }
        }
    }

    /**
     * The JSON value is the snake_case string, so an evicted exit arrives as "evicted", while type
     * gives 3 for code.
     */
    enum class BLiveExitReason(val type: Int) {
        @SerializedName("none")
        None(0),
        @SerializedName("room_close")
        RoomClose(1),
        @SerializedName("token_expire")
        TokenExpire(2),
        @SerializedName("evicted")
        Evicted(3),
        @SerializedName("rejoined")
        ReJoined(4),
        @SerializedName("socket_closed")
        SocketClose(5),
        @SerializedName("sdk_close_socket")
        SdkCloseSocket(6)
    }
}
