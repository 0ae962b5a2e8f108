/*
 * Builds a lock-screen view that stacks four child layers in one content frame and drives them
 * through a start, resume, pause, stop and destroy cycle called from outside. Construction
 * measures the display into ThemeUtils, replaces the shared ThemeUtils.config and registers a
 * weather broadcast receiver. onStart then fills that config from a bundle, works out the usable
 * screen size and lays out the layers. onMonitor applies later status updates to the same shared
 * config. refreshState maps the weather type to one of four states, then either fades the content
 * or pushes the state into the child layers and the sky background.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;
import com.evrotia.goscreenlock.theme.skyfree.util.WeatherConfig;
import com.evrotia.goscreenlock.theme.skyfree.util.WeatherService;

/**
 * 这是一个抽象图层，用于正常地调用不同图层的组织
 */
public class RootView extends FrameLayout {
    /**
     * 当前设备的显示尺寸
     */
    public static int screenWidth;
    /**
     * Filled in onStart from the ThemeUtils size; height drops the status bar height unless
     * isFullScreen() is true.
     */
    public static int screenHeight;
    
    /**
     * Static, so it is shared by every RootView: true from onResume until the next onPause or
     * onStop.
     */
    public static boolean resumed = false;

    SkyWheelView infoView;
    BallOrbitView skyView;
    ClockWeatherView effectView;
    CloudView bottomView;

    /**
     * Holds all four layers so that refreshState can fade them together with one animation on this
     * frame.
     */
    FrameLayout contentLayout;

    private BroadcastReceiver weatherReceiver;
    private Context context = null;
    private Animation fadeAnimation;

    public RootView(Context context) {
        super(context);
        init(context);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // Raw display size in pixels, including any status bar area; onStart subtracts the bar
        // later when the screen is not full screen.
        ThemeUtils.screenWidth = dm.widthPixels;
        ThemeUtils.screenHeight = dm.heightPixels;
        ThemeUtils.initDensity(this.context);
        ThemeUtils.loadStatusBarHeight(this.context);
        // A fresh config replaces any left by an earlier RootView, since ThemeUtils.config is
        // static; onStart and onMonitor write into it and refreshState reads it, so it must exist
        // before either of them runs.
        ThemeUtils.config = new WeatherConfig();

        contentLayout = new FrameLayout(this.context);

        // Children added later draw on top: the sky layer is lowest, then the wheel, then the
        // clouds, and the clock and weather layer is last.
        skyView = new BallOrbitView(this.context);
        contentLayout.addView(skyView);

        infoView = new SkyWheelView(this.context);
        contentLayout.addView(infoView);

        bottomView = new CloudView(this.context);
        contentLayout.addView(bottomView);

        effectView = new ClockWeatherView(this.context);
        contentLayout.addView(effectView);
        
        addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        // Fades to 20% opacity over 600 ms, then the single REVERSE repeat brings it back to full,
        // 1200 ms in all.
        fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
        fadeAnimation.setDuration(600);
        fadeAnimation.setRepeatCount(1);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setAnimationListener(new RepeatListener(this));
        
        // Registered once per construction and unregistered only in onDestroy, so onDestroy must
        // be called exactly once for each RootView.
        weatherReceiver = new WeatherReceiver(this);
        IntentFilter weatherfilter = new IntentFilter();// 创建IntentFilter对象
        weatherfilter.addAction("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter");
        // 注册Broadcast Receiver
        this.context.registerReceiver(weatherReceiver, weatherfilter);        
    }

    /**
     * 初始化
     * 
     * @param bundle
     */
    public void onStart(Bundle bundle) {
        // Visibility is set even for a null bundle, but then the config keeps its defaults and the
        // static screenWidth and screenHeight are left unchanged.
        setVisibility(View.VISIBLE);
        if (bundle == null) {
            return;
        }

        // Missing boolean and int keys read as false and 0 through Bundle's defaults, and missing
        // strings read as null.
        ThemeUtils.config.setDisplayDate(bundle.getBoolean("isdisplaydate"));
        ThemeUtils.config.setDateFormat(bundle.getString("dateformat"));
        ThemeUtils.config.setLockSound(bundle.getBoolean("islocksound"));
        ThemeUtils.config.setUnlockSound(bundle.getBoolean("isunlocksound"));
        ThemeUtils.config.setName(bundle.getString("name"));
        ThemeUtils.config.setVibrate(bundle.getBoolean("isquake"));
        ThemeUtils.config.setTime24(bundle.getInt("istime24"));
        ThemeUtils.config.setCallCount(bundle.getInt("call"));
        ThemeUtils.config.setSmsCount(bundle.getInt("sms"));
        ThemeUtils.config.setBatteryState(bundle.getInt("batterystate"));
        ThemeUtils.config.setBatteryLevel(bundle.getInt("batterylevel"));
        ThemeUtils.config.setLockBackground(bundle.getInt("lockbg"));
        ThemeUtils.config.setFullScreen(bundle.getBoolean("isfullscreen"));
        // Music mode falls back to 1 when the bundle has no entry for that key.
        ThemeUtils.config.setMusicMode(bundle.getInt("musicmode", 1));

        ThemeUtils.config.setWeatherServiceOpened(bundle.getBoolean("isweatherserviceopened", false));
        ThemeUtils.config.setCityName(bundle.getString("cityname"));
        ThemeUtils.config.setWeatherType(bundle.getInt("weathertype", 0));
        ThemeUtils.config.setCurrentTemp(bundle.getFloat("currtemperature", 10000.0f));
        ThemeUtils.config.setHighTemp(bundle.getFloat("hightemperature", 10000.0f));
        ThemeUtils.config.setLowTemp(bundle.getFloat("lowtemperature", 10000.0f));

        // The weather service is started only when the host's weather service is not opened.
        if (!ThemeUtils.config.isWeatherServiceOpened()) {
            // 启动天气服务
            Intent intent = new Intent();
            intent.setClass(context, WeatherService.class);
            context.startService(intent);
        }

        // Example: a 720x1280 display with a 50-pixel status bar gives 720x1280 in full screen and
        // 720x1230 otherwise.
        if (ThemeUtils.config.isFullScreen()) {
            screenWidth = ThemeUtils.screenWidth;
            screenHeight = ThemeUtils.screenHeight;
        } else {
            screenWidth = ThemeUtils.screenWidth;
            screenHeight = ThemeUtils.screenHeight - ThemeUtils.statusBarHeight;
        }

        // These layout calls run after the screen size above is computed, and refreshState(true)
        // follows them, so the first weather state is applied to layers that are already laid out.
        if (effectView != null) {
            effectView.placeAtCorner();
        }
        if (skyView != null) {
            skyView.layoutBalls();
        }
        if (infoView != null) {
            infoView.resetLayout();
        }
        if (bottomView != null) {
            bottomView.initClouds();
        }

        // Forced, so the layers and the sky background take the state directly instead of going
        // through the fade.
        refreshState(true);

        // A lock background of 0 selects the theme's own bg drawable; any other value clears this
        // view's background.
        if (ThemeUtils.config.getLockBackground() == 0) {
            setBackgroundResource(R.drawable.bg);
        } else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * Each call here is paired with one in onPause, which stops what this method starts.
     */
    public void onResume() {
    	resumed = true;
    	
        if (effectView != null) {
            effectView.updateAlarm();
        }
        if (skyView != null) {
            skyView.startBalls();
        }
        if (infoView != null) {
            infoView.showTips();
        }               
        if (bottomView != null) {
            bottomView.startCloudThread();
        }
    }

    public void onPause() {
    	resumed = false;
    	
        if (effectView != null) {
            effectView.doNothing();
        }
        if (skyView != null) {
            skyView.stopBalls();
        }
        if (infoView != null) {
            infoView.hideTips();
        }
        if (bottomView != null) {
            bottomView.stopCloudThread();
        }
    }
    
    public void onStop() {
    	resumed = false;
    }

    public void onDestroy() {
    	// Pausing first stops the child animations and threads before the receiver and the weather
    	// service are torn down.
    	onPause();
    	
        context.unregisterReceiver(weatherReceiver);

        Intent intent = new Intent();
        intent.setClass(context, WeatherService.class);
        // stopService is called even when onStart did not start the service because the host's
        // weather service was already open.
        context.stopService(intent);

        if (effectView != null) {
            effectView.unregisterTimeReceiver();
        }
        if (infoView != null) {
            infoView.recycle();
        }
        if (bottomView != null) {
            bottomView.recycle();
        }
    }

    /**
     * Handles a status update bundle, selected by its "type" entry.
     * 
     * @param b
     */
    public void onMonitor(Bundle b) {
        if (b == null) {
            return;
        }

        // The bundle must carry a type string; an unknown type changes no config and only triggers
        // the invalidate below.
        String type = b.getString("type");
        if (type.equals("call")) {
            // A missing param reads as 0.
            int value = b.getInt("param");
            ThemeUtils.config.setCallCount(value);
            if (infoView != null) {
                infoView.refreshCallBadge();
            }
        } else if (type.equals("sms")) {
            int value = b.getInt("param");
            ThemeUtils.config.setSmsCount(value);
            if (infoView != null) {
                infoView.refreshSmsBadge();
            }
        } else if (type.equals("batterystate")) {
            // Battery values are only stored; no layer is refreshed for them apart from the
            // invalidate below.
            int value = b.getInt("param");
            ThemeUtils.config.setBatteryState(value);
        } else if (type.equals("batterylevel")) {
            int value = b.getInt("param");
            ThemeUtils.config.setBatteryLevel(value);
        } else if (type.equals("weather")) {
            ThemeUtils.config.setCityName(b.getString("cityname"));
            ThemeUtils.config.setWeatherType(b.getInt("weathertype"));
            ThemeUtils.config.setCurrentTemp(b.getFloat("currtemperature"));
            ThemeUtils.config.setHighTemp(b.getFloat("hightemperature"));
            ThemeUtils.config.setLowTemp(b.getFloat("lowtemperature"));

            // Not forced: if the mapped state changed, the content fades; otherwise only the clock
            // and weather layer updates.
            refreshState(false);
        }
        invalidate();
    }

    // Package-level access to refreshState for helper classes
    static void refreshState(RootView view, boolean force) {
        view.refreshState(force);
    }

    /**
     * Starts at -1, which no mapping yields, so the first refreshState never counts as an
     * unchanged state.
     */
    int currentState = -1;
    /**
     * Maps the weather type to a state: 3, 4 or 6 gives 1; 7 or 8 gives 2; 5 gives 3; anything
     * else gives 4. For example, weather type 7 gives state 2 and the bg_yutian background.
     */
    private void refreshState(boolean force) {
        int state = 4;
        if (ThemeUtils.config.getWeatherType() == 3
                || ThemeUtils.config.getWeatherType() == 4
                || ThemeUtils.config.getWeatherType() == 6) {
            state = 1;
        } else if (ThemeUtils.config.getWeatherType() == 7
                || ThemeUtils.config.getWeatherType() == 8) {
            state = 2;
        } else if (ThemeUtils.config.getWeatherType() == 5) {
            state = 3;
        }

        // This runs for any unchanged state, whether the call is forced or not.
        if (currentState == state && effectView != null) {
            effectView.updateWeather();
        }

        // A non-forced change only starts the fade; the layers and the sky background are not
        // updated in this call, yet currentState still moves to the new state below.
        if (!force && currentState != state && contentLayout != null) {
            contentLayout.startAnimation(fadeAnimation);
        } else if (force) {
            if (effectView != null) {
                effectView.updateWeather();
            }
            // The sky background is reset only when weatherState differs from the new state, so a
            // repeated state keeps its drawable.
            if (skyView != null && skyView.weatherState != state) {
                skyView.weatherState = state;
                if (skyView.weatherState == 1) {
                    skyView.setBackgroundResource(R.drawable.bg_yintian);
                } else if (skyView.weatherState == 2) {
                    skyView.setBackgroundResource(R.drawable.bg_yutian);
                } else if (skyView.weatherState == 3) {
                    skyView.setBackgroundResource(R.drawable.bg_xiaxue);
                } else {
                    skyView.setBackgroundResource(R.drawable.bg_qingtian);
                }
            }
            // The wheel and cloud layers get the state on every forced call, even when it equals
            // the previous one.
            if (infoView != null) {
                infoView.setWeather(state);
            }
            if (bottomView != null) {
                bottomView.setWeatherType(state);
            }
        }

        // Recorded even when nothing else was updated, so a following non-forced call with the
        // same weather type only refreshes the clock and weather layer.
        currentState = state;
    }
}
