/*
 * Pairs an icon resource id with a flag for showing the selection mark, both set in the
 * constructor and changeable through setters.
 */
package com.torlevex.dday.vo;

public class IconsetVo {

    /**
     * The false initializer is always overwritten by the constructor argument.
     */
    private boolean mSelIconVisible = false;
    private int mIconResouseId;

    public IconsetVo(boolean selIconVisible, int iconResouseId) {
        this.mSelIconVisible = selIconVisible;
        this.mIconResouseId = iconResouseId;
    }

    public boolean isSelIconVisible() {
        return mSelIconVisible;
    }

    public void setSelIconVisible(boolean selIconVisible) {
        this.mSelIconVisible = selIconVisible;
    }

    public int getIconResouseId() {
        return mIconResouseId;
    }

    public void setIconResouseId(int iconResouseId) {
        this.mIconResouseId = iconResouseId;
    }

}
