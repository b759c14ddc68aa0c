package com.renvevik.gcm.vp.airplane.presenter;

import android.content.Context;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.airplane.AirplaneNavFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.model.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 기내 모드 네비게이션 메뉴 Presenter: 네트워크 없이 열 수 있는 메뉴(앱에 포함된 안내 페이지, 탑승권,
 * FLY FUN)를 만든다.
 */
public class AirplaneNavPresenter {

    // 링크 종류: 0 - 웹 메뉴 (오프라인 페이지), 1 - 앱 화면
    private static final int KIND_WEB = 0;
    private static final int KIND_APP = 1;

    private final AirplaneNavFragment view;
    private BXMainActivity activity;

    public AirplaneNavPresenter(AirplaneNavFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The offline menu is built on demand by loadMenuGroups: nothing to fetch when starting.
     */
    public void start() {
    }

    public void setActivity(BXMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 오프라인 메뉴 그룹. A web item's url is the name of its page under assets/offline/airplane,
     * which the host opens (FavoriteItems.getAirplaneUrl); its open mode is the index of its
     * top-level group.
     */
    public List<MainMenuItem> loadMenuGroups(Context context) {
        List<MainMenuItem> groups = new ArrayList<MainMenuItem>();

        MainMenuItem service = new MainMenuItem(context.getString(R.string.airplane_menu_inflight_service), 0, KIND_WEB, null, 0, 0);
        service.addChild(new MainMenuItem(context.getString(R.string.airplane_favorite_01_airport_counter_info), 1, KIND_WEB, "airport_counter_info", 0, 0));
        service.addChild(new MainMenuItem(context.getString(R.string.airplane_favorite_03_immigration_form), 1, KIND_WEB, "immigration_form", 0, 0));
        service.addChild(new MainMenuItem(context.getString(R.string.airplane_favorite_04_basic_inflight_service), 1, KIND_WEB, "basic_inflight_service", 0, 0));
        groups.add(service);

        MainMenuItem trip = new MainMenuItem(context.getString(R.string.airplane_menu_my_trip), 0, KIND_APP, null, 1, 0);
        trip.addChild(new MainMenuItem(context.getString(R.string.airplane_menu_boarding_pass), 1, KIND_APP, "boarding_pass", 1, 0));
        trip.addChild(new MainMenuItem(context.getString(R.string.airplane_favorite_02_fly_fun), 1, KIND_APP, "fly_fun", 1, 0));
        groups.add(trip);

        return groups;
    }
}
