/*
 * Shows the history of fault-code clears. On construction it reads every row of obd_error_table
 * and splits each stored error_code string on "@" into a list of codes. It then binds the rows to
 * a CheckHistoryListAdapter in reverse cursor order. A FilterObj flagged 67 arriving through
 * setFilterObj swaps in the list carried by its tag and rebinds the adapter. Tapping a row toggles
 * its open flag and redraws, and both the back icon and any key return to the page recorded in
 * onAttachedToWindow.
 */
package com.belnoro.overseas.obd.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.adapter.CheckHistoryListAdapter;
import com.belnoro.overseas.obd.bean.CheckHistoryInfo;
import com.belnoro.overseas.obd.util.DatabaseHelper;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.FilterObj;
import com.mapbar.android.obd.framework.model.MAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CheckClearHistoryQueryPage extends BasePage implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Backs the adapter; the database read fills it, and setFilterObj can replace it with another
	 * list.
	 */
	private ArrayList<CheckHistoryInfo> infos = new ArrayList<CheckHistoryInfo>();
	private CheckHistoryListAdapter checkHistoryListAdapter;
	private ListView lv_check_clear;                    //历史清除故障码listview
	private DatabaseHelper mOpenHelper;
	private SQLiteDatabase db;
	
	private int mFromViewFlag;
	private Context mContext;
	
	public CheckClearHistoryQueryPage(Context context, View contentView, ActivityInterface activityInterface) {
		super(context, contentView, activityInterface);
		
		// The title view is looked up by this page's own position, 68.
		View mTitleView = mAif.getTitleView(getMyViewPosition());
		mTitleView.findViewById(R.id.iv_back).setOnClickListener(this);
		initView(context,contentView);
	}

	private void initView(Context context,View contentView) {
		mContext = context;
		lv_check_clear = (ListView) contentView.findViewById(R.id.lv_check_clear);
		mOpenHelper = new DatabaseHelper(mContext); //调用查询数据库表中所有数据
		db = mOpenHelper.getWritableDatabase();
		
		Cursor name_cursor = db.query("obd_error_table", new String[] { "key_time",
		"error_code" }, null, null, null, null, null);
		while(name_cursor.moveToNext()){
			CheckHistoryInfo info = new CheckHistoryInfo();
			info.setTime(name_cursor.getString(name_cursor.getColumnIndex("key_time")));
			// A stored value such as "P0101@P0300" becomes two entries; an empty string yields one
			// empty entry, since split keeps the leading element.
			info.setList(Arrays.asList(name_cursor.getString(name_cursor.getColumnIndex("error_code")).split("@")));
			infos.add(info);
		}
		name_cursor.close();
		// The query has no ORDER BY, so reversing after the loop only flips whatever order the
		// cursor returned.
		Collections.reverse(infos);
		checkHistoryListAdapter = new CheckHistoryListAdapter(mContext, infos);
		lv_check_clear.setAdapter(checkHistoryListAdapter);
		lv_check_clear.setOnItemClickListener(this);
	}

	@Override
	public int getMyViewPosition() {
		// CheckClearPage opens this page by passing 68 to showPage.
		return 68;
	}
	
	@Override
	public void setFilterObj(int flag, FilterObj filterObj) {
		super.setFilterObj(flag, filterObj);
		if (filterObj != null) {
			switch (filterObj.getFlag()) {
				case 67:
				{
					// The cast relies on the sender putting an ArrayList of CheckHistoryInfo in
					// the tag; the database rows read in initView are dropped from view.
					infos = (ArrayList<CheckHistoryInfo>) filterObj.getTag();
					checkHistoryListAdapter = new CheckHistoryListAdapter(mContext, infos);
					lv_check_clear.setAdapter(checkHistoryListAdapter);
					// The listener is set again because a new adapter was bound; onItemClick then
					// indexes into the replaced infos.
					lv_check_clear.setOnItemClickListener(this);
				}
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, leaves the page, and returning true consumes the event.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips the row's expanded state; notifyDataSetChanged makes the adapter redraw with the
		// new flag.
		if(infos.get(position).isOpen()){
			infos.get(position).setmIsOpen(false);
		}else{
			infos.get(position).setmIsOpen(true);
		}
		checkHistoryListAdapter.notifyDataSetChanged();
	}
	
}
