/*
 * Gives subclasses a once-a-second progress loop on the main thread and a full-screen drag
 * handler, and leaves all drawing to abstract hooks. The touch listener, set in the constructor,
 * records the down point. It picks one gesture when the finger first passes the threshold and
 * keeps that choice until the finger lifts. Each move works out the new value from the state saved
 * when the gesture was chosen, not from the previous move. Brightness and volume are applied
 * during the drag; a seek is sent only on release, after which the progress loop restarts.
 */
package com.qb.mango.ijkplayer.custom;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Base of the views laid over an XVideoPlayer. The player reports its state and mode changes;
 * the base refreshes the progress once a second while asked to, and in full screen turns drags
 * into seeking (horizontal), brightness (vertical, left half) and volume (vertical, right half).
 */
public abstract class AbstractXVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    private static final long PROGRESS_INTERVAL_MS = 1000;
    /**
     * Distance in pixels a finger moves before a drag counts as a gesture.
     */
    private static final int GESTURE_THRESHOLD = 80;

    /**
     * Set by setXVideoPlayer; until then every touch is passed on unhandled.
     */
    protected IXVideoPlayer mXVideoPlayer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so it keeps going until cancelUpdateProgressTimer removes it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private float downX;
    private float downY;
    private boolean changingPosition;
    private boolean changingVolume;
    private boolean changingBrightness;
    /**
     * Captured when a gesture is chosen; each move adds the total offset from the down point to
     * these values.
     */
    private long gestureDownPosition;
    private int gestureDownVolume;
    private float gestureDownBrightness;
    /**
     * Where a seek drag would land; sent to the player only on release.
     */
    private long newPosition;

    public AbstractXVideoPlayerController(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public void setXVideoPlayer(IXVideoPlayer xVideoPlayer) {
        mXVideoPlayer = xVideoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(@DrawableRes int resId);

    public abstract ImageView imageView();

    public abstract void setLength(long length);

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    /**
     * Back to the look before playback, for the next source.
     */
    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    /**
     * Calls updateProgress now and then once a second until cancelled.
     */
    protected void startUpdateProgressTimer() {
        // Removing first keeps a second call from running two loops at once.
        cancelUpdateProgressTimer();
        handler.post(progressUpdater);
    }

    protected void cancelUpdateProgressTimer() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drags act only in full screen on a started player; taps always go on to the click.
        if (mXVideoPlayer == null || !mXVideoPlayer.isFullScreen() || mXVideoPlayer.isIdle()) {
            return false;
        }
        // Computed before the switch, so on ACTION_DOWN they measure from the previous down point
        // and go unused.
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                changingPosition = false;
                changingVolume = false;
                changingBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!changingPosition && !changingVolume && !changingBrightness
                        && (Math.abs(deltaX) >= GESTURE_THRESHOLD || Math.abs(deltaY) >= GESTURE_THRESHOLD)) {
                    // A drag with equal horizontal and vertical distance counts as a seek.
                    if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                        changingPosition = true;
                        gestureDownPosition = mXVideoPlayer.getCurrentPosition();
                    } else if (downX < getWidth() / 2f) {
                        changingBrightness = true;
                        gestureDownBrightness = getWindowBrightness();
                    } else {
                        changingVolume = true;
                        gestureDownVolume = mXVideoPlayer.getVolume();
                    }
                }
                if (changingPosition) {
                    // For example, a 600000 ms video on a 1000 px wide view, dragged 250 px right
                    // from 60000 ms, gives 60000 + 150000 = 210000 ms, clamped to 0..600000.
                    long duration = mXVideoPlayer.getDuration();
                    // A drag across the whole width moves through the whole video.
                    newPosition = Math.max(0, Math.min(duration,
                            gestureDownPosition + (long) (duration * deltaX / getWidth())));
                    // Stops the loop so that updateProgress doesn't overwrite the previewed
                    // position during the drag.
                    cancelUpdateProgressTimer();
                    showChangePosition(duration, duration > 0 ? (int) (100f * newPosition / duration) : 0);
                }
                if (changingBrightness) {
                    // Upwards is brighter; a third of the height covers the whole range.
                    float brightness = Math.max(0.01f, Math.min(1f, gestureDownBrightness - deltaY * 3 / getHeight()));
                    setWindowBrightness(brightness);
                    showChangeBrightness((int) (brightness * 100));
                }
                if (changingVolume) {
                    int maxVolume = getMaxVolume();
                    // With a maximum of 15 on a view 900 px tall, a 300 px drag up adds 15 * 300 *
                    // 3 / 900 = 15. The int cast truncates toward zero, so very small drags change
                    // nothing.
                    int volume = Math.max(0, Math.min(maxVolume,
                            gestureDownVolume - (int) (maxVolume * deltaY * 3 / getHeight())));
                    mXVideoPlayer.setVolume(volume);
                    // Integer percent, so a volume of 7 out of 15 shows as 46.
                    showChangeVolume(maxVolume > 0 ? 100 * volume / maxVolume : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true consumes the release, so the end of a drag doesn't also count as
                // a click.
                if (changingPosition) {
                    mXVideoPlayer.seekTo(newPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (changingBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (changingVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
            default:
                break;
        }
        // Moves are consumed only once a gesture has begun; ACTION_DOWN returns false so a tap
        // still reaches the click listener.
        return changingPosition || changingVolume || changingBrightness;
    }

    private int getMaxVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The window's brightness, 0.5 while it follows the system.
     */
    private float getWindowBrightness() {
        Activity activity = XVideoUtil.scanForActivity(getContext());
        // With no activity found, -1 makes the next line return 0.5 as well.
        float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    private void setWindowBrightness(float brightness) {
        Activity activity = XVideoUtil.scanForActivity(getContext());
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The window applies the new brightness only after setAttributes; this changes only
            // this window, not the system setting.
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
        }
    }
}
