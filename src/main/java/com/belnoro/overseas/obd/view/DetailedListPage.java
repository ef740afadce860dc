/*
 * Shows a live, scrolling list of trip figures from the OBD manager and lets the user stop the
 * trip or move to sibling pages. The constructor builds the view, fills the list with zero
 * placeholders from getData, and starts a timer that repeats a toast a few times. Each
 * RealTimeData passed to dataUpdateCallback is posted to mHandler. The handler rebuilds the shared
 * row list, updates the header text views and copies the rows into MyAdapter. Leaving through a
 * tab or a rightward fling, or confirming the stop dialog, cancels the timer and sets the business
 * mode back to 0.
 */
package com.belnoro.overseas.obd.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.util.DecFormatUtil;
import com.belnoro.overseas.obd.util.TimeFormatUtil;
import com.belnoro.overseas.obd.util.UtilTools;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.MAnimation;
import com.mapbar.android.obd.framework.model.OBDBusiness;
import com.mapbar.obd.CommandItemDesc;
import com.mapbar.obd.CommandResultDesc;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;
import com.mapbar.obd.SingleTripInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class DetailedListPage extends BasePage implements View.OnClickListener,
		GestureDetector.OnGestureListener, AdapterView.OnItemClickListener, View.OnTouchListener {

	/**
	 * Message code used to post a RealTimeData snapshot to mHandler; the handler ignores every
	 * other code.
	 */
	private static final int HANDLER_DATA = 4;

	private GestureDetector mGestureDetector;

	private ListView lv_detailed;

	/**
	 * Holds the flag passed to onAttachedToWindow for the page this one was reached from.
	 */
	private int mFromViewFlag = 1;
	private MyAdapter mAdapter;
	private Button bt_stop;
	private RadioGroup rg_buttom;
	private RadioButton rb_con3;
	private TextView tve, tve_time, tv_trip_stat;
	/**
	 * Working rows for the list: element 0 is the String label, element 1 is either a Spannable
	 * value or the noRead string itself. mHandler clears and refills it on each update, and the
	 * adapter only sees it after setList copies it.
	 */
	private List<Object[]> list;
	/**
	 * Fetched once in initView; updateAdditionalRealTimeData looks up labels here by each result's
	 * index, so results are labelled against this snapshot.
	 */
	private CommandItemDesc[] mCommandTable = null;
	private Timer timer;
	/**
	 * Counts toast ticks. Being static, it is shared by every instance of the page, so a count
	 * left when a timer is cancelled early carries into the next instance's timer.
	 */
	private static int times = 0;
	/**
	 * Text for an unread value. MyAdapter first compares by reference, so rows marked unread must
	 * hold this exact object, not an equal copy.
	 */
	private String noRead = "";
	private View mView;

	public DetailedListPage(Context mContext, View view, ActivityInterface ai,
			PageOrientationType orientation) {
		super(mContext, view, ai, orientation);
		this.mContext = mContext;
		mAif = ai;
		this.mView = view;
		noRead = this.mContext.getResources().getString(R.string.txt_str_not_read);
		initView(view);
		// The dialog stays up until the first dataUpdateCallback hides it.
		ai.showProgressDialog(R.string.text_loading, false);
	}

	@Override
	public int getMyViewPosition() {
		// Position key of this page, passed as the source whenever it asks mAif to navigate.
		return 49;
	}

	@Override
	public void onAttachedToWindow(int fromViewFlag, int fromViewIndex) {
		this.mFromViewFlag = fromViewFlag;
	}

	@Override
	public void onDestroy() {
		// Stops the toast timer before the base teardown, so no tick shows a toast after the page
		// is gone.
		time_cancel();
		super.onDestroy();
	}

	@Override
	public void onRestart(int from) {
		// Returning to the page re-selects its own tab. The listener ignores icon3, so nothing
		// else happens. RadioGroup.check would also report the tab it unchecks (icon1, back to
		// the dashboard), so the button itself is checked.
		if (null != rg_buttom) {
			rb_con3.setChecked(true);
		}
	}

	private void initView(View view) {
		// The business mode is switched to 1 only when the manager reports mode 0. Every exit path
		// from this page sets it back to 0.
		if (Manager.getInstance().getMode() == 0) {
			OBDBusiness.getInstance().setMode(1);
		}

		mCommandTable = Manager.getInstance().getCommandTable();
		View v = view.findViewById(R.id.id_include);
		tve = (TextView) v.findViewById(R.id.tv_tripLength);
		tve_time = (TextView) v.findViewById(R.id.tve_time);
		tv_trip_stat = (TextView) v.findViewById(R.id.tv_trip_stat);
		rg_buttom = (RadioGroup) v.findViewById(R.id.rg_buttom);
		// Only the first two tabs navigate. Checking iv_icon3 reaches this listener too but
		// matches neither branch.
		rg_buttom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.iv_icon1) {
					goDashBoardPage();
				} else if (checkedId == R.id.iv_icon2) {
					goHUDPage();
				}
			}
		});
		rb_con3 = (RadioButton) v.findViewById(R.id.iv_icon3);
		// Done after the listener is attached, so this fires onCheckedChanged with iv_icon3, which
		// does nothing.
		rb_con3.setChecked(true);
		getConnectType();

		mGestureDetector = new GestureDetector(mContext, this);
		// Both the root view and the list feed the same detector, so a fling that starts over
		// either one reaches onFling.
		mView.setOnTouchListener(this);

		lv_detailed = (ListView) view.findViewById(R.id.lv_detailed);
		lv_detailed.setOnItemClickListener(this);
		lv_detailed.setOnTouchListener(this);

		list = new ArrayList<Object[]>();
		// The adapter keeps its own copy of the rows. It starts empty and is filled from getData a
		// few lines below.
		mAdapter = new MyAdapter(mContext, new ArrayList<Object[]>());
		lv_detailed.setAdapter(mAdapter);
		bt_stop = (Button) v.findViewById(R.id.bt_stop);
		bt_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Asks for confirmation before stopping the trip. The dialog cannot be dismissed
				// by touching outside it.
				final Dialog mDialog = new Dialog(mContext, R.style.Dialog);
				mDialog.setContentView(R.layout.layout_stop_trip);
				mDialog.setCanceledOnTouchOutside(false);
				TextView tv_yes = (TextView) mDialog.findViewById(R.id.tv_yes);
				tv_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View yesView) {
						// Jumps back to position 1 unless the manager state is 5. In state 5 the
						// dialog only stops the trip and closes.
						if (5 != Manager.getInstance().getState()) {
							mAif.showJumpPrevious(getMyViewPosition(),
									1,
									MAnimation.push_left_in, MAnimation.push_left_out);
						}

						// The timer is cancelled before the trip is stopped and the mode reset. A
						// cancelled Timer cannot take new tasks, so the toast will not come back
						// on this instance.
						time_cancel();
						Manager.getInstance().stopTrip(false);
						OBDBusiness.getInstance().setMode(0);
						mDialog.cancel();
					}
				});
				TextView tv_no = (TextView) mDialog.findViewById(R.id.tv_no);
				tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View noView) {
						mDialog.dismiss();
					}
				});
				mDialog.show();
			}
		});

		// Placeholder rows of zeros and 00:00:00 are shown until the first real data arrives.
		list = getData();
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();

		// 初始化定时器
		timer = new Timer();
		// 将toast放到定时器中，轮询显示
		final Toast toast = Toast.makeText(mContext, R.string.text_toast,
				Toast.LENGTH_LONG);
		execToast(toast);
	}

	private void execToast(final Toast toast) {
		// The first tick runs after 200 ms, then every 2000 ms. Ticks 1 to 5 show the toast, at
		// 200, 2200, 4200, 6200 and 8200 ms. Tick 6, at 10200 ms, resets the counter and cancels
		// the timer. Exceptions are swallowed so that a failing show does not end the timer
		// thread.
		timer.schedule(new TimerTask() {
			public void run() {
				try {
					times++;
					if (times <= 5) {
						toast.show();
					} else {
						times = 0;
						time_cancel();
					}
				} catch (Exception e) {

				}
			}
		}, 200, 2000);
	}

	private void time_cancel() {
		// Timer.cancel has no effect on a timer that is already cancelled, so the several exit
		// paths may each call this safely.
		timer.cancel();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector only watches the event. Returning false leaves the list free to scroll and
		// handle item clicks.
		mGestureDetector.onTouchEvent(event);
		// 继续向上传递
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Reuses the HUD page at position 47 when it already exists, and otherwise asks mAif to create
	 * it with this page as the source.
	 */
	private void goHUDPage() {
		time_cancel();

		OBDBusiness.getInstance().setMode(0);
		if (mAif.getPageObjByPos(47) != null) {
			mAif.showPrevious(47,
					MAnimation.push_right_in, MAnimation.push_right_out);
		} else {
			mAif.showPage(getMyViewPosition(), 47, -1,
					null, -1, MAnimation.push_right_in, MAnimation.push_right_out);
		}
	}

	/**
	 * Same pattern for the dashboard at position 4, but it jumps back to the existing page instead
	 * of showing the previous one.
	 */
	private void goDashBoardPage() {
		time_cancel();

		OBDBusiness.getInstance().setMode(0);
		if (mAif.getPageObjByPos(4) != null) {
			mAif.showJumpPrevious(getMyViewPosition(),
					4,
					MAnimation.push_right_in, MAnimation.push_right_out);
		} else {
			mAif.showPage(getMyViewPosition(), 4,
					-1, null, -1, MAnimation.push_right_in, MAnimation.push_right_out);
		}
	}

	// 按下后尚未移动或松开时调用此方法
	@Override
	public void onShowPress(MotionEvent e) {
	}

	// 按下后没有滚动直接松开时调用此方法
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 一次拖动事件的滚动
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	// 长时间触摸,类似点击后长按
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The detector can pass a null start event when it has no recorded down event, so no
		// direction can be measured.
		if (e1 == null || e2 == null)
			return false;
		float x = e2.getX() - e1.getX();
		float y = e1.getY() - e2.getY();

		// Accepts only rightward swipes that are more horizontal than vertical. For example, from
		// (100, 300) to (400, 250): x = 300, y = 50 and 50 < 300, so the page goes to the HUD. Any
		// leftward swipe has x ≤ 0 and is ignored.
		if (x > 0 && Math.abs(y) < x) {
			goHUDPage();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends one row per extra command result after the fixed rows that mHandler has just built.
	 * The label is the description of the command table entry at the result's index, and an empty
	 * result text gets the noRead marker.
	 */
	private void updateAdditionalRealTimeData(CommandResultDesc[] results) {
		CommandItemDesc item;
		CommandResultDesc result;
		String kUnit = "";
		int len = results.length;
		for (int i = 0; i < len; i++) {
			item = mCommandTable[results[i].index];
			kUnit = item.description;
			result = results[i];
			String value = result.result;
			if (!TextUtils.isEmpty(value)) {
				list.add(new Object[] { kUnit, getSpannableObj(value, "") });
			} else {
				list.add(new Object[] { kUnit, noRead });
			}
		}
		// Publishes the fixed rows and the extra rows together, so the adapter never shows a list
		// without the fixed rows.
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Created with the default constructor, so handleMessage runs on the looper of the thread that
	 * built the page, where it can touch the views and the adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HANDLER_DATA:
					// The list is rebuilt from scratch in a fixed order. Until setList runs, the
					// adapter still shows its previous copy.
					list.clear();
					RealTimeData d = (RealTimeData) msg.obj;
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss",
							Locale.getDefault());
					// Formats millisecond durations as a time of day in GMT, so the epoch offset
					// adds nothing. For example, 3723000 ms gives "01:02:03". Durations of 24
					// hours or more wrap, so 90000000 ms gives "01:00:00".
					df.setTimeZone(TimeZone.getTimeZone("GMT-0"));
					String value = df.format(d.tripTime);
					String kUnit = mContext.getResources().getString(
							R.string.txt_str_trip_time);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}
					if (null != tve_time) {
						tve_time.setText(TimeFormatUtil.formatHHmm(d.tripTime));
					}
					// tripLength is divided by 1000 before formatting, so the row shows
					// kilometres; 12345 becomes about 12.3.
					String mileage = DecFormatUtil.format2dot1(d.tripLength / 1000.0f);
					kUnit = mContext.getResources().getString(R.string.txt_str_trip_mileage);
					if (!TextUtils.isEmpty(mileage)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(mileage, "km") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}
					if (null != tve) {
						// Below 100 km the header shows the formatted one-decimal value, re-parsed
						// as a float. From 100 km up it shows tripLength / 1000 as computed,
						// without that formatting.
						if (d.tripLength / 1000 < 100) {
							tve.setText("" + Float.parseFloat(DecFormatUtil.format2dot1(d.tripLength / 1000.0f)));
						} else {
							tve.setText("" + d.tripLength / 1000);
						}
					}

					String all = DecFormatUtil.format2dot1(d.totalMileage / 1000.0f);
					kUnit = mContext.getResources().getString(R.string.txt_str_trip_all);
					if (!TextUtils.isEmpty(all)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(all, "km") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}
					value = String.valueOf(UtilTools.getCheckSpeed(d.speed));
					kUnit = mContext.getResources().getString(R.string.txt_str_trip_speed);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "km/h") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.averageSpeed);
					kUnit = mContext.getResources().getString(R.string.txt_str_average_speed);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "km/h") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.rpm);
					kUnit = mContext.getResources().getString(R.string.txt_str_rpm_much);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "r/min") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = DecFormatUtil.format2dot1(d.gasConsum);
					kUnit = mContext.getResources().getString(R.string.txt_str_gasconsum);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "L/100km") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					// This row keeps the fuel-consumption label from the row above. Only the L/h
					// unit tells the two rows apart, as in getData.
					value = DecFormatUtil.format2dot1(d.gasConsumInLPerHour);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "L/h") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = DecFormatUtil.format2dot1(d.averageGasConsum);
					kUnit = mContext.getResources().getString(R.string.txt_str_average_gas_consum);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit,
								getSpannableObj(value, "L/100km") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.engineCoolantTemperature);
					kUnit = mContext.getResources().getString(R.string.txt_str_engine_coolant_temperature);
					String unit = mContext.getResources().getString(R.string.txt_str_temperature);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, unit) });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.voltage);
					kUnit = mContext.getResources().getString(R.string.txt_str_control_voltage);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, "V") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = DecFormatUtil.format2dot1(d.totalGasConsum);
					kUnit = mContext.getResources().getString(R.string.txt_str_total_gas_consum);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, "L") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					// The four speed-band rows share one label with a band suffix and reuse the
					// GMT formatter, so each shows time spent in that band as HH:mm:ss.
					value = df.format(d.timeOfSpeed1);
					kUnit = mContext.getResources().getString(R.string.txt_str_speed);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit + "(0-60)km", getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit + "(0-60)km", noRead });
					}

					value = df.format(d.timeOfSpeed2);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit + "(60-90)km",
								getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit + "(60-90)km", noRead });
					}

					value = df.format(d.timeOfSpeed3);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit + "(90-120)km",
								getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit + "(90-120)km", noRead });
					}

					value = df.format(d.timeOfSpeed4);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit + ">120km",
								getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit + ">120km", noRead });
					}

					value = df.format(d.timeOfIdelSpeed);
					kUnit = mContext.getResources().getString(R.string.txt_str_time_of_idel_speed);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, "") });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.countOfIdleSpeed);
					kUnit = mContext.getResources().getString(R.string.txt_str_count_of_idle_speed);
					// The count unit is fetched once here and reused by the three count rows that
					// follow.
					unit = mContext.getResources().getString(R.string.txt_str_number);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, unit) });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.countOfQuickAcceleration);
					kUnit = mContext.getResources().getString(R.string.txt_str_countof_quick_acceleration);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, unit) });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.countOfHardBraking);
					kUnit = mContext.getResources().getString(R.string.txt_str_countof_hard_braking);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, unit) });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					value = String.valueOf(d.countOfBadDriving);
					kUnit = mContext.getResources().getString(R.string.txt_str_countof_bad_driving);
					if (!TextUtils.isEmpty(value)) {
						list.add(new Object[] { kUnit, getSpannableObj(value, unit) });
					} else {
						list.add(new Object[] { kUnit, noRead });
					}

					// Extra command results are read from the manager at the moment of each
					// update, not taken from the message.
					CommandResultDesc[] result = Manager.getInstance().getAdditionalDetailCommandResult();
					if (result != null && result.length > 0) {
						updateAdditionalRealTimeData(result);
					} else {
						// Without extra results the fixed rows are published here; otherwise
						// updateAdditionalRealTimeData publishes them.
						mAdapter.setList(list);
						mAdapter.notifyDataSetChanged();
					}

					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press opens the same stop-trip confirmation as the stop button. Returning true
		// consumes the key, so back does not leave the page directly.
		final Dialog mDialog = new Dialog(mContext, R.style.Dialog);
		mDialog.setContentView(R.layout.layout_stop_trip);
		mDialog.setCanceledOnTouchOutside(false);
		TextView tv_yes = (TextView) mDialog.findViewById(R.id.tv_yes);
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (5 != Manager.getInstance().getState()) {
					mAif.showJumpPrevious(getMyViewPosition(),
							1,
							MAnimation.push_left_in, MAnimation.push_left_out);
				}
				time_cancel();
				Manager.getInstance().stopTrip(false);
				OBDBusiness.getInstance().setMode(0);
				mDialog.cancel();
			}
		});
		TextView tv_no = (TextView) mDialog.findViewById(R.id.tv_no);
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
		return true;
	}

	@Override
	public void dataUpdateCallback(RealTimeData d) {
		// The snapshot is handed to mHandler rather than applied here, so the list is only changed
		// in handleMessage.
		Message msg = new Message();
		msg.what = HANDLER_DATA;
		msg.obj = d;
		mHandler.sendMessage(msg);
		// The first update dismisses the loading dialog from the constructor. Later calls hide it
		// again.
		mAif.hideProgressDialog();
	}

	@Override
	public void tripEnd(SingleTripInfo info) {
		super.tripEnd(info);
	}

	/**
	 * Draws the number large and the unit small. For v = "12.3" and unit = "km", the text is
	 * "12.3km", with 50 px on characters 0 to 4 and 30 px on 4 to 6. An empty unit gets no second
	 * span.
	 */
	private Spannable getSpannableObj(String v, String unit) {
		Spannable obj = new SpannableString(v + unit);
		obj.setSpan(new AbsoluteSizeSpan(50), 0, v.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (unit.length() > 0) {
			obj.setSpan(new AbsoluteSizeSpan(30), v.length(),
					(v + unit).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return obj;
	}

	/**
	 * Holds its own list of row references, so later changes to the page's list do not appear
	 * until setList is called again.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Object[]> vLists;// 数据集

		public MyAdapter(Context context, List<Object[]> data) {
			vLists = new ArrayList<Object[]>();
			mInflater = LayoutInflater.from(context);
			vLists.clear();
			if (data != null && !data.isEmpty()) {
				vLists.addAll(data);
			}
		}

		/**
		 * Replaces the contents rather than keeping the caller's list. The caller must still call
		 * notifyDataSetChanged.
		 */
		public void setList(List<Object[]> data) {
			vLists.clear();
			vLists.addAll(data);
		}

		@Override
		public int getCount() {
			return vLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row, so getItem cannot be used to read row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row view through its ViewHolder tag and inflates a new one only when
		 * none is passed in.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder h = null;
			/* 创建新View，并返回 */
			if (view == null) {
				h = new ViewHolder();
				view = mInflater.inflate(R.layout.layout_detailed_list_item, null);
				h.text1 = (TextView) view.findViewById(R.id.text_name);
				h.text2 = (TextView) view.findViewById(R.id.text_value);
				view.setTag(h);
			} else {
				h = (ViewHolder) view.getTag();
			}

			// 将数据绑定到控件上
			view.setId(position);
			Object[] obj = vLists.get(position);
			String v1 = (String) obj[0];
			// The reference check picks out rows holding the noRead object itself. Every other
			// row's value is cast to Spannable, so element 1 must be one of these two.
			if (noRead == obj[1] && noRead.equals(obj[1])) {
				h.text1.setText(v1);
				h.text2.setText(noRead);
			} else {
				Spannable v2 = (Spannable) obj[1];
				h.text1.setText(v1);
				h.text2.setText(v2);
			}
			return view;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;
		}
	}

	/**
	 * Builds the zero-valued rows shown before any data arrives. It includes a drive-cost row that
	 * mHandler does not rebuild, so the row count and order change after the first update.
	 */
	private List<Object[]> getData() {
		List<Object[]> list = new ArrayList<Object[]>();
		String kUnit = mContext.getResources().getString(R.string.txt_str_trip_time);
		list.add(new Object[] { kUnit, getSpannableObj("00:00:00", "") });

		kUnit = mContext.getResources().getString(R.string.txt_str_trip_mileage);
		list.add(new Object[] { kUnit, getSpannableObj("0", "km") });

		kUnit = mContext.getResources().getString(R.string.txt_str_trip_all);
		list.add(new Object[] { kUnit, getSpannableObj("0", "km") });

		kUnit = mContext.getResources().getString(R.string.txt_str_trip_speed);
		list.add(new Object[] { kUnit, getSpannableObj("0", "km/h") });

		kUnit = mContext.getResources().getString(R.string.txt_str_average_speed);
		list.add(new Object[] { kUnit, getSpannableObj("0", "km/h") });

		kUnit = mContext.getResources().getString(R.string.txt_str_rpm_much);
		list.add(new Object[] { kUnit, getSpannableObj("0", "r/min") });

		kUnit = mContext.getResources().getString(R.string.txt_str_gasconsum);

		list.add(new Object[] { kUnit, getSpannableObj("0", "L/100km") });
		list.add(new Object[] { kUnit, getSpannableObj("0", "L/h") });

		kUnit = mContext.getResources().getString(R.string.txt_str_average_gas_consum);
		list.add(new Object[] { kUnit, getSpannableObj("0", "L/100km") });

		kUnit = mContext.getResources().getString(R.string.txt_str_drive_cost);
		String unit = mContext.getResources().getString(R.string.txt_str_money);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		kUnit = mContext.getResources().getString(R.string.txt_str_engine_coolant_temperature);
		unit = mContext.getResources().getString(R.string.txt_str_temperature);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		kUnit = mContext.getResources().getString(R.string.txt_str_control_voltage);
		list.add(new Object[] { kUnit, getSpannableObj("0.0", "V") });

		kUnit = mContext.getResources().getString(R.string.txt_str_total_gas_consum);
		list.add(new Object[] { kUnit, getSpannableObj("0", "L") });

		kUnit = mContext.getResources().getString(R.string.txt_str_speed);
		list.add(new Object[] { kUnit + "(0-60)km", getSpannableObj("00:00:00", "") });
		list.add(new Object[] { kUnit + "(60-90)km", getSpannableObj("00:00:00", "") });
		list.add(new Object[] { kUnit + "(90-120)km", getSpannableObj("00:00:00", "") });
		list.add(new Object[] { kUnit + ">120km", getSpannableObj("00:00:00", "") });

		kUnit = mContext.getResources().getString(R.string.txt_str_time_of_idel_speed);
		list.add(new Object[] { kUnit, getSpannableObj("00:00:00", "") });

		kUnit = mContext.getResources().getString(R.string.txt_str_count_of_idle_speed);
		unit = mContext.getResources().getString(R.string.txt_str_number);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		kUnit = mContext.getResources().getString(R.string.txt_str_countof_quick_acceleration);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		kUnit = mContext.getResources().getString(R.string.txt_str_countof_hard_braking);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		kUnit = mContext.getResources().getString(R.string.txt_str_countof_bad_driving);
		list.add(new Object[] { kUnit, getSpannableObj("0", unit) });

		return list;
	}

	/**
	 * Maps manager states 0 to 5 to connection-status strings. Any other state leaves tv_trip_stat
	 * unchanged. The status is read only once, in initView.
	 */
	private void getConnectType() {
		int mState = Manager.getInstance().getState();
		switch (mState) {
			case 0:
				tv_trip_stat.setText(R.string.bluetooth_connection_state2);
				break;
			case 1:
				tv_trip_stat.setText(R.string.bluetooth_connection_state5);
				break;
			case 2:
				tv_trip_stat.setText(R.string.bluetooth_connection_state3);
				break;
			case 3:
				tv_trip_stat.setText(R.string.bluetooth_connection_state4);
				break;
			case 4:
				tv_trip_stat.setText(R.string.bluetooth_connection_state6);
				break;
			case 5:
				tv_trip_stat.setText(R.string.bluetooth_connection_state7);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
