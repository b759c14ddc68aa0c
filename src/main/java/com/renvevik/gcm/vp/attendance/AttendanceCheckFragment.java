/*
 * Shows one month of attendance stamps in a grid and lets the user record today's attendance,
 * playing a stamp animation when the record succeeds. reload resets state and draws an empty grid
 * from the device clock, sets up the header, then requests the month's stamps. The list response
 * rebuilds the grid around the server's date, turns every fifth counted stamp into a mini stamp
 * and sets the today and yesterday flags. The confirm button first checks push consent, then sends
 * the insert request, whose response decides which animation plays on today's cell and possibly
 * yesterday's. The grid adapter reads the shared fields today, stamps, listResponse and
 * todayAttended each time it draws a cell, so they must be set before the grid is redrawn.
 */
package com.renvevik.gcm.vp.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.api.model.AttendanceInsertResponse;
import com.renvevik.gcm.api.model.AttendanceListResponse;
import com.renvevik.gcm.api.model.AttendanceStamp;
import com.renvevik.gcm.api.model.InsertedStamp;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.component.ExpandableHeightGridView;
import com.renvevik.gcm.databinding.FragmentAttendanceCheckBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.listener.RefreshListener;
import com.renvevik.gcm.util.network.HttpRequester;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.attendance.presenter.AttendanceLoginPresenter;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 출석체크 메인 화면
 */
public class AttendanceCheckFragment extends BaseFragment<FragmentAttendanceCheckBinding> implements RefreshListener {

    /**
     * Host activity, set in onAttach and used for the HTTP requester, navigation and keyboard
     * handling.
     */
    protected BXMainActivity activity;
    @BindView(R.id.header_left_btn)
    ImageButton mHeaderLeftBtn;
    @BindView(R.id.header_rigth_btn)
    ImageButton mHeaderRightBtn;
    @BindView(R.id.header_title_tv)
    TextView mHeaderTitleTv;
    @BindView(R.id.header_home_layout)
    RelativeLayout mHeaderHomeLayout;
    @BindView(R.id.gridView_calendar)
    ExpandableHeightGridView mGridView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Day labels "1" to N for the shown month; position i holds day i + 1, and the adapter keeps
     * the same list reference.
     */
    private ArrayList<String> days;
    private AttendanceAdapter gridAdapter;
    private Calendar calendar;
    /**
     * Day of the month taken as today; the adapter compares it with each label. todayIndex and
     * agoIndex are the grid positions of today and the day before, so on the 15th they are 14 and
     * 13, and on the 1st agoIndex is -1.
     */
    private Integer today;
    private int todayIndex;
    private int agoIndex;
    /**
     * Yesterday in yyyyMMdd form, set only by a list response that has no result code.
     */
    private String yesterdayDate;

    HttpRequester httpRequester;
    String cookie;

    /**
     * yesterdayAttended is set only when yesterday's stamp is not a mini stamp. todayMiniStamp
     * chooses the text shown when today's animation ends.
     */
    boolean yesterdayAttended = false;
    boolean todayAttended = false;
    boolean todayMiniStamp = false;

    AttendanceListResponse listResponse;
    AttendanceInsertResponse insertResponse;
    ArrayList<AttendanceStamp> stamps;
    ArrayList<InsertedStamp> insertedStamps;

    ImageView agoImage = null;
    ImageView todayImage = null;

    TextView todayDateText = null;
    TextView todayCheckText = null;

    /**
     * Shared by the list and insert responses; each response overwrites it with its own parse
     * result.
     */
    boolean parseSuccess = false;
    /**
     * Count of stamps whose type is not "0", reset at 5. It is also reset by initCalendar, by the
     * adapter constructor and before the counting loop.
     */
    int consecutiveCount = 0;

    /**
     * Taken from the image views' drawables right after the animation resources are set on them.
     */
    AnimationDrawable agoAnimation, todayAnimation;

    private MainActivityListener mainListener;
    private AttendanceLoginPresenter loginPresenter;

    private AttendanceCheckLoginFragment loginFragment;
    private MiniStampInfoFragment miniStampInfoFragment;
    private PushAlarmAgreeFragment pushAlarmFragment;

    /**
     * Reused by getView for whichever cell it is drawing at the moment.
     */
    DayViewHolder holder = null;

    public static Fragment newInstance() {
        return new AttendanceCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment with mBXApplication so refresh can be delivered; onDestroy
        // removes it again.
        mContext = getActivity().getBaseContext();
        mBXApplication.addListener(this);
        // activity is already set here, because onAttach runs before onCreate.
        httpRequester = new HttpRequester(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement MainActivityListener. It is also cast to BXMainActivity, so any
        // other listener type fails that cast with a ClassCastException.
        if (context instanceof MainActivityListener) {
            mainListener = (MainActivityListener) context;
            activity = (BXMainActivity) getActivity();
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gives the fragment to the data-binding layout, then loads the screen each time the view
        // is created.
        binding.setFragment(this);
        reload();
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
    public int getLayout() {
        return R.layout.fragment_attendance_check;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mBXApplication.removeListener(this);
        // setupHeader unlocks the main drawer, so it is locked closed again when this screen is
        // destroyed.
        setDrawerLocked(true);
    }

    @Override
    public DialogManager getDialogManager() {
        return super.getDialogManager();
    }

    /**
     * 헤더 설정
     */
    private void setupHeader() {

        // Back leaves the screen, the right button toggles the drawer, and the drawer is unlocked
        // while this screen is shown.
        mHeaderTitleTv.setText(R.string.attendance_check_title);
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goBack(activity);
            }
        });
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainListener.toggleDrawer();
            }
        });

        setDrawerLocked(false);
    }

     /**
     * 캘린더 설정
     */
    private void initCalendar() {

        // Clears per-load state before any request goes out, so a reload starts with new, empty
        // response objects and both attendance flags set to false.
        listResponse = new AttendanceListResponse();
        insertResponse = new AttendanceInsertResponse();
        consecutiveCount = 0;
        yesterdayAttended = false;
        todayAttended = false;

        // These stay hidden until the list response decides what to show; confirm becomes visible
        // only after a successful response with no result code.
        binding.layoutMessage.setVisibility(View.GONE);
        binding.btnConfirm.setVisibility(View.GONE);
        binding.layoutNotLogin.setVisibility(View.GONE);

        Date date = new Date(System.currentTimeMillis());
        // Month label from the device clock; a list response that carries a date replaces it with
        // the server's year and month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");

        binding.txtMonth.setText(dateFormat.format(date));

        days = new ArrayList<String>();
        calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
        todayIndex = today -1;
        agoIndex = today -2;
        // fillDays takes a 1-based month, so the +1 here cancels the -1 inside it and the calendar
        // keeps its current month.
        fillDays(calendar.get(Calendar.MONTH) +1);
        setupGrid();
    }

    /**
     * Grid 설정
     */
    private void setupGrid() {

        // A new adapter is built because days has been replaced by a new list.
        gridAdapter = new AttendanceAdapter(mContext, days);
        mGridView.setExpanded(true);
        mGridView.setAdapter(gridAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // selector 없애기.

        // Only ACTION_MOVE is consumed (returns true), so the grid ignores drags; down and up
        // events fall through to the grid's own handling.
        mGridView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE ? true : false;
            }
        });
    }

    /**
     * 설정된 달의 출석정보를 읽어옴
     * */
    private void loadAttendanceList() {

        // The cookie for the login address is read once here and sent with this request.
        // insertAttendance reuses the same value, so the list must load before an insert.
        cookie = CookieManager.getInstance().getCookie(buildUrl("/mw/common/login?pageCheck=Attendance&launcher=bxmobileapp.android"));
        httpRequester.request(buildUrl("/mw/common/attendanceApi/attendanceList"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A null response is treated as not logged in.
                if (response != null) {

                    stamps = new ArrayList<AttendanceStamp>();
                    parseSuccess = JsonModelParser.parseAttendanceList(response.toString(), listResponse, stamps);

                    if (parseSuccess) {
                        // An empty result code means success. Any code shows the not-logged-in
                        // layout, but the stamps are still counted below.
                        if(StringUtils.isEmpty(listResponse.getResultCode())) {
                            if (!StringUtils.isEmpty(listResponse.getToday())) {
                                // getToday is read as yyyyMMdd: characters 0 to 4 give the year
                                // and 4 to 6 the month, shown as "yyyy.MM".
                                String year = listResponse.getToday().substring(0, 4);
                                String month = listResponse.getToday().substring(4, 6);
                                binding.txtMonth.setText(year+"."+month);
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            Date date;
                            try {
                                // If the server date cannot be parsed, the device clock is used
                                // instead.
                                date = dateFormat.parse(listResponse.getToday());
                            } catch(ParseException pe) {
                                date = new Date(System.currentTimeMillis());
                            }

                            // today and both indexes are recomputed from the server date, so the
                            // highlighted cell follows the server and not the device.
                            calendar = Calendar.getInstance();
                            days = new ArrayList<String>();

                            calendar.setTime(date);
                            today = calendar.get(Calendar.DAY_OF_MONTH);
                            todayIndex = today -1;
                            agoIndex = today -2;

                            fillDays(calendar.get(Calendar.MONTH) +1);
                            // The calendar is stepped back one day before formatting, so
                            // yesterdayDate uses the same yyyyMMdd form as the stamp dates.
                            // Example: on the 15th it holds the 14th.
                            calendar.add(Calendar.DATE, -1);
                            yesterdayDate = dateFormat.format(calendar.getTime());
                            setupGrid();

                            binding.btnConfirm.setVisibility(View.VISIBLE);
                            binding.layoutNotLogin.setVisibility(View.GONE);

                        } else {
                            binding.layoutNotLogin.setVisibility(View.VISIBLE);
                        }

                        // Worked example with stamp types 1, 1, 0, 1, 1, 1: the count goes 1, 2,
                        // skip, 3, 4, 5, so the sixth stamp becomes "MINI" and the count resets to
                        // 0. Stamps are counted in list order.
                        consecutiveCount = 0;

                        for(int i = 0 ; i < stamps.size(); i++) {
                            if(!"0".equals(stamps.get(i).getType())) {
                                consecutiveCount++;

                                // 출석 5회마다 미니 스탬프로 표시
                                if(consecutiveCount == 5) {
                                    stamps.get(i).setType("MINI");
                                    consecutiveCount = 0;
                                }
                            }
                            // Today counts as attended when any stamp date string equals the
                            // server's today string exactly.
                            if(listResponse.getToday().equals(stamps.get(i).getDate())) {
                                todayAttended = true;
                            }

                            // The MINI relabel above happens first in the same pass, so a
                            // yesterday stamp that just became the fifth counts as not attended
                            // here; the yesterday animation then does not play.
                            if(stamps.get(i).getDate().equals(yesterdayDate)) {
                                if(!stamps.get(i).getType().equals("MINI")) {
                                    yesterdayAttended = true;
                                }
                            }
                        }
                        // Redraws every cell so the adapter picks up the relabelled stamps and the
                        // new flags.
                        mGridView.invalidateViews();

                        if(todayAttended) {
                            binding.btnConfirm.setEnabled(false);
                        } else {
                            binding.btnConfirm.setEnabled(true);
                        }
                    }
                } else {
                    binding.layoutNotLogin.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is shown; views and flags stay as they were.
                getDialogManager().showDialog(512, mContext.getString(R.string.network_failed_try_agin), null, false, null);
            }
        }, cookie);
    }

    /**
     * 출석정보 삽입하기
     * */
    private void insertAttendance() {

        // Sends the insert with the cookie saved by the last list load; the response chooses the
        // animation.
        httpRequester.request(buildUrl("/mw/common/attendanceApi/attendanceInsert"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {

                    insertedStamps = new ArrayList<InsertedStamp>();
                    parseSuccess = JsonModelParser.parseAttendanceInsert(response.toString(), insertResponse, insertedStamps);

                    if (parseSuccess) {
                        String stampType = null;

                        if (StringUtils.isEmpty(insertResponse.getResultCode())) {
                            // After this loop, stampType holds the type of the last inserted stamp
                            // only. It stays null when no stamps came back.
                            for(int i = 0 ; i < insertedStamps.size(); i++) {
                                stampType = insertedStamps.get(i).getType();
                                insertedStamps.get(i).getDate();
                            }
                        } else {
                            // A result code means no stamp was recorded: nothing plays and the
                            // button stays enabled.
                            return;
                        }

                        // Finds today's cell by child index todayIndex (on the 15th, child 14) and
                        // hides its date and check text so the animation stands alone.
                        todayImage = mGridView.getChildAt(todayIndex).findViewById(R.id.img_date);
                        todayDateText = mGridView.getChildAt(todayIndex).findViewById(R.id.txt_date);
                        todayCheckText = mGridView.getChildAt(todayIndex).findViewById(R.id.txt_check);

                        todayDateText.setVisibility(View.INVISIBLE);
                        todayCheckText.setVisibility(View.INVISIBLE);

                        // The plain today animation is the default; the mini-stamp path below
                        // replaces it.
                        todayImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anim_attendance_interaction_today));
                        todayAnimation = (AnimationDrawable) todayImage.getDrawable();

                        // Three cases: yesterday attended and the new stamp is MINI plays the
                        // mini-stamp animation on today; yesterday attended otherwise animates
                        // yesterday's cell first and chains into today's; yesterday not attended
                        // plays today's animation alone. The inserted stamp's type is not checked
                        // on the last path.
                        if (yesterdayAttended) {
                            if ("MINI".equals(stampType)) {
                                todayImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anim_attendance_interaction_ministamp));
                                todayAnimation = (AnimationDrawable) todayImage.getDrawable();

                                todayMiniStamp = true;
                                playTodayAnimation();

                            } else {
                                // Yesterday's cell is child agoIndex, the position just before
                                // today.
                                agoImage = mGridView.getChildAt(agoIndex).findViewById(R.id.img_date);
                                agoImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anim_attendance_interaction_ago));
                                agoAnimation = (AnimationDrawable) agoImage.getDrawable();

                                playAgoAnimation();
                            }

                        } else {
                            // Without a yesterday stamp, today's animation ends with the plain
                            // completion text.
                            todayMiniStamp = false;
                            playTodayAnimation();
                        }

                        // Disabled once a stamp is recorded; an empty response body leaves it
                        // enabled.
                        binding.btnConfirm.setEnabled(false);
                    }
                } else {
                    // A null response is treated as not logged in, the same way as in the list
                    // request.
                    binding.layoutNotLogin.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                getDialogManager().showDialog(512, mContext.getString(R.string.network_failed_try_agin), null, false, null);
            }
        }, cookie);
    }

    /**
     * Joins the server address from mBXApplication with the given path using FavoriteItems.
     */
    private String buildUrl(String paramUrl) {
        return FavoriteItems.buildUrl(mBXApplication.getServerUrl(), paramUrl, 0);
    }

    /**
     * 해당 월의 날짜를 그려줌
     * @param month 설정된 월
     */
    private void fillDays(int month) {

        // Appends one label per day of the given 1-based month, such as 28 labels for a non-leap
        // February. It does not clear days, so callers create a new list first.
        calendar.set(Calendar.MONTH, month -1);

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for(int i = 0; i < maxDay; i++) {
            days.add(""+(i+1));
        }
    }

    /**
     * Dispatches clicks by view id. Confirm scrolls to half the scroll view's bottom coordinate
     * and sends the insert only when canAttend allows it.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_not_login:
                openLogin();
                break;

            case R.id.btn_info:
                openMiniStampInfo();
                break;

            case R.id.btn_confirm:
                if(canAttend()) {
                    mScrollView.scrollTo(0, mScrollView.getBottom() / 2);
                    insertAttendance();
                }
                break;
        }
    }

    private boolean canAttend() {

        // All three are required: push agreed, push registered and system notifications enabled.
        // Otherwise the push consent screen opens and false keeps the insert from being sent.
        if( DeviceUtils.isPushAgreed(mContext) &&
            DeviceUtils.isPushRegistered(mContext) &&
            NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            return true;
        } else {
            openPushAlarm();
            return false;
        }
    }

    /**
     * Draws one cell per day label using the fragment's shared fields. The constructor also resets
     * the fragment's consecutiveCount.
     */
    private class AttendanceAdapter extends BaseAdapter {

        private final List<String> items;
        private final LayoutInflater inflater;

        public AttendanceAdapter(Context context, List<String> days) {
            this.items = days;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            consecutiveCount = 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getDate(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getDate(int position) {
            return items.get(position);
        }

        /**
         * Cells are recycled: a DayViewHolder is stored as the view's tag on first inflate and
         * read back afterwards. Days after today only get their label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.sub_attendance_check, parent, false);

                holder = new DayViewHolder();
                holder.dateText = convertView.findViewById(R.id.txt_date);
                holder.checkText = convertView.findViewById(R.id.txt_check);
                holder.imageView = convertView.findViewById(R.id.img_date);

                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }

            holder.dateText.setText("" + getDate(position));

            //      지난 날짜 처리
            if(today.intValue() > Integer.valueOf(getDate(position)).intValue() && !StringUtils.isEmpty(listResponse.getStatus())) {

                // Reached for days before today, and only when listResponse has a non-empty
                // status. Each starts as not attended and is overwritten below if a stamp matches.
                holder.imageView.setImageResource(R.drawable.yesterday);
                holder.dateText.setTextAppearance(mContext, R.style.AttendanceCheck_DateAgo);

                holder.imageView.setContentDescription(getDate(position)
                        + mContext.getResources().getString(R.string.cd_date)
                        + mContext.getResources().getString(R.string.cd_not_attendance));

                for (int i = 0; i < stamps.size(); i++) {
                    // Characters 6 to 8 of the yyyyMMdd stamp date are its day. Integer.valueOf
                    // caches -128 to 127, so == on these boxed days compares values for days 1 to
                    // 31.
                    if (Integer.valueOf(stamps.get(i).getDate().substring(6, 8)) == Integer.valueOf(getDate(position))) {
                        holder.imageView.setImageResource(R.drawable.attendance_completion);
                        holder.dateText.setVisibility(View.GONE);

                        holder.imageView.setContentDescription(getDate(position)
                                + mContext.getResources().getString(R.string.cd_date)
                                + mContext.getResources().getString(R.string.cd_attendance));

                        // A mini stamp replaces both the completion image and the accessibility
                        // description set just above.
                        if ("MINI".equals(stamps.get(i).getType())) {
                            showMiniStamp(holder.checkText, holder.imageView);

                            holder.imageView.setContentDescription(getDate(position)
                                    + mContext.getResources().getString(R.string.cd_date)
                                    + mContext.getResources().getString(R.string.cd_mission_clear));

                        }
                    }
                }
            } else if(today.equals(Integer.valueOf(getDate(position)))){

                // Today's cell shows the completed stamp only when the list response marked today
                // attended and a stamp has today's day; otherwise it shows the today prompt.
                if(todayAttended) {
                    for (int i = 0; i < stamps.size(); i++) {

                        if (Integer.valueOf(stamps.get(i).getDate().substring(6, 8)) == Integer.valueOf(getDate(position))) {
                            holder.imageView.setImageResource(R.drawable.attendance_completion);
                            holder.dateText.setVisibility(View.GONE);

                            showCompleteText(holder.checkText);

                            holder.imageView.setContentDescription(mContext.getResources().getString(R.string.cd_today)
                                    + mContext.getResources().getString(R.string.cd_attendance));

                            if ("MINI".equals(stamps.get(i).getType())) {
                                showMiniStamp(holder.checkText, holder.imageView);

                                holder.imageView.setContentDescription(mContext.getResources().getString(R.string.cd_today)
                                        + mContext.getResources().getString(R.string.cd_mission_clear));

                            }
                        }
                    }
                } else {
                    // Not yet attended: the today background plus the prompt text and styles.
                    holder.imageView.setImageResource(R.drawable.today);
                    holder.dateText.setTextAppearance(mContext, R.style.AttendanceCheck_DateToday);
                    holder.checkText.setTextAppearance(mContext, R.style.AttendanceCheck_Today);
                    holder.checkText.setText(R.string.attendance_check_today);

                    holder.imageView.setContentDescription(mContext.getResources().getString(R.string.cd_today)
                            + mContext.getResources().getString(R.string.cd_not_attendance));
                }

            }
            return convertView;
        }
    }

    /**
     * Caches the three child views of a day cell so getView skips findViewById on recycled cells.
     */
    private class DayViewHolder {
        TextView dateText, checkText;
        ImageView imageView;
    }

    /**
     * Replaces the drawable callback with one that still forwards to the image view. At the last
     * frame it sets yesterday's completion image and starts today's animation with the plain
     * completion text.
     */
    private void playAgoAnimation() {

        agoAnimation.setCallback(new AnimationFrameCallback(agoAnimation, agoImage) {
            @Override
            public void onLastFrame() {
                agoImage.setImageResource(R.drawable.attendance_completion);

                todayMiniStamp = false;
                playTodayAnimation();
            }
        });

        // Posting starts the animation on the UI thread after the drawable has been attached to
        // the view.
        agoImage.post(startAgoRunnable);
    }

    private Runnable startAgoRunnable = new Runnable() {
        @Override
        public void run() {

            todayAnimation.getFrame(1);
            agoAnimation.start();
        }
    };

    /**
     * Above KitKat the last-frame callback picks the ending text. On KitKat and earlier the
     * animation is posted and the text appears after a fixed 500 ms delay instead.
     */
    final void playTodayAnimation() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            todayAnimation.setCallback(new AnimationFrameCallback(todayAnimation, todayImage) {
                @Override
                public void onLastFrame() {
                    if(todayMiniStamp) {
                        showMiniStamp(todayCheckText, todayImage);
                    } else {
                        showCompleteText(todayCheckText);
                    }
                }
            });

            todayImage.post(startTodayRunnable);

        } else {
            todayImage.post(startTodayRunnable);
            todayImage.postDelayed(showTextRunnable, 500);
        }
    }

    /**
     * Starts today's animation; posted by playTodayAnimation rather than run inline.
     */
    private Runnable startTodayRunnable = new Runnable() {
        @Override
        public void run() {

            todayAnimation.start();
        }
    };

    /**
     * Used only on the KitKat-and-earlier path; it shows the same ending text as the last-frame
     * callback.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {

            if(todayMiniStamp) {
                showMiniStamp(todayCheckText, todayImage);
            } else {
                showCompleteText(todayCheckText);
            }
        }
    };

    /**
     * AnimationDrawable 에 상태를 Callback 을 통해 받는다.
     */
    public abstract class AnimationFrameCallback implements Drawable.Callback {
        /**
         * The final frame, captured when the callback is built. Each invalidation compares the
         * animation's current frame against it by reference, because Drawable does not override
         * equals.
         */
        private Drawable lastFrame;
        private boolean finished = false;
        private Drawable.Callback delegate;

        public AnimationFrameCallback(AnimationDrawable animation, Drawable.Callback delegate) {
            lastFrame = animation.getFrame(animation.getNumberOfFrames() - 1);
            this.delegate = delegate;
        }

        /**
         * AnimationDrawable invalidates itself on every frame change, so this runs once per frame.
         * Forwarding to the image view keeps it redrawing, and finished ensures onLastFrame fires
         * only once.
         */
        @Override
        public void invalidateDrawable(Drawable who) {
            if (delegate != null) {
                delegate.invalidateDrawable(who);
            }
            if (!finished && lastFrame != null && lastFrame.equals(who.getCurrent())) {
                finished = true;
                onLastFrame();
            }
        }

        /**
         * Frame scheduling is forwarded to the view so the animation keeps advancing after this
         * callback replaces the view's own.
         */
        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            if (delegate != null) {
                delegate.scheduleDrawable(who, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            if (delegate != null) {
                delegate.unscheduleDrawable(who, what);
            }
        }

        /**
         * 마지막 Frame 이 수행되었을 때 호출된다.
         */
        public abstract void onLastFrame();
    }

    /**
     * Locks the main drawer closed (true) or unlocks it (false).
     */
    private void setDrawerLocked(boolean locked) {

        // Both listener calls receive the same flag.
        mainListener.setDrawerLockEnabled(locked);
        mainListener.updateDrawerLock(locked);
    }

    /**
     * Shows the completion text in its style; used both by the grid and at the end of today's
     * animation.
     */
    private void showCompleteText(TextView checkText) {
        checkText.setVisibility(View.VISIBLE);
        checkText.setTextAppearance(mContext, R.style.AttendanceCheck_AttendComplete);
        checkText.setText(R.string.attendance_check_complete);
    }

    /**
     * Swaps in the mini-stamp image and the mission-complete text; shared by the adapter and the
     * animation endings.
     */
    final void showMiniStamp(TextView checkText, ImageView imageView) {
        checkText.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.attendance_ministamp);
        checkText.setTextAppearance(mContext, R.style.AttendanceCheck_Mission);
        checkText.setText(R.string.attendance_check_mission_complete);
    }

    /**
     * Order matters: the state is reset and the grid drawn first, then the header, and the request
     * goes last so its response can rebuild the grid over the reset state.
     */
    public void reload() {

        initCalendar();
        setupHeader();
        loadAttendanceList();
    }

    @Override
    public void refresh() {
        // Hides the keyboard for the focused view, then posts reload through mThreadManager
        // instead of running it inline.
        Navigator.hideKeyboard(mContext, activity.getCurrentFocus());
        mThreadManager.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    private void openLogin() {

        // Legacy mode adds the login screen with addFragment; otherwise addFragmentWithOption is
        // used with an extra true flag. The presenter is built afterwards around the same fragment
        // instance.
        loginFragment = AttendanceCheckLoginFragment.newInstance();

        if (AppConfig.isLegacyMode()) {
            Navigator.addFragment(activity, R.id.frame_layout, loginFragment, "airplane_webview", false);
        } else {
            Navigator.addFragmentWithOption(activity, R.id.frame_layout, loginFragment, true, "airplane_webview", false);
        }

        loginPresenter = new AttendanceLoginPresenter(loginFragment);
    }

    private void openMiniStampInfo() {

        miniStampInfoFragment = MiniStampInfoFragment.newInstance();
        // Added over frame_layout, the same container the other screens here use.
        Navigator.addFragment(activity, R.id.frame_layout, miniStampInfoFragment, "attendancecheck", false);
    }

    private void openPushAlarm() {

        pushAlarmFragment = PushAlarmAgreeFragment.newInstance();
        // Opened by canAttend whenever push or notification consent is missing.
        Navigator.addFragment(activity, R.id.frame_layout, pushAlarmFragment, "attendancecheck", false);
    }
}
