package com.pelderia.pay.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The XListView of the gift centre. It behaves as XListView; the own class name lets the gift
 * layout use it apart from the forum list.
 */
public class XListView2 extends XListView {

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
