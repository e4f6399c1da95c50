package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.ForumRequestBean;
import com.pelderia.pay.pa.dto.ForumResponse;
import com.pelderia.pay.pa.http.RpcForumClient;
import com.pelderia.pay.widget.ForumPopupWindow;

/**
 * The menu of one post, opened from the post's "more" button. It offers "删除" (for the user's
 * own posts and posts with forum_auth 1) and "取消". Delete sends /forum/posts/delete on a worker thread and reports
 * onDelete(pid, success) on the main thread; success means a reply with error 0. A logged-out user
 * gets onDelete(pid, false) without a request.
 */
public class ForumExtFuncPopWindow extends ForumPopupWindow {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IForumExtFuncListener listener;
    private ForumBean.ForumPostsBean post;
    private View deleteView;

    public ForumExtFuncPopWindow(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.cc_net_f_forum_ext_func_popwindow, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        deleteView = content.findViewById(R.id.extFuncDelete);
        View cancelView = content.findViewById(R.id.extFuncCancel);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (post != null) {
                    deletePost(post.getPid());
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setForumExtFuncListener(IForumExtFuncListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the menu for post at the foot of the screen, just above anchor's bottom edge. Without
     * an anchor it opens at the bottom of the Activity window.
     */
    public void show(View anchor, ForumBean.ForumPostsBean post) {
        if (post == null || isShowing()) {
            return;
        }
        this.post = post;
        // The user's own posts, and posts the server marks as managed by the user (forum_auth 1),
        // can be deleted.
        boolean canDelete = ForumUtil.isMyPosts(mContext, post) || post.getForum_auth() == 1;
        deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        int rows = canDelete ? 2 : 1;

        if (anchor != null) {
            int offsetY = (int) (-mContext.getResources().getDimension(R.dimen.mg_forum_ext_func_item_height) * rows);
            showAsDropDown(anchor, 0, offsetY);
        } else if (mContext instanceof Activity) {
            View root = ((Activity) mContext).getWindow().getDecorView();
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    private void deletePost(final int pid) {
        final ForumRequestBean.ForumPostsDeleteRequestBean request =
                ForumUtil.getForumPostsDeleteParam(mContext, pid);
        if (request == null) {
            notifyDeleted(pid, false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    ForumResponse<?> response = new RpcForumClient().deleteForumPosts(request.getParams());
                    success = response != null && response.getError() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDeleted(pid, success);
            }
        }).start();
    }

    private void notifyDeleted(final int pid, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDelete(pid, success);
                }
            }
        });
    }

    /**
     * What the menu did. Only delete and cancel are offered in this product; the other callbacks
     * belong to menu rows it does not show.
     */
    public interface IForumExtFuncListener {
        void onReport(ForumBean.ForumPostsBean postsBean);

        void onDelete(int pid, boolean success);

        void onReply(int pid);

        void onCancel();

        void onFavorite(ForumBean.ForumPostsBean favoriteBean);

        void onBest(ForumBean.ForumPostsBean bestBean);
    }
}
