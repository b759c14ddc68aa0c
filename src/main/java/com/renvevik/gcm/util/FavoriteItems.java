package com.renvevik.gcm.util;

import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.vp.settings.LanguageSettings;

/**
 * 메뉴/즐겨찾기 url
 * counter 는 언어 순번 (LanguageSettings.LanguageCodes.codes 의 index)
 */
public class FavoriteItems {

    // 홈 path
    public static final String HOME_PATH = "/mc/common/home";

    // 기내서비스(오프라인) 페이지 위치
    public static final String AIRPLANE_BASE_URL = "file:///android_asset/offline/airplane/";

    // 회원 구분에 따라 바뀌는 path 부분
    private static final String MODE_MARK = "{mode}";

    /**
     * 메뉴 즐겨찾기 path (mainmenu_item_favorite 순서)
     * 0, 1 은 회원 구분(applyMode)에 따라 path 가 달라진다
     */
    public static final String[] paths = {
            "/mw/" + MODE_MARK + "/reservation/list",   // 예약 조회
            "/mw/" + MODE_MARK + "/checkin",            // 모바일 체크인
            "/mc/common/schedule",                      // 운항 스케줄
            "/mc/common/flightStatus"                   // 출도착 조회
    };

    /**
     * 기내서비스 즐겨찾기 (fragment_airplane_main 순서)
     * 링크 종류: 0 - 웹 페이지, 1 - 앱 화면
     */
    public static final int[] LINK_TYPES = {0, 1, 0, 0};

    public static final String[] LINK_URLS = {
            "airport_counter_info",     // 공항 카운터 안내
            "fly_fun",                  // 플라이펀
            "immigration_form",         // 출입국 서류 안내
            "basic_inflight_service"    // 기본 기내 서비스 안내
    };

    public static final int[] LINK_FLAGS = {0, 0, 0, 0};

    private FavoriteItems() {
    }

    /**
     * 홈 url
     */
    public static String getHomeUrl(int counter) {
        return getMenuUrl(counter, HOME_PATH, 0);
    }

    /**
     * 메뉴 url - 서버 주소(설정) + path + 언어
     * scrId 는 여는 방법(웹뷰/외부 브라우저)만 정하고 url 은 같다
     */
    public static String getMenuUrl(int counter, String path, int scrId) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        return buildUrl(AppConfig.getServerUrl(BXApplication.getInstance()), path, counter);
    }

    /**
     * 기내서비스(오프라인) 페이지 url
     * 예) "immigration_form" -> file:///android_asset/offline/airplane/immigration_form.html?lang=ko
     */
    public static String getAirplaneUrl(int counter, String path) {
        String page = path == null ? "" : path;
        while (page.startsWith("/")) {
            page = page.substring(1);
        }
        if (page.endsWith("/")) {
            page = page.substring(0, page.length() - 1);
        }
        if (!page.endsWith(".html")) {
            page = page + ".html";
        }
        return AIRPLANE_BASE_URL + page + "?lang=" + languageCode(counter);
    }

    /**
     * host + path + 언어
     */
    public static String buildUrl(String host, String path, int counter) {
        String base = host == null ? "" : host;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String url = base + (path == null ? "" : path);
        return url + (url.contains("?") ? "&" : "?") + "lang=" + languageCode(counter);
    }

    /**
     * 회원 구분 코드 -> 회원 구분 (숫자가 아니면 0)
     */
    public static int parseMemberType(String code) {
        if (StringUtils.isEmpty(code)) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * path 의 회원 구분 부분 채우기 (구분 3 은 제휴 회원 영역)
     */
    public static String applyMode(int mode, String path) {
        return path.replace(MODE_MARK, mode == 3 ? "partner" : "individual");
    }

    private static String languageCode(int counter) {
        String[] codes = LanguageSettings.LanguageCodes.codes;
        if (counter < 0 || counter >= codes.length) {
            counter = 0;
        }
        return codes[counter];
    }
}
