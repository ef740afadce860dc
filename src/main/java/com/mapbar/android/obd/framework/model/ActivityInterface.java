package com.mapbar.android.obd.framework.model;

import android.view.View;

import com.belnoro.overseas.obd.BasePage;

/**
 * The page host's calls, made by the pages. Positions name the pages; the animations are
 * MAnimation's.
 */
public interface ActivityInterface {

    /** Builds and shows page to, opened from page from. */
    void showPage(int from, int to, int action, FilterObj filterObj, int flag, int animIn, int animOut);

    /** Goes back to the page at position, closing the pages above it. */
    void showPrevious(int position, FilterObj filterObj, int animIn, int animOut);

    void showPrevious(int position, int animIn, int animOut);

    /** Brings the page at position to the front, keeping the pages above it. */
    void showJumpPrevious(int from, int to, int animIn, int animOut);

    PageObject getPageObjByPos(int position);

    PageObject getCurrentPageObj();

    View getTitleView(int position);

    View getTitleRootView();

    void showAlert(int resId);

    void showProgressDialog(int resId, boolean cancelable);

    void hideProgressDialog();
}
