package com.pelderia.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelderia.pay.R;

/**
 * A confirm dialog with a title, an optional content line and two buttons. The setters return the
 * dialog, so calls can be chained. A button without a listener only closes the dialog.
 */
public class ForumDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;

    public ForumDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.cc_net_f_forum_dialog);
        titleView = (TextView) findViewById(R.id.forumDialogTitle);
        contentView = (TextView) findViewById(R.id.forumDialogContent);
        positiveButton = (Button) findViewById(R.id.forumDialogPositive);
        negativeButton = (Button) findViewById(R.id.forumDialogNegative);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        positiveButton.setOnClickListener(close);
        negativeButton.setOnClickListener(close);
        setCanceledOnTouchOutside(true);
    }

    public ForumDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    /**
     * Shows or hides the content line (View.VISIBLE, View.GONE).
     */
    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public ForumDialog setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public ForumDialog setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }
}
