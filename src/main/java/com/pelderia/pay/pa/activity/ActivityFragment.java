/*
 * Shows one forum tab's posts in a pull-to-refresh list and floats an inline video player over the
 * row being played. loading() rebuilds sourceData, then a worker thread fetches a page through
 * rpcForumClient, merges it into the tab's DataBean and posts NOTIFY_DATA_CHANGED, after which the
 * handler flattens the posts into listData rows for the adapter. Video control goes through
 * callbackPlayVideo, which takes a Bundle of a MediaCmd name plus string parameters, and list
 * scroll events feed it commands so the player follows its row. Follow and praise flip local state
 * first and revert on failure.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.adapter.ForumAdapter;
import com.pelderia.pay.callback.FragmentCallBack;
import com.pelderia.pay.core.DateUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.Logger;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.ExtBean;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.ForumData;
import com.pelderia.pay.pa.dto.ForumRequestBean;
import com.pelderia.pay.pa.dto.ForumResponse;
import com.pelderia.pay.pa.http.RpcForumClient;
import com.pelderia.pay.widget.ForumDialog;
import com.pelderia.pay.widget.ForumLoadingView;
import com.pelderia.pay.widget.ForumPopupWindow;
import com.pelderia.pay.widget.IXListViewLoadMore;
import com.pelderia.pay.widget.IXListViewRefreshListener;
import com.pelderia.pay.widget.RoundedImageView;
import com.pelderia.pay.widget.SlidingTabForumLayout;
import com.pelderia.pay.widget.XListView;
import com.pelderia.pay.widget.video.MediaController;
import com.pelderia.pay.widget.video.MyVideoView;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the list scroll callbacks itself, so listView scrolling both shows or hides the hover
 * tab strip and repositions the floating video container (see onScroll and onScrollStateChanged).
 */
public class ActivityFragment extends Fragment implements AbsListView.OnScrollListener {
     public static final String KEY_FORUM_BEAN = "key_forum_bean";
     public static final String KEY_FORUM_FOLLOWED_LIST = "key_forum_followed_list";
     public static final String KEY_FORUM_POSTS_REFRESH = "key_forum_posts_refresh";
     public static final int RESULT_CODE_FORUM_INFO = 1;
    private String TAG = getClass().getSimpleName();
     RelativeLayout actionbarLayout;
    TextView layout_title;
     TextView forum_title_center;
     ImageView forum_post;
     ImageView back_image;
     ImageView backToGame;
     RelativeLayout refresh;
     ImageView refreshImg;
     SlidingTabForumLayout tabHover;
     ForumLoadingView loadingView;
     XListView listView;
    RelativeLayout forumMoreFunc;

     RoundedImageView forum_icon;
     TextView forum_name;
     TextView forum_users_tv;
     TextView forum_posts_tv;
     TextView forum_follow_tv;
     TextView forumDescTv;
     ImageView forumFollowBtn;

     /**
      * Filled from the "tab_id" argument by getActionBarTitle, which initActionBar calls before
      * loading(); initSourceData then copies it into the DataBean's tabType, and each page request
      * sends it as tab_type. Stays empty when the fragment has no arguments.
      */
     String tabId = "";
     /**
      * Flattened adapter rows for the current tab, cleared and rebuilt by
      * notifyAdapterDataChanged. A list position passed back from the adapter, as in onPlayVideo,
      * is an index into this list, and currentPlayPosition uses the same numbering.
      */
     volatile List<ForumAdapter.ViewBean> listData;
    View bottom;
     Context mContext;
    IXListViewRefreshListener listViewRefreshListener;
     RelativeLayout myProfileMessage;
     TextView profileMessageFlag;
     TextView profileMessageFlagNoNum;
     /**
      * Forums the user follows, read from the intent in getIntentInfo, kept in step by
      * doForumFollowSuccessTip and written back as JSON in setResult4Request.
      */
     List<ForumBean> followedForums;
     RpcForumClient rpcForumClient;
     boolean isContainHelp;
     ForumBean forum;
     ForumBean.ForumExtBean forumExt;
     /**
      * When set, its from and position values are sent as containers_id and position_id with each
      * page request; when null both go out as empty strings.
      */
     ExtBean extBean;

    /**
     * With this many tabs or fewer, initTabHover tells the hover strip to expand its tabs; with
     * more tabs, or no tab list, it does not.
     */
    final int tabExpandThreshold = 4;
     /**
      * validate moves it to 1 when a request carries no DataBean, and the finally block of
      * loadForumPostsDataInBackground puts it back to 0 for such requests. While it is not 0, page
      * requests for a DataBean are skipped by validate.
      */
     int initTabFinished = 0; // 0 (not started) , 1 (requesting) , -1 (failed)
     /**
      * The hover strip appears only when this holds more than one entry, and setForumTabs and
      * relocateListTabScroll do nothing with fewer than two.
      */
     volatile List<ForumBean.ForumTabBean> tabBeans;
     /**
      * position selects the current DataBean in sourceData; offset and scrollX hold the tab
      * strip's scroll state. The hover strip and the list's tab row both read and write these
      * three so they show the same tab.
      */
     int position;
     int offset;
     int scrollX;
     boolean tabCanShow = false;
     boolean tabShouldExpand = false;
    final String tipNoModeratorDefault = "版主信息获取失败";
     /**
      * Moderator tip text; setMemberModerators falls back to tipNoModeratorDefault while this is
      * empty.
      */
     volatile String tipNoModerator = "";
    ForumDialog forumDialog;
     /**
      * One DataBean per tab, indexed by position. initSourceData replaces the whole list with a
      * single entry on every loading(), so loaded pages and saved scroll positions are dropped on
      * refresh.
      */
     volatile List<DataBean> sourceData;
     ForumAdapter adapter;

     ForumAdapter.IForumListener mForumPostsOnClickListener;

     FrameLayout videoContainer;
     RelativeLayout videoLayout;
     MyVideoView video;
     ImageView cover;
     ImageView play;
    MediaController mediaController;
     LinearLayout loadingLayout;

    /**
     * Index into listData of the row whose video plays, or -1 when none; notifyPlayViewOffset and
     * isPlayPositionVisible compare it with the list's visible range.
     */
    int currentPlayPosition = -1;
    String videoUrl;
    String coverUrl;
    /**
     * The index sent with the last CMD_PLAY; stop() sets it to -1. A CMD_PLAY carrying the same
     * index is ignored, and CMD_PLAY_BACKGROUND is ignored while it is -1.
     */
    int videoIndex;


     /**
      * Per-tab state. data holds the posts or members of loaded pages, and topData holds the top
      * posts of the latest page. pageLoading is 0 when idle, a positive page number while that
      * page is in flight, and -1 when no more pages exist. pageCount is the last page that
      * returned data. tabType is sent as the tab filter. The last two fields hold the scroll
      * position to restore.
      */
     class DataBean {
        public Object data;
        public Object topData;
        public int pageLoading;
        public int pageCount;
        public String tabType;
        public int firstVisiblePosition;
        public int firstVisiblePositionTopY;
    }


     /**
      * Message codes handled by mHandler; background threads send these instead of touching views
      * themselves.
      */
     final int STOP_LIST = 0;
     final int RELOCATE_TAB_SCROLL = 1;
     final int CHANGE_LOADING_STATE = 2;
     final int PROCESS_FORUM_INFO = 3;
     final int NOTIFY_DATA_CHANGED = 4;
     final int NOTIFY_ADAPTER = 5;
     final int SHOW_TOAST = 6;
     /**
      * Created without a Looper argument, so its messages run on the thread that built the
      * fragment. Worker threads post here to end the pull indicators, change the loading view,
      * rebuild rows and show toasts.
      */
     Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Arrives 1500 ms after stopXlistRefreshAndLoadMore; ends both pull indicators and the
            // refresh icon spin, then marks the footer as finished when the current tab's
            // pageLoading is -1.
            if (msg.what == STOP_LIST) {
                listView.stopRefresh();
                listView.stopLoadMore();
                stopRefreshAnim();
                // Covers a tab list that clearMemory emptied or that initSourceData rebuilt with
                // fewer entries than position.
                if (sourceData == null || position >= sourceData.size())
                    return;

                DataBean dataBean = sourceData.get(position);
                if (dataBean.pageLoading == -1) {
                    listView.setNoMore();
                }
            } else if (msg.what == RELOCATE_TAB_SCROLL) {
                relocateListTabScroll();
            } else if (msg.what == CHANGE_LOADING_STATE) {
                changeLoadingStateOnUiThread(msg.arg1);
            } else if (msg.what == PROCESS_FORUM_INFO) {
            } else if (msg.what == NOTIFY_DATA_CHANGED) {
                notifyAdapterDataChanged();
            } else if (msg.what == NOTIFY_ADAPTER) {
                notifyAdapterOnUiThread();
            } else if (msg.what == SHOW_TOAST) {
                showToastOnUiThread((String) msg.obj);
            }
        }
    };

     /**
      * Set while doForumFollowInBackground runs so a second tap returns at once; its finally block
      * resets it.
      */
     boolean doingForumFollow = false;

     SendPostPopWindow mSendPostPopWindow;
    ForumExtFuncPopWindow extFuncPopWindow;
     FragmentCallBack mFragmentCallBack;

    /**
     * show or hide video container.
     */
    boolean isActive = false;

    /**
     * save top and offsetY when screen portrait.
     */
    int mTop = -1;
    /**
     * Last values passed to offsetContainer in portrait; both stay -1 until the first portrait
     * call, and landscape calls leave them unchanged.
     */
    int mOffsetY = -1;

    /**
     * cached default video height, in pixels.
     */
    int videoDefaultHeight = 0;


    /**
     * The host receives video commands such as full-screen changes only when it implements
     * FragmentCallBack; otherwise mFragmentCallBack stays null and notifyParentFullScreen sends
     * nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof FragmentCallBack) {
            mFragmentCallBack = (FragmentCallBack) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Activity: findViews and finish cast it to Activity to reach the window and
        // to close it.
        mContext = getActivity();
        rpcForumClient = new RpcForumClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // turned into layout params here.
        View v = inflater.inflate(R.layout.cc_net_f_activity_fragment, null);
        // findViews must run first, because afterViews and everything it calls read the view
        // fields it fills.
        findViews(v);
        afterViews();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The video stops and its container hides whenever the fragment is hidden, the same as in
        // onPause.
        if (hidden) {
            stop();
        }
    }

    @Override
    public void onPause() {
        stop();
        super.onPause();
    }

    /**
     * Leaves full screen: tells the host through notifyParentFullScreen, then shows the action
     * bar, list, refresh button and hover tabs again. hideUserUi is its mirror image.
     */
    private void showUserUi() {
        notifyParentFullScreen(false);

        actionbarLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
        tabHover.setVisibility(View.VISIBLE);
    }

    private void hideUserUi() {
        notifyParentFullScreen(true);

        actionbarLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        tabHover.setVisibility(View.GONE);
    }

    /**
     * Screen width less 16 dp of padding on each side, divided by 1.8. Example: 1080 px wide at
     * density 3 gives (int)(16*3+1)=49 per side, 1080-98=982, height (int)(982/1.8)=545. The first
     * result is cached in videoDefaultHeight, so later rotations reuse it; a null context returns
     * 0 without caching.
     */
    int getVideoDefaultHeight(Context context) {
        if (context == null)
            return 0;

        if (videoDefaultHeight == 0) {
            Resources resources = context.getResources();
            // 横向占满全屏，去除左右padding
            int videoContainerWidth = resources.getDisplayMetrics().widthPixels - (int) (16 * resources.getDisplayMetrics().density + 1) * 2;
            videoDefaultHeight = (int) (videoContainerWidth * 1.0f / 1.8f);
        }

        return videoDefaultHeight;
    }

    /**
     * Shows the cover image over the player, binds a MediaController, then either resumes a video
     * that is already prepared or loads the stored videoUrl; the prepared, completion and error
     * listeners drive the rest through resume() and stop().
     */
    private void playVideo() {
        String path = this.videoUrl;
        String coverPath = this.coverUrl;
        this.cover.setVisibility(View.VISIBLE);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.load(cover, coverPath);
        final View loadingLayout = this.loadingLayout;

        // The controller is built once and reused for every later video.
        if (mediaController == null) {
            mediaController = new MediaController(mContext);
            mediaController.ignoreFrom();
            mediaController.show();
            mediaController.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        if (this.video.isPlaying() && this.video != null) {
            this.video.stopPlayback();
            loadingLayout.setVisibility(View.GONE);
            if (mediaController != null)
                mediaController.setVisibility(View.GONE);
        }

        this.video.setVisibility(View.VISIBLE);
        mediaController.setAnchorView(video);
        mediaController.setMediaPlayer(video);
        video.setMediaController(mediaController);
        video.requestFocus();
        loadingLayout.setVisibility(View.VISIBLE);

        // A prepared but paused video resumes where it stands; otherwise the path is loaded and
        // the OnPreparedListener below calls resume() once it is ready.
        if (video.isPrepared() && !video.isPlaying()) {
            this.resume();
            Logger.log("play a last video ...");
        } else {
            video.setVideoPath(path);
            Logger.log("play a new video ...");
        }

        // Playing to the end runs stop(), which rewinds, resets the player and hides the
        // container.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                resume();
            }
        });

        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int arg1, int arg2) {
                stop();
                ToastUtils.getInstance(video.getContext()).showToastSystem("视频播放失败");
                return false;
            }
        });

        // The view reports screen changes here; fullscreen() picks the direction from the current
        // orientation, not from the fullScreen argument.
        video.setScreenChangedListener(new MyVideoView.OnScreenChangedListener() {
            @Override
            public boolean onScreenChanged(boolean fullScreen) {
                Logger.log("onScreenChanged", "fullscreen=" + fullScreen);
                fullscreen();
                return false;
            }
        });

        // The overlay play button hides itself and goes through resume(), which loads the video
        // first when it is not prepared.
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                resume();
            }
        });
    }

    /**
     * Starts a prepared video and clears the loading, cover and play overlays. An unprepared video
     * goes through playVideo(), whose OnPreparedListener calls back here once it can start.
     */
    void resume() {
        if (video != null & video.isPrepared()) {
            loadingLayout.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            video.start();

            if (mediaController != null)
                mediaController.setVisibility(View.GONE);
        } else {
            playVideo();
        }
    }

    /**
     * Pauses only while playing and shows the play button so a tap resumes.
     */
    void pause() {
        if (video != null & video.isPlaying()) {
            video.pause();
            play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewinds, stops and resets the player, clears videoIndex so the same row can be played again,
     * and hides the container. When the screen is not portrait it first calls toggleFullScreen so
     * the view leaves full screen.
     */
    void stop() {
        if (video != null) {
            video.seekTo(0);
            video.stopPlayback();
            videoIndex = -1;
            video.reset();
            loadingLayout.setVisibility(View.GONE);
            if (mediaController != null)
                mediaController.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            isActive = false;
            Configuration mConfiguration = getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                toggleFullScreen();
            }
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the container for inline portrait play: the video layout gets getVideoDefaultHeight,
     * and the container wraps it with 16 dp side padding and 4 dp top and bottom, each rounded as
     * (int)(dp*density+1). The layout params are changed in place.
     */
    void setVideoContainerParams() {
        if (videoLayout == null)
            return;

        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        if (videoLayoutParams != null) {
            videoLayoutParams.height = getVideoDefaultHeight(mContext);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        int margin = (int) (16 * getResources().getDisplayMetrics().density + 1);
        int marginV = (int) (4 * getResources().getDisplayMetrics().density + 1);
        int marginVBottom = (int) (4 * getResources().getDisplayMetrics().density + 1);

        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoContainer.setPadding(margin, marginV, margin, marginVBottom);
        }
        videoLayout.postInvalidate();
    }

    /**
     * Counterpart of setVideoContainerParams for full screen: container and video layout fill the
     * parent, padding drops to 0 and the container's top moves to 0. Returns the container params,
     * which may be null.
     */
    RelativeLayout.LayoutParams resetVideoContainerParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setPadding(0, 0, 0, 0);
        }

        if (videoLayout == null)
            return params;

        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        if (videoLayoutParams != null) {
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        videoContainer.setTop(0);

        return params;
    }

    /**
     * In landscape the container is translated by minus its current top so it sits at the parent's
     * top edge; the arguments are then neither used nor stored. In portrait both are stored and
     * the container moves down by offsetY, the playing row's top, while top is only recorded.
     */
    void offsetContainer(int top, int offsetY) {
        Configuration mConfiguration = this.getResources().getConfiguration();
        boolean isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            int topY = videoContainer.getTop();

            ViewHelper.setTranslationY(videoContainer, -topY);

            return;
        }

        mTop = top;
        mOffsetY = offsetY;

        Logger.log("offsetContainer", "mTop=" + mTop, "mOffsetY=" + mOffsetY);
        ViewHelper.setTranslationY(videoContainer, mOffsetY);
    }

    /**
     * Asks the view for the opposite of mFullScreenFlag; fullscreen() is where that flag gets set.
     */
    void toggleFullScreen() {
        if (video != null) {
            video.setFullScreen(!mFullScreenFlag);
        }
    }

    /**
     * true after fullscreen() entered full screen from portrait, false after it left full screen
     * from landscape.
     */
    boolean mFullScreenFlag;

    /**
     * The direction comes from the current orientation: landscape leaves full screen (shows the
     * UI, inline size, no offset), portrait enters it (hides the UI, fills the parent). Two calls
     * without a rotation in between repeat the same direction.
     */
    void fullscreen() {
        Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        boolean isLandscape = ori == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            mFullScreenFlag = false;

            showUserUi();

            setVideoContainerParams();
            offsetContainer(0, 0);
        } else {
            mFullScreenFlag = true;

            hideUserUi();

            resetVideoContainerParams();
        }
    }

    /**
     * Sends CMD_FULLSCREEN to the host with a single "true" or "false" parameter, the same Bundle
     * layout that callbackPlayVideo reads.
     */
    void notifyParentFullScreen(boolean fullscreen) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEDIACMD, MediaCmd.CMD_FULLSCREEN.name());
        bundle.putStringArray(KEY_MEDIACMDPARAMS, new String[]{String.valueOf(fullscreen)});
        if (mFragmentCallBack != null) {
            mFragmentCallBack.callbackPlayVideo(bundle);
        }
    }

    /**
     * The URL already playing gets paused. For the same URL already prepared it rewinds and
     * resumes; otherwise the player is reset. An empty URL then stops everything, and any other
     * URL hides the cover and play button and goes to playVideo().
     */
    void play(String videoUrl, String coverUrl) {
        if (this.videoUrl != null && this.videoUrl.equals(videoUrl) && this.video.isPlaying()) {
            pause();
            return;
        }

        if (this.video != null) {
            if (this.video.isPrepared() && this.videoUrl.equals(videoUrl)) {
                this.video.seekTo(0);
                this.resume();
            } else {
                this.video.reset();
            }
        }

        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;

        if (StringUtils.isEmpty(this.videoUrl)) {
            stop();
        } else {
            this.cover.setVisibility(View.GONE);
            this.play.setVisibility(View.GONE);

            this.playVideo();
        }
    }

    /**
     * Commands travel as name() strings under KEY_MEDIACMD with their parameters as a String array
     * under KEY_MEDIACMDPARAMS; callbackPlayVideo compares against these names.
     */
    public enum MediaCmd {
        CMD_PLAY,
        CMD_PLAY_BACKGROUND,
        CMD_PAUSE,
        CMD_STOP,
        CMD_FULLSCREEN,
        CMD_TRANSLATE_Y,
    }

    public static final String KEY_MEDIACMD = "key_mediacmd";
    public static final String KEY_MEDIACMDPARAMS = "key_mediacmd_params";

    /**
     * Dispatches one MediaCmd; both the host and this fragment's own list callbacks send Bundles
     * here. A null Bundle does nothing, and CMD_PLAY, CMD_PLAY_BACKGROUND or CMD_TRANSLATE_Y
     * without a parameter array do nothing either.
     */
    public void callbackPlayVideo(Bundle bundle) {
        if (bundle == null)
            return;

        String cmd = bundle.getString(KEY_MEDIACMD);
        // Senders here store a String[], read back as an array whose elements are cast to String
        // below.
        Object[] params = (Object[]) bundle.get(KEY_MEDIACMDPARAMS);

        Logger.log("callbackPlayVideo", "cmd=" + cmd, "params=" + params);

        // Parameters are {index, video URL, cover URL}. Example {"12", url, cover}: if videoIndex
        // is already 12 the call returns; otherwise the old video stops, videoIndex becomes 12,
        // the container is shown and sized, and play() starts the new URL.
        if (cmd.equals(MediaCmd.CMD_PLAY.name())) {
            if (params != null) {
                String srcUrl = null;
                String coverUrl = null;

                for (int i = 0; i < params.length; i++) {
                    String mp = (String) params[i];
                    if (i == 0) {
                        // A non-numeric index throws NumberFormatException out of this method.
                        int videoIdx = Integer.parseInt(mp);
                        if (videoIdx == videoIndex) {
                            return;
                        }

                        stop();

                        videoIndex = videoIdx;
                    } else if (i == 1) {
                        srcUrl = mp;
                    } else if (i == 2) {
                        coverUrl = mp;
                    }
                }

                Logger.log("CMD_PLAY", "videoUrl=" + srcUrl, "coverUrl=" + coverUrl);

                videoContainer.setVisibility(View.VISIBLE);
                isActive = true;
                // Inline sizing is applied before play() so the first frame appears at the
                // portrait size.
                setVideoContainerParams();

                play(srcUrl, coverUrl);
            }
        } else if (cmd.equals(MediaCmd.CMD_PLAY_BACKGROUND.name())) {
            if (videoIndex == -1)
                return;

            if (params != null) {
                boolean isBackground = Boolean.parseBoolean((String) params[0]);
                if (isBackground) {
                    videoContainer.setVisibility(View.GONE);
                    isActive = false;

                    stop();
                } else {
                    if (videoIndex == -1)
                        return;

                    videoContainer.setVisibility(View.VISIBLE);
                    isActive = true;
                }
            }
        } else if (cmd.equals(MediaCmd.CMD_PAUSE.name())) {
            pause();
        } else if (cmd.equals(MediaCmd.CMD_STOP.name())) {
            stop();
        } else if (cmd.equals(MediaCmd.CMD_FULLSCREEN.name())) {
            if (params != null) {
                String sFullscreen = "false";

                for (int i = 0; i < params.length; i++) {
                    if (i == 0) {
                        sFullscreen = (String) params[0];
                    }
                    if (i == 1) {
                        String extra = (String) params[1];
                    }
                }

                Boolean.parseBoolean(sFullscreen);
            }

            fullscreen();
        } else if (cmd.equals(MediaCmd.CMD_TRANSLATE_Y.name())) {
            if (params != null) {
                String sTop = "0";
                String sOffsetY = "0";

                for (int i = 0; i < params.length; i++) {
                    if (i == 0) {
                        sTop = (String) params[0];
                    }
                    if (i == 1) {
                        sOffsetY = (String) params[1];
                    }
                }

                int top = Integer.parseInt(sTop);
                int offsetY = Integer.parseInt(sOffsetY);

                Logger.log("CMD_TRANSLATE_Y", "top=" + top, "offset=" + offsetY);

                offsetContainer(top, offsetY);
            }
        }
    }

    /**
     * Order matters: getIntentInfo sets forum, initActionBar sets tabId through getActionBarTitle,
     * initViews builds the header, list and adapter, and only then loading() creates sourceData
     * from tabId and starts the request that reads forum's fid.
     */
    void afterViews() {
        getIntentInfo();

        initActionBar();

        loadingView.reset();

        initViews();

        loading();
    }


    /**
     * The forum comes from a JSON string under "key_forum_bean"; when that is empty a new
     * ForumBean takes its fid from ForumUtil.getForumId(). Any exception is printed and swallowed,
     * leaving the blank ForumBean made first and possibly followedForums unset, which
     * addToFollowedForums and removeFromFollowedForums handle by creating a new list.
     */
    public void getIntentInfo() {
        try {
            forum = new ForumBean();

            String json = (String) getActivity().getIntent().getSerializableExtra("key_forum_bean");
            if (StringUtils.isEmpty(json)) {
                forum = new ForumBean();
                forum.setFid(ForumUtil.getForumId());
            } else {

                forum = JsonMapper.getInstance().fromJson(json,
                        new TypeToken<ForumBean>() {
                        }.getType());
            }

            json = getActivity().getIntent().getStringExtra("key_forum_followed_list");
            followedForums = ForumUtil.convert2ForumBeanList(json);
            // A missing or unparseable followed list becomes an empty list, so setResult4Request
            // has a list to convert.
            if (followedForums == null) {
                followedForums = new ArrayList<ForumBean>();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Binds the layout's views and wires the back, exit and refresh clicks. Must run after
     * onCreate, because it casts mContext to Activity to find the bottom view.
     */
    void findViews(View v) {
        actionbarLayout = (RelativeLayout) v.findViewById(R.id.actionbarLayout);
        layout_title = (TextView) v.findViewById(R.id.layout_title);
        forum_title_center = (TextView) v.findViewById(R.id.forum_title_center);
        forum_post = (ImageView) v.findViewById(R.id.forum_post);
        back_image = (ImageView) v.findViewById(R.id.back_image);
        refresh = (RelativeLayout) v.findViewById(R.id.refresh);
        refreshImg = (ImageView) v.findViewById(R.id.refreshImg);
        tabHover = (SlidingTabForumLayout) v.findViewById(R.id.tabHover);
        loadingView = (ForumLoadingView) v.findViewById(R.id.loadingView);
        listView = (XListView) v.findViewById(R.id.papa_listView);
        forumMoreFunc = (RelativeLayout) v.findViewById(R.id.forumMoreFunc);

        myProfileMessage = (RelativeLayout) v.findViewById(R.id.myProfileMessage);
        profileMessageFlag = (TextView) v.findViewById(R.id.profileMessageFlag);
        profileMessageFlagNoNum = (TextView) v.findViewById(R.id.profileMessageFlagNoNum);

        backToGame = (ImageView) v.findViewById(R.id.backToGame);

        videoContainer = (FrameLayout) v.findViewById(R.id.videoContainer);
        videoLayout = (RelativeLayout) v.findViewById(R.id.videoLayout);
        video = (MyVideoView) v.findViewById(R.id.video);
        cover = (ImageView) v.findViewById(R.id.cover);
        play = (ImageView) v.findViewById(R.id.play);
        loadingLayout = (LinearLayout) v.findViewById(R.id.loadingLayout);


        back_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back_image();
            }
        });

        backToGame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back_image();
            }
        });

        if (forumFollowBtn != null) {
            forumFollowBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    forumFollowBtn();
                }
            });
        }

        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                refresh();
            }
        });

        // Looked up in the activity window rather than the fragment layout; both pop windows use
        // it as their anchor.
        bottom = ((Activity) mContext).getWindow().findViewById(R.id.bottom);

    }

    /**
     * Puts the follow result on the activity before finishing, so the caller receives it.
     */
    void back_image() {
        setResult4Request();
        finish();
    }

    void finish() {
        ((Activity) mContext).finish();
    }

    /**
     * An already followed forum asks for confirmation before unfollowing; an unfollowed one is
     * followed at once. Nothing happens without a forum.
     */
    void forumFollowBtn() {
        if (forum == null)
            return;

        if (forum.is_follow()) {
            showUnFollowPrompt();
        } else {
            doForumFollow();
        }
    }

    /**
     * The dialog is built once, and its texts and listeners are set again on each call; it is
     * shown only when not already showing, so repeated taps don't stack dialogs.
     */
    private void showUnFollowPrompt() {
        if (forumDialog == null) {
            forumDialog = new ForumDialog(mContext);
        }

        forumDialog.setPositiveText("确定");
        forumDialog.setNegativeText("取消");
        forumDialog.setContentVisibility(View.GONE);
        forumDialog.setTitle("取消关注\"" + forum.getName() + "\"吗？")
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forumDialog.dismiss();
                    }
                });
        forumDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doForumFollow();
                forumDialog.dismiss();
            }
        });

        if (!forumDialog.isShowing()) {
            forumDialog.show();
        }
    }

    /**
     * Linear search of the current tab's posts; returns the first post with that pid, or null when
     * none matches or the tab has no list. Expects sourceData to hold an entry at position.
     */
    ForumBean.ForumPostsBean getForumPostsBeanByPid(int pid) {
        List<ForumBean.ForumPostsBean> item = (List<ForumBean.ForumPostsBean>) sourceData.get(position).data;
        if (item == null)
            return null;

        ForumBean.ForumPostsBean found = null;
        for (ForumBean.ForumPostsBean post : item) {
            if (pid == post.getPid()) {
                found = post;
                break;
            }
        }
        return found;
    }

    /**
     * Chooser for a normal post or a help post; every button, cancel included, dismisses it after
     * running its action.
     */
    class SendPostPopWindow extends ForumPopupWindow {
        public SendPostPopWindow(Context context) {
            super(context);
            initWithContext(context);
        }

        public SendPostPopWindow(Context context, View view, int width, int height) {
            super(context, view, width, height);
            initWithContext(context);
        }

        private void initWithContext(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View footerView = inflater.inflate(R.layout.cc_net_mg_forum_forum_a_send_post_popwindow, null);

            setContentView(footerView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View sendPostView = footerView.findViewById(R.id.goSendPost);
            View sendHelpView = footerView.findViewById(R.id.goSendHelp);
            View cancelView = footerView.findViewById(R.id.cancel);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.goSendPost) {
                        goSharePost(false);
                    } else if (id == R.id.goSendHelp) {
                        goSharePost(true);
                    }

                    SendPostPopWindow.this.dismiss();
                }
            };
            sendPostView.setOnClickListener(listener);
            sendHelpView.setOnClickListener(listener);
            cancelView.setOnClickListener(listener);
        }

        /**
         * Shows the help entry only when isContainHelp is set, and returns the row count, 2 or 3,
         * used to place the window.
         */
        int refreshSendPopWindow() {
            View footerView = getContentView();
            View sendHelpView = footerView.findViewById(R.id.goSendHelp);

            int rows = 2;
            sendHelpView.setVisibility(View.GONE);
            if (isContainHelp) {
                rows = 3;
                sendHelpView.setVisibility(View.VISIBLE);
            }
            return rows;
        }

        /**
         * Offsets the window upward by rows times the item height so it opens above the anchor.
         * Example: 3 rows with a 48 px item height give an offset of -144.
         */
        @Override
        public void showAsDropDown(View anchor) {
            int rows = refreshSendPopWindow();

            int offsetY = (int) (-mContext.getResources().getDimension(R.dimen.mg_forum_ext_func_item_height) * rows);
            super.showAsDropDown(anchor, 0, offsetY);
        }
    }

    /**
     * 初始化标题栏。
     */
    private void initActionBar() {
        // Uses the centred title and the exit button; both exit buttons call back_image(), so
        // hiding back_image only changes which icon is shown.
        forum_title_center.setVisibility(View.VISIBLE);
        forum_title_center.setText(getActionBarTitle());
        back_image.setVisibility(View.GONE);
        backToGame.setVisibility(View.VISIBLE);
    }

    /**
     * Also stores the "tab_id" argument in tabId as a side effect, so each call re-reads the
     * arguments. Returns an empty title when there are no arguments.
     */
    private String getActionBarTitle() {
        Bundle bundle = getArguments();
        String title = "";
        if (bundle != null) {
            title = (String) bundle.getCharSequence("title", "");
            tabId = (String) bundle.getCharSequence("tab_id", "");
        }

        if (StringUtils.isNotEmpty(title))
            return title;
        else
            return "";
    }

    /**
     * Wires pull-up paging and pull-down refresh behind the network check, creates listData and
     * the adapter, and routes adapter row actions back into this fragment.
     */
    private void initListView() {

        listView.setPreLoadCount(ForumUtil.preloadCount);
        // Near the end of the list the next page is requested; offline, isNetWorkConnected shows
        // the offline state instead.
        listView.setPullLoadEnable(new IXListViewLoadMore() {
            public void onLoadMore() {
                if (!isNetWorkConnected())
                    return;

                pullLoadCurrentTabData();
            }
        });


        // Pull-down refresh runs the full loading(), which replaces sourceData and fetches page 1
        // again.
        listViewRefreshListener = new IXListViewRefreshListener() {
            public void onRefresh() {
                if (!isNetWorkConnected())
                    return;

                loading();
            }
        };
        listView.setPullRefreshEnable(this.listViewRefreshListener);

        listData = new ArrayList<ForumAdapter.ViewBean>();
        adapter = new ForumAdapter(mContext);
        listView.setAdapter(adapter);

        mForumPostsOnClickListener = new ForumAdapter.ForumListener() {
            public void onGoForum(int fid) {
                new ForumBean().setFid(fid);
            }

            public void onGoForumPost(int pid) {
                new ForumBean.ForumPostsBean().setPid(pid);
            }

            // The delete action opens the extra-functions window for that post; a pid not found in
            // the current tab does nothing.
            public void onDelete(int pid) {
                ForumBean.ForumPostsBean postsBean = getForumPostsBeanByPid(pid);
                showExtPopWindow(postsBean);
            }

            // The praise count flips on screen before the request is sent; the request flips it
            // back on failure.
            public void onPraise(int pid) {
                refreshPraiseChanged(pid);
                ActivityFragment.this.praisePosts(pid);
            }

            @Override
            public void onPlayVideo(int position) {
                ForumAdapter.ViewBean.PostVideoThumbnail viewBean = (ForumAdapter.ViewBean.PostVideoThumbnail) listData.get(position).getObj();
                currentPlayPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MEDIACMD, MediaCmd.CMD_PLAY.name());
                bundle.putStringArray(KEY_MEDIACMDPARAMS, new String[]{"" + currentPlayPosition, viewBean.videoSrc, viewBean.thumnailUrl});
                callbackPlayVideo(bundle);
                notifyPlayViewOffset();
            }
        };
        adapter.setForumListener(mForumPostsOnClickListener);

        listView.setOnScrollListener(this);
    }

    /**
     * 重新初始化数据源并请求服务端数据。
     */
    private void loading() {
        initSourceData();

        // State 1 shows the loading indicator; offline, state 9 replaces it with the network
        // settings prompt.
        changeLoadingState(1);

        if (NetWorkUtils.isNetworkConnected(mContext)) {
            loadSrvData();
        } else {
            changeLoadingState(9);

            showToast(ActivityFragment.this.getString(R.string.net_connect_failed));
        }
    }

    /**
     * Builds the single DataBean for this fragment's tab, with an empty post list and tabType
     * taken from tabId.
     */
    private void initSourceData() {

        sourceData = new ArrayList<DataBean>();

        DataBean item = new DataBean();
        ForumBean.ForumTabBean tabBean = new ForumBean.ForumTabBean();
        tabBean.setTab_type(ForumBean.ForumTabBean.Type.TAB_TYPE_ACTIVITY.getName());
        tabBean.setTab_name("");
        item.tabType = tabId;

        item.data = new ArrayList<ForumBean.ForumPostsBean>();

        sourceData.add(item);

    }

    /**
     * Header before list: initHeaderView creates the follow button that processForumInfo and
     * refreshFollowState update.
     */
    private void initViews() {
        changeLoadingState(1);

        initHeaderView();

        initListView();
    }

    private void loadSrvData() {
        refreshCurrentTabData();
    }

    /**
     * 将论坛信息显示到头部视图中。
     *
     * @param forum
     */
    void processForumInfo(final ForumBean forum) {
        if (forum == null)
            return;

        // Replaces the current forum, then fills the header counters and description, hiding the
        // description when empty, and schedules the follow button update. Exceptions while filling
        // are printed and swallowed.
        this.forum = forum;

        try {
            initActionBar();

            forum_name.setText(forum.getName() + "");
            forum_users_tv.setText(ForumUtil.formateFraction(forum.getUsers()));
            forum_posts_tv.setText(ForumUtil.formateFraction(forum.getPosts()));
            forum_follow_tv.setText(ForumUtil.formateFraction(forum.getFollow_count()));

            String desc = forum.getDescription();
            forumDescTv.setText(desc);
            if (StringUtils.isEmpty(desc)) {
                forumDescTv.setVisibility(View.GONE);
            } else {
                forumDescTv.setVisibility(View.VISIBLE);
            }

            ImageLoader.loadAsBitmap(forum_icon, forum.getIcon_src());

            refreshFollowState(forum.is_follow());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the refresh icon spin; the STOP_LIST message clears it once the request ends.
     */
    void refresh() {
        startRefreshAnim();

        doRefresh();
    }

    /**
     * Shows the header spinner, scrolls to the top and runs the same path as pull-down refresh,
     * which returns early when offline.
     */
    public void doRefresh() {
        listView.showHeaderLoading();
        listView.smoothScrollToPosition(0);
        listViewRefreshListener.onRefresh();
    }

    /**
     * Loads page 1 into the first DataBean, if there is one.
     */
    void initPagerInfo() {
        if (sourceData == null || sourceData.size() == 0)
            return;

        DataBean item = sourceData.get(0);
        loadForumPostsData(item, 1);
    }

    /**
     * Builds the hover strip only while it is hidden, before it appears. Its onScroll records
     * scroll state only while the hover strip is visible; the list tab row's listener from
     * setForumTabs does so only while it is hidden, so only the visible strip updates position,
     * offset and scrollX.
     */
    void initTabHover() {
        if (tabHover.getVisibility() == View.VISIBLE)
            return;

        if (tabBeans != null && tabBeans.size() <= tabExpandThreshold) {
            tabHover.setShouldExpand(true);
        } else {
            tabHover.setShouldExpand(false);
        }

        tabHover.setOnForumSlidingTabListener(new SlidingTabForumLayout.OnForumSlidingTabListener() {
            @Override
            public void onItemClick(int position) {
                Logger.log(TAG, "setOnForumSlidingTabListener",
                        "onItemClick", "position=" + position);

                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offset, int scrollX) {
                Logger.log(TAG, "setOnForumSlidingTabListener",
                        "onScroll", "position=" + position, "offset=" + offset,
                        "scrollX=" + scrollX);

                if (tabHover.getVisibility() == View.VISIBLE) {
                    setCurrentScroll(position, offset, scrollX);
                }
            }
        });
        tabHover.setItem(tabBeans);
        tabHover.notifyDataSetChanged();
        // Restores the stored tab first, then the stored horizontal scroll.
        tabHover.scrollToChild(position, 0);
        tabHover.scrollTo(scrollX, 0);
        tabHover.postInvalidate();
    }

    /**
     * 重新组装{@link #listData}并通知适配器刷新。
     */
     synchronized void notifyAdapterDataChanged() {
        // Synchronized with processNormalPost so a worker thread cannot append posts while rows
        // are being rebuilt. Clears listData, refills it from the current DataBean, then posts
        // NOTIFY_ADAPTER.
        if (listData == null) {
            listData = new ArrayList<ForumAdapter.ViewBean>();
        }

        listData.clear();
        Logger.log("notifyAdapterDataChanged", "start load view data and refresh ...");

        setListMain();

        Logger.log("notifyAdapterDataChanged", "data prepared and start notify adapter ...");

        notifyAdapter();
    }

    /**
     * Sent through mHandler so the adapter is updated on the handler's thread even when a worker
     * thread calls.
     */
    void notifyAdapter() {
        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
    }

    void notifyAdapterOnUiThread() {
        adapter.setItems(listData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 将当前tab的帖子装配到{@link #listData}中。
     */
    private void setListMain() {
        // Adds no rows when the tab list is missing or position is past its end; the adapter then
        // shows the cleared list.
        if (sourceData == null || position >= sourceData.size()) {
            return;
        }

        DataBean pagerData = sourceData.get(position);

        setNormalPost((List<ForumBean.ForumPostsBean>) pagerData.data, (List<ForumBean.ForumPostsBean>) pagerData.topData);

        // pageLoading -1 means the last page came back empty, so the footer shows no-more instead
        // of the pull-to-load prompt.
        if (pagerData.pageLoading == -1) {
            setNoMore();
        } else {
            showPullLoad();
        }
    }

    /**
     * 设置普通帖子子项数据，置顶帖子在前
     *
     * @param normalData
     * @param topData
     */
    void setNormalPost(List<ForumBean.ForumPostsBean> normalData, List<ForumBean.ForumPostsBean> topData) {
        // Top posts come first as compact rows, then the full posts.
        setForumTopViewsData(topData);
        setForumPostViewsData(normalData);
    }

    /**
     * 设置精华帖子子项数据
     *
     * @param bestDatas
     */
    private void setBestPost(List<ForumBean.ForumPostsBean> bestDatas) {
        setForumPostViewsData(bestDatas);
    }

    /**
     * 设置活动帖子子项数据
     */
    private void setActivityPost(List<ForumBean.ForumPostsBean> normalData) {
        setForumPostViewsData(normalData);
    }

    /**
     * 设置攻略帖子子项数据
     */
    private void setStrategyPost(List<ForumBean.ForumPostsBean> normalData) {
        setForumPostViewsData(normalData);
    }

    /**
     * 设置最新帖子子项数据
     *
     * @param latestDatas
     */
    private void setLastPost(List<ForumBean.ForumPostsBean> latestDatas) {
        setForumPostViewsData(latestDatas);
    }

    /**
     * 设置悬赏帖子子项数据
     *
     * @param helpDatas
     */
    private void setHelpPost(List<ForumBean.ForumPostsBean> helpDatas) {
        setForumPostViewsData(helpDatas);
    }

    /**
     * @param members : 论坛成员名单列表
     * @param moderators ：论坛版主名单列表
     */
    private void setForumMember(List<ForumBean.ForumMemberBean> members, List<ForumBean.ForumMemberBean> moderators) {
        // Rows go in the order: own membership (logged in only), moderators, members.
        setMemberMy();
        setMemberModerators(moderators);
        setMemberMembers(members);
    }

    /**
     * 初始化论坛头部视图。
     */
    void initHeaderView() {
        // Inflated without a parent; the follow button starts hidden and its click goes through
        // forumFollowBtn().
        View forum_header = LayoutInflater.from(mContext).inflate(R.layout.cc_net_mg_forum_forum_activity_header, null);

        forum_icon = (RoundedImageView) forum_header.findViewById(R.id.forum_icon);
        forum_name = (TextView) forum_header.findViewById(R.id.forum_name);
        forum_users_tv = (TextView) forum_header.findViewById(R.id.forum_users_tv);
        forum_posts_tv = (TextView) forum_header.findViewById(R.id.forum_posts_tv);
        forumDescTv = (TextView) forum_header.findViewById(R.id.forumDescTv);
        forum_follow_tv = (TextView) forum_header.findViewById(R.id.forum_follow_tv);
        forumFollowBtn = (ImageView) forum_header.findViewById(R.id.forumFollowBtn);

        forumFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forumFollowBtn();
            }
        });

        forumFollowBtn.setVisibility(View.GONE);
    }

    /**
     * Defers the button update to a Handler bound to the main Looper.
     */
    void refreshFollowState(final boolean isFollow) {

        // A fresh main-Looper Handler per call lets worker threads, such as the follow request
        // thread, call this; the flag is captured at call time.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                refreshFollowStateOnUiThread(isFollow);
            }

        };
        handler.sendEmptyMessage(0);

    }

    /**
     * Needs the header from initHeaderView and a non-null forum; shows the followed or follow icon
     * and the forum's current follow count.
     */
    void refreshFollowStateOnUiThread(boolean isFollow) {
        if (isFollow) {
            forumFollowBtn.setImageResource(R.drawable.cc_net_forum_followed);
        } else {
            forumFollowBtn.setImageResource(R.drawable.cc_net_forum_follow);
        }

        forum_follow_tv.setText(ForumUtil.formateFraction(forum.getFollow_count()));
    }

    /**
     * 分页加载数据
     */
    void pullLoadCurrentTabData() {

        // Asks for page pageCount + 1, e.g. page 3 after pages 1 and 2 loaded. A tab already
        // marked -1 only has its pull indicators stopped.
        if (sourceData == null || position >= sourceData.size())
            return;

        DataBean pagerData = sourceData.get(position);
        if (pagerData.pageLoading == -1) {
            // 已经没有更多数据
            stopXlistRefreshAndLoadMore();
            return;
        }
        loadForumPostsData(pagerData, pagerData.pageCount + 1);
    }

    /**
     * Resets pageCount and pageLoading to 0, which also clears a no-more mark, then requests page
     * 1; nothing happens when position is past the end of sourceData.
     */
    void refreshCurrentTabData() {
        if (sourceData == null) {
            return;
        }

        DataBean pagerData = null;

        if (position < sourceData.size()) {
            pagerData = sourceData.get(position);
            if (pagerData != null) {
                pagerData.pageCount = 0;
                pagerData.pageLoading = 0;
                loadForumPostsData(pagerData, 1);
            }
        }
    }

    /**
     * Returns true when the request must be skipped. With a DataBean it skips while
     * initTabFinished is not 0, when the tab has no more pages, or when the same page is already
     * loading (e.g. pageLoading 3 and page 3); otherwise it records page in pageLoading and lets
     * it run. Synchronized so two threads cannot claim the same page at once.
     */
    synchronized boolean validate(DataBean pagerData, int page) {
        if (pagerData == null) {
            if (initTabFinished == 0 || initTabFinished == -1) {
                initTabFinished = 1;
                return false;
            }
        } else {
            if (initTabFinished != 0) {
                return true;
            }

            if (pagerData.pageLoading == -1) {
                stopXlistRefreshAndLoadMore();
                return true;
            }

            if (page == pagerData.pageLoading) {
                return true;
            }

            pagerData.pageLoading = page;
            pagerData.pageLoading = page;
        }

        return false;
    }

    /**
     * Each request runs on a new Thread; results come back through mHandler.
     */
    void loadForumPostsData(final DataBean pagerData, final int page) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                loadForumPostsDataInBackground(pagerData, page);
            }
        }).start();
    }

    /**
     * Flow: offline check, validate, build parameters, fetch, merge through processNormalPost,
     * then set the loading state. Once past the offline check, the finally block clears the
     * in-flight page (keeping a -1 no-more mark) or the tab-level flag, and schedules STOP_LIST.
     */
    void loadForumPostsDataInBackground(DataBean pagerData, int page) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            showToast(ActivityFragment.this.getString(R.string.net_connect_failed));

            changeLoadingState(9);

            stopXlistRefreshAndLoadMore();

            return;
        }

        try {
            if (validate(pagerData, page)) {
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    stopXlistRefreshAndLoadMore();
                }

                return;
            }

            AccountBean accountBeann = ForumUtil.getAccountBeann(mContext);
            RequestBeanUtil.getInstance(mContext);
            String imei = RequestBeanUtil.getImei();

            int uid = 0;
            String token = "";

            // Logged-out requests send uid 0 and an empty token.
            if (ForumUtil.isLogined(mContext)) {
                uid = accountBeann.getUid();
                token = accountBeann.getToken();
            }

            String containers_id = "";
            String position_id = "";

            if (extBean != null) {
                containers_id = extBean.getFrom();
                position_id = extBean.getPosition();
            }

            String tab_type = "";
            // Without a DataBean or tabType, the tab filter goes out as an empty string.
            if (pagerData != null && pagerData.tabType != null) {
                tab_type = pagerData.tabType;
            }

            int fid = forum.getFid();
            String game_key = PPayCenter.getAppKey();

            ForumResponse<ForumData.ForumForumPlateData> rResponse = rpcForumClient.getForumPlateData2(fid, page, ForumUtil.limit, tab_type, uid, token, containers_id, position_id, imei, game_key);
            if (rResponse != null) {
                ForumData.ForumForumPlateData data = rResponse.getData();
                if (data != null) {
                    data.getForum();
                    data.getTab_list();
                    if (pagerData == null) {
                        return;
                    }

                    List<ForumBean.ForumPostsBean> postData = data.getPosts_list();
                    // Merged before the empty check, so an empty page still replaces the tab's top
                    // posts and triggers a row rebuild.
                    processNormalPost(pagerData, page, postData, data.getTop_list());

                    // An empty posts list marks the tab finished with -1; on page 1 it also shows
                    // the no-data state (10) and returns before state 2.
                    if (data == null || isNotMore(postData)) {
                        pagerData.pageLoading = -1;

                        stopXlistRefreshAndLoadMore();

                        if (page == 1) {
                            changeLoadingState(10);
                        }

                        return;
                    } else {
                        // Only a non-empty page advances pageCount, so the next pull asks for the
                        // page after it.
                        pagerData.pageCount = page;
                    }
                }

                changeLoadingState(2);
            } else {
                // A null response shows the request-failed state (16); a response with no data
                // still counts as loaded (state 2).
                changeLoadingState(16);
            }
        } catch (Exception e) {
            // A failure while initTabFinished is not 0 turns it to -1; at 0 it stays 0.
            if (initTabFinished != 0) {
                initTabFinished = -1;
            }

            changeLoadingState(16);

            e.printStackTrace();
        } finally {
            if (pagerData != null) {
                if (pagerData.pageLoading != -1) {
                    pagerData.pageLoading = 0;
                }
            } else {
                initTabFinished = 0;
            }

            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * A null or empty list means no more pages; that case also schedules STOP_LIST.
     */
    boolean isNotMore(List<?> list) {
        boolean isNotMore = false;

        if (list == null || list.size() == 0) {
            isNotMore = true;
        }

        if (isNotMore) {
            stopXlistRefreshAndLoadMore();
        }

        return isNotMore;
    }

    /**
     * Member variant of processNormalPost. Here topData is only replaced when the page has members.
     */
    private void processMember(DataBean pagerData, int page, List<ForumBean.ForumMemberBean> listData, List<ForumBean.ForumMemberBean> otherData) {
        if (pagerData == null) {
            return;
        }

        if (pagerData.data == null) {
            pagerData.data = new ArrayList<ForumBean.ForumMemberBean>();
        }

        List<ForumBean.ForumMemberBean> fData = (List<ForumBean.ForumMemberBean>) pagerData.data;
        if (listData != null && listData.size() != 0) {
            if (page == 1) {
                fData.clear();
                pagerData.pageCount = 1;
            }

            fData.addAll(listData);
            pagerData.topData = otherData;
        }

        stopXlistRefreshAndLoadMore();

        mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    /**
     * Synchronized with notifyAdapterDataChanged, so a worker thread does not append while the
     * main thread rebuilds listData from the same list. topData is replaced on every
     * page, even by null. A non-empty page 1 clears earlier pages and resets pageCount to 1. An
     * empty page changes nothing else. Posts are appended with no duplicate check.
     */
    private synchronized void processNormalPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData, List<ForumBean.ForumPostsBean> otherData) {
        if (pagerData == null) {
            return;
        }

        if (pagerData.data == null) {
            pagerData.data = new ArrayList<ForumBean.ForumPostsBean>();
        }

        pagerData.topData = otherData;

        List<ForumBean.ForumPostsBean> fData = (List<ForumBean.ForumPostsBean>) pagerData.data;
        if (listData != null && listData.size() != 0) {
            if (page == 1) {
                fData.clear();
                pagerData.pageCount = 1;
            }

            fData.addAll(listData);
        }

        stopXlistRefreshAndLoadMore();

        mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    /**
     * The same merge as processNormalPost without the top-post list and without synchronization:
     * page 1 with posts replaces earlier pages, and an empty page leaves the list as it was.
     */
    private void processPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        if (pagerData == null) {
            return;
        }

        if (pagerData.data == null) {
            pagerData.data = new ArrayList<ForumBean.ForumPostsBean>();
        }

        List<ForumBean.ForumPostsBean> fData = (List<ForumBean.ForumPostsBean>) pagerData.data;
        if (listData != null && listData.size() != 0) {
            if (page == 1) {
                fData.clear();
                pagerData.pageCount = 1;
            }

            fData.addAll(listData);
        }

        stopXlistRefreshAndLoadMore();

        mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    private void processBestPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        processPost(pagerData, page, listData);
    }

    private void processActivityPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        processPost(pagerData, page, listData);
    }

    private void processStrategyPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        processPost(pagerData, page, listData);
    }

    private void processLastPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        processPost(pagerData, page, listData);
    }

    private void processHelpPost(DataBean pagerData, int page, List<ForumBean.ForumPostsBean> listData) {
        processPost(pagerData, page, listData);
    }

    /**
     * Each top post becomes one compact row of type 2.
     */
    void setForumTopViewsData(List<ForumBean.ForumPostsBean> topPosts) {
        if (topPosts == null || topPosts.size() == 0) {
            return;
        } else {
            for (int i = 0; i < topPosts.size(); i++) {
                ForumBean.ForumPostsBean tsBean = topPosts.get(i);
                setPostTopViewData(tsBean);
            }
        }
    }

    /**
     * Writes the current forum's fid and name into each post bean before building its rows, so the
     * footer rows carry this forum's name.
     */
    private void setForumPostViewsData(List<ForumBean.ForumPostsBean> posts) {
        if (posts == null || posts.size() == 0) {
            return;
        } else {
            for (int i = 0; i < posts.size(); i++) {
                ForumBean.ForumPostsBean pbean = posts.get(i);
                pbean.setFid(forum.getFid());
                pbean.setFname(forum.getName());
                setPostViewData(pbean);
            }
        }
    }

    /**
     * Logged-out users get no rows here. Otherwise adds a header (type 19) and the user's own row
     * (type 17); the description turns follow_time from seconds into milliseconds (60 becomes
     * 60000) and is replaced by a not-joined text when the forum is not followed.
     */
    private void setMemberMy() {
        if (!ForumUtil.isLogined(this.mContext)) {
            return;
        }

        AccountUtil util = AccountUtil.getInstance(mContext);
        AccountBean accountData = util.getAccountData();

        String title = "我在本专区";
        ForumAdapter.ViewBean.MemberHeader memberHeader = new ForumAdapter.ViewBean.MemberHeader(title);
        ForumAdapter.ViewBean memberHeaderBean = new ForumAdapter.ViewBean(19, memberHeader);
        listData.add(memberHeaderBean);

        String desc = this.getString(
                R.string.forum_t_member_fragment_member_desc,
                DateUtils.FormatForDownloadTime(forum.getFollow_time() * 1000L), forum.getName());
        if (!forum.is_follow()) {
            desc = "还未加入本专区";
        }

        ForumAdapter.ViewBean.MemberMy member = new ForumAdapter.ViewBean.MemberMy(accountData.getAvatarSrc(), accountData.getAccount(), desc, forum.is_follow(), forum.getFid());
        ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(17, member);
        listData.add(viewBean);
    }

    /**
     * Adds a header and one type-18 row holding every moderator as a map with itemImg and
     * itemName; the tip falls back to tipNoModeratorDefault while tipNoModerator is empty.
     */
    private void setMemberModerators(List<ForumBean.ForumMemberBean> moderators) {
        AccountUtil util = AccountUtil.getInstance(mContext);
        AccountBean accountData = util.getAccountData();

        String title = "吧务管理人员";
        ForumAdapter.ViewBean.MemberHeader memberHeader = new ForumAdapter.ViewBean.MemberHeader(title);
        ForumAdapter.ViewBean memberHeaderBean = new ForumAdapter.ViewBean(19, memberHeader);
        listData.add(memberHeaderBean);

        ArrayList<HashMap<String, Object>> listems = new ArrayList<HashMap<String, Object>>();
        for (ForumBean.ForumMemberBean member : moderators) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImg", member.getAvatar_src());
            map.put("itemName", member.getNickname());
            listems.add(map);
        }

        String desc = this.getString(
                R.string.forum_t_member_fragment_member_desc,
                DateUtils.FormatForDownloadTime(forum.getFollow_time() * 1000L), forum.getName());

        String tip = StringUtils.isEmpty(tipNoModerator) ? tipNoModeratorDefault : tipNoModerator;

        ForumAdapter.ViewBean.MemberModerators moderatorsBean = new ForumAdapter.ViewBean.MemberModerators(listems, tip);
        ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(18, moderatorsBean);
        listData.add(viewBean);
    }

    /**
     * An empty or null list adds no rows at all, not even the header, whose title carries the
     * forum's follow count. Each member becomes a type-20 row described with its add_time
     * converted from seconds.
     */
    private void setMemberMembers(List<ForumBean.ForumMemberBean> members) {
        if (members == null || members.size() == 0) {
            return;
        }

        AccountUtil util = AccountUtil.getInstance(mContext);
        AccountBean accountData = util.getAccountData();

        String title = getString(R.string.forum_t_member_fragment_members_title, "" + forum.getFollow_count());
        ForumAdapter.ViewBean.MemberHeader memberHeader = new ForumAdapter.ViewBean.MemberHeader(title);
        ForumAdapter.ViewBean memberHeaderBean = new ForumAdapter.ViewBean(19, memberHeader);
        listData.add(memberHeaderBean);

        for (ForumBean.ForumMemberBean member : members) {
            String desc = this.getString(
                    R.string.forum_t_member_fragment_member_desc,
                    "" + DateUtils.FormatForDownloadTime(member.getAdd_time() * 1000L), forum.getName());

            ForumAdapter.ViewBean.MemberItem memberItem = new ForumAdapter.ViewBean.MemberItem(member.getAvatar_src(), member.getNickname(), desc);
            ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(20, memberItem);
            listData.add(viewBean);
        }
    }

    /**
     * Top rows show the subject, or the message when the subject is empty, and mark best when best
     * is positive.
     */
    private void setPostTopViewData(ForumBean.ForumPostsBean tsBean) {
        AccountUtil util = AccountUtil.getInstance(mContext);
        AccountBean accountData = util.getAccountData();

        int pid = tsBean.getPid();
        String subject = tsBean.getSubject();
        if (StringUtils.isEmpty(tsBean.getSubject())) {
            subject = tsBean.getMessage();
        }

        boolean isBest = false;
        if (tsBean.getBest() > 0) {
            isBest = true;
        }

        boolean isAttachPic = tsBean.isAttach_pic();
        boolean isAttachVideo = tsBean.isAttach_video();
        ForumAdapter.ViewBean.PostTop postTop = new ForumAdapter.ViewBean.PostTop(pid, subject, isBest, isAttachPic, isAttachVideo);
        ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(2, postTop);
        listData.add(viewBean);
    }

    /**
     * 将一个帖子拆分为头部、标题、正文、图片或视频、底部等列表项加入{@link #listData}。
     */
    private void setPostViewData(ForumBean.ForumPostsBean tsBean) {
        AccountUtil util = AccountUtil.getInstance(mContext);
        AccountBean accountData = util.getAccountData();

        String srcHead = tsBean.getAvatar_src();
        String nickname = tsBean.getNickname();
        long postTime = tsBean.getAdd_time();
        boolean first = tsBean.getFirst() > 0;
        int pid = tsBean.getPid();
        int fid = tsBean.getFid();

        // A post is the user's own when its uid matches the stored account; with no account data
        // it never is.
        boolean isMy = (accountData != null && tsBean.getUid() == accountData.getUid());
        // showCursor is set only when forum_auth equals 1.
        boolean showCursor = tsBean.getForum_auth() == 1;

        ForumAdapter.ViewBean.PostHeader postHeader = new ForumAdapter.ViewBean.PostHeader(false, srcHead, nickname, postTime, first, pid, fid, isMy, showCursor);
        ForumAdapter.ViewBean viewBeanHeader = new ForumAdapter.ViewBean(3, postHeader);
        listData.add(viewBeanHeader);

        // The subject row appears only when the subject is non-blank after trimming.
        if (tsBean.getSubject() != null && !StringUtils.isEmpty(tsBean.getSubject().trim())) {
            boolean isBest = tsBean.getBest() > 0;
            String subject = tsBean.getSubject();
            boolean isHelp = tsBean.getHelp() > 0;
            String helpMoney = "" + tsBean.getHelp_money();
            ForumAdapter.ViewBean.PostSubject postSubject = new ForumAdapter.ViewBean.PostSubject(isBest, subject, pid, fid, isHelp, helpMoney);
            ForumAdapter.ViewBean viewBeanSubject = new ForumAdapter.ViewBean(4, postSubject);
            listData.add(viewBeanSubject);
        }

        if (!StringUtils.isEmpty(tsBean.getMessage()) && !StringUtils.isEmpty(tsBean.getMessage().trim())) {
            // The best and help badges go on the message row only when there is no subject row, so
            // a post shows each badge once. Example: a subject with help 1 puts the help badge on
            // the subject row and not on the message row.
            boolean isBest = (tsBean.getSubject() == null || StringUtils.isEmpty(tsBean.getSubject().trim())) && tsBean.getBest() > 0;
            String message = tsBean.getMessage();
            boolean isHelp = (tsBean.getSubject() == null || StringUtils.isEmpty(tsBean.getSubject().trim())) && tsBean.getHelp() > 0;
            String helpMoney = "" + tsBean.getHelp_money();
            ForumAdapter.ViewBean.PostMessage postMessage = new ForumAdapter.ViewBean.PostMessage(isBest, message, pid, fid, isHelp, helpMoney);
            ForumAdapter.ViewBean viewBeanMessage = new ForumAdapter.ViewBean(5, postMessage);
            listData.add(viewBeanMessage);
        }

        List<ForumBean.ForumPostsBean.ResBean> resList = tsBean.getRs_list();
        List<String> srcs = new ArrayList<String>();
        String videoSrc = "";
        String thumnailUrl = "";
        boolean isAttachVideo = tsBean.isAttach_video();
        String title = "";
        // Picture resources collect their raw URLs in order; only the first video resource
        // supplies the video and thumbnail URLs.
        for (int i = 0; resList != null && i < resList.size(); i++) {
            ForumBean.ForumPostsBean.ResBean res = resList.get(i);
            if (res.getType().equals("pic")) {
                srcs.add(res.getRaw());
            } else if (res.getType().equals("video")) {
                if (StringUtils.isEmpty(videoSrc)) {
                    thumnailUrl = res.getThumb();
                    videoSrc = res.getRaw();
                }
            }
        }

        if (StringUtils.isNotEmpty(tsBean.getSubject())) {
            title = tsBean.getSubject();
        } else if (StringUtils.isNotEmpty(tsBean.getMessage())) {
            title = tsBean.getMessage();
        }

        // The attach_video flag decides: a video row is added even without a video resource (its
        // URLs then stay empty); otherwise any resource list, even one without pictures, gives an
        // image row. Example: subject, message and two pictures yield header, subject, message,
        // image and footer, five rows.
        if (isAttachVideo) {
            ForumAdapter.ViewBean.PostVideoThumbnail postVideo = new ForumAdapter.ViewBean.PostVideoThumbnail(thumnailUrl, videoSrc, title);
            ForumAdapter.ViewBean viewBeanVideo = new ForumAdapter.ViewBean(7, postVideo);
            listData.add(viewBeanVideo);
        } else if (resList != null && resList.size() != 0) {
            ForumAdapter.ViewBean.PostImageThumbnail postImage = new ForumAdapter.ViewBean.PostImageThumbnail(resList, srcs, pid);
            ForumAdapter.ViewBean viewBeanImage = new ForumAdapter.ViewBean(6, postImage);
            listData.add(viewBeanImage);
        }

        String fname = tsBean.getFname();
        int viewCount = tsBean.getView();
        int commitCount = tsBean.getCommit();
        int praiseCount = tsBean.getPraise();
        boolean isPraise = tsBean.is_praise();
        ForumAdapter.ViewBean.PostFooter postFooter = new ForumAdapter.ViewBean.PostFooter(pid, fid, fname, viewCount, commitCount, praiseCount, isPraise, false);
        ForumAdapter.ViewBean viewBeanFooter = new ForumAdapter.ViewBean(11, postFooter);
        listData.add(viewBeanFooter);
    }

    /**
     * Runs the praise request on a new thread.
     */
    void praisePosts(final int pid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                praisePostsInBackground(pid);
            }
        }).start();

    }

    /**
     * The caller has already flipped the praise locally; a logged-out user, a null response or a
     * non-zero error flips it back through refreshPraiseChanged. A successful response changes
     * nothing more, so the local flip stands.
     */
    void praisePostsInBackground(int pid) {

        try {
            if (!ForumUtil.isLogined(mContext)) {
                ForumUtil.goMyAccountCenterActivity(mContext);
                refreshPraiseChanged(pid);
                ToastUtils.getInstance(mContext).showToastSystem("尚未登录，请先登录！");
                return;
            }
            ForumRequestBean.ForumPostsPraiseRequestBean praiseRequest = ForumUtil.getForumPostsPraiseRequestParam(mContext, pid);
            String imei = RequestBeanUtil.getImei();
            praiseRequest.setDevice_id(imei);

            ForumResponse<ForumData.ForumPostsPraiseData> fResponse = rpcForumClient
                    .praiseForumPosts(praiseRequest.getParams());
            if (fResponse == null || fResponse.getError() != 0) {
                refreshPraiseChanged(pid);
                return;
            }

            ForumData.ForumPostsPraiseData cData = fResponse.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the praise count and flag locally before the request: +1 when not yet praised, −1
     * when already praised, e.g. 10 praised becomes 9 unpraised. Only the current tab's posts are
     * searched. praisePostsInBackground calls it again to undo the toggle when the praise is not made.
     */
    void refreshPraiseChanged(int pid) {
        List<ForumBean.ForumPostsBean> fcData = (List<ForumBean.ForumPostsBean>) sourceData
                .get(position).data;
        if (fcData == null || fcData.size() == 0) {
            return;
        }

        for (ForumBean.ForumPostsBean bean : fcData) {
            if (bean.getPid() == pid) {
                int praise = bean.getPraise();
                int praiseNew = bean.is_praise() ? praise - 1 : praise + 1;
                bean.setPraise(praiseNew);
                bean.setIs_praise(!bean.is_praise());
                mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
                break;
            }
        }
    }

    /**
     * 发帖入口：未登录时跳转登录，否则发帖或弹出发帖方式选择。
     */
    void forum_post() {
        if (forum == null)
            return;

        if (!ForumUtil.isLogined(mContext)) {
            ToastUtils.getInstance(mContext).showToastSystem("用户未登录，请登录");
            ForumUtil.goMyAccountCenterActivity(mContext);
            return;
        }

        // With help posts enabled the user picks a normal or help post from a pop window;
        // otherwise a normal post goes straight to goSharePost.
        if (isContainHelp) {
            showSendPostPopWindow();
        } else {
            goSharePost(false);
        }
    }

    /**
     * Builds a submit request for this forum, with help 1 for a help post and 0 otherwise.
     */
    void goSharePost(boolean isHelp) {
        ForumRequestBean.ForumPostsSubmitRequestBean submitRequest = new ForumRequestBean.ForumPostsSubmitRequestBean();
        submitRequest.setFid(forum.getFid());

        submitRequest.setHelp(isHelp ? 1 : 0);
    }

    /**
     * Maps currentPlayPosition to a child index and sends CMD_TRANSLATE_Y with the action bar
     * bottom and that child's top. Rows from one before the first visible to the last visible keep
     * the player in front; others send background true, which stops playback.
     */
    void notifyPlayViewOffset() {
        if (currentPlayPosition == -1)
            return;

        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();


        Logger.log("notifyPlayViewOffset", "currentPlayPosition=" + currentPlayPosition, "firstVisibleItem=" + firstVisibleItem, "lastVisibleItem=" + lastVisibleItem);

        int childPosition = currentPlayPosition;
        if (currentPlayPosition >= firstVisibleItem - 1 && currentPlayPosition <= lastVisibleItem) {
            playBackground(false);
            // Example: first visible 10 and playing 12 gives child 12 - 10 + 1 = 3. For an
            // off-screen row the index stays absolute, and when getChildAt returns null no
            // translate is sent.
            childPosition = childPosition - firstVisibleItem + 1;
        } else {
            playBackground(true);
        }

        View currentPlayView = listView.getChildAt(childPosition);
        if (currentPlayView != null) {
            int top = actionbarLayout.getBottom();
            int offsetY = listView.getTop();

            offsetY = currentPlayView.getTop();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MEDIACMD, MediaCmd.CMD_TRANSLATE_Y.name());
            bundle.putStringArray(KEY_MEDIACMDPARAMS, new String[]{"" + top, "" + offsetY});
            callbackPlayVideo(bundle);
        }
    }

    void videoScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        notifyPlayViewOffset();
    }

    /**
     * Once scrolling settles, the wider check in isPlayPositionVisible decides again whether the
     * player stays in front or goes to the background.
     */
    void videoScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            boolean isVisible = isPlayPositionVisible();
            playBackground(!isVisible);
        }
    }


    /**
     * Visible means from two rows above the first visible to the last visible. Example: first 10
     * and last 15 accept 8 through 15. With no playing row it returns false.
     */
    boolean isPlayPositionVisible() {
        if (currentPlayPosition == -1)
            return false;

        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();


        Logger.log("isPlayPositionVisible", "currentPlayPosition=" + currentPlayPosition, "firstVisibleItem=" + firstVisibleItem, "lastVisibleItem=" + lastVisibleItem);

        boolean isVisible = false;
        if (currentPlayPosition >= firstVisibleItem - 2 && currentPlayPosition <= lastVisibleItem) {
            isVisible = true;
        }

        return isVisible;
    }

    /**
     * Goes straight to callbackPlayVideo: true stops the video and hides the container, false
     * shows it again while a video is current.
     */
    void playBackground(boolean background) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEDIACMD, MediaCmd.CMD_PLAY_BACKGROUND.name());
        bundle.putStringArray(KEY_MEDIACMDPARAMS, new String[]{String.valueOf(background)});
        callbackPlayVideo(bundle);
    }

    /**
     * Each follow request runs on a new thread.
     */
    void doForumFollow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doForumFollowInBackground();
            }
        }).start();
    }

    /**
     * Flips the follow state and count locally before the request so the button responds at once.
     * A logged-out user, a 701 response or an exception flips them back. With error 0, the
     * server's follow flag wins. doingForumFollow drops a second tap while a request is running.
     */
    void doForumFollowInBackground() {
        ForumBean followBean = forum;
        if (followBean == null) {
            return;
        }

        if (doingForumFollow) {
            return;
        }

        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            showToast(ActivityFragment.this
                    .getString(R.string.net_connect_failed));
            return;
        }

        doingForumFollow = true;
        // 先切换本地关注状态，请求结果返回后再更新
        if (followBean.is_follow()) {
            followBean.setFollow_count(followBean.getFollow_count() - 1);
        } else {
            followBean.setFollow_count(followBean.getFollow_count() + 1);
        }
        // The flip and count change show before any network result; refreshFollowState posts to
        // the main Looper because this runs on a worker thread.
        followBean.setIs_follow(!followBean.is_follow());
        refreshFollowState(followBean.is_follow());

        try {
            if (!ForumUtil.isLogined(mContext)) {
                ForumUtil.goMyAccountCenterActivity(mContext);
                // Undoes the local flip. Example: unfollowed with 10 followers became followed
                // with 11; here the count gets -1 back to 10 and the flag flips back.
                followBean.setFollow_count(followBean.getFollow_count() + (followBean.is_follow() ? -1 : 1));
                followBean.setIs_follow(!followBean.is_follow());
                refreshFollowState(followBean.is_follow());
                showToast(getResources().getString(R.string.forum_user_not_login));
                return;
            }

            AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
            int uid = 0;
            String token = "";
            if (accountData != null) {
                uid = accountData.getUid();
                token = accountData.getToken();
            }

            int fid = followBean.getFid();
            RequestBeanUtil.getInstance(mContext);
            String imei = RequestBeanUtil.getImei();

            ForumRequestBean.ForumFollowRequestBean followRequest = new ForumRequestBean.ForumFollowRequestBean(
                    fid, uid, token, imei);

            ForumResponse<ForumData.ForumForumFollowData> followResponse = rpcForumClient.followForum(followRequest.getParams());
            // A null response goes through doForumFollowErrorTip, which reverts the flip and shows
            // a failure toast.
            if (followResponse == null) {
                doForumFollowErrorTip();
                return;
            }

            if (followResponse.getError() == 0) {
                ForumData.ForumForumFollowData data = followResponse.getData();
                // The server's flag replaces the local one, while the count keeps the local
                // change.
                followBean.setIs_follow(data.isFollow());
                refreshFollowState(followBean.is_follow());
                doForumFollowSuccessTip(followBean);
            } else if (followResponse.getError() == 701) {
                // 登录失效，恢复关注状态
                if (followBean != null) {
                    if (followBean.is_follow()) {
                        followBean.setFollow_count(followBean.getFollow_count() - 1);
                    } else {
                        followBean.setFollow_count(followBean.getFollow_count() + 1);
                    }
                    followBean.setIs_follow(!followBean.is_follow());
                    refreshFollowState(followBean.is_follow());
                }
                showToast(getResources().getString(R.string.forum_user_login_invalid));
            }
        } catch (Exception e) {
            doForumFollowErrorTip();
            e.printStackTrace();
        } finally {
            doingForumFollow = false;
        }

    }

    /**
     * Keeps followedForums in step with the result so setResult4Request reports it; the toast text
     * follows the new flag.
     */
    void doForumFollowSuccessTip(ForumBean forum) {
        if (forum == null)
            return;

        if (forum.is_follow()) {
            showToast("关注成功");
            addToFollowedForums(forum);
        } else {
            showToast("取消关注成功");
            removeFromFollowedForums(forum);
        }

        notifyAdapter();
    }

    /**
     * Undoes the local flip after a null response or exception. The flag here is the attempted
     * state: true means the follow failed, so the count drops by 1 and the flag goes back to
     * false.
     */
    void doForumFollowErrorTip() {
        if (forum == null)
            return;

        if (forum.is_follow()) {
            showToast("关注失败");
            forum.setFollow_count(forum.getFollow_count() - 1);
        } else {
            showToast("取消关注失败");
            forum.setFollow_count(forum.getFollow_count() + 1);
        }

        forum.setIs_follow(!forum.is_follow());
        refreshFollowState(forum.is_follow());
    }

    /**
     * Reuses one pop window and ignores the call while it is showing.
     */
    void showSendPostPopWindow() {
        if (mSendPostPopWindow != null && mSendPostPopWindow.isShowing())
            return;

        if (mSendPostPopWindow == null) {
            mSendPostPopWindow = new SendPostPopWindow(mContext);
        }

        mSendPostPopWindow.showAsDropDown(bottom);
    }

    /**
     * Dismisses both pop windows before clearing the data lists.
     */
    @Override
    public void onDestroy() {
        clearPostPopWindow();
        clearMemory();

        super.onDestroy();
    }

    void clearPostPopWindow() {
        if (mSendPostPopWindow != null && mSendPostPopWindow.isShowing()) {
            mSendPostPopWindow.dismiss();
        }
        mSendPostPopWindow = null;

        if (extFuncPopWindow != null && extFuncPopWindow.isShowing()) {
            extFuncPopWindow.dismiss();
        }
        this.extFuncPopWindow = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the list and tab strip, makes the container fill the screen and lifts it
        // to the top; portrait restores the list, action bar and tab strip and returns the
        // container to inline size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVisibility(View.GONE);
            tabHover.setVisibility(View.GONE);

            resetVideoContainerParams();

            offsetContainer(0, 0);
        } else {
            listView.setVisibility(View.VISIBLE);
            actionbarLayout.setVisibility(View.VISIBLE);
            refreshTabHoverVisivbility(listView.getFirstVisiblePosition());

            setVideoContainerParams();
        }
    }

    /**
     * Runs on every scroll frame: updates the hover strip and moves the video container with its
     * row.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshTabHoverVisivbility(firstVisibleItem);
        videoScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the first visible position and its top offset go into the current
        // DataBean; setSelectTabEvent uses them to restore the scroll when the user returns to
        // this tab.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            int topY = 0;
            if (view.getChildCount() > 0) {
                View fView = view.getChildAt(0);
                if (fView != null) {
                    topY = fView.getTop();
                }
            }

            if (sourceData != null && sourceData.size() > position) {
                DataBean dataBean = sourceData.get(position);
                dataBean.firstVisiblePosition = firstVisibleItem;
                dataBean.firstVisiblePositionTopY = topY;
            }

            Logger.log(TAG, "onScrollStateChanged", "firstVisibleItem=" + firstVisibleItem, "topY=" + topY);
        }

        videoScrollStateChanged(view, scrollState);
    }

    /**
     * The extras hold the followed list as JSON, the forum's fid (0 without a forum) and, under
     * followChangedForumIsFollow, the current follow flag.
     */
    void setResult4Request() {
        Intent intent = new Intent();

        String followedForumsStr = ForumUtil.convert(followedForums);
        intent.putExtra("followedForums", followedForumsStr);

        int fid = forum == null ? 0 : forum.getFid();
        intent.putExtra("followChangedForumFid", fid);

        boolean followChanged = forum == null ? false : forum.is_follow();
        intent.putExtra("followChangedForumIsFollow", followChanged);

        getActivity().setResult(RESULT_CODE_FORUM_INFO, intent);
    }

    /**
     * Removes an entry with the same fid before appending, so a re-follow moves the forum to the
     * end instead of adding it twice.
     */
    void addToFollowedForums(ForumBean fData) {
        if (followedForums == null) {
            followedForums = new ArrayList<ForumBean>();
        }

        removeFromFollowedForums(fData);

        followedForums.add(fData);
    }

    /**
     * Removes only the first entry with a matching fid; no match leaves the list unchanged.
     */
    void removeFromFollowedForums(ForumBean fData) {
        if (followedForums == null) {
            followedForums = new ArrayList<ForumBean>();
        }

        if (followedForums.size() > 0) {
            for (int i = 0; i < followedForums.size(); i++) {
                ForumBean bean = followedForums.get(i);
                if (bean.getFid() == fData.getFid()) {
                    followedForums.remove(i);
                    break;
                }
            }
        }

    }

    /**
     * Routes the text through mHandler so worker threads can request a toast.
     */
    void showToast(String obj) {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_TOAST;
        msg.obj = obj;
        msg.sendToTarget();
    }

     void showToastOnUiThread(String msg) {
        ToastUtils.getInstance(mContext).showToastSystem(msg);
    }

    /**
     * The hover strip shows once firstVisibleItem reaches 2, and only with more than one tab; when
     * it appears it restores the stored tab and scroll. Below that it hides.
     */
    void refreshTabHoverVisivbility(int fistVisibleItem) {
        if (fistVisibleItem >= 2) {
            if (tabBeans != null && tabBeans.size() > 1
                    && tabHover.getVisibility() != View.VISIBLE) {
                tabHover.setVisibility(View.VISIBLE);

                relocateHoverTabScroll();
            }
        } else {
            if (tabHover.getVisibility() == View.VISIBLE) {
                tabHover.setVisibility(View.GONE);
            }
        }

    }

    void relocateHoverTabScroll() {

        tabHover.scrollToChild(position, offset);
        tabHover.scrollTo(scrollX, 0);
        tabHover.postInvalidate();
    }

    /**
     * Copies the shared tab state into the tab row at the top of listData (type 1) so it matches
     * the hover strip when the list scrolls back. Needs at least two tabs, the same condition
     * under which setForumTabs adds that row.
     */
    void relocateListTabScroll() {
        if (tabBeans == null || tabBeans.size() < 2) {
            return;
        }

        ForumAdapter.ViewBean row = listData.get(0);
        if (row.getType() == 1) {
            ForumAdapter.ViewBean.ForumTab tabRow = (ForumAdapter.ViewBean.ForumTab) row.getObj();
            if (tabRow.position != position || tabRow.offset != offset
                    || tabRow.scrollX != scrollX) {
                tabRow.position = position;
                tabRow.offset = offset;
                tabRow.scrollX = scrollX;
            }
        }
    }

    /**
     * Clears the lists in place, so the fields still point at lists and later null checks pass.
     */
    private void clearMemory() {
        if (listData != null) {
            listData.clear();
        }

        if (sourceData != null) {
            sourceData.clear();
        }

        if (tabBeans != null) {
            tabBeans.clear();
        }

        if (followedForums != null) {
            followedForums.clear();
        }

    }

    /**
     * Keeps the current tab's post beans in step with deletes, favorites and best marks made in
     * the extra-functions window.
     */
    private ForumExtFuncPopWindow.IForumExtFuncListener extFuncListener = new ForumExtFuncPopWindow.IForumExtFuncListener() {
        @Override
        public void onReport(ForumBean.ForumPostsBean postsBean) {

        }

        @Override
        public void onDelete(int pid, boolean success) {
            notifyDeletePost(pid, success);
        }

        @Override
        public void onReply(int pid) {

        }

        @Override
        public void onCancel() {

        }

        // Copies the favorite flag onto the matching post in the current tab; no row rebuild is
        // sent here.
        @Override
        public void onFavorite(ForumBean.ForumPostsBean favoriteBean) {
            ForumBean.ForumPostsBean postsBean = getForumPostsBeanByPid(favoriteBean.getPid());
            if (postsBean != null) {
                postsBean.setIs_favorite(favoriteBean.is_favorite());
            }
        }

        @Override
        public void onBest(ForumBean.ForumPostsBean bestBean) {
            ForumBean.ForumPostsBean postsBean = getForumPostsBeanByPid(bestBean.getPid());
            if (postsBean != null) {
                postsBean.setBest(bestBean.getBest());
            }
        }

        // Removes the first post with that pid and breaks at once, so the for-each iterator is not
        // used again on the changed list. The toast depends only on success, even when no post
        // matched.
        void notifyDeletePost(int pid, boolean success) {
            List<ForumBean.ForumPostsBean> item = (List<ForumBean.ForumPostsBean>) getCurrentDataBean().data;
            if (success) {
                if (item != null && item.size() != 0) {
                    for (ForumBean.ForumPostsBean bean : item) {
                        if (bean.getPid() == pid) {
                            item.remove(bean);
                            stopXlistRefreshAndLoadMore();
                            mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
                            break;
                        }
                    }
                }

                ToastUtils.getInstance(mContext).showToastSystem("删除成功");
            } else {
                ToastUtils.getInstance(mContext).showToastSystem("删除失败");
            }
        }
    };

    /**
     * The window is built once and keeps extFuncListener; a null post shows nothing.
     */
    void showExtPopWindow(ForumBean.ForumPostsBean postsBean) {
        if (postsBean == null)
            return;

        if (extFuncPopWindow == null) {
            extFuncPopWindow = new ForumExtFuncPopWindow(mContext);
            extFuncPopWindow.setForumExtFuncListener(extFuncListener);
        }

        extFuncPopWindow.show(bottom, postsBean);
    }

    /**
     * Each call queues its own STOP_LIST 1500 ms later, so one request may schedule several; each
     * repeats the same stop.
     */
    void stopXlistRefreshAndLoadMore() {
        mHandler.sendEmptyMessageDelayed(STOP_LIST, 1500);
    }

    /**
     * Codes: 1 loading, 2 loaded, 4 passed to the view as is, 9 no network, 10 no data, 16 request
     * failed. Any thread may call; the view changes on mHandler's thread.
     */
    void changeLoadingState(int state) {
        Message msg = mHandler.obtainMessage();
        msg.what = CHANGE_LOADING_STATE;
        msg.arg1 = state;
        msg.sendToTarget();
    }

    void changeLoadingStateOnUiThread(int state) {
        loadingView.setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
        loadingView.setFailedImgRes(R.drawable.cc_net_set_net_butn);

        // Offline: the view's event opens the wireless settings, and its reload runs loading()
        // again.
        if (state == 9) {
            // 网络不可用
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onEvent(View v) {
                    super.onEvent(v);

                    ForumUtil.goWirelessSettings(v.getContext());
                }

                @Override
                public void onReloading() {
                    loading();
                }

            });

            loadingView.change(9);
        } else if (state == 10) {
            // 没有数据
            loadingView.reset();

            loadingView.change(10);
            // The empty message embeds the title, and getActionBarTitle re-reads tab_id here. Only
            // a view with id setNetwork reloads.
            loadingView.setFailedMsg("没有更多" + getActionBarTitle() + "哦~");
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {
                @Override
                public void onEvent(View v) {
                    if (v.getId() == R.id.setNetwork) {
                        loading();
                    }
                }

                @Override
                public void onReloading() {
                    super.onReloading();
                }
            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);
            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView
                    .setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);
        } else if (state == 4) {
            loadingView.change(4);
        } else if (state == 16) {
            // 请求失败
            loadingView.change(10);
            // Request failure reuses the empty-state layout (10) with its own message and the same
            // reload wiring.
            loadingView.setFailedMsg("加载失败，再试试吧~");
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {
                @Override
                public void onEvent(View v) {
                    if (v.getId() == R.id.setNetwork) {
                        loading();
                    }
                }

                @Override
                public void onReloading() {
                    super.onReloading();
                }
            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);
            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView
                    .setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);
        } else if (state == 1) {
            loadingView.change(1);
        } else if (state == 2) {
            loadingView.reset();
            loadingView.change(2);
        }
    }

    /**
     * Returns false when offline, after showing a toast, switching to state 9 and scheduling
     * STOP_LIST.
     */
    boolean isNetWorkConnected() {
        boolean isConnected = true;
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            isConnected = false;
            showToast(ActivityFragment.this
                    .getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
        }

        return isConnected;
    }

    /**
     * A linear interpolator keeps the repeating rotation at a steady speed; a new Animation is
     * loaded on each call.
     */
    Animation getRefreshAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.cc_net_rotate_repeat_papa);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        return operatingAnim;
    }

    void startRefreshAnim() {
        Animation operatingAnim = getRefreshAnimation();
        if (operatingAnim != null) {
            refreshImg.clearAnimation();
            refreshImg.startAnimation(operatingAnim);
        }
    }

    void stopRefreshAnim() {
        refreshImg.clearAnimation();
    }

    void setNoMore() {
        listView.setNoMore();
    }

    void showPullLoad() {
        listView.showPullLoad();
    }

    /**
     * Stops any video, switches position and scrolls the strip to the tab. An empty tab triggers a
     * refresh; otherwise rows are rebuilt from stored data and, only when the list was past row 2,
     * scroll is restored: a saved first row of 2 or less goes to row 2, anything else to the saved
     * row and top. Example: saved 5 with topY -30 gives setSelectionFromTop(5, -30).
     */
    void setSelectTabEvent(final int selectPosition) {
        stop();

        position = selectPosition;

        tabHover.scrollToChild(position, 0);

        DataBean pagerData = getCurrentDataBean();

        int fistVisibleItem = pagerData.firstVisiblePosition;
        int topY = pagerData.firstVisiblePositionTopY;

        boolean isInitData = false;
        // Either branch treats a missing or empty data list as not yet loaded, which sends the tab
        // to a fresh request.
        if ((pagerData.tabType.equals(ForumBean.ForumTabBean.Type.TAB_TYPE_FORUM_MEMBER))) {
            List<ForumBean.ForumMemberBean> item = (List<ForumBean.ForumMemberBean>) getCurrentDataBean().data;
            if (item == null || item.size() == 0) {
                isInitData = true;
            }
        } else {
            List<ForumBean.ForumPostsBean> item = (List<ForumBean.ForumPostsBean>) getCurrentDataBean().data;
            if (item == null || item.size() == 0) {
                isInitData = true;
            }
        }

        if (isInitData) {
            /**
             * 首次加载需要异步加载数据
             */
            listView.showPullLoad();
            // The refresh listener runs loading(), which replaces sourceData with one fresh
            // DataBean and requests page 1.
            listViewRefreshListener.onRefresh();
        } else {
            /**
             * 非首次加载直接进行页面数据渲染即可
             */
            int lastFistVisibleItem = listView.getFirstVisiblePosition();

            mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);

            if (lastFistVisibleItem > 2) {
                if (fistVisibleItem <= 2) {
                    listView.setSelectionFromTop(2, 0);
                } else {
                    listView.setSelectionFromTop(fistVisibleItem, topY);
                }
            }
        }
    }

    /**
     * Stores the scroll state from whichever strip reported it, then mirrors it to the other one.
     */
    void setCurrentScroll(int position, int offset, int scrollX) {
        this.position = position;
        this.offset = offset;
        this.scrollX = scrollX;

        refreshTabState();
    }

    /**
     * With the hover strip visible the list's tab row is updated; with it hidden the hover strip
     * is repositioned.
     */
    void refreshTabState() {
        if (tabHover.getVisibility() == View.VISIBLE) {
            relocateListTabScroll();

        } else {
            relocateHoverTabScroll();

        }
    }

    /**
     * Adds the type-1 tab row carrying the current tab and scroll state; with fewer than two tabs
     * no row is added.
     */
    void setForumTabs() {
        if (tabBeans == null || tabBeans.size() < 2) {
            return;
        }

        SlidingTabForumLayout.OnForumSlidingTabListener l = new SlidingTabForumLayout.OnForumSlidingTabListener() {
            public void onItemClick(int position) {
                Logger.log("ForumAdapter", "setOnForumSlidingTabListener",
                        "onItemClick", "position=" + position);

                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offset, int scrollX) {
                Logger.log("ForumAdapter", "setOnForumSlidingTabListener",
                        "onScroll", "position=" + position, "offset=" + offset,
                        "scrollX=" + scrollX);

                if (tabHover.getVisibility() != View.VISIBLE) {
                    setCurrentScroll(position, offset, scrollX);
                }
            }
        };
        ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(1, new ForumAdapter.ViewBean.ForumTab(tabBeans, l, position, offset, scrollX));
        listData.add(viewBean);
    }

    /**
     * Null when there is no tab list or position is past its end.
     */
    DataBean getCurrentDataBean() {
        DataBean pagerData = null;
        if (sourceData != null && position < sourceData.size()) {
            pagerData = sourceData.get(position);
        }
        return pagerData;
    }

}
