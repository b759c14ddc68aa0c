package com.renvevik.gcm.vp.flyfun.model;

/**
 * One row of the FlyFun main list: a city with its saved items (view type 0), the info row (1) or
 * the link row (2) shown offline.
 */
public class FlyFunMainItem {

    public static final int TYPE_CITY = 0;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_LINK = 2;

    private final int viewType;
    private int cityId;
    private String cityName;
    private int itemCount;
    private FlyFunMainItem nextItem;

    public FlyFunMainItem(int viewType) {
        this.viewType = viewType;
    }

    public FlyFunMainItem(int cityId, String cityName, int itemCount) {
        this(TYPE_CITY);
        this.cityId = cityId;
        this.cityName = cityName;
        this.itemCount = itemCount;
    }

    public int getViewType() {
        return viewType;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public FlyFunMainItem getNextItem() {
        return nextItem;
    }

    /** The row that follows and belongs with this one (the info row is followed by the link row). */
    public void setNextItem(FlyFunMainItem nextItem) {
        this.nextItem = nextItem;
    }
}
