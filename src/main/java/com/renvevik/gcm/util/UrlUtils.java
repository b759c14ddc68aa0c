package com.renvevik.gcm.util;

/**
 * URL 조합 도구.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Joins a base URL and a path with exactly one slash between them. A path that is already an
     * absolute URL is returned as it is.
     *
     * @param base  서버 주소 (예: https://m.carrier.example)
     * @param path  경로 (예: /mw/common/attendanceApi/attendanceList)
     * @param flag  호출부는 모두 0 을 넘긴다 (URL 에 영향 없음)
     */
    public static String buildUrl(String base, String path, int flag) {
        String url;
        if (path == null || path.isEmpty()) {
            url = base;
        } else if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")) {
            url = path;
        } else if (base == null || base.isEmpty()) {
            url = path;
        } else {
            boolean baseSlash = base.endsWith("/");
            boolean pathSlash = path.startsWith("/");
            if (baseSlash && pathSlash) {
                url = base + path.substring(1);
            } else if (!baseSlash && !pathSlash) {
                url = base + "/" + path;
            } else {
                url = base + path;
            }
        }
        return url;
    }
}
