/*
 * Keeps a flat row list for a tree of MainMenuItem groups so a RecyclerView can show expanded
 * menus inline. addGroups flattens a tree into rows, expand inserts a group's direct children
 * after it, and collapse removes the following rows that are deeper than the group. expand and
 * collapse notify the exact changed ranges. Depth values must grow with nesting for collapse to
 * find where a group ends.
 */
package com.renvevik.gcm.vp.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvevik.gcm.vp.main.adapter.listener.MainMenuAnimationListener;
import com.renvevik.gcm.vp.main.model.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 펼침/접힘 메뉴 목록 어답터
 * 펼친 메뉴의 하위 메뉴는 그 메뉴 바로 뒤에 행으로 들어간다.
 */
public abstract class BaseMenuAdapter<T extends MainMenuItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; a row's position shifts whenever a group above it expands or
     * collapses.
     */
    protected List<T> items = new ArrayList<T>();

    private MainMenuAnimationListener animationListener;

    public void setAnimationListener(MainMenuAnimationListener listener) {
        animationListener = listener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(int index, T item) {
        items.add(index, item);
    }

    /**
     * 메뉴 그룹 추가 (펼친 그룹은 하위 메뉴도)
     */
    public void addGroups(List<T> groups) {
        // Like addItem and clearItems, this does not notify the RecyclerView; the caller must do
        // so.
        if (groups == null) {
            return;
        }
        for (T group : groups) {
            items.add(group);
            if (group.isExpanded()) {
                items.addAll(visibleChildren(group));
            }
        }
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * 메뉴 펼치기/접기
     *
     * @param position 메뉴 위치
     * @param depth    메뉴 깊이
     */
    public void toggleGroup(int position, int depth) {
        T item = getItem(position);
        if (item.isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /**
     * 메뉴 펼치기 - 하위 메뉴(접힌 상태)를 바로 뒤에 넣는다
     */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        T item = getItem(position);
        if (!item.hasChildren()) {
            return;
        }
        // Children are inserted collapsed, so their own children are not shown. Example: a group
        // at 2 with 3 children fills rows 3 to 5 and reports onItemMoved(2, 3).
        item.setExpanded(true);
        List<T> children = new ArrayList<T>();
        for (MainMenuItem child : item.getChildren()) {
            child.setExpanded(false);
            children.add((T) child);
        }
        items.addAll(position + 1, children);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());

        if (animationListener != null) {
            animationListener.onItemMoved(position, children.size());
        }
    }

    /**
     * 메뉴 접기 - 뒤에 있는 더 깊은 행(하위 메뉴)을 모두 뺀다
     */
    public void collapse(int position) {
        T item = getItem(position);
        item.setExpanded(false);
        int count = 0;
        // Example: group of depth 0 at row 1, rows 2 to 4 of depths 1, 2, 1, and row 5 of depth 0;
        // three rows are removed and the loop stops at the old row 5. Removed rows are marked
        // collapsed.
        while (position + 1 < items.size() && items.get(position + 1).getDepth() > item.getDepth()) {
            items.remove(position + 1).setExpanded(false);
            count++;
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> visibleChildren(MainMenuItem group) {
        List<T> list = new ArrayList<T>();
        for (MainMenuItem child : group.getChildren()) {
            list.add((T) child);
            if (child.isExpanded()) {
                list.addAll(visibleChildren(child));
            }
        }
        return list;
    }
}
