/*
 * Builds the navigation menu from a JSON asset and passes login and page state to the nav
 * fragment. The constructor hands the presenter to the fragment. The asset text is read once, by
 * init or by the first getMenuGroups call, and kept in menuJson. Each getMenuGroups call then
 * parses that text into new item trees. attach supplies the activity that reloadMenuData needs to
 * post its UI update.
 */
package com.renvevik.gcm.vp.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.data.member.MyInfoData;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.BXNavFragment;
import com.renvevik.gcm.vp.main.model.MainMenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 메인 메뉴(네비게이션) 프리젠터
 * 메뉴 구성은 assets/menu/main_menu.json
 */
public class BXNavPresenter {

    // 메뉴 구성 파일
    public static final String MENU_ASSET = "menu/main_menu.json";

    // 개인(내 정보) 페이지 path
    private static final String PERSONAL_PATH = "/mypage";

    private final BXNavFragment view;

    /**
     * Null until attach is called; while it is null, reloadMenuData loads user info but skips the
     * login-view update.
     */
    private BXMainActivity activity;

    // 메뉴 구성 (init 에서 한 번 읽는다)
    private String menuJson;

    public BXNavPresenter(BXNavFragment fragment) {
        this.view = fragment;
        // 화면의 onViewCreated 보다 먼저 프리젠터를 넘겨준다 (트랜잭션은 뒤에 실행된다)
        fragment.setPresenter(this);
    }

    /**
     * 메뉴 구성 읽기
     */
    public void init() {
        // readAsset returns "[]" on failure, so a failed read is also cached and is not retried
        // later.
        if (menuJson == null) {
            menuJson = readAsset(BXApplication.getInstance(), MENU_ASSET);
        }
    }

    public void attach(BXMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 메뉴 그룹 (접힌 상태, 매번 새로 만든다)
     */
    public List<MainMenuItem> getMenuGroups(Activity context) {
        List<MainMenuItem> groups = new ArrayList<MainMenuItem>();
        if (menuJson == null) {
            // Fallback for when init was never called; it reads through the given activity's
            // assets instead of the application.
            menuJson = readAsset(context, MENU_ASSET);
        }
        try {
            JSONArray array = new JSONArray(menuJson);
            for (int i = 0; i < array.length(); i++) {
                // Top-level entries get depth 0, and parseItem gives each nested level depth + 1.
                MainMenuItem group = parseItem(array.getJSONObject(i), 0);
                // With three groups the locations are FIRST, MIDDLE, LAST; with a single group the
                // result is FIRST, because i == 0 is tested before the last-index check.
                group.setLocation(i == 0 ? MainMenuItem.LOCATION_FIRST
                        : (i == array.length() - 1 ? MainMenuItem.LOCATION_LAST : MainMenuItem.LOCATION_MIDDLE));
                groups.add(group);
            }
        } catch (JSONException e) {
            // Groups parsed before the bad entry are still returned; an entry without "name"
            // throws here.
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 로그인 정보를 다시 읽어 표시
     */
    public void reloadMenuData() {
        // loadUserInfo runs on the calling thread; only the view update is posted, and isAdded is
        // checked when it runs because the fragment may detach in the meantime.
        view.loadUserInfo();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view.isAdded()) {
                        view.updateLoginView();
                    }
                }
            });
        }
    }

    /**
     * 기내 모드의 로그인 정보
     */
    public MyInfoData getMyInfo() {
        // A fresh snapshot of the application's verified flag, mode and token is built on every
        // call.
        BXApplication app = BXApplication.getInstance();
        MyInfoData info = new MyInfoData();
        info.setVerified(app.isVerified());
        info.setMode(app.getMode());
        info.setToken(app.getToken());
        return info;
    }

    /**
     * 페이지 이동에 따른 메뉴 상태
     *
     * @return true - 개인(내 정보) 페이지
     */
    public boolean updateMenu(String url) {
        // This is a substring test: "/mypage/edit" gives true and null gives false.
        return url != null && url.contains(PERSONAL_PATH);
    }

    /**
     * 메뉴 전체 갱신
     */
    public void refresh() {
        if (view.isAdded()) {
            view.refresh();
        }
    }

    private static MainMenuItem parseItem(JSONObject json, int depth) throws JSONException {
        // "name" is required, because getString throws JSONException; kind, level and target
        // default to 0 and url defaults to "".
        MainMenuItem item = new MainMenuItem(json.getString("name"), depth,
                json.optInt("kind", 0), json.optString("url", ""),
                json.optInt("level", 0), json.optInt("target", 0));
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                item.addChild(parseItem(children.getJSONObject(i), depth + 1));
            }
        }
        return item;
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1 at end of stream (or 0); each chunk is appended
            // in order.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // "[]" parses as an empty array, so a missing asset gives an empty menu rather than a
            // parse error.
            return "[]";
        }
    }
}
