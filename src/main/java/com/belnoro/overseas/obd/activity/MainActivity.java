/*
 * Keeps pages in a list used as a stack, the last entry being the page on screen, with at most one
 * entry per position. showPage builds a fresh page for a position and pushes it. showPrevious
 * returns to a stacked position and destroys every page above it. showJumpPrevious moves a stacked
 * page to the top and leaves the others alive. All three go through show, which pauses the leaving
 * page, swaps the container content, applies the page's orientation, shows only the target's title
 * and starts the entry animation. Titles are inflated per position on first request and cached.
 */
package com.belnoro.overseas.obd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.BasePage.PageOrientationType;
import com.belnoro.overseas.obd.view.CheckClearHistoryQueryPage;
import com.belnoro.overseas.obd.view.CheckClearPage;
import com.belnoro.overseas.obd.view.DashboardPage2;
import com.belnoro.overseas.obd.view.DetailedListPage;
import com.belnoro.overseas.obd.view.HomePage;
import com.belnoro.overseas.obd.widget.RelativeLayoutEx;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.FilterObj;
import com.mapbar.android.obd.framework.model.MAnimation;
import com.mapbar.android.obd.framework.model.OBDBusiness;
import com.mapbar.android.obd.framework.model.PageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity and page host: a title bar above the page on top of a stack of pages,
 * each at its position. Keys and rotations go to the page shown, the adapter's events through
 * OBDBusiness.
 */
public class MainActivity extends Activity implements ActivityInterface {

    private static final String TAG = "MainActivity";

    /**
     * Ordered by how the pages were reached, bottom first. showPage removes an older entry for the
     * same position before pushing, and showJumpPrevious moves an entry rather than copying it, so
     * positions stay unique.
     */
    private final List<PageObject> mStack = new ArrayList<PageObject>();
    /**
     * Filled only by getTitleView; show hides every cached title except the target's.
     */
    private final SparseArray<View> mTitles = new SparseArray<View>();
    private RelativeLayoutEx mTitleRoot;
    private FrameLayout mContainer;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        mTitleRoot = (RelativeLayoutEx) findViewById(R.id.title_root);
        mContainer = (FrameLayout) findViewById(R.id.page_container);
        OBDBusiness.getInstance().init(this);
        // Position 1 is the home page in createPage; 0 is passed as "from" because createPage has
        // no page there.
        showPage(0, 1, -1, null, -1, MAnimation.push_left_in, MAnimation.push_left_out);
    }

    /** The page at a position, or null where this program has none. */
    private BasePage createPage(int position) {
        LayoutInflater inflater = getLayoutInflater();
        switch (position) {
            case 1:
                return new HomePage(this, inflater.inflate(R.layout.layout_home, mContainer, false), this);
            case 4:
                // The dashboard gets a bare FrameLayout as its content and SENSOR orientation, so
                // it may rotate while the other pages stay portrait.
                return new DashboardPage2(this, new FrameLayout(this), this, PageOrientationType.SENSOR);
            case 49:
                return new DetailedListPage(this, inflater.inflate(R.layout.layout_detailed_list, mContainer, false),
                        this, PageOrientationType.PORTRAIT);
            case 66:
                return new CheckClearPage(this, inflater.inflate(R.layout.layout_check_clear, mContainer, false), this);
            case 68:
                return new CheckClearHistoryQueryPage(this,
                        inflater.inflate(R.layout.layout_check_clear_history, mContainer, false), this);
            default:
                return null;
        }
    }

    private PageObject top() {
        // Null on an empty stack, which is why callers check before using it.
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    private int indexOf(int position) {
        // Linear search from the bottom; returns the first match or -1, and positions are unique
        // anyway.
        for (int i = 0; i < mStack.size(); i++) {
            if (mStack.get(i).getPosition() == position) {
                return i;
            }
        }
        return -1;
    }

    /** Leaves the page shown (pausing it) for target. */
    private void show(PageObject leaving, final PageObject target, int animIn) {
        final BasePage page = target.getPage();
        // No pause when there was no page before, when a page is shown over itself, or when the
        // leaving page set mBKeepCurPage. onPause receives the target's position.
        if (leaving != null && leaving != target && !leaving.getPage().mBKeepCurPage) {
            leaving.getPage().onPause(target.getPosition());
        }
        // The container holds one page view at a time, so the old view is removed before the new
        // one is added.
        mContainer.removeAllViews();
        mContainer.addView(page.getContentView());
        setRequestedOrientation(page.orientationType.requestedOrientation);

        // Null when no title was ever requested for this position; then every cached title and the
        // title root itself are hidden.
        View title = mTitles.get(target.getPosition());
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.valueAt(i).setVisibility(mTitles.valueAt(i) == title ? View.VISIBLE : View.GONE);
        }
        mTitleRoot.setVisibility(title != null ? View.VISIBLE : View.GONE);
        // The title animates unless the root was told to jump or the leaving page set
        // titleAminType to 0. The first page shown has no leaving page and animates.
        boolean animateTitle = !mTitleRoot.isJump() && (leaving == null || leaving.getPage().titleAminType != 0);
        if (title != null && animateTitle) {
            title.startAnimation(AnimationUtils.loadAnimation(this, animIn));
        }
        // Clearing the flag here makes a jump affect one title change only.
        mTitleRoot.setJump(false);

        // The content gets its own animation instance, whose end is reported to the page with the
        // target's position as the flag.
        Animation animation = AnimationUtils.loadAnimation(this, animIn);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                page.onAnimationEnd(a, target.getPosition());
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        page.getContentView().startAnimation(animation);
        // onResume runs as soon as the animation starts, not when it ends.
        page.onResume();
    }

    @Override
    public void showPage(int from, int to, int action, FilterObj filterObj, int flag, int animIn, int animOut) {
        // The page is built before the stack is touched, so an unknown position leaves the stack
        // and screen as they were.
        BasePage page = createPage(to);
        if (page == null) {
            Log.w(TAG, "No page at position " + to + "; staying on " + (top() != null ? top().getPosition() : -1));
            return;
        }
        // An older copy of this position is destroyed and the new one goes on top. For example,
        // stack [1, 4, 66] with showPage to 4 becomes [1, 66, 4].
        int old = indexOf(to);
        if (old >= 0) {
            mStack.remove(old).getPage().onDestroy();
        }
        // Read after the removal above, so it is the page below the removed copy when that copy
        // was on top.
        PageObject leaving = top();
        PageObject target = new PageObject(to, page);
        mStack.add(target);
        show(leaving, target, animIn);
        // Called after show, so a page sees onResume before onAttachedToWindow, and the filter is
        // applied last.
        page.onAttachedToWindow(from, action);
        if (filterObj != null) {
            page.setFilterObj(flag, filterObj);
        }
    }

    @Override
    public void showPrevious(int position, FilterObj filterObj, int animIn, int animOut) {
        int index = indexOf(position);
        if (index < 0) {
            Log.w(TAG, "No page at position " + position + " to go back to");
            return;
        }
        PageObject leaving = top();
        PageObject target = mStack.get(index);
        // Shown before the pop so the leaving page is still stacked while it is paused. Then
        // everything above the target is destroyed: [1, 66, 68] back to 66 gives [1, 66], and 68
        // is paused, then destroyed.
        show(leaving, target, animIn);
        while (mStack.size() > index + 1) {
            mStack.remove(mStack.size() - 1).getPage().onDestroy();
        }
        // onRestart receives the position of the page that was left. Unlike showPage, the filter
        // flag comes from the filter object itself.
        target.getPage().onRestart(leaving.getPosition());
        if (filterObj != null) {
            target.getPage().setFilterObj(filterObj.getFlag(), filterObj);
        }
    }

    @Override
    public void showPrevious(int position, int animIn, int animOut) {
        showPrevious(position, null, animIn, animOut);
    }

    @Override
    public void showJumpPrevious(int from, int to, int animIn, int animOut) {
        // The pages above the target stay alive. [1, 4, 66] jumping to 4 becomes [1, 66, 4], and 4
        // gets onRestart with "from".
        int index = indexOf(to);
        if (index < 0) {
            Log.w(TAG, "No page at position " + to + " to jump to");
            return;
        }
        PageObject leaving = top();
        PageObject target = mStack.remove(index);
        mStack.add(target);
        show(leaving, target, animIn);
        target.getPage().onRestart(from);
    }

    @Override
    public PageObject getPageObjByPos(int position) {
        int index = indexOf(position);
        // Null when the position is not on the stack.
        return index >= 0 ? mStack.get(index) : null;
    }

    @Override
    public PageObject getCurrentPageObj() {
        return top();
    }

    @Override
    public View getTitleView(int position) {
        View title = mTitles.get(position);
        if (title == null) {
            // Inflated once per position and kept hidden until show picks it. Only position 66's
            // title shows the check-history control.
            title = getLayoutInflater().inflate(R.layout.layout_title, mTitleRoot, false);
            title.findViewById(R.id.tv_check_history).setVisibility(position == 66 ? View.VISIBLE : View.GONE);
            title.setVisibility(View.GONE);
            mTitleRoot.addView(title);
            mTitles.put(position, title);
        }
        return title;
    }

    @Override
    public View getTitleRootView() {
        return mTitleRoot;
    }

    @Override
    public void showAlert(int resId) {
        new AlertDialog.Builder(this).setMessage(resId).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showProgressDialog(int resId, boolean cancelable) {
        // Any dialog still showing is dismissed first, because the field can refer to only one
        // dialog.
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PageObject current = top();
        // The page on top gets the key first; a false return falls through to the activity's
        // default handling.
        if (current != null && current.getPage().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The current page is told of the rotation, then the alarm page's dialog, whichever page
        // is on top.
        PageObject current = top();
        if (current != null) {
            current.getPage().onConfigurationChanged(newConfig);
        }
        if (BasePage.alarmPage != null) {
            BasePage.alarmPage.onConfigurationChangedDialog(newConfig.orientation);
        }
    }

    @Override
    protected void onDestroy() {
        // Every stacked page is destroyed, bottom to top, before the stack is emptied.
        for (PageObject pageObject : mStack) {
            pageObject.getPage().onDestroy();
        }
        mStack.clear();
        super.onDestroy();
    }
}
