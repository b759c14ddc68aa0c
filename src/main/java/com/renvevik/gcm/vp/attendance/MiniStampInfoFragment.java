/*
 * Sets up a header screen for the mini stamp feature. onAttach takes the host as both
 * MainActivityListener and BXMainActivity. onViewCreated sets the lifecycle owner and then builds
 * the header. The header step uses both the bound views and mainListener, so it must come after
 * attach and view binding.
 */
package com.renvevik.gcm.vp.attendance;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentMiniStampInfoBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

/**
 * Mini stamp info screen. Its close button pops it, and the main drawer is unlocked while it is
 * shown.
 */
public class MiniStampInfoFragment extends BaseFragment<FragmentMiniStampInfoBinding> {

    /* create a new instance of this fragment. */
    public static MiniStampInfoFragment newInstance() {
        return new MiniStampInfoFragment();
    }

    /**
     * Filled by MiniStampInfoFragment_ViewBinding, and setupHeader reads both.
     */
    @BindView(R.id.txt_title)TextView mHeaderTitleText;
    @BindView(R.id.btn_close)ImageView mHeaderBtnClose;

    private MainActivityListener mainListener;  //액티비티 리스너
    protected BXMainActivity activity;          //부모 액티비티

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainActivityListener fails here with a RuntimeException. A host
        // that is one but is not a BXMainActivity fails the cast below.
        if (context instanceof MainActivityListener) {
            mainListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
        activity = (BXMainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState); //super call 필요
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setLifecycleOwner(this);

        setupHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mini_stamp_info;
    }

    //==============================================================================================================
    //
    //==============================================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // mContext is the activity's base context. getActivity() is available here because
        // onCreate follows onAttach.
        mContext = getActivity().getBaseContext();
    }

    private void setupHeader(){

        mHeaderTitleText.setText(R.string.mini_stamp);

        // Uses activity, which onAttach sets, as the target for Navigator.popFragment.
        mHeaderBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //왼쪽 메뉴(=닫기) : 현재 화면을 닫고 이전 Fragment 로 이동한다.
                Navigator.popFragment(activity);
            }
        });

        // Only when accessibility ordering is on and the API level is 22 or higher, where
        // setAccessibilityTraversalAfter exists, is the close button read after the view
        // lin_for_focus.
        if (AppConfig.useAccessibilityOrder()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mHeaderBtnClose.setAccessibilityTraversalAfter(R.id.lin_for_focus);
            }
        }

        // false unlocks the main drawer.
        setDrawerLocked(false);
    }

    /**
     * Sets both the drawer lock setting and the current lock mode from one flag.
     */
    private void setDrawerLocked(boolean locked) {
        mainListener.setDrawerLockEnabled(locked);
        mainListener.updateDrawerLock(locked);
    }

}
