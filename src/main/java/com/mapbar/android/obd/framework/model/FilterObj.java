package com.mapbar.android.obd.framework.model;

/**
 * What one page hands to the next: a flag saying what the tag holds.
 */
public class FilterObj {
    private int flag;
    private Object tag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
