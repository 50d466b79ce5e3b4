package com.baijiayun.liveuibase.toolbox.rollcall;

/** The teacher-side roll call: not set up, set up, running, cooling down before the next one, ended. */
public enum RollCallStatus { None, Start, Going, CoolDown, End }
