package com.baijiayun.blive.bean

/** A room-server agent from the token response (services.agents): its websocket URL. */
data class Agent(val url: String)
