package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** One box over the page, as the areas (in view coordinates) it covers. */
public class DisplayBoxItem {
    public final List<RectF> rects = new ArrayList<>();
}
