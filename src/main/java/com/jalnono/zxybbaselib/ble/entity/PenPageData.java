package com.jalnono.zxybbaselib.ble.entity;

import java.util.ArrayList;
import java.util.List;

/** A page downloaded from the tablet's storage: its strokes. */
public class PenPageData {
    private final List<PenStroke> strokes = new ArrayList<>();

    public List<PenStroke> getStrokes() {
        return strokes;
    }
}
