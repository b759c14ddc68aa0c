/*
 * Shows one boarding pass, passed in through the fragment arguments under the key
 * "init_passdispdata". The view fields are assigned by BoardingPassDetailFragment_ViewBinding.
 * Once the view exists, onViewCreated reads the pass, sets up the header buttons and calls
 * bindPassData. bindPassData reformats the date, time, city and departure strings and fills the
 * text views, the QR image and either the seat row or the infant row. onCreate takes the window
 * attributes from the activity stored during onAttach. onResume and onPause then raise and restore
 * the screen brightness through that one shared attributes object.
 */
package com.renvevik.gcm.vp.boardingpass;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentBoardingpassDetailBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.QrCodeHelper;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

public class BoardingPassDetailFragment extends BaseFragment<FragmentBoardingpassDetailBinding> {


    /**
     * The views below are assigned by BoardingPassDetailFragment_ViewBinding from the inflated
     * layout and set back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.header_left_btn)
    ImageButton mHeaderLeftBtn;
    @BindView(R.id.header_title_tv)
    TextView mHeaderTitleTv;
    @BindView(R.id.header_home_layout)
    RelativeLayout mHeaderHomeLayout;
    @BindView(R.id.header_rigth_btn)
    ImageButton mHeaderRightBtn;
    @BindView(R.id.boardingpass_detail_boarding_date_tv)
    TextView mBoardingDateTv;
    @BindView(R.id.boardingpass_detail_boarding_time_tv)
    TextView mBoardingTimeTv;
    @BindView(R.id.boardingpass_detail_depcity_main_tv)
    TextView mDepcityMainTv;
    @BindView(R.id.boardingpass_detail_depcity_sub_tv)
    TextView mDepcitySubTv;
    @BindView(R.id.boardingpass_detail_arrcity_main_tv)
    TextView mArrcityMainTv;
    @BindView(R.id.boardingpass_detail_arrcity_sub_tv)
    TextView mArrcitySubTv;
    @BindView(R.id.boardingpass_detail_flightno_tv)
    TextView mFlightNoTv;
    @BindView(R.id.boardingpass_detail_deptime_tv)
    TextView mDepTimeTv;
    @BindView(R.id.boardingpass_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.boardingpass_detail_qrcode_iv)
    ImageView mQRCodeIv;
    @BindView(R.id.boardingpass_detail_seat_no_layout)
    LinearLayout mSeatNoLayout;
    @BindView(R.id.boardingpass_detail_seat_no_tv)
    TextView mSeatNoTv;
    @BindView(R.id.boardingpass_detail_infant_layout)
    LinearLayout mInfantLayout;
    @BindView(R.id.boardingpass_detail_go_to_list_layout)
    LinearLayout mGoToListLayout;


    /**
     * Set in onAttach; onCreate reads its window, so it relies on onAttach having run first, which
     * the fragment lifecycle ensures.
     */
    protected BXMainActivity mainActivity;
    private MainActivityListener mainListener;

    /**
     * Read from the arguments in onViewCreated; bindPassData dereferences it with no null check,
     * so the Bundle given to newInstance must carry the pass.
     */
    private BoardingPassItem passItem;

    /**
     * The attributes object taken from the activity window in onCreate; onResume and onPause
     * change its screenBrightness and push it back with setAttributes.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Brightness the window had before onResume raised it, put back in onPause.
     */
    private float originalBrightness;
    /**
     * Posts to a background HandlerThread started in onCreate; its looper is quit in onDestroy, so
     * nothing runs on it after that.
     */
    private Handler handler;


    /**
     * The Bundle must hold the pass parcelable under "init_passdispdata", the key onViewCreated
     * reads.
     */
    public static Fragment newInstance(Bundle params) {
        BoardingPassDetailFragment fragment = new BoardingPassDetailFragment();
        fragment.setArguments(params);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Background-priority thread whose looper backs handler; it keeps running until onDestroy
        // quits that looper.
        HandlerThread handlerThread = new HandlerThread("BoardingPassDetail thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        // Looper will be automatically use when creating a Handler
        handler = new Handler(handlerThread.getLooper());

        // mContext comes from the base class; getActivity is non-null here because onCreate
        // follows onAttach.
        mContext = getActivity().getBaseContext();

        // mainActivity was assigned in onAttach, which runs before onCreate, so the window is
        // available here.
        windowParams = mainActivity.getWindow().getAttributes();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hands this fragment to the generated data binding so the layout's expressions can refer
        // to it.
        binding.setFragment(this);

        // Read before bindPassData, which depends on it.
        passItem = getArguments().getParcelable("init_passdispdata");

        setupHeader();
        bindPassData();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at once when the host activity does not implement MainActivityListener, since the
        // header buttons and setToolbarVisible call into it.
        if (!(context instanceof MainActivityListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement MainActivityListener");
        }

        mainListener = (MainActivityListener) context;
        // The cast assumes the host is a BXMainActivity; any other activity raises
        // ClassCastException here.
        mainActivity = (BXMainActivity) getActivity();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_boardingpass_detail;
    }


    @Override
    public void onDestroy() {
        // Stops the looper started in onCreate so its background thread can finish.
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 탑승권 표시 중에는 화면 밝기를 최대로
        originalBrightness = windowParams.screenBrightness;
        // 1 is the top of the 0 to 1 brightness scale; the change takes effect only once
        // setAttributes is called below.
        windowParams.screenBrightness = 1;

        mainActivity.getWindow().setAttributes(windowParams);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Restores the value saved in onResume; since onResume and onPause alternate, each resume
        // saves the current value afresh before overwriting it.
        windowParams.screenBrightness = originalBrightness;
        mainActivity.getWindow().setAttributes(windowParams);
    }


    private void setupHeader() {

        mHeaderTitleTv.setText(R.string.airplane_mainmenu_02_02);

        /**
         *  좌측 버튼
         */
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.goBack(mainActivity);
            }
        });

        /**
         * 우측 버튼
         */
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainListener.openSettings();
            }
        });

        // Passes false to both drawer-lock calls on the main listener while this screen is set up.
        setToolbarVisible(false);

    }

    private void bindPassData() {

        // Date and time both come from one combined string: the first 10 characters become the
        // date with dots changed to dashes, and everything from index 11 on becomes the time. A
        // value shaped like yyyy.MM.dd HH:mm gives yyyy-MM-dd and HH:mm; a string shorter than 10
        // or 11 characters makes substring throw.
        String date = passItem.getBoardingDateTime();
        if (!StringUtils.isEmpty(date)) {
            date = date.replace(".", "-");
            date = date.substring(0, 10);
            mBoardingDateTv.setText(date);
        }

        String time = passItem.getBoardingDateTime();
        if (!StringUtils.isEmpty(time)) {
            time = time.substring(11, time.length());
            mBoardingTimeTv.setText(time);
        }

        // With city codes enabled, the code goes to the main view and the full name to the sub
        // view; otherwise only the name is used, split around its parentheses.
        if( AppConfig.isCityCodeDisplay() ) {
            // 출발지
            String depcity = passItem.getDepCity();
            if (!StringUtils.isEmpty(depcity)) {
                mDepcityMainTv.setText(depcity);
            }

            depcity = passItem.getDepCityName();
            if (!StringUtils.isEmpty(depcity)) {
                mDepcitySubTv.setText(depcity);
            }

            // 도착지
            String arrcity = passItem.getArrCity();
            if (!StringUtils.isEmpty(arrcity)) {
                mArrcityMainTv.setText(arrcity);
            }

            arrcity = passItem.getArrCityName();
            if (!StringUtils.isEmpty(arrcity)) {
                mArrcitySubTv.setText(arrcity);
            }
        } else {

            // 출발지
            String depcity = passItem.getDepCityName();
            if (!StringUtils.isEmpty(depcity)) {
                // Text before the first ( becomes the main line and the part from ( through the
                // first ) becomes the sub line, brackets kept, so ABC(XYZ) shows ABC and (XYZ). A
                // ) placed before the first ( makes substring throw.
                if(depcity.contains("(") && depcity.contains(")") ) {
                    int fromIndex = depcity.indexOf("(");
                    int toIndex = depcity.indexOf(")");
                    String cityArr = depcity.substring(0, fromIndex);
                    String cityArrTime = depcity.substring(fromIndex, toIndex + 1);
                    mDepcityMainTv.setText(cityArr);
                    mDepcitySubTv.setText(cityArrTime);
                } else {
                    mDepcityMainTv.setText(depcity);
                    // Without a bracketed part the sub line is hidden.
                    mDepcitySubTv.setVisibility(View.GONE);
                }
            }

            // 도착지
            String arrCity = passItem.getArrCityName();
            if (!StringUtils.isEmpty(arrCity)) {
                // Same split as the departure name above.
                if(arrCity.contains("(") && arrCity.contains(")") ) {
                    int fromIndex = arrCity.indexOf("(");
                    int toIndex = arrCity.indexOf(")");
                    String cityArr = arrCity.substring(0, fromIndex);
                    String cityArrTime = arrCity.substring(fromIndex, toIndex + 1);
                    mArrcityMainTv.setText(cityArr);
                    mArrcitySubTv.setText(cityArrTime);
                } else {
                    mArrcityMainTv.setText(arrCity);
                    mArrcitySubTv.setVisibility(View.GONE);
                }
            }
        }

        // 항공편명
        String flightNum = passItem.getFlightNo();
        if (!StringUtils.isEmpty(flightNum)) {
            mFlightNoTv.setText(flightNum);
        }

        // 출발시각 (HHmm -> HH:mm)
        String depTime = passItem.getDepartureTime();
        if (!StringUtils.isEmpty(depTime)) {
            String depTimeStr = "";
            // Needs at least two characters: 0930 becomes 09:30, and anything after the first two
            // characters is kept as it is.
            depTimeStr = depTime.substring(0, 2) + ":" + depTime.substring(2, depTime.length());
            mDepTimeTv.setText(depTimeStr);
        }

        // 이름(성명)
        String flyerName = passItem.getPassengerName();
        if (!StringUtils.isEmpty(flyerName)) {
            mNameTv.setText(flyerName);
        }
        // QR
        String qrData = passItem.getQrData();
        // Unlike the text fields, this step runs with no emptiness check on qrData.
        QrCodeHelper.showQrCode(mainActivity, true, qrData, mQRCodeIv);


        String seatNo = passItem.getSeatNo();
        String classType = passItem.getPassengerType();

        // Infant takes priority over seat: a seat value of INF or a passenger type of IN, in any
        // letter case, hides the seat row and shows the infant row. Otherwise a non-empty seat
        // number is shown, and with neither condition met both rows are hidden.
        if (( !StringUtils.isEmpty(seatNo) && "INF".equalsIgnoreCase(seatNo) ) || ( !StringUtils.isEmpty(classType) && "IN".equalsIgnoreCase(classType) )) {
            // 유아
            mSeatNoLayout.setVisibility(View.GONE);
            mInfantLayout.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(seatNo)) {
            // 좌석번호
            mSeatNoTv.setText(seatNo);
            mSeatNoLayout.setVisibility(View.VISIBLE);
            mInfantLayout.setVisibility(View.GONE);
        } else {
            mSeatNoLayout.setVisibility(View.GONE);
            mInfantLayout.setVisibility(View.GONE);
        }


    }


    public void onClick(View v) {
        // Only the go-to-list layout is handled, and it goes back just like the header's left
        // button; any other view is ignored.
        if (v.equals(mGoToListLayout)) {
            Navigator.goBack(mainActivity);
        }
    }


    /**
     * 오른쪽 설정 창 화면을 위한 toolbar 설정
     * 1. setting_changeloginid < toolbar
     * 2. setting < toolbar
     */
    private void setToolbarVisible(boolean visible) {
        // Both listener calls receive the same flag; setupHeader passes false.
        mainListener.setDrawerLockEnabled(visible);
        mainListener.updateDrawerLock(visible);
    }


}
