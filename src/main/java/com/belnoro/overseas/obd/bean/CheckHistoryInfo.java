package com.belnoro.overseas.obd.bean;

import java.util.List;

/**
 * One fault-code clear: its time, the codes cleared, and whether its row is open.
 */
public class CheckHistoryInfo {
    private String time;
    private List<String> list;
    private boolean mIsOpen;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setmIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }
}
