package com.jalnono.zxybbaselib.ble.entity;

import java.util.ArrayList;
import java.util.List;

/** One stroke of a stored page. */
public class PenStroke {
    private final List<PenPoint> points = new ArrayList<>();

    public List<PenPoint> getPoints() {
        return points;
    }
}
