package com.mapbar.android.obd.framework.model;

import com.belnoro.overseas.obd.BasePage;

/**
 * A page in the host's stack, with the position it was opened at.
 */
public class PageObject {
    private final int mPosition;
    private final BasePage mPage;

    public PageObject(int position, BasePage page) {
        mPosition = position;
        mPage = page;
    }

    public int getPosition() {
        return mPosition;
    }

    public BasePage getPage() {
        return mPage;
    }
}
