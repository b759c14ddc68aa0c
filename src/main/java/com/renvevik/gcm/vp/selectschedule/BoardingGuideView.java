package com.renvevik.gcm.vp.selectschedule;

import android.content.Context;
import android.widget.LinearLayout;

import com.renvevik.gcm.R;

/**
 * The boarding-age guide of one leg (view_boarding_guide): its section, departure date and the
 * child and infant limit dates.
 */
public class BoardingGuideView extends LinearLayout {

    public BoardingGuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_boarding_guide, this);
    }
}
