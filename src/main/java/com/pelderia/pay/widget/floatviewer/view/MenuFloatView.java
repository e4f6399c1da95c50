package com.pelderia.pay.widget.floatviewer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelderia.pay.R;

/**
 * 浮点窗口(包含菜单)
 */
public class MenuFloatView extends BaseFloatView {

    /**
     * 触发动作Outside发生时间，用于避免点击外部关闭菜单后立即再次弹出
     */
    protected long mTapOutsideTime;

    protected int mPopupWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected PopupWindow mPopupWindow;

    public MenuFloatView(Context context) {
        super(context);
    }

    public MenuFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Outside touches and the back key only close a PopupWindow on older Android versions when it
     * has a background, so an empty drawable is set. Focusable lets the popup take key events.
     */
    private void setupAttrs(PopupWindow pop) {
        if (null == pop) {
            return;
        }

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // An outside tap closes the menu and stamps its time, so the same tap reaching the float
        // view cannot reopen it within 80ms. Returning true consumes the event.
        pop.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hideMenu();
                    mTapOutsideTime = System.currentTimeMillis();
                    return true;
                }
                return false;
            }
        });
    }

    public View getPopupView() {
        if (null == mPopupWindow) {
            return null;
        }
        return mPopupWindow.getContentView();
    }

    /**
     * A spec of size 0 in UNSPECIFIED mode is the int 0, so w < 1 always holds and the content's
     * natural width is cached and returned.
     */
    public int getPopupViewWidth() {
        View contentView = getPopupView();
        if (null != contentView) {
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(w, h);
            mPopupWindowWidth = w < 1 ? contentView.getMeasuredWidth() : w;
        }
        return mPopupWindowWidth;
    }

    public void hide() {
        hideMenu();
        hideView();
    }

    /**
     * 隐藏菜单
     */
    @Override
    protected void hideMenu() {
        // Every popup dismissal goes through FloatPopupWindow.dismiss, so onPopupWindowDismiss
        // runs here too.
        super.hideMenu();
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    protected void hidePopupView() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 是否正在有菜单操作
     *
     * @return true:菜单正在显示中
     */
    @Override
    public boolean isMenuShowing() {
        return null != mPopupWindow && mPopupWindow.isShowing();
    }

    public void onPopupWindowDismiss() {
        startAnimMonitor();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The menu is opened before the base class handles the tap.
        showMenu();
        return super.onSingleTapUp(e);
    }

    @Override
    protected void removeView() {
        super.removeView();
        // After removal the popup is dropped. showPopupView and setOnPopupItemClickListener do
        // nothing until setPopupWindow is called again.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    public void setOnPopupItemClickListener(View.OnClickListener listener) {
        if (null == mPopupWindow) {
            return;
        }

        // Only direct children get the listener. The content view must be a ViewGroup or the cast
        // throws.
        ViewGroup contentView = (ViewGroup) mPopupWindow.getContentView();
        for (int i = 0; i < contentView.getChildCount(); i++) {
            contentView.getChildAt(i).setOnClickListener(listener);
        }
    }

    public void setPopupWindow(int layoutResId) {
        View contentView = LayoutInflater.from(getContext()).inflate(layoutResId,
                null);

        // Passing this selects the View constructor. That content is replaced by the inflated
        // layout below.
        mPopupWindow = new FloatPopupWindow(this);
        // The popup wraps its content, so a new layout is not sized to the last measured width.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setupAttrs(mPopupWindow);
        mPopupWindow.setContentView(contentView);

        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        mPopupWindowWidth = w < 1 ? contentView.getMeasuredWidth() : w;

    }

    public void show() {
        lastTouchTime = System.currentTimeMillis();
        showView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void showMenu() {
        // The float view is shifted first so the popup, anchored to it, fits on screen.
        updateHomeLocation();
        super.showMenu();
        showPopupView();
    }

    protected void showPopupView() {
        if (null == mPopupWindow) {
            return;
        }
        // Tapping while the popup is showing closes it, so taps toggle the menu.
        if (mPopupWindow.isShowing()) {
            hidePopupView();
        } else {
            // 点击外部关闭后80ms内不再弹出
            if (System.currentTimeMillis() - mTapOutsideTime >= 80) {
                // 146 is used only while this view has no measured width. On the right side the
                // popup opens to the left by its own width.
                int x = 146;
                if (isLeft()) {
                    x = getMeasuredWidth() >= 1 ? getMeasuredWidth() : x;
                    mPopupWindow.setAnimationStyle(R.style.popup_window_scale_left);
                } else if (!isLeft()) {
                    x = -getPopupViewWidth();

                    mPopupWindow.setAnimationStyle(R.style.popup_window_scale_right);
                }
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, 0);

            }
        }
    }

    /**
     * Example on the left side: screen 1080, view 146, menu 600, x 400 gives 400+146+600 = 1146 >
     * 1080, so x moves to 334. On the right side, x 50 with menu 200 moves to 200.
     */
    protected void updateHomeLocation() {
        if (null != mPopupWindow && null != mPopupWindow.getContentView()) {
            int screentWidth = getDisplayWidth();
            int menuWidth = getPopupViewWidth();

            if (!isLeft()) {
                if (mWmParams.x - menuWidth < 0) {
                    updateViewLayout(menuWidth, mWmParams.y);
                }
            } else {
                if (screentWidth - (mWmParams.x + getMeasuredWidth() + menuWidth) < 0) {
                    updateViewLayout(screentWidth - (getMeasuredWidth() + menuWidth), mWmParams.y);
                }
            }
        }
    }

    public class FloatPopupWindow extends PopupWindow {

        public FloatPopupWindow(Context context) {
            super(context);
        }

        public FloatPopupWindow(View contentView) {
            super(contentView);
        }

        /**
         * Overridden so every close path, including PopupWindow's own outside-touch dismissal,
         * reaches onPopupWindowDismiss.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            MenuFloatView.this.onPopupWindowDismiss();
        }
    }

}
