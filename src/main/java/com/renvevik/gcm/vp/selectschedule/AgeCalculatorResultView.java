package com.renvevik.gcm.vp.selectschedule;

import android.content.Context;
import android.widget.LinearLayout;

import com.renvevik.gcm.R;

/**
 * The age calculator's result for one leg (view_age_calculator_result): section, route, departure
 * date and the passenger kind.
 */
public class AgeCalculatorResultView extends LinearLayout {

    public AgeCalculatorResultView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_age_calculator_result, this);
    }
}
