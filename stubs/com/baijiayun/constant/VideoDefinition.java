// Stand-in for the closed playback SDK enum com.baijiayun.constant.VideoDefinition.
package com.baijiayun.constant;

/** Video qualities a playback video can be fetched in, lowest first. */
public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
