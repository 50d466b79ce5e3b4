// Stand-in for the closed video player SDK (com.baijiayun.videoplayer): player states.
package com.baijiayun.videoplayer.player;

public enum PlayerStatus { STATE_IDLE, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_STOPPED, STATE_PLAYBACK_COMPLETED, STATE_ERROR }
