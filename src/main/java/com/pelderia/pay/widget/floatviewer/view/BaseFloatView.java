/*
 * Base for a floating overlay view: it adds a view to the WindowManager, lets the user drag it,
 * and snaps it to the nearest side edge after a period without touches. Touches go through a
 * GestureDetector, whose onDown/onScroll move the window, and then through onTouch, which resets
 * the shared volatile status and restarts the idle timer. A background AnimMonitor thread polls
 * status every 500ms and posts numbered messages to mHandler, which snaps the view or calls the
 * changeStatus hook on the handler's thread. showView(view, width, height) must run first, since
 * it creates mWmParams and mWindowManager. Static initX/initY carry the last position from
 * destroy() to the next showView.
 */
package com.pelderia.pay.widget.floatviewer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelderia.pay.widget.floatviewer.util.AlertWindowUtil;

import java.lang.reflect.Field;

public class BaseFloatView extends FrameLayout implements GestureDetector.OnGestureListener {
    protected Context mContext;
    protected WindowManager.LayoutParams mWmParams;
    protected float lastX;
    protected float lastY;
    /**
     * Chooses TYPE_APPLICATION when true, or AlertWindowUtil.getFloatViewType(true) when false. It
     * must be set before showView(view, width, height) builds the window parameters.
     */
    protected boolean inApplication = false;
    protected GestureDetector mGestureDetector;
    /**
     * Set during ACTION_MOVE once the pointer is more than 5px right of or below lastX/lastY.
     * onTouch returns it.
     */
    boolean isMoved = false;
    boolean isShowing = false;
    /**
     * Start of the idle period. AnimMonitor snaps once status0To1Interval has passed since this
     * time while status is 0.
     */
    long lastTouchTime;
    AnimMonitor animMonitor;
    private long status1StartTime;
    private long status2StartTime;
    protected long status4StartTime;
    /**
     * Static, so every instance shares them. destroy() saves the window position here and the next
     * showView starts from it.
     */
    private static int initX, initY;
    /**
     * 0 until the first showView computes a vertically centred start position; stays 1 afterwards.
     */
    private static int isFirstInit = 0;
    protected final long STATUS_INTERVAL_DEFAULT = 2000;

    public BaseFloatView(Context context) {
        super(context);
        initWithContext(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    /**
     * 有的Pad有虚拟按键
     *
     * @param context
     */
    public static int getNativigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "Android");
        if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId);
        }

        // Returns the navigation bar height only when the framework's config_showNavigationBar is
        // true and the dimen exists; otherwise returns 0.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean showNavigation = false;
        if (id > 0) {
            showNavigation = resources.getBoolean(id);
        }

        if (showNavigation) {
            int resourceIds = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceIds > 0) {
                return resources.getDimensionPixelSize(resourceIds);
            }
        }
        return 0;
    }

    /***
     * 贴边
     */
    protected void attachToScreenEdge() {
        try {
            // x becomes 0 when the view's centre is in the left half, otherwise the display width;
            // y is kept. Exceptions are caught, such as those raised after removeView has cleared
            // mWindowManager.
            updateViewLayout(isLeft() ? 0 : getDisplayWidth(), mWmParams.y);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void cancelAnimMonitor() {
        if (animMonitor != null)
            animMonitor.cancel();
    }

    protected void changeStatus(boolean status) {

    }

    public void destroy() {
        // The position is saved before removeView and stopHandler, so a later showView reopens the
        // view where it was.
        initX = mWmParams.x;
        initY = mWmParams.y;
        removeView();
        stopHandler();
    }

    protected int dip2px(float dipValue) {
        // Truncates toward zero. For example, 25dip at density 2.0 gives 50px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getDisplayMetrics(mContext));
    }


    protected int getDisplayHeight() {
        return getDisplayMetrics(mContext).heightPixels;

    }

    /**
     * From API 17 on, real metrics include the system bars, so width and height are the full
     * screen. Older versions use getMetrics, with the resources' metrics as a fallback.
     */
    protected DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            manager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            try {
                manager.getDefaultDisplay().getMetrics(dm);
            } catch (Exception e) {
                dm = context.getResources().getDisplayMetrics();
            }
        }
        return dm;
    }

    protected int getDisplayWidth() {
        return getDisplayMetrics(mContext).widthPixels;
    }

    protected int getStatusBarHeight(Context mContext) {
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, sbar = 0;

        try {

            // Reads the status bar dimen id by reflection. A result of 0 or any exception falls
            // back to dip2px(25).
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            sbar = mContext.getResources().getDimensionPixelSize(x);

            if (sbar == 0) {
                sbar = dip2px(25);
            }

        } catch (Exception e1) {

            e1.printStackTrace();
            sbar = dip2px(25);
        }
        return sbar;
    }

    /***
     * 隐藏菜单
     */
    protected void hideMenu() {
        // Resetting status to 0 and the touch time restarts the idle countdown, so the next snap
        // comes status0To1Interval later.
        status = 0;
        lastTouchTime = System.currentTimeMillis();
        startAnimMonitor();
    }

    /***
     * 隐藏浮窗
     */
    protected void hideView() {
        isShowing = false;
        setVisibility(GONE);
    }

    protected void initWithContext(Context context) {
        this.mContext = context;
        mGestureDetector = new GestureDetector(mContext, this);

    }

    public boolean isLeft() {
        // Compares the view's centre to the display's centre. With a 1080px display and 100px
        // width, x=400 gives 450 <= 540 (left), and x=500 gives 550 > 540 (right).
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        int x = layoutParams != null ? layoutParams.x : getLeft();
        int width = getMeasuredWidth();
        int displayWidth = getDisplayWidth();
        return x + width / 2 <= displayWidth / 2;
    }

    public boolean isMenuShowing() {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastX = e.getRawX();
        lastY = e.getRawY();
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /***
     * 滑动
     *
     * @param e1        第1个ACTION_DOWN         MotionEvent
     * @param e2        最后一个ACTION_MOVE      MotionEvent
     * @param distanceX 滑动的距离
     * @param distanceY 滑动的距离
     * @return
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isMenuShowing()) {
            return false;
        }
        // lastX/lastY come from onDown and move with each scroll step, so the gap is the finger's
        // travel since the previous event.
        float rawX = e2.getRawX();
        float rawY = e2.getRawY();
        float gapX = rawX - lastX;
        float gapY = rawY - lastY;
        // Compound assignment casts to int. lastX and lastY advance by the whole pixels moved, so
        // the dropped fraction counts on the next event: gaps of 2.7 and 2.7 move 2px, then 3px.
        int startX = mWmParams.x, startY = mWmParams.y;
        mWmParams.x += gapX;
        mWmParams.y += gapY;
        updateViewLayout(mWmParams.x, mWmParams.y);
        lastX += mWmParams.x - startX;
        lastY += mWmParams.y - startY;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tap events also reach onTouch directly from onTouchEvent. ACTION_UP only restarts the
        // monitor, so the second call gives the same outcome.
        onTouch(e);
        return false;
    }

    public boolean onTouch(MotionEvent event) {
        if (isMenuShowing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animMonitor != null)
                    animMonitor.cancel();
                // A touch on a view that has snapped or changed state returns it to status 0.
                // Message 5 then calls changeStatus(true) on the handler's thread.
                if (status != 0) {
                    status = 0;
                    mHandler.sendEmptyMessage(5);
                }
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rawx = (int) event.getRawX();
                int rawy = (int) event.getRawY();
                int dx = (int) (rawx - lastX);
                int dy = (int) (rawy - lastY);
                if (dx > 5 || dy > 5) {
                    isMoved = true;
                }
                cancelAnimMonitor();
                break;
            case MotionEvent.ACTION_UP:
                startAnimMonitor();
                break;
        }
        return isMoved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onDown and onScroll update lastX/lastY before onTouch
        // measures movement against them.
        boolean result = mGestureDetector.onTouchEvent(event);
        result |= onTouch(event);
        return result;
    }

    protected void removeView() {
        // hideMenu starts a new monitor thread, so callers such as destroy() must call stopHandler
        // afterwards to stop it.
        hideMenu();
        hideView();
        try {
            if (mWindowManager != null) {
                mWindowManager.removeViewImmediate(this);
            }
            // After this, updateViewLayout throws until showView(view, width, height) runs again.
            mWindowManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContentView(int layoutId) {
        inflate(getContext(), layoutId, this);
    }

    protected void showMenu() {
        // Status 4 means the menu is open. AnimMonitor posts message 8 once 3000ms pass after
        // status4StartTime.
        status = 4;
        status4StartTime = System.currentTimeMillis();
        startAnimMonitor();
    }

    /***
     * 展示
     */
    protected void showView() {

        // Unlike startAnimMonitor, this leaves lastTouchTime unchanged. If the last touch is older
        // than status0To1Interval, the first poll can snap right away.
        setVisibility(VISIBLE);
        isShowing = true;
        if (animMonitor != null)
            animMonitor.cancel();
        animMonitor = new AnimMonitor();
        animMonitor.start();
    }

    /***
     * 显示浮窗
     *
     * @param view
     */
    protected void showView(View view) {
        // The three-argument showView already ends by calling showView(), so the monitor thread is
        // started and then replaced once more here.
        showView(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showView();
    }

    /***
     * 显示浮窗,大小自定义
     *
     * @param view
     */
    protected void showView(View view, int width, int height) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //判断是全局还是仅 app 内
        mWmParams = new WindowManager.LayoutParams(inApplication ?
                WindowManager.LayoutParams.TYPE_APPLICATION : AlertWindowUtil.getFloatViewType(true));
        // FLAG_NOT_FOCUSABLE leaves key input with the window below. FLAG_WATCH_OUTSIDE_TOUCH
        // makes touches outside the window arrive as ACTION_OUTSIDE.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWmParams.width = width;
        mWmParams.height = height;
        // Measuring with UNSPECIFIED specs gives getMeasuredHeight a value for the centring below,
        // before the view is attached.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWmParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (isFirstInit == 0) {
            initX = 0;
            // Centres the view vertically below the status bar. With a 1920px display, a 60px
            // status bar and a 100px view, y = 1860/2 - 50 = 880.
            initY = (getDisplayHeight() - getStatusBarHeight(getContext())) / 2 - getMeasuredHeight() / 2;
            isFirstInit = 1;
        }
        mWmParams.x = initX;
        mWmParams.y = initY;
        mWmParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager.addView(view, mWmParams);
        showView();
    }

    /***
     * 开启监听
     */
    protected void startAnimMonitor() {
        // cancel() only clears the old thread's flag, so it stops at its next loop check rather
        // than at once.
        lastTouchTime = System.currentTimeMillis();
        if (animMonitor != null)
            animMonitor.cancel();
        animMonitor = new AnimMonitor();
        animMonitor.start();
    }

    /***
     * 停止监听
     */
    public void stopHandler() {
        cancelAnimMonitor();
        if (animMonitor != null) {
            animMonitor.cancel();
            animMonitor = null;
        }
        try {
            // Drops every queued message code so no snap or status change runs after the view is
            // removed.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);
            mHandler.removeMessages(5);
            mHandler.removeMessages(6);
            mHandler.removeMessages(7);
            mHandler.removeMessages(8);
        } catch (Exception e) {

        }
    }

    /***
     * 更新浮窗位置
     *
     * @param x
     * @param y
     */
    public void updateViewLayout(int x, int y) {
        // Requires showView(view, width, height) to have run; mWmParams and mWindowManager are
        // null before that.
        mWmParams.x = x;
        mWmParams.y = y;
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    protected WindowManager mWindowManager;
    /**
     * A Handler built with no Looper binds to the looper of the thread constructing the view.
     * Messages 3 and 6 snap to the edge, 4 and 5 call changeStatus, and 7 and 8 call hideMenu.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideView();
            } else if (msg.what == 2) {
                showView();
            } else if (msg.what == 3) {
                attachToScreenEdge();
            } else if (msg.what == 4) {
                changeStatus(false);
            } else if (msg.what == 5) {
                isShowing = true;
                changeStatus(true);
            } else if (msg.what == 6) {
                attachToScreenEdge();
                if (animMonitor != null)
                    animMonitor.cancel();
            } else if (msg.what == 7) {
                hideMenu();
            } else if (msg.what == 8) {
                try {
                    hideMenu();
                    status = 0;
                    lastTouchTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Volatile because the monitor thread and the handler's thread both read and write it. 0 means
     * idle, 1 and 2 are intermediate steps, 3 means done after the second snap, and 4 means the
     * menu is open.
     */
    volatile int status = 0;
    /**
     * Idle time before the first snap; subclasses may change it from the 2000ms default.
     */
    protected long status0To1Interval = STATUS_INTERVAL_DEFAULT;
    protected boolean skipStatus2 = true;

    /**
     * Polls every 500ms. Without skipStatus2: status 0 snaps after status0To1Interval (2000ms by
     * default), 1 calls changeStatus(false) 1000ms later, and 2 snaps again 1000ms after that and
     * ends in status 3. With skipStatus2, status 0 goes straight to 2, which snaps again 1000ms
     * after the first snap.
     */
    public class AnimMonitor extends Thread {
        volatile boolean animMonitorRun = true;

        public void cancel() {
            animMonitorRun = false;
        }

        @Override
        public void run() {
            super.run();
            while (animMonitorRun) {
                try {
                    // Checks happen only after each 500ms sleep. With the 2000ms default, the
                    // first snap comes between 2000ms and 2500ms after lastTouchTime.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    if (System.currentTimeMillis() - lastTouchTime > status0To1Interval) {
                        // The snap is posted rather than done here, so the layout update runs on
                        // the handler's thread instead of this background thread.
                        mHandler.sendEmptyMessage(3);
                        status1StartTime = System.currentTimeMillis();
                        if (skipStatus2) {
                            status2StartTime = status1StartTime;
                            status = 2;
                        } else {
                            status = 1;
                        }
                    }
                } else if (status == 1) {
                    if (System.currentTimeMillis() - status1StartTime > 1000) {
                        mHandler.sendEmptyMessage(4);
                        status2StartTime = System.currentTimeMillis();
                        status = 2;
                    }
                } else if (status == 2) {
                    if (System.currentTimeMillis() - status2StartTime > 1000) {
                        mHandler.sendEmptyMessage(6);
                        status = 3;
                    }
                } else if (status == 4) {
                    if (System.currentTimeMillis() - status4StartTime > 3000) {
                        // Status stays 4 until hideMenu, run from message 8, sets it to 0 and
                        // replaces this thread. Until then each poll may post another message 8.
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }
        }
    }

}
