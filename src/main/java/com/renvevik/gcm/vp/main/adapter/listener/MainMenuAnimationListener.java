package com.renvevik.gcm.vp.main.adapter.listener;

/**
 * 메뉴 펼침 리스너 - 펼친 하위 메뉴가 보이도록 목록을 스크롤한다
 */
public interface MainMenuAnimationListener {

    /**
     * @param position 펼친 메뉴 위치
     * @param count    펼쳐진 하위 메뉴 수
     */
    void onItemMoved(int position, int count);
}
