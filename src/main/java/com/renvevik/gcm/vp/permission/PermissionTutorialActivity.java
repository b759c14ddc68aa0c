/*
 * Shows a permission tutorial screen through data binding, with this activity as the layout's
 * handler, then sets the header title and hides the header close button. Back presses are ignored,
 * so in this code the screen closes itself only from onClick, which sets RESULT_OK and finishes.
 */
package com.renvevik.gcm.vp.permission;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.databinding.ActivityPermissionTutorialBinding;
import com.renvevik.gcm.vp.base.BaseActivity;

public class PermissionTutorialActivity extends BaseActivity {

    Button confirmButton;
    ActivityPermissionTutorialBinding binding;

    // View Binding
    @BindView(R.id.header_title_text)
    TextView mHeaderTitleText;
    /**
     * Both header fields are assigned by PermissionTutorialActivity_ViewBinding and must be set
     * before onCreate reaches setupHeader, which dereferences them.
     */
    @BindView(R.id.header_close_btn)
    ImageButton mHeaderCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_permission_tutorial);
        binding.setHandler(this);

        setupHeader();
    }

    @Override
    public void onBackPressed() {}

    private void setupHeader() {
        confirmButton = binding.confirmButton;
        mHeaderTitleText.setText(R.string.permission_tutorial_title);
        mHeaderCloseBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     *  Logic & UI Event
     */
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

}
