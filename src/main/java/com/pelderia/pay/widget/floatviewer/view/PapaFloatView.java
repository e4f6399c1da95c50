package com.pelderia.pay.widget.floatviewer.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.Utile.Dip2SpUtil;
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.dto.BuoyBean;

import java.util.List;

/**
 * 浮点窗口(包含菜单)
 */
public class PapaFloatView extends MenuFloatView {

    private ImageView floatViewHomeImg;// 窗口图标
    private TextView floatViewHomeBadge;// 窗口角标
    int accountIndex = -1;// 账户中心按钮位置，用于显示消息红点或数量

    LinearLayout menuBG;// 窗口背景
    PrefUtil prefUtil;// 配置信息

    View[] menus;// 底部按钮

    List<IntentUtil.MainTabBean> sdkMainBeens;// 底部按钮数据

    ImageView[] menuImgs;// 底部按钮图标
    TextView[] menuBadges;// 底部按钮角标
    int menuCount;// 底部按钮个数

    public PapaFloatView(Context context) {
        super(context);
    }

    public PapaFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示底部按钮图标，本地已缓存则从本地加载，否则启动下载并显示loading图
     *
     * @param imageView ImageView
     * @param name      图片
     */
    void display(ImageView imageView, String name) {
        if (null == imageView) {
            return;
        }
        // 非本地缓存，启动下载并显示loading图
        if (!ForumUtil.existTabImage(name)) {
            // The download starts before the placeholder is shown. A later call finds the cached
            // file and loads it locally.
            ForumUtil.downloadTabImage(name);
            ImageLoader.load(imageView, R.drawable.cc_net_mg_menu_loading, name);
        }
        // 从本地加载图片
        else {
            ForumUtil.loadLocalTabImage(imageView, R.drawable.cc_net_mg_menu_loading, name);
        }
    }

    void goMainActivity(int index) {
        // mContext need not be an Activity, and starting an Activity from another context needs
        // FLAG_ACTIVITY_NEW_TASK. The index travels as a String under "key".
        Intent intent = new Intent(mContext, MGMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加否则报错
        intent.putExtra("key", index + "");
        mContext.startActivity(intent);

        // The float view and its popup are removed once the activity starts.
        removeView();
    }

    void initHideInterval() {
        // A missing config or a non-positive show_second falls back to 2000 for
        // status0To1Interval.
        prefUtil = PrefUtil.getInstance(getContext());
        BuoyBean buoyBean = prefUtil.getBuoy();
        if (null != buoyBean) {
            status0To1Interval = buoyBean.getShow_second() * 1000;
            if (status0To1Interval <= 0) {
                status0To1Interval = 2000;
            }
        } else {
            status0To1Interval = 2000;
        }
    }

    /**
     * 创建底部各按钮视图
     */
    private void initMenuItemViews() {
        ViewGroup contentView = (ViewGroup) getPopupView();
        if (null == contentView) {
            return;
        }

        menuBG = contentView.findViewById(R.id.menuBG);
        if (contentView instanceof LinearLayout) {
            ((LinearLayout) contentView).setOrientation(LinearLayout.HORIZONTAL);
        }

        // A null tab list gives zero items. All three arrays share this length and index.
        menuCount = null == sdkMainBeens ? 0 : sdkMainBeens.size();
        accountIndex = -1;
        menus = new View[menuCount];
        menuImgs = new ImageView[menuCount];
        menuBadges = new TextView[menuCount];
        for (int i = 0; i < menuCount; i++) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.cc_net_float_window_item, null);

            // Each item is a 36dp square, converted to pixels for the layout params.
            int diameter = Dip2SpUtil.dip2px(childView.getContext(), 36);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(diameter, diameter);
            contentView.addView(childView, param);

            ImageView img = childView.findViewById(R.id.img);
            TextView badge = childView.findViewById(R.id.badge);

            menus[i] = childView;
            menuImgs[i] = img;
            menuBadges[i] = badge;

            // If several predefined tabs use the account icon, the last one wins.
            final IntentUtil.MainTabBean bean = sdkMainBeens.get(i);
            if (bean.isPredefine()) {
                if (null != bean.getIcon() && bean.getIcon().equals(IntentUtil.MainShortcutIcon.account.getName())) {
                    accountIndex = i;
                }
            }

            // 预制项使用本地图标
            if (bean.isPredefine()) {
                IntentUtil.MainShortcutIcon mainShortcutIcon = IntentUtil.MainTabBean.getPredefineIconByName(bean.getIcon());
                if (null != mainShortcutIcon) {
                    img.setImageDrawable(mContext.getResources().getDrawable(
                            mainShortcutIcon.getShortcutSelector()));
                }

            }
            // 非预制项加载远程图标
            else {
                final String defaultIcon = bean.getNo_click_drawer_icon();
                final String focusIcon = bean.getClick_drawer_icon();

                // 本地没有的图标，需要显示加载图片，后续下载完成自动替换该图片
                ImageLoader.load(img, R.drawable.cc_net_mg_menu_loading, defaultIcon);

                // 为捕获点击键时图标刷新
                img.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        ImageView imageView = (ImageView) v;
                        if (hasFocus) {
                            display(imageView, focusIcon);
                        } else {
                            display(imageView, defaultIcon);
                        }
                    }
                });
            }
            final int position = i;
            // Switches the icon to its clicked state (type 1), then opens the main activity at
            // this tab. That also removes the float view.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按钮点击时图标更换为点击状态图片
                    setImage(img, bean, 1);
                    goMainActivity(position);
                }
            });
        }

        if (PALoginActivity.showMsgPoint && accountIndex >= 0 && accountIndex < menuBadges.length) {
            menuBadges[accountIndex].setText("");
            if (accountIndex >= 0 && accountIndex < menuBadges.length
                    && null != menuBadges[accountIndex]) {
                menuBadges[accountIndex].setVisibility(View.VISIBLE);
                setMessageUnreadCount(menuBadges[accountIndex]);
            } else {
                menuBadges[accountIndex].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载底部按钮数据，数据变化时重新创建菜单弹窗
     */
    private void initMenuViews() {
        try {
            // 每次都重新获取底部按钮数据
            List<IntentUtil.MainTabBean> newMainBeens = IntentUtil.getInstance(mContext).getMainTabs();// 底部按钮数据

            // 当前弹窗已实例化且数据不一致，关闭后清除弹窗、刷新视图
            if (null != mPopupWindow) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // 检测刷新弹窗视图
                String oldContent = JsonMapper.getInstance().toJson(sdkMainBeens);
                String newContent = JsonMapper.getInstance().toJson(newMainBeens);
                if (!TextUtils.isEmpty(oldContent) && !TextUtils.isEmpty(newContent)
                        && oldContent.equals(newContent)) {
                    return;
                }
                mPopupWindow.setContentView(null);
                mPopupWindow = null;
            }

            // The list is stored before setPopupWindow and initMenuItemViews, because both read
            // sdkMainBeens.
            sdkMainBeens = newMainBeens;
            // 新建弹窗
            setPopupWindow(R.layout.cc_net_float_window_papa);
            // 添加工具按钮
            initMenuItemViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        // setContentView must run first, or these lookups find nothing.
        floatViewHomeImg = findViewById(R.id.img);
        floatViewHomeBadge = findViewById(R.id.badge);

        floatViewHomeImg.setImageDrawable(getResources().getDrawable(R.drawable.cc_net_home_papa));

        if (PALoginActivity.showMsgPoint) {
            floatViewHomeBadge.setVisibility(View.VISIBLE);// 结合数据按是否已校验显示
            setMessageUnreadCount(floatViewHomeBadge);
        } else {
            floatViewHomeBadge.setVisibility(View.GONE);// 结合数据按是否已校验显示
        }
    }

    @Override
    protected void attachToScreenEdge() {
        // 抵边状态按左右切换图标
        if (status == 3) {
            if (!isLeft()) {
                floatViewHomeImg.setImageDrawable(getResources().getDrawable(R.drawable.cc_net_home3_left_papa));
            } else {
                floatViewHomeImg.setImageDrawable(getResources().getDrawable(R.drawable.cc_net_home3_papa));
            }
        }

        super.attachToScreenEdge();
    }

    /**
     * 显示状态切换
     *
     * @param toStatus1 是否收缩1状态
     */
    @Override
    protected void changeStatus(boolean toStatus1) {
        // Base state changes first. Returning to status 1 restores the badge, aligns it right and
        // resets the home icon.
        super.changeStatus(toStatus1);
        if (toStatus1) {
            if (PALoginActivity.showMsgPoint) {
                floatViewHomeBadge.setVisibility(View.VISIBLE);// 结合数据按是否已校验显示
                setMessageUnreadCount(floatViewHomeBadge);
            } else {
                floatViewHomeBadge.setVisibility(View.GONE);// 结合数据按是否已校验显示
            }
            setBadgePosition(true);

            floatViewHomeImg.setImageDrawable(getResources().getDrawable(R.drawable.cc_net_home_papa));
        } else {
            floatViewHomeImg.setImageDrawable(getResources().getDrawable(R.drawable.cc_net_home2_papa));
        }
    }

    @Override
    protected void initWithContext(Context context) {
        super.initWithContext(context);
        setContentView(R.layout.cc_net_float_window_home);
        inApplication = true;
        initHideInterval();
        initViews();
    }

    /**
     * 更新角标位置
     *
     * @param leftOrRight true:与图标右边对齐，false:与图标左边对齐
     */
    void setBadgePosition(boolean leftOrRight) {
        if (null == floatViewHomeBadge) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatViewHomeBadge.getLayoutParams();

        int relative_right = layoutParams.getRules()[RelativeLayout.ALIGN_RIGHT];
        int relative_left = layoutParams.getRules()[RelativeLayout.ALIGN_LEFT];

        boolean changed = false;
        if (!leftOrRight) {
            if (relative_left != R.id.img) {
                changed = true;
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.img);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
            }
        } else {
            if (relative_right != R.id.img) {
                changed = true;
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img);
            }
        }

        // Layout params are reassigned only when a rule changed, so unchanged calls cause no
        // relayout.
        if (changed) {
            floatViewHomeBadge.setLayoutParams(layoutParams);
        }
    }

    void setImage(ImageView image, IntentUtil.MainTabBean tab, int type) {
        if (null == image || null == tab) {
            return;
        }

        if (tab.isPredefine()) {
            int resId = 0;
            IntentUtil.MainShortcutIcon mainShortcutIcon = tab.getMainShortcutIcon();
            if (null != mainShortcutIcon) {
                if (type == 0) {
                    resId = tab.getMainShortcutIcon().getShortIconsSelector()[0];
                } else {
                    resId = tab.getMainShortcutIcon().getShortIconsSelector()[1];
                }
            }
            if (resId != 0) {
                image.setImageResource(resId);
            }
        } else {
            String noClickIcon = tab.getNo_click_drawer_icon();
            String clickIcon = tab.getClick_drawer_icon();
            if (type == 0) {
                display(image, noClickIcon);
            } else {
                display(image, clickIcon);
            }
        }
    }

    void setMessageUnreadCount(TextView badge) {
        if (null == badge) {
            return;
        }
        BuoyBean buoyBean = PrefUtil.getInstance(badge.getContext()).getBuoy();
        String unreadCount = PrefUtil.getUnread_count(badge.getContext());

        // 配置为显示数量时显示未读数，否则只显示小红点
        if (null != buoyBean && buoyBean.isNumber()) {
            // In count mode the stored count must be a decimal integer string. parseInt throws on
            // null or other text.
            setMsgNumber(badge, Integer.parseInt(unreadCount));
        } else {
            setMsgPoint(badge);
        }
    }

    /**
     * 设置消息提示数量，数量小于1时隐藏角标
     *
     * @param badge     角标
     * @param msgNumber 消息数量
     */
    public void setMsgNumber(TextView badge, int msgNumber) {

        // Sizes are raw pixels. Example: 5 shows "5" in a 28x28 circle, and 150 shows "..." in a
        // 40x28 badge with a 7dp top margin.
        if (msgNumber < 1) {
            badge.setVisibility(View.GONE);
            return;
        } else if (msgNumber < 100) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            layoutParams.width = 28;
            layoutParams.height = 28;
            badge.setLayoutParams(layoutParams);
            badge.setCompoundDrawables(null, null, null, null);
            badge.setBackgroundResource(R.drawable.cc_net_mygame_big_round);
            badge.setPadding(1, 0, 0, 1);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            layoutParams.width = 40;
            layoutParams.height = 28;
            layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                    getResources().getDisplayMetrics()), 4, 0);
            badge.setGravity(Gravity.CENTER);
            badge.setLayoutParams(layoutParams);
            badge.setCompoundDrawables(null, null, null, null);
            badge.setBackgroundResource(R.drawable.cc_net_message_round);
            badge.setPadding(1, 0, 2, 1);
        }

        badge.setText(msgNumber > 99 ? "..." : "" + msgNumber);
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * 只显示小红点
     */
    public void setMsgPoint(TextView badge) {
        if (null == badge) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        layoutParams.width = 12;
        layoutParams.height = 12;
        badge.setLayoutParams(layoutParams);

        badge.setCompoundDrawables(null, null, null, null);
        badge.setBackgroundResource(R.drawable.cc_net_mygame_big_round);
        badge.setPadding(1, 0, 0, 1);
        badge.setText("");
    }

    /**
     * 底部菜单栏显示
     */
    protected void showMenu() {
        // While the view is being dragged, the tap neither builds nor opens the menu, and the base
        // class is not called.
        if (isMoved) {
            return;
        }
        // Items are rebuilt only in status 0 or 4 and only while no menu is showing. The
        // background matches the side the menu opens toward.
        if ((status == 0 || status == 4) && !isMenuShowing()) {
            initMenuViews();

            if (isLeft()) {
                menuBG.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.cc_net_float_left_bg3_papa));
            } else {
                menuBG.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.cc_net_float_bg3_papa));
            }
        }

        // Base handling repositions the view and then toggles the popup.
        super.showMenu();
    }
}
