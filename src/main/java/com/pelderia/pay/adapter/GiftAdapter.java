package com.pelderia.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.activity.GiftMainFragment;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.widget.SlidingTabGiftLayout;

import java.util.List;

/**
 * Rows of the gift centre. Each row is a ViewBean whose type picks the row kind:
 * <ul>
 * <li>27 GiftTab: the tab strip (礼包, 存号箱); a tap calls the tab listener's onItemClick;</li>
 * <li>28 GiftLoadingUi: the empty-tab message;</li>
 * <li>29 GiftItem: a gift to claim: icon, name, title, remaining count and a button that calls
 * onReceiveCdk(oemId, 0) before the claim and onReceiveCdk(oemId, 1) after it; a tap on the row
 * opens OemDetailActivity;</li>
 * <li>30 GiftPackageItem (ForumAdapter's): a claimed gift with its code, copy and delete (onOemDelete).</li>
 * </ul>
 */
public class GiftAdapter extends ViewBeanAdapter<GiftAdapter.ViewBean> {

    private IForumListener listener = new ForumListener();

    public GiftAdapter(Context context) {
        super(context, 27, 28, 29, 30);
    }

    public void setForumListener(IForumListener listener) {
        this.listener = listener == null ? new ForumListener() : listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewBean bean = getItem(position);
        Object obj = bean.getObj();
        switch (bean.getType()) {
            case 27:
                return bindTab(convertView, parent, (ViewBean.GiftTab) obj);
            case 28:
                return bindLoading(convertView, parent, (ViewBean.GiftLoadingUi) obj);
            case 29:
                return bindGiftItem(convertView, parent, (ViewBean.GiftItem) obj);
            case 30:
                return ForumAdapter.bindGiftPackage(inflater, convertView, parent, (ViewBean.GiftPackageItem) obj, listener);
            default:
                return convertView != null ? convertView : new View(mContext);
        }
    }

    private View bindTab(View convertView, ViewGroup parent, ViewBean.GiftTab tab) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_gift_tab, parent, false);
        SlidingTabGiftLayout strip = (SlidingTabGiftLayout) view.findViewById(R.id.giftTabs);
        // The listener is set last, so restoring the scroll reports nothing.
        strip.setOnForumSlidingTabListener(null);
        strip.setShouldExpand(tab.tabs == null || tab.tabs.size() <= 4);
        strip.setItem(tab.tabs);
        strip.notifyDataSetChanged();
        strip.scrollToChild(tab.position, tab.offset);
        strip.scrollTo(tab.scrollX, 0);
        strip.setOnForumSlidingTabListener(tab.listener);
        return view;
    }

    private View bindLoading(View convertView, ViewGroup parent, ViewBean.GiftLoadingUi loading) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_gift_loading, parent, false);
        view.findViewById(R.id.giftLoadingIcon).setVisibility(loading.state == 1 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.giftLoadingMessage)).setText(loading.msg == null ? "" : loading.msg);
        return view;
    }

    private View bindGiftItem(View convertView, ViewGroup parent, ViewBean.GiftItem item) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_gift, parent, false);
        final OemBean.OemOemBean oem = item.oem;
        float density = mContext.getResources().getDisplayMetrics().density;
        int top = (int) ((item.firstMy ? 12 : 6) * density);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());

        ImageView icon = (ImageView) view.findViewById(R.id.giftItemIcon);
        ForumAdapter.showImage(icon, R.drawable.cc_net_main_normal_icon, oem.getOem_icon(), true);
        ((TextView) view.findViewById(R.id.giftItemName)).setText(oem.getOem_name() == null ? "" : oem.getOem_name());
        TextView title = (TextView) view.findViewById(R.id.giftItemTitle);
        title.setText(oem.getOem_title() == null ? "" : oem.getOem_title());
        title.setVisibility(StringUtils.isEmpty(oem.getOem_title()) ? View.GONE : View.VISIBLE);
        String surplus = StringUtils.isNotEmpty(oem.getSurplus_count()) ? oem.getSurplus_count() : "0";
        ((TextView) view.findViewById(R.id.giftItemSurplus)).setText(
                mContext.getString(R.string.cc_net_f_gift_surplus, surplus));

        Button receive = (Button) view.findViewById(R.id.giftItemReceive);
        receive.setText(oem.isReceive() ? R.string.cc_net_f_gift_look : R.string.cc_net_f_gift_receive);
        receive.setBackgroundResource(oem.isReceive() ? R.drawable.cc_net_receive_green : R.drawable.cc_net_receive_orange);
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReceiveCdk(oem.getOemId(), oem.isReceive() ? 1 : 0);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtil.goOemDetailActivity(mContext, toDetail(oem));
            }
        });
        return view;
    }

    /**
     * The detail screen's starting data, taken from the list row; the screen then loads the
     * full detail from the server.
     */
    static OemBean.OemDetailBean toDetail(OemBean.OemOemBean oem) {
        OemBean.OemDetailBean detail = new OemBean.OemDetailBean();
        detail.setId(oem.getOemId());
        detail.setOem_name(oem.getOem_name());
        detail.setOem_title(oem.getOem_title());
        detail.setOem_icon(oem.getOem_icon());
        detail.setOem_type(oem.getOem_type());
        detail.setReceive(oem.isReceive());
        detail.setCdk_code(oem.getCdk_code());
        detail.setSurplusCount(oem.getSurplus_count());
        detail.setUrl(oem.getLand_page_url());
        return detail;
    }

    // ------------------------------------------------------------------ listener

    public interface IForumListener extends ForumAdapter.GiftPackageActions {
        /**
         * The gift button was tapped: type 0 before the gift is claimed, 1 after.
         */
        void onReceiveCdk(String oemId, int type);
    }

    /**
     * IForumListener with empty bodies; override what is needed.
     */
    public static class ForumListener implements IForumListener {
        @Override
        public void onOemDelete(String cdkId) {
        }

        @Override
        public void onReceiveCdk(String oemId, int type) {
        }
    }

    // ------------------------------------------------------------------ rows' data

    /**
     * One row: its type (see the class comment) and the data of that type. Type 30's data is
     * ForumAdapter's GiftPackageItem.
     */
    public static class ViewBean extends ForumAdapter.ViewBean {
        public ViewBean(int type, Object obj) {
            super(type, obj);
        }

        /**
         * The scroll state of a tab strip row.
         */
        public static class ForumTab {
            public int position;
            public int offset;
            public int scrollX;

            public ForumTab(int position, int offset, int scrollX) {
                this.position = position;
                this.offset = offset;
                this.scrollX = scrollX;
            }
        }

        /**
         * Type 27: the gift tabs, the listener of the strip and its scroll state.
         */
        public static class GiftTab extends ForumTab {
            final List<GiftMainFragment.GiftTabBean> tabs;
            final SlidingTabGiftLayout.OnForumSlidingTabListener listener;

            public GiftTab(List<GiftMainFragment.GiftTabBean> tabs, SlidingTabGiftLayout.OnForumSlidingTabListener listener,
                           int position, int offset, int scrollX) {
                super(position, offset, scrollX);
                this.tabs = tabs;
                this.listener = listener;
            }
        }

        /**
         * Type 28: a message in place of an empty tab; state 1 adds the empty picture.
         */
        public static class GiftLoadingUi {
            final int state;
            final String msg;

            public GiftLoadingUi(int state, String msg) {
                this.state = state;
                this.msg = msg;
            }
        }

        /**
         * Type 29: a gift to claim; firstMy adds room above the first gift.
         */
        public static class GiftItem {
            final boolean firstMy;
            final OemBean.OemOemBean oem;

            public GiftItem(boolean firstMy, OemBean.OemOemBean oem) {
                this.firstMy = firstMy;
                this.oem = oem;
            }
        }
    }
}
