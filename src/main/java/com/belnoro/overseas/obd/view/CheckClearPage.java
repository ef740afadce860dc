/*
 * Lets the user clear stored diagnostic trouble codes and records each successful clear. On
 * construction it copies the titles of Checker's last result into list, joins them with "@" into
 * err_str, and opens a writable database. Tapping the clear area asks Manager to clear the codes,
 * and checkClear reacts to the result code. On the success code with a non-empty list it stamps
 * the time and opens the history page with the new record attached. It then posts to handler,
 * which inserts that time and err_str into obd_error_table. The other result codes show alert
 * tips.
 */
package com.belnoro.overseas.obd.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.bean.CheckHistoryInfo;
import com.belnoro.overseas.obd.umeng.MobclickAgentEx;
import com.belnoro.overseas.obd.util.DatabaseHelper;
import com.belnoro.overseas.obd.util.UtilTools;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.FilterObj;
import com.mapbar.android.obd.framework.model.MAnimation;
import com.mapbar.obd.Checker;
import com.mapbar.obd.CheckerMessage;
import com.mapbar.obd.Manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckClearPage extends BasePage implements View.OnClickListener {

    /**
     * Records handed to the history page through a FilterObj tag; emptied in onAnimationEnd.
     */
    private ArrayList<CheckHistoryInfo> infos = new ArrayList<CheckHistoryInfo>();
    private LinearLayout ll_check_clear;
    private int mFromViewFlag;
    private DatabaseHelper mOpenHelper;
    private SQLiteDatabase db;
    /**
     * Written in checkClear just before handler is posted, and read back by handleMessage for the
     * insert.
     */
    private String clear_time;
    /**
     * Built only once, in initView, so later inserts store the codes seen when the page was
     * constructed.
     */
    private String err_str = "";
    /**
     * Code titles from Checker's last result; an empty list makes the success branch report that
     * there are no codes.
     */
    List<String> list = new ArrayList<String>();

    public CheckClearPage(Context context, View contentView, ActivityInterface activityInterface) {
        super(context, contentView, activityInterface);

        View mTitleView = mAif.getTitleView(getMyViewPosition());
        mTitleView.findViewById(R.id.iv_back).setOnClickListener(this);
        mTitleView.findViewById(R.id.tv_check_history).setOnClickListener(this);
        initView(context, contentView);
    }

    private void initView(Context context, View view) {
        ll_check_clear = (LinearLayout) view.findViewById(R.id.ll_check_clear);
        ll_check_clear.setOnClickListener(this);
        // The result is read only here, so codes found after construction are not reflected in
        // list or err_str.
        CheckerMessage[] message = Checker.getInstance().getLastResult().messages;
        list.clear();
        for (int i = 0; i < message.length; i++) {
            String text = message[i].title.toString();
            list.add(text);
            // The test holds only for i == 0, so no separator comes first: titles A, B, C give
            // "A@B@C", and no messages leave err_str as "".
            if (i <= 0) {
                err_str += text;
            } else {
                err_str += "@" + text;
            }
        }

        mOpenHelper = new DatabaseHelper(context);
        db = mOpenHelper.getWritableDatabase();
    }

    @Override
    public int getMyViewPosition() {
        return 66;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAnimationEnd(Animation animation, int flag) {
        super.onAnimationEnd(animation, flag);
        // Emptying here means the list passed to the history page holds only records added since
        // the last animation end.
        infos.clear();
    }

    @Override
    public void onPause(int flag) {
        super.onPause(flag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_clear:
                // Only the request is made here; checkClear handles the result codes.
                Manager.getInstance().clearDTCs();
                MobclickAgentEx.onEvent(mContext, "obd2_clean_code", "执行清除故障码");
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_check_history:
                // No FilterObj is passed, so the history page keeps the rows it read from the
                // database.
                mAif.showPage(getMyViewPosition(), 68, -1,
                        null, -1, MAnimation.push_left_in, MAnimation.push_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        goBack();
        return true;
    }

    @Override
    public void onAttachedToWindow(int fromViewPosition, int action) {
        mFromViewFlag = fromViewPosition;
        
    }

    private void goBack() {
        mAif.showPrevious(mFromViewFlag, null, MAnimation.push_right_in, MAnimation.push_right_out);
    }

    @Override
    public void checkClear(int msg, Object obj) {
        super.checkClear(msg, obj);
        switch (msg) {
            // 90 shows the not-connected tip, 91 the checking tip, and 60 the clear-error tip.
            case 90:
                mAif.showAlert(R.string.tip_checkClear_unconnect);
                MobclickAgentEx.onEvent(mContext, "obd2_clean_code", "提示未连接");
                Log.e("zc", "clearDTCConnectFailed");
                break;
            case 91:
                mAif.showAlert(R.string.tip_checkCLear_checking);
                Log.e("zc", "clearDTCCheck");
                break;
            case 60:
                mAif.showAlert(R.string.tip_checkClear_clearError);
                Log.e("zc", "clearDTCFailed");
                break;
            case 59:
                // The check is on codes captured at construction, not on the clear result itself.
                if (list.size() > 0) {
                    // Stores true under the key CHECK_CODE in the app's saved parameters.
                    UtilTools.saveParaToBoolean(mContext, "CHECK_CODE", true);
                    // The pattern gives 24-hour year-month-day hour:minute:second text from the
                    // device clock in the default locale.
                    clear_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    CheckHistoryInfo checkHistoryInfo = new CheckHistoryInfo();
                    checkHistoryInfo.setTime(clear_time);
                    checkHistoryInfo.setList(list);
                    infos.add(checkHistoryInfo);

                    FilterObj fo = new FilterObj();
                    // Flag 67 is the value CheckClearHistoryQueryPage.setFilterObj looks for
                    // before taking the tag as its list; that page is at position 68.
                    fo.setFlag(67);
                    fo.setTag(infos);
                    // Target 68 is CheckClearHistoryQueryPage, which takes fo's tag as its list
                    // when the flag is 67.
                    mAif.showPage(getMyViewPosition(), 68,
                            -1, fo, -1, MAnimation.push_left_in, MAnimation.push_left_out);

                    // The insert runs later, when the handler's thread looper processes message 1,
                    // after the page switch and alert below.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    mAif.showAlert(R.string.tip_checkClear_clearSuccess);
                    MobclickAgentEx.onEvent(mContext, "obd2_clean_code", "成功次数");
                } else {
                    mAif.showAlert(R.string.tip_checkClear_noDTCs);
                    MobclickAgentEx.onEvent(mContext, "obd2_clean_code", "失败次数");
                }
                
                Log.e("zc", "clearDTCSucc");
                break;
            default:
                break;
        }
    }

    //数据库
    Handler handler = new Handler() {
        // The Handler is created without a Looper argument, so it binds to the thread that builds
        // this page.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ContentValues values = new ContentValues();
                    values.put("key_time", clear_time);
                    values.put("error_code", err_str);
                    // The history page later splits error_code back on "@", matching how initView
                    // joined err_str.
                    db.insert("obd_error_table", null, values);
                    break;
            }
        }
    };
}
