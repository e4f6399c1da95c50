package com.pelderia.pay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * A VideoView that knows whether its media is prepared and can switch the screen to full-screen
 * landscape and back. A double tap on the video toggles full screen; setFullScreen does it in
 * code. Each switch requests the orientation from the hosting Activity and then tells the
 * OnScreenChangedListener.
 */
public class MyVideoView extends VideoView {

    private boolean prepared = false;
    private boolean fullScreen = false;
    private MediaPlayer.OnPreparedListener preparedListener;
    private OnScreenChangedListener screenChangedListener;
    private GestureDetector gestureDetector;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setFullScreen(!fullScreen);
                return true;
            }
        });
    }

    /**
     * The listener runs after the view has marked itself prepared.
     */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setVideoURI(Uri uri) {
        prepared = false;
        super.setVideoURI(uri);
    }

    @Override
    public void stopPlayback() {
        prepared = false;
        super.stopPlayback();
    }

    /**
     * True from onPrepared of the current media until it is stopped, reset or replaced.
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Releases the media; the next play needs a new path.
     */
    public void reset() {
        stopPlayback();
    }

    /**
     * Requests landscape (true) or portrait (false) from the hosting Activity, then calls the
     * OnScreenChangedListener with the new state.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (screenChangedListener != null) {
            screenChangedListener.onScreenChanged(fullScreen);
        }
    }

    public void setScreenChangedListener(OnScreenChangedListener listener) {
        this.screenChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnScreenChangedListener {
        /**
         * The view switched to full screen (true) or back (false).
         */
        boolean onScreenChanged(boolean fullScreen);
    }
}
