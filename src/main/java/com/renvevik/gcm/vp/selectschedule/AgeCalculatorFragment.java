package com.renvevik.gcm.vp.selectschedule;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.data.model.ScheduleItem;
import com.renvevik.gcm.databinding.FragmentAgeCalculatorBinding;
import com.renvevik.gcm.util.DateUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that takes a birth date as yyyyMMdd and shows, for each selected flight, whether that
 * person counts as adult, child or infant on its departure date.
 */
public class AgeCalculatorFragment extends BaseFragment<FragmentAgeCalculatorBinding> {

    @BindView(R.id.txt_title) TextView mHeaderTitleText;
    @BindView(R.id.btn_close) ImageView mHeaderBtnClose;

    // screen data
    private String flowType;
    /**
     * These fields are read in onCreate from the arguments that newInstance sets, so each instance
     * renders its own data, also when it is restored.
     */
    private boolean isRoundTrip;
    private ArrayList<ScheduleItem> schedules;

    protected BXMainActivity activity;
    private MainActivityListener listener;

    private Context context;

    // A method that is used to create a new instance of AgeCalculatorFragment View, passing the required data for initialisation.
    public static AgeCalculatorFragment newInstance(ArrayList<ScheduleItem> schedulesData, String type, boolean isRound) {
        AgeCalculatorFragment fragment = new AgeCalculatorFragment();
        Bundle args = new Bundle();
        args.putString("init_flow_type", type);
        args.putBoolean("init_round_trip", isRound);
        // A null list is caught by the confirm check in onClick.
        args.putSerializable("init_schedules", schedulesData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainActivityListener and is also cast to BXMainActivity, so
        // attaching anywhere else throws.
        if (context instanceof MainActivityListener) {
            listener = (MainActivityListener) context;
            activity = (BXMainActivity) getActivity();
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate with NativeTheme whatever the activity's own theme is.
        LayoutInflater mInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.NativeTheme));
        return super.onCreateView(mInflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);    // assign view holder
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is set from onCreate onwards and is used for strings, keyboard hiding and
        // the result views.
        context = getActivity().getBaseContext();

        flowType = getArguments().getString("init_flow_type");
        isRoundTrip = getArguments().getBoolean("init_round_trip");
        schedules = (ArrayList<ScheduleItem>) getArguments().getSerializable("init_schedules");
    }

    private void setupHeader() {
        mHeaderTitleText.setText(R.string.age_calculator);

        mHeaderBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.hideKeyboard(context, activity.getCurrentFocus());
                Navigator.popFragment(activity);
            }
        });

        // talkback setting for close btn
        if (AppConfig.isAccessibilityEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // TalkBack reaches the close button after the confirm button. The traversal API needs
            // API 22 or later.
            mHeaderBtnClose.setAccessibilityTraversalAfter(R.id.btn_confirm);
        }

        // disable main ui
        setMainUiEnabled(false);
    }

    // Disable (or enable) the main ui screen.
    private void setMainUiEnabled(boolean enabled) {
        // Blocks touch and focus on the main screen behind this one. Nothing in this class calls
        // it with true.
        listener.setMainTouchEnabled(enabled);
        listener.setMainFocusEnabled(enabled);
    }

    private DialogButtonListener dialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int type) {

        }

        @Override
        public void onNegativeClick(int type) {

        }

        @Override
        public void onNeutralClick(int type) {

        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_age_calculator;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Navigator.hideKeyboard(context, activity.getCurrentFocus());

                // The length check runs first so that the substrings in renderSchedules always
                // have 8 characters. isValidBirthDate then rejects impossible dates such as
                // 20230230, and a null schedule list gets the same alert.
                if(binding.editBirthDate.getText().length() != 8 || !isValidBirthDate(binding.editBirthDate.getText().toString()) || schedules == null)
                    getDialogManager().showDialog(512, context.getString(R.string.age_calculator_alert_wrong_birth), null, false, dialogListener);
                else {
                    renderSchedules();

                    // talkback setting for close btn
                    if (AppConfig.isAccessibilityEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // Once results exist, TalkBack visits the close button after lin_for_focus
                        // instead of after the confirm button.
                        mHeaderBtnClose.setAccessibilityTraversalAfter(R.id.lin_for_focus);
                    }
                }

                break;
        }
    }

    /**
     * Validates a date string to ensure it adheres to the "yyyyMMdd" date format
     * and is a valid calendar date using SimpleDateFormat with lenient parsing disabled.
     *
     * @param dateString the date string to validate
     * @return true if the date string is in the correct format and represents a valid calendar date
     * Return false if the date string does not match the required format or is not a valid calendar date
     */
    public static boolean isValidBirthDate(String dateString) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);       // reject impossible dates instead of rolling them over
            // parse(String) need not consume the whole text, so callers also require exactly 8
            // characters.
            format.parse(dateString);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // method to display flight schedules
    private void renderSchedules() {
        // Clear earlier results so that pressing confirm again does not stack them.
        binding.layoutResults.removeAllViews();

        for (int i = 0; i <= schedules.size() - 1; i++) {
            // If flowType is "normal" and isRoundTrip is false, we only want to process the first schedule
            if("normal".equals(flowType) && !isRoundTrip && i != 0) {
                // This return ends the whole method, so a normal one-way flow shows only the first
                // leg.
                return;
            }

            // A "free" leg without a departure date has no limit dates to compare with.
            if (StringUtils.isEmpty(schedules.get(i).getDepartDate())) continue;

            // age calculator input
            String sInputBirthDate = binding.editBirthDate.getText().toString().substring(0, 4) + "-" + binding.editBirthDate.getText().toString().substring(4, 6) + "-" + binding.editBirthDate.getText().toString().substring(6, 8);

            AgeCalculatorResultView scheduleView = new AgeCalculatorResultView(new ContextThemeWrapper(context, R.style.NativeTheme));

            TextView section = scheduleView.findViewById(R.id.txt_section);
            TextView departure = scheduleView.findViewById(R.id.txt_departure);
            TextView destination = scheduleView.findViewById(R.id.txt_destination);
            TextView kind = scheduleView.findViewById(R.id.txt_kind);
            TextView departDate = scheduleView.findViewById(R.id.txt_depart_date);

            if ("normal".equals(flowType)) {
                if (i == 0)
                    section.setText(context.getResources().getString(R.string.age_calculator_depart_day));
                else
                    section.setText(context.getResources().getString(R.string.age_calculator_come_day));
            } else {
                // Other flows number the sections from 1, e.g. index 1 gives the section label +
                // "2: ".
                section.setText(context.getResources().getString(R.string.age_calculator_section) + (i + 1) + ": ");
            }

            departure.setText(schedules.get(i).getDeparture());
            destination.setText(schedules.get(i).getDestination());
            departDate.setText(schedules.get(i).getDepartDate());

            // The input is rearranged for parsing, e.g. "19900315" becomes "1990-03-15".
            Date baseDate = DateUtils.parseDate(sInputBirthDate);
            Date departureDateTime = DateUtils.parseDate(departDate.getText().toString());
            baseDate.compareTo(departureDateTime);

            String sDepartureDate = departDate.getText().toString();
            // The child limit depends on the trip flag, while the infant limit depends only on the
            // departure date.
            String strStandardDate = DateUtils.getChildLimitDate(sDepartureDate, isRoundTrip);
            String strInfantStandardDate = DateUtils.getInfantLimitDate(sDepartureDate);

            // Born before adultDate means adult. Born on adultDate, or after it and before
            // infantDate2024, means child. Born on or after infantDate2024 means infant.
            Date adultDate = DateUtils.parseDate(strStandardDate);
            Date infantDate2024 = DateUtils.parseDate(strInfantStandardDate);

            // Compare date to categorize passenger type: Adult, Child, Infant
            if (baseDate.before(adultDate)) {
                kind.setText(context.getResources().getString(R.string.passengers_adult));

            } else if ((baseDate.after(adultDate) && baseDate.before(infantDate2024)) || baseDate.equals(adultDate)) {
                kind.setText(context.getResources().getString(R.string.passengers_child));

            } else {
                kind.setText(context.getResources().getString(R.string.passengers_infant));
            }
            // Views are appended in schedule order, one per processed leg.
            binding.layoutResults.addView(scheduleView);
        }
    }
}
