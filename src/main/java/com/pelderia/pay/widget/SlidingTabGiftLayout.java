/*
 * Turns the base tab strip into icon-over-text tabs for GiftMainFragment.GiftTabBean elements.
 * createTab builds a padded TextView, and updateTab, which the base runs for every tab after a
 * rebuild, a tap or scrollToChild, keeps the base colour choice and then sets the name and the
 * type's icon. Elements of other kinds get only the base name and colour.
 */
package com.pelderia.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelderia.pay.pa.activity.GiftMainFragment;

/**
 * The tab strip of the gift centre. Its elements are GiftMainFragment.GiftTabBean: each tab
 * shows the tab name under the type's icon, the second icon of getTabResIds() while selected and
 * the first otherwise.
 */
public class SlidingTabGiftLayout extends SlidingTabForumLayout {

    public SlidingTabGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTab(int position, Object item) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setPadding(dp(12), dp(4), dp(12), dp(4));
        tab.setCompoundDrawablePadding(dp(2));
        tab.setText(getTabName(item));
        return tab;
    }

    @Override
    protected void updateTab(View tab, int position, Object item, boolean selected) {
        // The base picks the accent or gray text colour first; this override only adds the name
        // and the icon.
        super.updateTab(tab, position, item, selected);
        if (!(tab instanceof TextView) || !(item instanceof GiftMainFragment.GiftTabBean)) {
            return;
        }
        TextView text = (TextView) tab;
        text.setText(getTabName(item));
        GiftMainFragment.GiftTabBean bean = (GiftMainFragment.GiftTabBean) item;
        if (bean.getType() == null || bean.getType().getTabResIds() == null) {
            return;
        }
        int[] icons = bean.getType().getTabResIds();
        // With ids {a, b} a selected tab shows b and an unselected one a; with {a} both states
        // show a.
        int resId = selected && icons.length > 1 ? icons[1] : icons[0];
        Drawable icon = getResources().getDrawable(resId);
        int size = dp(24);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to 24 dp square
        // and set as the top drawable, above the name.
        icon.setBounds(0, 0, size, size);
        text.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    protected String getTabName(Object item) {
        if (item instanceof GiftMainFragment.GiftTabBean) {
            String name = ((GiftMainFragment.GiftTabBean) item).getTab_name();
            return name == null ? "" : name;
        }
        return super.getTabName(item);
    }
}
