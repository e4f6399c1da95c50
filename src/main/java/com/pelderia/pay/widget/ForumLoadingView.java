package com.pelderia.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ToastUtils;

/**
 * The loading, no-network and failed panes that cover a screen's content while it loads. It
 * inflates cc_net_f_list_loading_footer, the layout the gift list also uses as its footer.
 * <p>
 * States for change(int):
 * <ul>
 * <li>1 and 4: loading (spinner);</li>
 * <li>2: gone, the content shows;</li>
 * <li>9: no network: the net_connect_failed message, the retry image (relodingimag) and the
 * network-settings image (setNetwork) with its hint (setting);</li>
 * <li>10: failed or empty: the message given by setFailedMsg; callers swap the images.</li>
 * </ul>
 * A tap on setNetwork (or on the setting hint) calls listener.onEvent(view); callers compare
 * view.getId() with R.id.setNetwork. A tap on relodingimag calls listener.onReloading(). Each
 * image carries a word on it, chosen by its drawable.
 * <p>
 * Every public method may be called from any thread: off the main thread the call is posted to
 * the main looper, in call order (the gift screens switch states from their load threads).
 */
public class ForumLoadingView extends FrameLayout {

    private View loadingLayout;
    private ViewGroup loadingFailLayout;
    private ImageView relodingimag;
    private ImageView lodingBackImage;
    private ImageView setNetwork;
    private TextView failedMessage;
    private TextView setting;
    private TextView relodingLabel;
    private TextView setNetworkLabel;

    private ForumLoadingStateListener listener;

    public ForumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_net_f_list_loading_footer, this, true);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingFailLayout = (ViewGroup) findViewById(R.id.loadingFailLayout);
        relodingimag = (ImageView) findViewById(R.id.relodingimag);
        lodingBackImage = (ImageView) findViewById(R.id.lodingBackImage);
        setNetwork = (ImageView) findViewById(R.id.setNetwork);
        failedMessage = (TextView) findViewById(R.id.failedMessage);
        setting = (TextView) findViewById(R.id.setting);
        relodingLabel = (TextView) findViewById(R.id.relodingLabel);
        setNetworkLabel = (TextView) findViewById(R.id.setNetworkLabel);

        OnClickListener eventClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvent(v);
                }
            }
        };
        setNetwork.setOnClickListener(eventClick);
        setting.setOnClickListener(eventClick);
        relodingimag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReloading();
                }
            }
        });
        // The pane takes the touches while shown, so the content below cannot be scrolled.
        setClickable(true);
        reset();
    }

    /**
     * Shows the pane of state (see the class comment); other values change nothing.
     */
    public void change(final int state) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (state == 1 || state == 4) {
                    setVisibility(VISIBLE);
                    loadingLayout.setVisibility(VISIBLE);
                    loadingFailLayout.setVisibility(GONE);
                } else if (state == 2) {
                    setVisibility(GONE);
                } else if (state == 9) {
                    setVisibility(VISIBLE);
                    loadingLayout.setVisibility(GONE);
                    loadingFailLayout.setVisibility(VISIBLE);
                    failedMessage.setText(R.string.net_connect_failed);
                    relodingimag.setVisibility(VISIBLE);
                    setNetwork.setVisibility(VISIBLE);
                    setting.setVisibility(VISIBLE);
                } else if (state == 10) {
                    setVisibility(VISIBLE);
                    loadingLayout.setVisibility(GONE);
                    loadingFailLayout.setVisibility(VISIBLE);
                    setting.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Puts the inner views back as inflated: default images, both images shown, no message. The
     * pane's own visibility and the listener are kept.
     */
    public void reset() {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
                setFailedImgRes(R.drawable.cc_net_set_net_butn);
                setReloadingVisibility(VISIBLE);
                setFailedImgVisibility(VISIBLE);
                lodingBackImage.setVisibility(GONE);
                failedMessage.setText("");
                setting.setVisibility(GONE);
            }
        });
    }

    public void setListener(final ForumLoadingStateListener listener) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ForumLoadingView.this.listener = listener;
            }
        });
    }

    public void setFailedMsg(final String msg) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                failedMessage.setText(msg);
            }
        });
    }

    /**
     * The image of setNetwork, the event button.
     */
    public void setFailedImgRes(final int resId) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                setNetwork.setImageResource(resId);
                setNetworkLabel.setText(labelFor(resId));
            }
        });
    }

    /**
     * The image of relodingimag, the reload button (or the empty-list picture).
     */
    public void setFailedReloadingRes(final int resId) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                relodingimag.setImageResource(resId);
                relodingLabel.setText(labelFor(resId));
            }
        });
    }

    public void setFailedImgVisibility(final int visibility) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                setNetwork.setVisibility(visibility);
                setNetworkLabel.setVisibility(visibility);
            }
        });
    }

    public void setReloadingVisibility(final int visibility) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                relodingimag.setVisibility(visibility);
                relodingLabel.setVisibility(visibility);
            }
        });
    }

    /**
     * The word drawn on an image button; pictures that are no button get none.
     */
    private String labelFor(int resId) {
        if (resId == R.drawable.cc_net_reload_butn_selector) {
            return getContext().getString(R.string.cc_net_f_label_reload);
        } else if (resId == R.drawable.cc_net_set_net_butn) {
            return getContext().getString(R.string.cc_net_f_label_set_network);
        } else if (resId == R.drawable.cc_net_btn_refresh) {
            return getContext().getString(R.string.cc_net_f_label_refresh);
        }
        return "";
    }

    /**
     * Callbacks of the pane's buttons. A class rather than an interface, so callers override only
     * what they need and may call super.
     */
    public static class ForumLoadingStateListener {

        /**
         * The setNetwork image (or the setting hint) was tapped.
         */
        public void onEvent(View v) {
        }

        /**
         * The relodingimag image was tapped.
         */
        public void onReloading() {
        }
    }
}
