package com.renvevik.gcm.vp.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인 메뉴 아이템 (메뉴 그룹도 같은 타입: 하위 메뉴를 children 으로 갖는다)
 *
 * menuType 3 ~ 7 : 고정 행 (내 정보, 즐겨찾기, 언어/설정, 회원가입/로그아웃, 기내 언어)
 * 그 밖의 menuType : depth 0 ~ 2 의 메뉴
 */
public class MainMenuItem {

    // 목록 안 위치: 0 - 처음, 1 - 중간, 2 - 마지막
    public static final int LOCATION_FIRST = 0;
    public static final int LOCATION_MIDDLE = 1;
    public static final int LOCATION_LAST = 2;

    private final int menuType;
    private String name;
    private int depth;
    private int location = LOCATION_MIDDLE;
    private boolean expanded;

    // 링크: 종류(0 - 웹, 1 - 앱 화면), url 또는 화면 id, 여는 레벨, 화면 id
    private int kind;
    private String url;
    private int openMode;
    private int target;

    private final List<MainMenuItem> children = new ArrayList<MainMenuItem>();

    public MainMenuItem(int menuType) {
        this.menuType = menuType;
    }

    public MainMenuItem(String name, int depth, int kind, String url, int openMode, int target) {
        this(0);
        this.name = name;
        this.depth = depth;
        this.kind = kind;
        this.url = url;
        this.openMode = openMode;
        this.target = target;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }

    public int getDepth() {
        return depth;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    public int getOpenMode() {
        return openMode;
    }

    public int getTarget() {
        return target;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<MainMenuItem> getChildren() {
        return children;
    }

    /**
     * 하위 메뉴 추가 - 위치(처음/마지막)를 다시 정한다
     */
    public void addChild(MainMenuItem child) {
        children.add(child);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setLocation(i == 0 ? LOCATION_FIRST
                    : (i == children.size() - 1 ? LOCATION_LAST : LOCATION_MIDDLE));
        }
    }
}
