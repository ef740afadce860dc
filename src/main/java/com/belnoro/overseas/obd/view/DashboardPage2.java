/*
 * Shows live OBD trip data as a dashboard page: speed and rpm needles, fuel consumption, trip
 * length and time, cost digits, coolant temperature and voltage alarms, and the vehicle
 * health-check result. The constructor, onRestart and onConfigurationChanged each rebuild the
 * layout for the current orientation with initView and then fill it from mdata with initData. Live
 * updates arrive in dataUpdateCallback, which stores the data in mdata and posts a message so that
 * mHandler reruns initData. Navigation to the HUD page, the detailed list and the tip targets goes
 * through mAif by page position numbers. Stopping the trip always goes through a confirmation
 * dialog opened from the stop button or any key.
 */
package com.belnoro.overseas.obd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.activity.CarControlActivity;
import com.belnoro.overseas.obd.adapter.CheckerAdapter;
import com.belnoro.overseas.obd.bean.RealTimeDataBean;
import com.belnoro.overseas.obd.preferences.PreferencesConfig;
import com.belnoro.overseas.obd.umeng.MobclickAgentEx;
import com.belnoro.overseas.obd.util.DecFormatUtil;
import com.belnoro.overseas.obd.util.OBDLogTag;
import com.belnoro.overseas.obd.util.TimeFormatUtil;
import com.belnoro.overseas.obd.util.UtilTools;
import com.belnoro.overseas.obd.widget.ClipProgress;
import com.belnoro.overseas.obd.widget.TextViewFontLcdEx;
import com.mapbar.android.log.Log;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.FilterObj;
import com.mapbar.android.obd.framework.model.MAnimation;
import com.mapbar.android.obd.framework.model.OBDBusiness;
import com.mapbar.navi.CameraSystem;
import com.mapbar.obd.Checker;
import com.mapbar.obd.CheckerMessage;
import com.mapbar.obd.CheckerResult;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;
import com.mapbar.obd.SingleTripInfo;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Handles touch, gesture and click callbacks itself: onTouch feeds rela_pro_all touches to
 * mGestureDetector, whose onFling handles swipes, and onClick serves the tips, the first-run
 * overlay and their close buttons.
 */
public class DashboardPage2 extends BasePage implements View.OnTouchListener,
		GestureDetector.OnGestureListener, View.OnClickListener {

	private LinearLayout line_all;
	private Context context;
	private LinearLayout line_temperature;
	private LinearLayout line_voltage;
	protected ActivityInterface mAif;
	private GestureDetector mGestureDetector;
	private RelativeLayout rela_all;
	private LinearLayout ll_konw_padlock;
	private ImageView im_close;
	private Button bt_iknow;
	private SharedPreferences sp;
	private Boolean isFirstDashboard;
	private LinearLayout ll_eletronic_padlock;
	private ImageView im_close_eletronic;
	private RadioGroup rg_buttom;
	/**
	 * Page position set by onAttachedToWindow or onRestart; setFilterObj returns to it when
	 * currentTripState becomes 2 or 3. Starts at 1.
	 */
	private int mFromViewFlag = 1;
	private TextViewFontLcdEx tv_tripLength;
	private TextViewFontLcdEx tv_time;
	private TextViewFontLcdEx tv_shunshi_consumption;
	private TextView tv_engineCoolantTemperature;
	private TextView tv_voltage;
	private TextViewFontLcdEx tv_cost2;
	private TextViewFontLcdEx tv_cost3;
	private TextViewFontLcdEx tv_cost4;
	private TextViewFontLcdEx tv_cost5;
	private TextView tv_time_v;
	private TextView tv_tripLength_v;
	private ImageView iv_temperature_icon;
	private ImageView iv_voltage_icon;
	private LinearLayout line_checker;
	private TextView tv_unit;
	private Button bt_stop;
	/**
	 * Digits of driveCost in tenths, lowest first; FormatdriveCost replaces the array on each
	 * call.
	 */
	private int[] mCost = new int[4];
	private int[] mVCost = new int[4];
	private RelativeLayout rela_pro_all;
	private ProgressBar pb_consumption;
	/**
	 * Holds the latest RealTimeData, set by the constructor, onRestart and dataUpdateCallback;
	 * initData reads it, and the alarm dialogs read it again when clicked.
	 */
	private RealTimeDataBean mdata = new RealTimeDataBean();
	/**
	 * Message code posted by dataUpdateCallback so that mHandler reruns initData.
	 */
	public static final int HANDLER_DATA1 = 5;
	private ImageView iv_physical_icon;
	private TextView tv_check_result;
	/**
	 * Checker result taken by initCheckerState and read by showCheckerResult and its details
	 * dialog.
	 */
	CheckerResult mResult;
	private CheckerAdapter mAdapter;
	private View mView;
	private TextView tve_cost;
	private TextViewFontLcdEx tve_v_cost1;
	private TextViewFontLcdEx tve_rpm;
	private TextViewFontLcdEx tve_speed;
	private ImageView xiaozhen;
	private ImageView dazhen;
	/**
	 * Last target angles of the speed and rpm needles; each new animation starts from these.
	 */
	private float preSpeedRotation = 0;
	private float preRpmRotation = 0;
	/**
	 * Scratch value shared by the two tip counters, DASH_COUNT and DASH_COUNT_ELETRONIC.
	 */
	int count;

	public DashboardPage2(Context context, View view, ActivityInterface aif) {
		super(context, view, aif);
	}

	/**
	 * The order matters: mView and context must be set before initView, and mdata must hold the
	 * current data before initData reads it.
	 */
	public DashboardPage2(Context context, View mView,
			final ActivityInterface aif, PageOrientationType type) {
		super(context, mView, aif, type);
		// 默认开启声音
		CameraSystem.enableVoice(true);
		this.mView = mView;
		this.context = context;
		mAif = aif;
		// Gesture callbacks come back to this page; onFling is the only one that acts.
		mGestureDetector = new GestureDetector(mContext, this);
		// Loaded before initView and initData so the first draw uses current values; if no data is
		// held, initData leaves the views untouched.
		mdata.setmRealTimeData(Manager.getInstance().getRealTimeData());
		int orientation = mContext.getResources()
				.getConfiguration().orientation;
		initView(orientation);
		isShowTitle();
		// Must follow isShowTitle, because it reads the visibility of ll_konw_padlock that
		// isShowTitle looks up.
		isShowEletronicTitle();
		initData();
		alarm(DateUtils.SECOND_IN_MILLIS * 3);
	}

	@Override
	public void setFilterObj(int obdErrorCode, FilterObj conn) {

		super.setFilterObj(obdErrorCode, conn);
		// After the base class has updated currentTripState, states 2 and 3 end this page: a
		// trip-end toast, then a push-right return to mFromViewFlag.
		if (currentTripState == 2
				|| currentTripState == 3) {
			Toast.makeText(mContext,
					mContext.getString(R.string.txt_str_trip_end),Toast.LENGTH_SHORT).show();
			mAif.showPrevious(mFromViewFlag, null, MAnimation.push_right_in,
					MAnimation.push_right_out);
		}
	}

	/**
	 * Replaces mView's children with the landscape or portrait layout, then looks every widget up
	 * again, since the old references point at removed views. An orientation other than these two
	 * inflates nothing, so the lookups search the children mView already has. Widgets missing from
	 * a layout come back null, which is why most later uses are null-checked.
	 */
	private void initView(int orientation) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((ViewGroup) mView).removeAllViews();
			((ViewGroup) mView).addView(inflater.inflate(
					R.layout.layout_h_dashboard2, null));
			bt_stop = (Button) mView.findViewById(R.id.bt_stop);
			line_all = (LinearLayout) mView.findViewById(R.id.line_all);
			// Only the landscape layout routes line_all touches to the gesture detector; returning
			// true keeps the rest of the gesture coming, so the detector sees the up event that
			// triggers onFling.
			if (line_all != null) {
				line_all.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mGestureDetector.onTouchEvent(event);
						return true;
					}
				});
			}

			bt_stop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isStoptrip();
				}
			});
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			((ViewGroup) mView).removeAllViews();
			((ViewGroup) mView).addView(inflater.inflate(
					R.layout.layout_v_dashboard2, null));
			bt_stop = (Button) mView.findViewById(R.id.bt_stop);
			bt_stop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isStoptrip();
				}
			});
		}

		// sw keeps its previous value when the layout has no arcview.
		if (null != mView.findViewById(R.id.arcview)) {
			sw = (ClipProgress) mView.findViewById(R.id.arcview);
		}
		tv_tripLength = (TextViewFontLcdEx) mView.findViewById(R.id.tv_tripLength);
		tv_tripLength_v = (TextView) mView.findViewById(R.id.tv_tripLength_v);
		tv_time = (TextViewFontLcdEx) mView.findViewById(R.id.tv_time);
		tv_time_v = (TextView) mView.findViewById(R.id.tv_time_v);
		tve_speed = (TextViewFontLcdEx) mView.findViewById(R.id.tve_speed);
		tv_shunshi_consumption = (TextViewFontLcdEx) mView
				.findViewById(R.id.tv_shunshi_consumption);
		tv_engineCoolantTemperature = (TextView) mView
				.findViewById(R.id.tv_engineCoolantTemperature);
		tv_voltage = (TextView) mView.findViewById(R.id.tv_voltage);

		tve_rpm = (TextViewFontLcdEx) mView.findViewById(R.id.tve_rpm);
		dazhen = (ImageView) mView.findViewById(R.id.dazhen);
		xiaozhen = (ImageView) mView.findViewById(R.id.xiaozhen);
		
		tv_cost2 = (TextViewFontLcdEx) mView.findViewById(R.id.tv_cost2);
		tv_cost3 = (TextViewFontLcdEx) mView.findViewById(R.id.tv_cost3);
		tv_cost4 = (TextViewFontLcdEx) mView.findViewById(R.id.tv_cost4);
		tv_cost5 = (TextViewFontLcdEx) mView.findViewById(R.id.tv_cost5);
		
		iv_temperature_icon = (ImageView) mView
				.findViewById(R.id.iv_temperature_icon);
		iv_voltage_icon = (ImageView) mView.findViewById(R.id.iv_voltage_icon);
		line_voltage = (LinearLayout) mView.findViewById(R.id.line_voltage);
		line_temperature = (LinearLayout) mView
				.findViewById(R.id.line_temperature);
		pb_consumption = (ProgressBar) mView.findViewById(R.id.pb_consumption);
		iv_physical_icon = (ImageView) mView.findViewById(R.id.iv_physical_icon);
		tv_check_result = (TextView) mView.findViewById(R.id.tv_check_result);
		line_checker = (LinearLayout) mView.findViewById(R.id.line_checker);
		rg_buttom = (RadioGroup) mView.findViewById(R.id.rg_buttom);
		tv_unit = (TextView) mView.findViewById(R.id.tv_unit);
		bt_iknow = (Button) mView.findViewById(R.id.bt_iknow);
		rela_all = (RelativeLayout) mView.findViewById(R.id.rela_all);
		rela_pro_all = (RelativeLayout) mView.findViewById(R.id.rela_pro_all);
		tve_v_cost1 = (TextViewFontLcdEx) mView.findViewById(R.id.tve_v_cost1);
		ll_konw_padlock = (LinearLayout) mView
				.findViewById(R.id.ll_konw_padlock);
		im_close = (ImageView) mView.findViewById(R.id.im_close);
		if (ll_konw_padlock != null && im_close != null) {
			ll_konw_padlock.setOnClickListener(this);
			im_close.setOnClickListener(this);
		}
		if (ll_eletronic_padlock != null && im_close_eletronic != null) {
			ll_eletronic_padlock.setOnClickListener(this);
			im_close_eletronic.setOnClickListener(this);
		}

		if (bt_iknow != null) {
			bt_iknow.setOnClickListener(this);
		}

		// The first-run overlay shows only while the stored flag is still true, which is its
		// default. The flag is written false in the same pass, so any later initView, including
		// one after a rotation, hides the overlay.
		if (rela_all != null) {
			sp = mContext.getSharedPreferences("isFirstDashboard",
					Context.MODE_PRIVATE);
			isFirstDashboard = sp.getBoolean("isFirstDashboard", true);
			if (isFirstDashboard && isFirstDashboard != null) {
				rela_all.setVisibility(View.VISIBLE);

			} else {
				rela_all.setVisibility(View.GONE);
			}
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirstDashboard", false);
			editor.commit();
		}

		// Tab 1 is this page and does nothing; tab 2 opens the HUD page, tab 3 the detailed list.
		if (rg_buttom != null) {
			rg_buttom
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							switch (checkedId) {
							case R.id.iv_icon1:
								break;
							case R.id.iv_icon2:
								goHUDPage();
								break;
							case R.id.iv_icon3:
								goDetailedList();
								break;
							}

						}
					});
		}
		// A single-value rotation animates the speed needle from its current angle to -120°, the
		// angle initData gives for speed 0.
		ObjectAnimator.ofFloat(dazhen, "rotation", -120f).start();
		rela_pro_all = (RelativeLayout) mView.findViewById(R.id.rela_pro_all);
		if (rela_pro_all != null) {
			rela_pro_all.setOnTouchListener(this);
		}
		// line_cost is used without a null check, so both layouts must contain it.
		mView.findViewById(R.id.line_cost).setVisibility(View.GONE);
		View tipView = mView.findViewById(R.id.tv_cost_tip);
		if (tipView != null) {
			tipView.setVisibility(View.GONE);
		}
		showopenGPSdialog();
	}

	/**
	 * Copies mdata's RealTimeData into every widget that exists and turns both needles; it does
	 * nothing when no data is held. Live updates reach it through mHandler rather than by direct
	 * calls.
	 */
	public void initData() {
		float rotation2dazhen = -120f;
		float rotation2xiaozhen = 0;
		if (mdata.getmRealTimeData() != null) {
			ObjectAnimator.ofFloat(dazhen, "rotation", -120f).start();
			// 速度
			FormatSpeed(mdata.getmRealTimeData().speed);
			// 转速
			tve_rpm.setVisibility(View.VISIBLE);
			// The rpm text is capped at 8000, the same limit at which the rpm needle stops.
			tve_rpm.setText(Math.min(mdata.getmRealTimeData().rpm,8000)+" ");
			// 油耗
			FormatdriveConsumption(mdata.getmRealTimeData().speed,
					mdata.getmRealTimeData().gasConsum,
					mdata.getmRealTimeData().gasConsumInLPerHour);
			// 里程
			if (null != tv_tripLength_v) {
				// Below 100 after dividing by 1000, the length goes through format2dot1; for
				// example 12345 passes 12.345. From 100 up, the quotient tripLength / 1000 is
				// shown without that formatting.
				if (mdata.getmRealTimeData().tripLength / 1000 < 100) {
					tv_tripLength_v.setText(DecFormatUtil
							.format2dot1((float) mdata.getmRealTimeData().tripLength / 1000));
				} else {
					tv_tripLength_v.setText((mdata.getmRealTimeData().tripLength / 1000) + "");
				}
			}
			// 花费小对话框
			FormatdriveCost(mdata.getmRealTimeData().driveCost);

			// The same cost also feeds tve_v_cost1 when that view exists in the layout.
			FormatdriveVCost(mdata.getmRealTimeData().driveCost);
			if (null != tv_tripLength) {
				if (mdata.getmRealTimeData().tripLength / 1000 < 100) {
					tv_tripLength.setText(DecFormatUtil
							.format2dot1((float) mdata.getmRealTimeData().tripLength / 1000) + " ");
				} else {
					tv_tripLength.setText((mdata.getmRealTimeData().tripLength / 1000) + " ");
				}
			}
			if (null != tv_time) {
				tv_time.setText(TimeFormatUtil.formatHHmm(mdata.getmRealTimeData().tripTime)+" ");
			}
			if (null != tv_time_v) {
				tv_time_v.setText(TimeFormatUtil.formatHHmm(mdata.getmRealTimeData().tripTime) + " ");
			}
			// Alarm type 0 gates the coolant check. Above the user's alarmTemperature the row
			// turns abnormal and clicking it opens a dialog; otherwise the row is made
			// non-clickable with the normal icon and color.
			if (Manager.getInstance().alarmTypeIsEnabled(0)
					&& null != iv_temperature_icon
					&& null != tv_engineCoolantTemperature) {
				if (mdata.getmRealTimeData().engineCoolantTemperature > Manager
						.getInstance().getUserOptions().alarmTemperature) {
					iv_temperature_icon
							.setBackgroundResource(R.drawable.temperature_icon1);
					tv_engineCoolantTemperature.setTextColor(context
							.getResources().getColor(R.color.abnormal));
					line_temperature.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog mDialog = new Dialog(context,
									R.style.Dialog);
							mDialog.setContentView(R.layout.layout_newtemperature);
							mDialog.setCanceledOnTouchOutside(false);
							// Read when the row is clicked, so the dialog shows the newest mdata
							// temperature rather than the one that raised the alarm.
							String label = mContext.getResources()
									.getString(
											R.string.txt_str_water_temperature);
							((TextView) mDialog.findViewById(R.id.tv_temperature))
									.setText(label
											+ mdata.getmRealTimeData().engineCoolantTemperature
											+ "℃");
							RelativeLayout close = (RelativeLayout) mDialog
									.findViewById(R.id.rela_close);
							mDialog.findViewById(R.id.tv_num)
									.setVisibility(View.GONE);

							close.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									mDialog.dismiss();
								}
							});
							mDialog.show();
						}
					});
				} else {
					line_temperature.setClickable(false);
					iv_temperature_icon
							.setBackgroundResource(R.drawable.temperature_icon2);
					tv_engineCoolantTemperature.setTextColor(context
							.getResources().getColor(R.color.normal));
				}
			}
			// 水温
			if (null != tv_engineCoolantTemperature) {
				tv_engineCoolantTemperature
						.setText(mdata.getmRealTimeData().engineCoolantTemperature
								+ "°");
			}
			// Runs on every data update, so the checker text and its listener are refreshed each
			// time.
			initCheckerState();
			// 电压
			if (Manager.getInstance().alarmTypeIsEnabled(1)
					&& null != iv_voltage_icon && null != tv_voltage) {
				if (mdata.getmRealTimeData().voltage > Manager.getInstance()
						.getUserOptions().alarmVoltageRange.upper
						|| mdata.getmRealTimeData().voltage < Manager
								.getInstance().getUserOptions().alarmVoltageRange.lower) {
					iv_voltage_icon
							.setBackgroundResource(R.drawable.voltage_icon2);
					tv_voltage.setTextColor(context.getResources().getColor(
							R.color.abnormal));
					line_voltage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog mDialog = new Dialog(context,
									R.style.Dialog);
							mDialog.setContentView(R.layout.layout_newvoltage);
							mDialog.setCanceledOnTouchOutside(false);
							String label = mContext.getResources().getString(
									R.string.txt_str_voltage);
							((TextView) mDialog.findViewById(R.id.tv_voltage))
									.setText(label
											+ mdata.getmRealTimeData().voltage
											+ "V");
							TextView tv_content = ((TextView) mDialog
									.findViewById(R.id.tv_content));
							// Below 10 V the dialog advises charging and above 15 V a repair
							// check; between these values tv_content keeps the layout's own text.
							if (mdata.getmRealTimeData().voltage < 10) {
								tv_content
										.setText(mContext
												.getResources()
												.getString(
														R.string.txt_str_charge_battery));
							} else if (mdata.getmRealTimeData().voltage > 15) {
								tv_content.setText(mContext.getResources()
										.getString(
												R.string.txt_str_check_repair));
							}
							RelativeLayout close = (RelativeLayout) mDialog
									.findViewById(R.id.rela_close);
							mDialog.findViewById(R.id.tv_num)
									.setVisibility(View.GONE);
							close.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									mDialog.dismiss();
								}
							});
							mDialog.show();
						}
					});

				} else {
					line_voltage.setClickable(false);
					iv_voltage_icon
							.setBackgroundResource(R.drawable.voltage_icon1);
					tv_voltage.setTextColor(context.getResources().getColor(
							R.color.normal));
				}
			}
			if (null != tv_voltage) {
				tv_voltage.setText(DecFormatUtil.format2dot1(mdata.getmRealTimeData().voltage)+"V");
			}
			// 速度
			float checkSpeed = UtilTools.getCheckSpeed(mdata
					.getmRealTimeData().speed);
			// Every branch yields checkSpeed - 120 degrees, with -120° for zero: 60 gives -60°,
			// 120 gives 0°, 180 gives 60°.
			if (checkSpeed > 120) {
				rotation2dazhen = (checkSpeed - 120) * 1f;
			} else if (checkSpeed < 120) {
				rotation2dazhen = (checkSpeed - 120) * 1f;
			} else {
				if (checkSpeed != 0) {
					rotation2dazhen = 0;
				}

			}
			// Animates from the previous target rather than from the view's live angle, so an
			// update that arrives mid-animation restarts from the last target.
			ObjectAnimator.ofFloat(dazhen, "rotation", preSpeedRotation,
					rotation2dazhen).start();
			preSpeedRotation = rotation2dazhen;
			//转速
			if (mdata.getmRealTimeData().rpm >= 8000) {
				rotation2xiaozhen = 120f;
			} else if (mdata.getmRealTimeData().rpm < 8000) {
				rotation2xiaozhen = mdata.getmRealTimeData().rpm * 0.015f;
			}
			// 0.015° per rpm: 4000 rpm gives 60°. 8000 rpm and above are pinned at 120°.
			ObjectAnimator.ofFloat(xiaozhen, "rotation", preRpmRotation,
					rotation2xiaozhen).start();
			preRpmRotation = rotation2xiaozhen;
			//费用
			if (null != tve_cost) {
				if (mdata.getmRealTimeData().driveCost < 100) {
					tve_cost.setText(""+ DecFormatUtil.format2dot1(mdata.getmRealTimeData().driveCost));
				} else {
					tve_cost.setText("" + (int) (mdata.getmRealTimeData().driveCost));
				}
			}
		}
	}

	/**
	 * Every key, back included, opens the stop-trip confirmation and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		isStoptrip();
		return true;
	}

	@Override
	public int getMyViewPosition() {
		// Position id of this page in mAif; it is passed as the source in every showPage and
		// showJumpPrevious call here.
		return 4;
	}

	@Override
	public void onAttachedToWindow(int fromViewFlag, int position) {
		mFromViewFlag = fromViewFlag;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reloads data and rebuilds the view when the page is shown again. Outside landscape it
	 * re-evaluates the tips: the padlock tip shows while DASH_COUNT is 3 or less, and the
	 * electronic tip is considered only when the padlock tip is hidden. A closed tip has 4 stored,
	 * so it stays hidden.
	 */
	@Override
	public void onRestart(int fromViewFlag) {
		mdata.setmRealTimeData(Manager.getInstance().getRealTimeData());
		mFromViewFlag = fromViewFlag;
		int orientation = mContext.getResources()
				.getConfiguration().orientation;
		initView(orientation);
		initData();
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			count = PreferencesConfig.DASH_COUNT.get();
			ll_konw_padlock = (LinearLayout) mView
					.findViewById(R.id.ll_konw_padlock);
			im_close = (ImageView) mView.findViewById(R.id.im_close);
			if (count > 3) {
				ll_konw_padlock.setVisibility(View.GONE);
			} else {
				ll_konw_padlock.setVisibility(View.VISIBLE);
			}

			if (ll_konw_padlock.getVisibility() != View.VISIBLE) {
				count = PreferencesConfig.DASH_COUNT_ELETRONIC.get();
				ll_eletronic_padlock = (LinearLayout) mView
						.findViewById(R.id.ll_eletronic_padlock);
				im_close_eletronic = (ImageView) mView
						.findViewById(R.id.im_close_eletronic);
				if (count > 3) {
					ll_eletronic_padlock.setVisibility(View.GONE);
				} else {
					ll_eletronic_padlock.setOnClickListener(this);
					im_close_eletronic.setOnClickListener(this);
					ll_eletronic_padlock.setVisibility(View.VISIBLE);
				}
			}
		}
		// Resets the tab bar to this page; iv_icon1 does nothing in the tab listener.
		if (rg_buttom != null) {
			rg_buttom.check(R.id.iv_icon1);
		}
	}

	/**
	 * Stores the data first and then posts HANDLER_DATA1, so initData runs on mHandler's thread.
	 * If another call replaces mdata before the message is handled, the newer data is what gets
	 * drawn.
	 */
	@Override
	public void dataUpdateCallback(RealTimeData data) {
		Message message = new Message();
		message.what = HANDLER_DATA1;
		mdata.setmRealTimeData(data);
		mHandler.sendMessage(message);
	}

	/**
	 * Splits the cost, in tenths, into four digits for tv_cost2 to tv_cost5, highest first. For
	 * 123.45, driv is 1234 and the fields read 1, 2, 3, 4. From 1000 up only the lowest four
	 * digits remain, so 1234.5 shows 2, 3, 4, 5.
	 */
	public void FormatdriveCost(float driveCost) {
		int driv = (int) (driveCost * 10);

		mCost = new int[4];
		mCost[0] = driv % 10;
		mCost[1] = driv / 10 % 10;
		mCost[2] = driv / 100 % 10;
		mCost[3] = driv / 1000 % 10;
		if (null != tv_cost2 && null != tv_cost3 && null != tv_cost4
				&& null != tv_cost5) {
			tv_cost2.setText("" + mCost[3]);
			tv_cost3.setText("" + mCost[2]);
			tv_cost4.setText("" + mCost[1]);
			tv_cost5.setText("" + mCost[0]);
		}
	}

	public void FormatdriveVCost(float driveCost) {
		if (null != tve_v_cost1) {
			tve_v_cost1.setTextFormat00dot0(driveCost);
		}

	}

	ClipProgress sw = null;

	/**
	 * Below a speed of 10 the rate is shown per hour (L/H), otherwise per 100 km. The text is
	 * capped at 50, pb_consumption gets the truncated value and sw gets twice that: 7.8 L/100km
	 * gives 7 and 14.
	 */
	public void FormatdriveConsumption(float speed, float gasConsum,
			float gasConsumInLPerHour) {
		if (speed < 10) {
			tv_shunshi_consumption.setTextFormat00dot0(Math.min(mdata.getmRealTimeData().gasConsumInLPerHour,50));

			tv_unit.setText("                    L/H");
			if(pb_consumption != null){
				pb_consumption.setProgress((int) gasConsumInLPerHour);
			}
			if (sw != null) {
				sw.setProgress(((int) gasConsumInLPerHour) * 2);
			}
		} else {

			tv_shunshi_consumption.setTextFormat00dot0(Math.min(mdata.getmRealTimeData().gasConsum,50));
			tv_unit.setText("         L/100km");
			if(pb_consumption != null){
				pb_consumption.setProgress((int) gasConsum);
			}
			if (sw != null) {
				sw.setProgress(((int) gasConsum) * 2);
			}
		}
	}

	/**
	 * Shows UtilTools.getCheckSpeed of mdata's speed, capped at 240, in three-digit format.
	 */
	public void FormatSpeed(int speed) {
		tve_speed.setVisibility(View.VISIBLE);
		tve_speed.setTextFormat000(Math.min(UtilTools.getCheckSpeed(mdata.getmRealTimeData().speed),240));

	}

	/**
	 * Feeds the touch to the gesture detector and consumes it, so the view keeps receiving the
	 * rest of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Sets business mode 1 and opens page 49. If mAif already holds that page, showJumpPrevious
	 * returns to it; otherwise showPage creates it. goHUDPage does the same with mode 0 and page
	 * 47.
	 */
	private void goDetailedList() {
		OBDBusiness.getInstance().setMode(1);
		if (null != mAif.getPageObjByPos(49)) {
			mAif.showJumpPrevious(getMyViewPosition(), 49, MAnimation.push_left_in, MAnimation.push_left_out);
		} else {
			mAif.showPage(getMyViewPosition(), 49,
					-1, null, -1, MAnimation.push_left_in,
					MAnimation.push_left_out);
		}
	}

	private void goHUDPage() {
		OBDBusiness.getInstance().setMode(0);
		if (null != mAif.getPageObjByPos(47)) {
			mAif.showJumpPrevious(getMyViewPosition(), 47, MAnimation.push_left_in, MAnimation.push_left_out);
		} else {
			mAif.showPage(getMyViewPosition(), 47,
					-1, null, -1, MAnimation.push_left_in,
					MAnimation.push_left_out);
		}
	}

	/**
	 * A fling that ends left of where it started opens the HUD page; rightward or zero-distance
	 * flings do nothing. The fling counts as handled whenever both events are present.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (e1 == null || e2 == null)
			return false;
		float x2 = e2.getX() - e1.getX();
		if (x2 > 0) {
		} else if (x2 < 0) {

			goHUDPage();
		}
		return true;
	}

	/**
	 * Returning false here does not stop the detector from tracking the gesture, because the touch
	 * listeners already return true.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	/**
	 * Rebuilds for the orientation read from resources. In landscape, message 0 is posted before
	 * the rebuild below runs, so mHandler redraws the data and swings the speed needle to -120°
	 * after the rebuild finishes. Any exception is printed and swallowed, which can leave the page
	 * half built.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			int orientation = mContext.getResources()
					.getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (null != mAif) {
					mHandler.sendEmptyMessage(0);
				}
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (null != mAif
						&& Log.isLoggable(OBDLogTag.DASHBOARDPAGE,
								android.util.Log.VERBOSE)) {
					Log.d(OBDLogTag.DASHBOARDPAGE,
							" ORIENTATION_PORTRAIT-->> ");
				}
			}
			initView(orientation);
			isShowTitle();
			isShowEletronicTitle();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tripEnd(SingleTripInfo singleTripInfo) {
		super.tripEnd(singleTripInfo);
	}

	/**
	 * While a check runs, shows the checking text and registers a listener. Checker event 2 posts
	 * message 2 after 12 s, and mHandler then calls showCheckerResult(0), which also speaks the
	 * result. When no check is running, the stored result is shown without speech.
	 */
	public void initCheckerState() {

		mResult = Checker.getInstance().getResult();
		if (Checker.getInstance().getResult().running) {
			String text = mContext.getResources().getString(
					R.string.txt_str_check);

			tv_check_result.setText(text);
			Checker.getInstance().setListener(
					new Checker.Listener() {

						@Override
						public void onEvent(int event, Object arg1, Object arg2) {

							switch (event) {
							case 2:
								mHandler.sendEmptyMessageDelayed(
										2,
										12000L);
								break;
							}

						}
					}, null);

		} else {
			showCheckerResult(1);
		}

	}

	/**
	 * Asks for confirmation. On yes, unless Manager's state is 5, it first jumps back to page 1;
	 * it then clears sAlarmDataList, stops the trip and resets business mode to 0.
	 */
	public void isStoptrip() {
		com.belnoro.overseas.obd.widget.Dialog dialog = new com.belnoro.overseas.obd.widget.Dialog(this.mContext);
		dialog.setMessage(mContext.getResources().getString(
				R.string.dialog_stop_trip));
		dialog.setConfirmText(mContext.getResources().getString(
				R.string.txt_str_yes));
		dialog.setCancelText(mContext.getResources().getString(R.string.txt_str_no));

		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (5 != Manager.getInstance()
						.getState()) {
					mAif.showJumpPrevious(getMyViewPosition(),
							1, MAnimation.push_left_in,
							MAnimation.push_left_out);
					sAlarmDataList.clear();
				}
				sAlarmDataList.clear();
				Manager.getInstance().stopTrip(false);
				OBDBusiness.getInstance().setMode(0);
				
			}
		});
		dialog.show();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The close buttons store 4 in their counters, above the limit of 3, so their tips stay
		// hidden on later checks. Clicking the padlock tip casts mContext to Activity to start
		// CarControlActivity with urlParam; the electronic tip opens page 78.
		switch (v.getId()) {
		case R.id.bt_iknow:
			rela_all.setVisibility(View.GONE);
			break;
		case R.id.im_close:
			MobclickAgentEx.onEvent(mContext,"obd2_dashboard", "仪表提示条关闭次数");
			ll_konw_padlock.setVisibility(View.GONE);
			PreferencesConfig.DASH_COUNT.set(4);
			break;
		case R.id.im_close_eletronic:
			ll_eletronic_padlock.setVisibility(View.GONE);
			PreferencesConfig.DASH_COUNT_ELETRONIC.set(4);
			break;
		case R.id.ll_konw_padlock:
			MobclickAgentEx.onEvent(mContext,"obd2_dashboard", "仪表提示条点击次数");
			Intent intent = new Intent(mContext,
					CarControlActivity.class);
			intent.putExtra("urlParam", "?direcet=true");
			UtilTools.startNextActivity(intent, (Activity) mContext);
			break;
		case R.id.ll_eletronic_padlock:
			mAif.showPage(getMyViewPosition(), 78,
					-1, null, -1, MAnimation.push_left_in,
					MAnimation.push_left_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Bound to the Looper of the thread that builds the page. Message 5 redraws live data, 2 shows
	 * and speaks the checker result, and 0 redraws after a landscape change and resets the speed
	 * needle.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DATA1:
				initData();
				break;
			case 2:
				showCheckerResult(0);
				break;
			case 0:
				initData();
				ObjectAnimator.ofFloat(dazhen, "rotation", -120f).start();
				break;
			}
		}
	};

	/**
	 * Maps mResult.healthLevel 1 to 5 onto a text and an icon. Level 1 uses checker_icon1 and
	 * leaves the text color unchanged; levels 2 to 5 use the abnormal color and checker_icon2. A
	 * number of 0 also speaks the completion phrase, and any other value only updates the view.
	 * Levels outside 1 to 5 change no text or icon.
	 */
	public void showCheckerResult(int number) {
		switch (mResult.healthLevel) {
		case 1:
			iv_physical_icon.setImageResource(R.drawable.checker_icon1);
			String text1 = mContext.getResources().getString(
					R.string.txt_str_check_veryhealthy);
			tv_check_result.setText(text1);
			if (number == 0) {
				String speakText1 = mContext
						.getResources()
						.getString(
								R.string.txt_str_check_complete_veryhealthy);
				Manager.getInstance().speak(speakText1);
			}
			break;
		case 2:
			tv_check_result.setTextColor(context.getResources().getColor(
					R.color.abnormal));
			String text2 = mContext.getResources().getString(
					R.string.txt_str_check_health);
			tv_check_result.setText(text2);
			if (number == 0) {
				String speakText2 = mContext.getResources().getString(
						R.string.txt_str_check_complete_health);
				Manager.getInstance().speak(speakText2);
			}
			iv_physical_icon.setImageResource(R.drawable.checker_icon2);
			break;
		case 3:
			tv_check_result.setTextColor(context.getResources().getColor(
					R.color.abnormal));
			String text3 = mContext.getResources().getString(
					R.string.txt_str_check_subhealthy);
			tv_check_result.setText(text3);
			if (number == 0) {
				String speakText3 = mContext
						.getResources()
						.getString(
								R.string.txt_str_check_complete_subhealthy);
				Manager.getInstance().speak(speakText3);
			}
			iv_physical_icon.setImageResource(R.drawable.checker_icon2);

			break;
		case 4:
			tv_check_result.setTextColor(context.getResources().getColor(
					R.color.abnormal));
			String text4 = mContext.getResources().getString(
					R.string.txt_str_check_fault);
			tv_check_result.setText(text4);
			if (number == 0) {
				String speakText4 = mContext
						.getResources()
						.getString(
								R.string.txt_str_check_complete_fault);
				Manager.getInstance().speak(speakText4);
			}
			iv_physical_icon.setImageResource(R.drawable.checker_icon2);
			break;
		case 5:
			tv_check_result.setTextColor(context.getResources().getColor(
					R.color.abnormal));
			String text5 = mContext.getResources().getString(
					R.string.txt_str_check_catastrophe);
			tv_check_result.setText(text5);
			if (number == 0) {
				String speakText5 = mContext
						.getResources()
						.getString(
								R.string.txt_str_check_complete_catastrophe);
				Manager.getInstance().speak(speakText5);
			}
			iv_physical_icon.setImageResource(R.drawable.checker_icon2);
			break;
		}
		// Only level 1 has no details dialog. Every other level opens a list of mResult.messages.
		if (mResult.healthLevel == 1) {
			line_checker.setClickable(false);
		} else {
			line_checker.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(context, R.style.Dialog);
					dialog.setContentView(R.layout.layout_checker_dailog);
					dialog.setCanceledOnTouchOutside(false);
					LinearLayout line_close = (LinearLayout) dialog
							.findViewById(R.id.line_close);
					line_close.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Taken from mResult when the row is clicked, so the list reflects the result
					// held at that moment.
					CheckerMessage[] messages = mResult.messages;
					mAdapter = new CheckerAdapter(context, messages);
					ListView lv_content = (ListView) dialog
							.findViewById(R.id.lv_content);
					lv_content.setAdapter(mAdapter);
					dialog.show();
				}
			});
		}

	}

	public void isShowTitle() {
		// Looked up again because initView may have replaced the layout; this page's onClick
		// serves the tip and its close button.
		ll_konw_padlock = (LinearLayout) mView
				.findViewById(R.id.ll_konw_padlock);
		im_close = (ImageView) mView.findViewById(R.id.im_close);
		if (ll_konw_padlock != null && im_close != null) {
			ll_konw_padlock.setOnClickListener(this);
			if (im_close != null) {
				im_close.setOnClickListener(this);
			}

			count = PreferencesConfig.DASH_COUNT.get();
			if (count > 3) {
				ll_konw_padlock.setVisibility(View.GONE);

			} else {
				ll_konw_padlock.setVisibility(View.VISIBLE);

			}
			count++;
			PreferencesConfig.DASH_COUNT.set(count);
		}

		ll_konw_padlock.setVisibility(View.GONE);
		PreferencesConfig.DASH_COUNT.set(4);
	}

	/**
	 * The electronic tip is considered only when ElectronicEyeUpdatePage reports the file missing
	 * and the padlock tip is not visible, so ll_konw_padlock must already be set by isShowTitle.
	 */
	private void isShowEletronicTitle() {
		if (!ElectronicEyeUpdatePage.isEletronicFileExits()) {
			if (ll_konw_padlock.getVisibility() != View.VISIBLE) {
				ll_eletronic_padlock = (LinearLayout) mView
						.findViewById(R.id.ll_eletronic_padlock);
				ll_eletronic_padlock.setVisibility(View.VISIBLE);
				im_close_eletronic = (ImageView) mView
						.findViewById(R.id.im_close_eletronic);

				if (ll_eletronic_padlock != null && im_close_eletronic != null) {
					ll_eletronic_padlock.setOnClickListener(this);
					if (im_close_eletronic != null) {
						im_close_eletronic.setOnClickListener(this);
					}

					count = PreferencesConfig.DASH_COUNT_ELETRONIC.get();
					if (count > 3) {
						ll_eletronic_padlock.setVisibility(View.GONE);

					} else {
						ll_eletronic_padlock.setVisibility(View.VISIBLE);

					}
					count++;
					PreferencesConfig.DASH_COUNT_ELETRONIC.set(count);
				}
				ll_eletronic_padlock.setVisibility(View.GONE);
				PreferencesConfig.DASH_COUNT_ELETRONIC.set(4);
			}
		}
	}

	/**
	 * The last GPS dialog built; it is kept so that a rebuild does not open a second one while it
	 * is showing.
	 */
	private Dialog mGpsDialog;

	/**
	 * While the GPS is off and the user has not asked to stop, offers to open the location
	 * settings.
	 */
	private void showopenGPSdialog() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// initView calls this on every build, so each condition here can end it early: the user
		// opted out, the GPS provider is already on, or the previous dialog is still showing.
		if (!PreferencesConfig.IS_SHOW_GPS_DIALOG.get()
				|| lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| (mGpsDialog != null && mGpsDialog.isShowing())) {
			return;
		}
		mGpsDialog = new Dialog(mContext, R.style.Dialog);
		mGpsDialog.setContentView(R.layout.layout_gps_dialog);
		CheckBox cb_gps = (CheckBox) mGpsDialog.findViewById(R.id.cb_gps);
		// The label toggles the checkbox. Both buttons dismiss the dialog and store the inverse of
		// the checkbox, so checking the box stops later dialogs.
		mGpsDialog.findViewById(R.id.tv_gps_label).setOnClickListener(
				new GpsCheckboxClickListener(this, cb_gps));
		mGpsDialog.findViewById(R.id.bt_gps_setting).setOnClickListener(
				new GpsSettingsClickListener(this, mGpsDialog, cb_gps));
		mGpsDialog.findViewById(R.id.bt_gps_cancel).setOnClickListener(
				new GpsDialogCancelListener(this, mGpsDialog, cb_gps));
		mGpsDialog.show();
	}
}
