// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a drawing motion event.
package com.baijiayun.livecore.models;

public class LPMotionEvent {
}
