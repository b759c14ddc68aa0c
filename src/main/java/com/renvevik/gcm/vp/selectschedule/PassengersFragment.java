package com.renvevik.gcm.vp.selectschedule;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.component.SpeechHelper;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.data.JsArgumentBuilder;
import com.renvevik.gcm.data.model.PassengerInfo;
import com.renvevik.gcm.data.model.ScheduleItem;
import com.renvevik.gcm.databinding.FragmentPassengersBinding;
import com.renvevik.gcm.util.DateUtils;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;

import org.json.JSONObject;

// Represent the UI for user to select number of Adult, Infant, Child and CoP with passenger schedules and boarding guidances
public class PassengersFragment extends BaseFragment<FragmentPassengersBinding> {

	/**
	 * Header views, bound by PassengersFragment_ViewBinding.
	 */
	@BindView(R.id.txt_title) TextView mHeaderTitleText;
	@BindView(R.id.btn_close) ImageView mHeaderBtnClose;

	/**
	 * The raw booking JSON, read in onCreate from the arguments that newInstance sets.
	 */
	private String bookingData;
	/**
	 * Upper bound of every picker, also used as the limit checked in validatePassengers.
	 */
	private static int maxPassengers = 9;

	protected BXMainActivity activity;
	private MainActivityListener listener;
	private PassengerInfo passengerInfo;
	private Context context;

	private NumberPicker adultPicker;
	private NumberPicker childPicker;
	private NumberPicker infantPicker;
	private NumberPicker corPicker;

	private LinearLayout guideContainer;

	/**
	 * Recomputed by recalculateTotal after each picker change and read by validatePassengers.
	 */
	private int totalPassengers = 0;        // Adult + Child (+ Infant on international flights) (+ CoP for Company)
	ArrayList<ScheduleItem> schedules;
	boolean isDomestic = true;                // Used to determine whether the flight type is domestic or not
	/**
	 * Set in onCreate. While false, the pickers are never configured and stay null, so any code
	 * that reads them must check this first.
	 */
	boolean isBookingLoaded = false;        // Flag to indicate whether booking data has been successfully loaded
	boolean hasSchedules = false;            // Indicates if there are schedules available to display to the user
	/**
	 * Becomes true only once at least one guide section has been set up, and opening the age
	 * calculator needs it.
	 */
	boolean hasGuideRendered = false;
	private boolean accessibilityEnabled;

	private AgeCalculatorFragment ageCalculatorFragment;
	private SpeechHelper speechHelper;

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

	/**
	 * Puts the raw booking data in the arguments for onCreate to parse.
	 */
	public static PassengersFragment newInstance(String bookData) {
		PassengersFragment fragment = new PassengersFragment();
		Bundle args = new Bundle();
		args.putString("init_booking_data", bookData);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainActivityListener) {
			listener = (MainActivityListener) context;
			activity = (BXMainActivity) getActivity();
		} else {
			throw new RuntimeException(context.toString() + " must implement MainActivityListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater mInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.NativeTheme));
		return super.onCreateView(mInflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.setFragment(this);    // assign view holder
		setupHeader();

		// Pickers are bound before the guides because renderGuides reads isDomestic and
		// guideContainer, which bindPickers sets.
		if (isBookingLoaded) {
			bindPickers();
			renderGuides();
		}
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
	public void onDestroyView() {
		super.onDestroyView();

		// the main ui works again once this screen is closed
		setMainUiEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// speechHelper is created under this same condition in onCreate, so it is only shut down
		// if it may exist.
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			if( speechHelper != null) {
				speechHelper.shutdown();
			}
		}

		// clear talkback focus
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled)
			listener.clearTalkBackFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Parsing happens here, before onViewCreated, so isBookingLoaded is known when the view is
		// built.
		context = getActivity().getBaseContext();

		// get booking data
		passengerInfo = new PassengerInfo();
		schedules = new ArrayList<ScheduleItem>();

		// Note: Parse booking data and populate `passengerInfo` and `schedules` objects.
		bookingData = getArguments().getString("init_booking_data");
		isBookingLoaded = JsonModelParser.parse(bookingData, passengerInfo, schedules);

		if (schedules != null && schedules.size() > 0) {
			hasSchedules = true;
		}

		accessibilityEnabled = BXApplication.getInstance().isAccessibilityTouchEnabled();
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			speechHelper = new SpeechHelper(context);
		}
	}

	private void setupHeader() {
		mHeaderTitleText.setText(R.string.passengers);

		mHeaderBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.popFragment(activity);
			}
		});

		// talkback setting for close btn
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				// TalkBack reaches the close button after the confirm button. The traversal API
				// needs API 22 or later.
				mHeaderBtnClose.setAccessibilityTraversalAfter(R.id.btn_confirm);
			}
		}

		// disable main ui
		setMainUiEnabled(false);
	}

	// Disable (or enable) the main ui screen.
	private void setMainUiEnabled(boolean enabled) {
		// Blocks touch and focus on the main screen behind this one while it is shown;
		// onDestroyView enables them again.
		listener.setMainTouchEnabled(enabled);
		listener.setMainFocusEnabled(enabled);
	}

	private void bindPickers() {
		// The Company passenger type uses its own layout, with a separate set of pickers.
		binding.layoutNormal.setVisibility("Company".equals(passengerInfo.getPassengerType()) ? View.GONE : View.VISIBLE);
		binding.layoutCompany.setVisibility("Company".equals(passengerInfo.getPassengerType()) ? View.VISIBLE : View.GONE);

		if (!"Company".equals(passengerInfo.getPassengerType())) {
			adultPicker = binding.pickerAdult;
			childPicker = binding.pickerChild;
			infantPicker = binding.pickerInfant;
		} else {
			adultPicker = binding.pickerCompanyAdult;
			childPicker = binding.pickerCompanyChild;
			infantPicker = binding.pickerCompanyInfant;
		}

		// The CoP picker comes from a single binding field for every passenger type, so it is
		// configured and read even when its layout is hidden.
		corPicker = binding.pickerCor;

		// initialize pickers
		// if passenger type is Company, at least one CoP is required
		// otherwise an international flight requires at least one adult, a domestic one none
		if ("Company".equals(passengerInfo.getPassengerType())) {
			// Company bookings need at least one CoP but may have no adults.
			configurePicker(1, corPicker);
			configurePicker(0, adultPicker);

		} else if ("domestic".equals(passengerInfo.getRouteType())) {
			configurePicker(0, adultPicker);
		} else {
			configurePicker(1, adultPicker);
		}
		// Children and infants may always be zero.
		configurePicker(0, childPicker);
		configurePicker(0, infantPicker);

		// set passengers counts into passenger picker options
		adultPicker.setValue(passengerInfo.getAdultCount());
		infantPicker.setValue(passengerInfo.getInfantCount());
		childPicker.setValue(passengerInfo.getChildCount());
		corPicker.setValue(passengerInfo.getCorCount());

		// update content description for talkback
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			updateContentDescriptions();
		}

		// Derived here, after configuration, because recalculateTotal and renderGuides depend on
		// it.
		isDomestic = "domestic".equals(passengerInfo.getRouteType());
		guideContainer = binding.layoutGuideContainer;

		// Sets the starting total from the initial picker values so that confirming without
		// touching a picker still validates.
		recalculateTotal(); // Calculate the total passenger number
	}

	// Update the 'contentDescription' of number pickers(adult, child, infant, CoP) to be accessible with talkback
	private void updateContentDescriptions() {
		binding.layoutAdult.setContentDescription(context.getResources().getString(R.string.passengers_adult) + adultPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
		binding.layoutChild.setContentDescription(context.getResources().getString(R.string.passengers_child) + childPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
		binding.layoutInfant.setContentDescription(context.getResources().getString(R.string.passengers_infant) + infantPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
		binding.layoutCor.setContentDescription(context.getResources().getString(R.string.passengers_cor) + corPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));

		binding.layoutCompanyAdult.setContentDescription(context.getResources().getString(R.string.passengers_adult) + adultPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
		binding.layoutCompanyChild.setContentDescription(context.getResources().getString(R.string.passengers_child) + childPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
		binding.layoutCompanyInfant.setContentDescription(context.getResources().getString(R.string.passengers_infant) + infantPicker.getValue() + context.getResources().getString(R.string.cd_number_picker_guide));
	}

	/**
	 * The maximum is set first so that a minimum of 1 never exceeds the current maximum. Wrapping
	 * is turned off after the range is set, since whether a picker can wrap depends on its range.
	 */
	private void configurePicker(int minValue, NumberPicker picker) {
		picker.setMaxValue(maxPassengers);
		picker.setMinValue(minValue);
		picker.setWrapSelectorWheel(false);
	}

	// Display guides for selected flights and associated passenger types.
	// Note: 'hasGuideRendered' is declared to ensure that guides are displayed only if the necessary pre-conditions (e.g., schedule selection) are fulfilled.
	private void renderGuides() {
		TextView textSelectSchedules = binding.txtSelectSchedules;

		// Clear old guides so that rendering again does not duplicate them.
		guideContainer.removeAllViews();    // reset guide list

		// dates
		if ("normal".equals(passengerInfo.getScheduleType())) {

			// #1. normal flow(depart/return is already selected)
			//     : if domestic, show both dates of depart/return
			//     : if international, show only depart date

			hasGuideRendered = true;

			// In the normal flow, a domestic booking shows every leg and an international one only
			// the first.
			for (int i = 0; i <= schedules.size() - 1; i++) {
				// International flights involve only one date.
				if (isDomestic == false && i != 0) {
					// This return ends the whole method, not just the loop.
					return;
				}

				String departureDate = schedules.get(i).getDepartDate();

				BoardingGuideView scheduleGuidesView = new BoardingGuideView(new ContextThemeWrapper(context, R.style.NativeTheme));

				LinearLayout guideQNAContainer = scheduleGuidesView.findViewById(R.id.lin_guide);
				guideQNAContainer.setVisibility(View.VISIBLE);
				TextView section = scheduleGuidesView.findViewById(R.id.txt_section);
				TextView departDate = scheduleGuidesView.findViewById(R.id.txt_depart_date);
				TextView childDate = scheduleGuidesView.findViewById(R.id.txt_child_date);
				TextView infantDate = scheduleGuidesView.findViewById(R.id.txt_infant_date);

				TextView standardDate = scheduleGuidesView.findViewById(R.id.txt_standard);
				TextView childAfterBornDate = scheduleGuidesView.findViewById(R.id.txt_child_after_born);
				TextView infantAfterBornDate = scheduleGuidesView.findViewById(R.id.txt_infant_after_born);

				if (i == 0) {
					section.setText(context.getResources().getString(R.string.passengers_boarding_guide_depart_day));

				} else {
					section.setText(context.getResources().getString(R.string.passengers_boarding_guide_come_day));
				}

				departDate.setText(departureDate);
				// For the child limit, the domestic flag is passed in the same argument slot that
				// the age calculator fills with its round-trip flag.
				String strInternationalStandardDate = DateUtils.getChildLimitDate(departureDate, isDomestic);
				String strStandardDate = DateUtils.getInfantLimitDate(departureDate);
				childDate.setText(strInternationalStandardDate);
				infantDate.setText(strStandardDate);

				// This value comes from the application or the device, depending on AppConfig.
				// Only the value 1 changes the layout.
				int counter;
				if (AppConfig.isCounterMode()) {
					counter = mBXApplication.getCounter();

				} else {
					counter = DeviceUtils.getLanguageIndex(context);
				}

				// Alternative layout: the limit dates are shown in the "born after" fields
				if (counter == 1) {
					standardDate.setVisibility(View.GONE);
					childAfterBornDate.setText(strInternationalStandardDate);
					infantAfterBornDate.setText(strStandardDate);

					childDate.setText(context.getResources().getString(R.string.passengers_boarding_guide_after_born));
					infantDate.setText(context.getResources().getString(R.string.passengers_boarding_guide_after_born));
				}

				guideContainer.addView(scheduleGuidesView);
			}
		} else if ("none".equals(passengerInfo.getScheduleType())) {

			// #2. user did not select depart/return

			textSelectSchedules.setVisibility(View.VISIBLE);
			textSelectSchedules.setText(R.string.passengers_boarding_guide_not_select);

		} else if ("free".equals(passengerInfo.getScheduleType())) {

			// #3. free schedule: one guide per section that has a date

			if (hasSchedules) {
				for (int i = 0; i <= schedules.size() - 1; i++) {
					String departDateStr = schedules.get(i).getDepartDate();

					BoardingGuideView scheduleGuidesView = new BoardingGuideView(new ContextThemeWrapper(context, R.style.NativeTheme));

					LinearLayout guideQNAContainer = scheduleGuidesView.findViewById(R.id.lin_guide);
					guideQNAContainer.setVisibility(View.VISIBLE);
					TextView section = scheduleGuidesView.findViewById(R.id.txt_section);
					TextView departDate = scheduleGuidesView.findViewById(R.id.txt_depart_date);
					TextView childDate = scheduleGuidesView.findViewById(R.id.txt_child_date);
					TextView infantDate = scheduleGuidesView.findViewById(R.id.txt_infant_date);

					TextView standardDate = scheduleGuidesView.findViewById(R.id.txt_standard);
					TextView childAfterBornDate = scheduleGuidesView.findViewById(R.id.txt_child_after_born);
					TextView infantAfterBornDate = scheduleGuidesView.findViewById(R.id.txt_infant_after_born);

					// The "Not Select Date" message is displayed when a schedule has no date
					if (StringUtils.isEmpty(departDateStr)) {
						textSelectSchedules.setVisibility(View.VISIBLE);
						textSelectSchedules.setText(R.string.passengers_boarding_guide_not_select_date);

					} else {
						// Any one dated section is enough to allow the age calculator.
						hasGuideRendered = true;

						section.setText(context.getResources().getString(R.string.passengers_boarding_guidesection) + (i + 1) + " " + context.getResources().getString(R.string.passengers_boarding_guide_depart_date));
						departDate.setText(departDateStr);
						String strInternationalStandardDate = DateUtils.getChildLimitDate(departDateStr, isDomestic);
						String strStandardDate = DateUtils.getInfantLimitDate(departDateStr);
						childDate.setText(strInternationalStandardDate);
						infantDate.setText(strStandardDate);

						int counter;
						if (AppConfig.isCounterMode()) {
							counter = mBXApplication.getCounter();

						} else {
							counter = DeviceUtils.getLanguageIndex(context);
						}

						// Alternative layout: the limit dates are shown in the "born after" fields
						if (counter == 1) {
							standardDate.setVisibility(View.GONE);
							childAfterBornDate.setText(strInternationalStandardDate);
							infantAfterBornDate.setText(strStandardDate);

							childDate.setText(context.getResources().getString(R.string.passengers_boarding_guide_after_born));
							infantDate.setText(context.getResources().getString(R.string.passengers_boarding_guide_after_born));
						}
						guideContainer.addView(scheduleGuidesView);
					}
				}

			} else {
				textSelectSchedules.setVisibility(View.VISIBLE);
				// A free schedule with no schedules at all shows a different message.
				textSelectSchedules.setText(R.string.passengers_boarding_guide_not_select_origin);
			}
		}
	}

	/**
	 * Called for every picker change. It keeps the infant help text, the total and the spoken
	 * feedback in sync.
	 */
	public void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {

		// Display / Hide for Infant Help text
		if (infantPicker.getValue() <= 0 && childPicker.getValue() <= 0)
			binding.layoutInfantHelp.setVisibility(View.GONE);
		else
			binding.layoutInfantHelp.setVisibility(View.VISIBLE);

		// recalculate number of passengers, when user change any passengers count
		recalculateTotal();

		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			// speechHelper may not exist if accessibility was off in onCreate.
			if (speechHelper == null) return;
			if (picker == adultPicker) {
				speechHelper.speak(context.getResources().getString(R.string.passengers_adult) + Integer.toString(newVal));

			} else if (picker == childPicker) {
				speechHelper.speak(context.getResources().getString(R.string.passengers_child) + Integer.toString(newVal));

			} else if (picker == infantPicker) {
				speechHelper.speak(context.getResources().getString(R.string.passengers_infant) + Integer.toString(newVal));

			} else if (picker == corPicker) {
				speechHelper.speak(context.getResources().getString(R.string.passengers_cor) + Integer.toString(newVal));
			}
		}
	}

	public void onPickerScrollChanged(NumberPicker picker, int state) {

		// if the state is idle
		if (AppConfig.isAccessibilityEnabled() && accessibilityEnabled) {
			// 0 is the NumberPicker idle state, so descriptions update once scrolling stops rather
			// than on every frame.
			if (state == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
				updateContentDescriptions();
			}
		}
	}

	@Override
	public DialogManager getDialogManager() {
		return super.getDialogManager();
	}

	// Method to recalculate and update the total passengers count
	private void recalculateTotal() {
		// Infants are left out of the total on domestic routes, and CoP is added only for Company
		// bookings.
		if (isDomestic)
			totalPassengers = adultPicker.getValue() + childPicker.getValue();
		else
			totalPassengers = adultPicker.getValue() + childPicker.getValue() + infantPicker.getValue();

		if ("Company".equals(passengerInfo.getPassengerType()))
			totalPassengers += corPicker.getValue();
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_passengers;
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_age_calculator: {
				// Without booking data nothing is shown, not even an alert.
				if (isBookingLoaded == false) break;

				// Needs at least one rendered guide, so it ensures the calculator has dated
				// schedules.
				if (hasSchedules == false || hasGuideRendered == false) {
					getDialogManager().showDialog(512, context.getResources().getString(R.string.passengers_alert_not_select_schedule), null, false, dialogListener);
				} else {
					openAgeCalculator();
				}

				break;
			}

			case R.id.btn_confirm: {
				// pickers are only set up once the booking data is loaded
				if (isBookingLoaded && validatePassengers()) {
					// Argument order is CoP, adult, child, infant, then the passenger type.
					JSONObject jsonObject = JsArgumentBuilder.buildPassengerArgument(corPicker.getValue(), adultPicker.getValue(), childPicker.getValue(), infantPicker.getValue(), passengerInfo.getPassengerType());
					listener.onPassengersSelected(jsonObject);
					Navigator.popFragment(activity);
				}

				break;
			}
		}
	}

	// Opens the age calculator screen.
	private void openAgeCalculator() {
		// Passes this fragment's schedule list itself, the schedule type as the flow and
		// isDomestic as the round-trip flag.
		ageCalculatorFragment = AgeCalculatorFragment.newInstance(schedules, passengerInfo.getScheduleType(), isDomestic);
		Navigator.addFragment(activity, R.id.frame_layout, ageCalculatorFragment, null, false);
	}

	// Validates the passenger counts based on business rules
	// @return {boolean} Returns true if the passenger counts are valid. Returns false if the passenger counts are invalid
	private boolean validatePassengers() {
		// Checks run in order, and only the first failure is alerted. 9 is tested before the
		// infant ratio and the minimum of one.
		int corCount = corPicker.getValue();
		int adultCount = 0;
		int infantCount = infantPicker.getValue();

		// Calculate the total adult count. If the passenger type is 'Company', the corCount is added to the adultCount
		if ("Company".equals(passengerInfo.getPassengerType())) {
			// For Company bookings CoP count as adults, e.g. 1 adult + 2 CoP allow up to 3
			// infants.
			adultCount = adultPicker.getValue() + corCount;
		} else {
			adultCount = adultPicker.getValue();
		}

		// Ensure the total number of passengers does not exceed 9
		if (totalPassengers > maxPassengers) {
			getDialogManager().showDialog(512, context.getResources().getString(R.string.passengers_alert_exceed_nine), null, false, dialogListener);
			return false;
		}

		// Ensure the total number of Infants does not exceed the total number of Adults, including COP
		if (infantCount > adultCount) {
			getDialogManager().showDialog(512, context.getResources().getString(R.string.passengers_alert_exceed_adult), null, false, dialogListener);
			return false;
		}

		// Ensure there is at least one passenger
		if (totalPassengers < 1) {
			getDialogManager().showDialog(512, context.getResources().getString(R.string.passengers_alert_under_one), null, false, dialogListener);
			return false;
		}

		return true;
	}
}
