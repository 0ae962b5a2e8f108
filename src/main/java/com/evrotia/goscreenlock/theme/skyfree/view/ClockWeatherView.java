/*
 * Builds a vertical stack of white text lines using a custom font: city, current temperature,
 * temperature range, a large clock, the date, and the next alarm. When it is constructed it
 * registers a per-minute time-tick receiver, which the owner must later release through
 * unregisterTimeReceiver. It also reads the temperature unit mode once from MyProvider. The clock
 * and date are redrawn by updateTime, the weather lines by updateWeather using the values in
 * ThemeUtils.config, and the alarm line by updateAlarm.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.util.MyProvider;
import com.evrotia.goscreenlock.theme.skyfree.util.TemperatureUtil;
import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;

import java.util.Locale;

/**
 * 
 * 这个类会显示天气和锁屏时的时间
 * 
 */
public final class ClockWeatherView extends LinearLayout {
	private Time time = null;
	private TextView cityView = null;
	private TextView currentTempView = null;
	private TextView rangeView = null;
	private TextView timeView = null;
	private TextView dateView = null;
	private TextView alarmView = null;
	Context context;
	
	/**
	 * A value of 2 forces Celsius, 0 means Celsius unless the system language is "en", and any
	 * other value shows Fahrenheit. It stays 0 when the provider read fails.
	 */
	int unitMode =0;
	private Typeface typeface;
	Handler handler = new Handler();
	
	public ClockWeatherView(Context context) {
		super(context);
		
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/font.ttf");
		time = new Time();
		
		// All six text views share this one LayoutParams object, so changing it changes the margin
		// and gravity of every line.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.LEFT | Gravity.TOP;
		layout.topMargin = ThemeUtils.dpToPx(10);

		// 城市名称
		cityView = new TextView(this.context);
		cityView.setTextColor(Color.WHITE);
		cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		cityView.setGravity(Gravity.CENTER);
		cityView.setTypeface(typeface);
		addView(cityView, layout);
		

		currentTempView = new TextView(this.context);
		currentTempView.setTextColor(Color.WHITE);
		currentTempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		currentTempView.setGravity(Gravity.CENTER);
		currentTempView.setTypeface(typeface);
		addView(currentTempView, layout);

		rangeView = new TextView(this.context);
		rangeView.setTextColor(Color.WHITE);
		rangeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		rangeView.setGravity(Gravity.CENTER);
		rangeView.setTypeface(typeface);
		addView(rangeView, layout);

		timeView = new TextView(this.context);
		timeView.setTextColor(Color.WHITE);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		timeView.setGravity(Gravity.CENTER);
		timeView.setTypeface(typeface);
		addView(timeView, layout);

		dateView = new TextView(this.context);
		dateView.setTextColor(Color.WHITE);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		dateView.setGravity(Gravity.CENTER);
		dateView.setTypeface(typeface);
		addView(dateView, layout);

		alarmView = new TextView(this.context);
		alarmView.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources()
				.getDrawable(R.drawable.clock), null, null, null);
		alarmView.setTextColor(Color.WHITE);
		alarmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		alarmView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		alarmView.setTypeface(typeface);
		addView(alarmView, layout);

		// ACTION_TIME_TICK is sent once a minute, and only to receivers registered at run time
		// like this one.
		timeTickReceiver = new TimeTickReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		this.context.registerReceiver(timeTickReceiver, intentFilter);

		Cursor cursor = this.context.getContentResolver().query(MyProvider.CONTENT_URI, null,
				null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				// Only the first row is read. Column 1 must hold an integer string. Any parse
				// error or an empty cursor is caught here, and the cursor is still closed.
				unitMode = Integer.parseInt(cursor.getString(1));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * 显示在锁屏的右下角
	 */
	public final void placeAtCorner() {
		// FrameLayout params are used, so this view is expected to sit inside a FrameLayout.
		// updateTime fills in the clock at once, without waiting for the next minute tick.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		lp.bottomMargin = ThemeUtils.dpToPx(20);
		setLayoutParams(lp);
		updateTime();
	}
	
	public final void updateAlarm(){
		if(alarmView != null){
			// Shows the system's preformatted next-alarm string; a null or empty value hides the
			// line.
			String alarmTime = Settings.System.getString(context.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
			StringBuilder sb = new StringBuilder();
			if (alarmView != null) {
				if (alarmTime != null && !alarmTime.equals("")) {
					// Only ASCII letters, digits, spaces and colons are kept. For example "Tue
					// 7:00 AM" passes through unchanged.
					for (int i = 0; i < alarmTime.length(); i++) {
						if ((alarmTime.charAt(i) >= '0' && alarmTime.charAt(i) <= '9')
								|| (alarmTime.charAt(i) >= 'a' && alarmTime.charAt(i) <= 'z')
								|| (alarmTime.charAt(i) >= 'A' && alarmTime.charAt(i) <= 'Z')
								|| (alarmTime.charAt(i) == ' ')
								|| (alarmTime.charAt(i) == ':')) {
							sb.append(alarmTime.charAt(i));
						}
					}

					String amStr = null; // 将中文星期转换为英文缩写
					// The checks run in this order and the first match sets the prefix. A string
					// that matches none of them gets a single space, so "Tue 7:00 AM" is shown as
					// " Tue 7:00 AM".
					if (alarmTime.contains("\u4e00")) {
						amStr =" "+ "MON";
					} else if (alarmTime.contains("\u4e8c")) {
						amStr =" "+ "TUE";
					} else if (alarmTime.contains("\u4e09")) {
						amStr =" "+ "WED";
					} else if (alarmTime.contains("\u56db")) {
						amStr =" "+ "THU";
					} else if (alarmTime.contains("\u4e94")) {
						amStr =" "+ "FRI";
					} else if (alarmTime.contains("\u516d")) {
						amStr =" "+ "SAT";
					} else if (alarmTime.contains("\u65e5")) {
						amStr =" "+ "SUN";
					} else {
						amStr = " ";
					}

					alarmView.setVisibility(View.VISIBLE);
					alarmView.setText(amStr+sb.toString());
				} else {
					alarmView.setVisibility(View.GONE);
				}
				alarmView.requestLayout();
				alarmView.invalidate();
			}
		}
	}
	
	public static void doNothing(){}
	
	/**
	 * 注销时间广播接收者
	 */
	public final void unregisterTimeReceiver() {
		// This balances the registration done in the constructor. Android throws
		// IllegalArgumentException if a receiver that is not registered is unregistered, so
		// calling this twice fails.
		context.unregisterReceiver(timeTickReceiver);
	}

	/**
	 * 更新时间
	 */
	final void updateTime() {
		time.setToNow();
		final int hr = time.hour;
		final int min = time.minute;

		/* 时间 */
		if (timeView != null) {
			StringBuilder sb = new StringBuilder();
			// Time.hour runs from 0 to 23, so the clock is in 24-hour form and zero-padded: 7:05
			// shows as "07:05".
			if (hr < 10) {
				sb.append("0").append(hr);
			} else {
				sb.append(hr);
			}
			sb.append(":");
			if (min < 10) {
				sb.append("0").append(min);
			} else {
				sb.append(min);
			}
			timeView.setText(sb.toString());
		}

		/* 日期 */
		if (dateView != null) {
			String dateText = ThemeUtils.config.getDateFormat();
			// Both a missing format and the value "default" fall back to yyyy-MM-dd.
			if (dateText == null) {
				dateText = "yyyy-MM-dd";
			} else if (dateText != null && dateText.equals("default")) {
				dateText = "yyyy-MM-dd";
			}
			dateView.setText(ThemeUtils.formatDate(dateText, context));
		}
	}

	/**
	 * 更新温度
	 */
	public final void updateWeather() {

		if ((cityView != null) && (currentTempView != null) && (rangeView != null)) {
			String unit = "°F";
			float cur = ThemeUtils.config.getCurrentTemp();
			float h = ThemeUtils.config.getHighTemp();
			float l = ThemeUtils.config.getLowTemp();
			// The config values are treated as Fahrenheit and converted only when Celsius is
			// chosen. For example, unitMode 0 with a French locale gives Celsius.
			if (((unitMode == 2) || ((unitMode == 0) && (!Locale.getDefault().getLanguage()
					.equalsIgnoreCase("en"))))) {
				cur = TemperatureUtil.toCelsius(cur);
				h = TemperatureUtil.toCelsius(h);
				l = TemperatureUtil.toCelsius(l);
				unit = "°C";
			}

			// 城市名称
			if (ThemeUtils.config.getCityName() != null
					&& ThemeUtils.config.getCityName().trim().length() > 0) {
				cityView.setVisibility(View.VISIBLE);
				cityView.setText(ThemeUtils.config.getCityName());
			} else {
				cityView.setVisibility(View.GONE);
			}

			// 当前温度
			if (ThemeUtils.config.getCurrentTemp() >= 10000) {
				currentTempView.setVisibility(View.GONE);
			} else {
				currentTempView.setVisibility(View.VISIBLE);
				// Adding 0.5 and casting rounds values that are positive: 21.6 gives 22. The cast
				// truncates toward zero, so -3.7 gives -3.
				currentTempView.setText(((int) (cur + 0.5f)) + unit);
			}

			// 高/低温
			if (ThemeUtils.config.getLowTemp()>= 10000|| ThemeUtils.config.getHighTemp() >= 10000) {
				rangeView.setVisibility(View.GONE);
			} else {
				rangeView.setVisibility(View.VISIBLE);
				rangeView.setText(((int) (l + 0.5f)) + unit + "\uff0f" + ((int) (h + 0.5f))
						+ unit);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this null is replaced by the receiver
	 * the constructor creates.
	 */
	private BroadcastReceiver timeTickReceiver = null;

}
