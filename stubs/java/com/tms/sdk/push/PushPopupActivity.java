/*
 * Stand-in for the push SDK's (com.tms.sdk) push popup, which no registry serves: a dialog-like
 * activity that shows the push's title and text (the extras PushReceiver passes) under the title
 * set by TMS.setPopupSetting, closed by its button.
 */
package com.tms.sdk.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.TMS;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;

public class PushPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMsg pushMsg = new PushMsg(getIntent().getExtras());

        String title = DataKeyUtil.getDBKey(this, TMS.DB_POPUP_TITLE);
        setTitle(StringUtil.isEmpty(title) ? TMSUtil.getApplicationName(this) : title);

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(this);
        titleView.setTextSize(ITMSConsts.TEXT_DEFAULT_SIZE + 3);
        titleView.setText(pushMsg.notiTitle);
        root.addView(titleView);

        TextView msgView = new TextView(this);
        msgView.setTextSize(ITMSConsts.TEXT_DEFAULT_SIZE);
        msgView.setText(pushMsg.notiMsg);
        root.addView(msgView);

        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);

        setContentView(root);
    }
}
