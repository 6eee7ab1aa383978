/*
 * Draws the player controls entirely in code and drives the player only through
 * MediaPlayerControlListener, so the view holds no playback state of its own. Builder collects the
 * options, and build(anchor) adds the overlay hidden; toggleControllerView then shows it, which
 * refreshes every control and starts two jobs on one main-looper handler: a progress refresh once
 * a second and a hide after 3000 ms. The showing flag keeps the refresh loop alive. The seeking
 * flag pauses the refresh and the auto-hide while the thumb is held. gestureMode remembers, from
 * the first mostly vertical move until the finger lifts, whether a drag changes brightness or
 * volume.
 */
package com.lantelin.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lantelin.R;
import com.lantelin.http.NSConfig;

/**
 * Player controls laid over a video surface: a top bar with the exit button and the title, and a
 * bottom bar with play/pause, the elapsed time, a seek bar, the duration and the full-screen
 * button. A tap on the surface shows the controls (toggleControllerView); they hide again after
 * a few seconds or on a tap on the overlay. While shown, a vertical drag on the left half changes
 * the screen brightness and on the right half the volume, when allowed. The player itself is
 * reached only through MediaPlayerControlListener, so a player that is gone (duration 0) just
 * leaves the bar at zero.
 */
public class VideoControllerView extends FrameLayout {

    public interface MediaPlayerControlListener {
        int getCurrentPosition();

        int getDuration();

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        void pause();

        void seekTo(int position);

        void start();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();
    }

    /**
     * Collects options before the view exists. Unless changed, brightness, volume and seeking are
     * all allowed, the title is empty, the surface is null and every icon is a platform drawable.
     */
    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        private SurfaceView surfaceView;
        private boolean canControlBrightness = true;
        private boolean canControlVolume = true;
        private boolean canSeekVideo = true;
        private int exitIcon = android.R.drawable.ic_menu_close_clear_cancel;
        private int pauseIcon = android.R.drawable.ic_media_pause;
        private int playIcon = android.R.drawable.ic_media_play;
        private int shrinkIcon = android.R.drawable.ic_menu_revert;
        private int stretchIcon = android.R.drawable.ic_menu_zoom;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder canControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public Builder canControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        public Builder canSeekVideo(boolean canSeekVideo) {
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public Builder exitIcon(@DrawableRes int exitIcon) {
            this.exitIcon = exitIcon;
            return this;
        }

        public Builder pauseIcon(@DrawableRes int pauseIcon) {
            this.pauseIcon = pauseIcon;
            return this;
        }

        public Builder playIcon(@DrawableRes int playIcon) {
            this.playIcon = playIcon;
            return this;
        }

        public Builder shrinkIcon(@DrawableRes int shrinkIcon) {
            this.shrinkIcon = shrinkIcon;
            return this;
        }

        public Builder stretchIcon(@DrawableRes int stretchIcon) {
            this.stretchIcon = stretchIcon;
            return this;
        }

        /** Adds the (hidden) controls over the whole anchor, which holds the surface. */
        public VideoControllerView build(ViewGroup anchor) {
            // addView appends the overlay as the anchor's last child, so it is drawn above the
            // surface already in it.
            VideoControllerView view = new VideoControllerView(this);
            anchor.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    /**
     * Delay before auto-hide, in ms as postDelayed takes it; every scheduleHide call restarts it.
     */
    private static final long HIDE_AFTER_MILLIS = 3000;
    private static final long PROGRESS_EVERY_MILLIS = 1000;
    /**
     * Maximum of the seek bar, so the bar moves in thousandths of the duration whatever its
     * length.
     */
    private static final int SEEK_MAX = 1000;

    private final Activity activity;
    private final MediaPlayerControlListener listener;
    private final SurfaceView surfaceView;
    private final boolean canControlBrightness;
    private final boolean canControlVolume;
    private final int pauseIcon, playIcon, shrinkIcon, stretchIcon;

    private final ImageButton playPauseButton;
    private final ImageButton fullScreenButton;
    private final TextView currentTimeText;
    private final TextView endTimeText;
    private final SeekBar seekBar;

    /**
     * Both runnables are posted here on the main looper, so they run on the UI thread and may
     * touch the views; each removeCallbacks elsewhere cancels one of them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final AudioManager audioManager;
    private boolean showing;
    private boolean seeking;
    private int gestureMode; // 0 none, 1 brightness, 2 volume
    /**
     * Brightness and volume as they were when the drag began. Each move applies the whole drag so
     * far to these values, so changes do not pile up from move to move.
     */
    private float startBrightness;
    private int startVolume;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself only while shown, so once hide clears showing, a run that
            // slips through still ends the chain.
            if (showing) {
                updateProgress();
                updatePlayPause();
                handler.postDelayed(this, PROGRESS_EVERY_MILLIS);
            }
        }
    };

    /**
     * Builds both bars from the builder's values, with colors and strings taken from resources,
     * and wires each control to the listener.
     */
    private VideoControllerView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        listener = builder.listener;
        surfaceView = builder.surfaceView;
        canControlBrightness = builder.canControlBrightness;
        canControlVolume = builder.canControlVolume;
        pauseIcon = builder.pauseIcon;
        playIcon = builder.playIcon;
        shrinkIcon = builder.shrinkIcon;
        stretchIcon = builder.stretchIcon;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        Context context = builder.activity;
        int barColor = ContextCompat.getColor(context, R.color.video_controller_bar);
        int textColor = ContextCompat.getColor(context, R.color.video_controller_text);
        int pad = dp(8);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(barColor);
        topBar.setPadding(pad, pad, pad, pad);
        ImageButton exitButton = iconButton(context, builder.exitIcon, R.string.video_controller_exit);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.exit();
            }
        });
        topBar.addView(exitButton);
        TextView titleText = new TextView(context);
        titleText.setText(builder.title);
        titleText.setTextColor(textColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives the title all the space left beside the button, so a long
        // title ends in an ellipsis instead of pushing the bar wider.
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(barColor);
        bottomBar.setPadding(pad, pad, pad, pad);
        playPauseButton = iconButton(context, pauseIcon, R.string.video_controller_pause);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener.isPlaying()) {
                    listener.pause();
                } else {
                    listener.start();
                }
                // Refreshes the icon at once rather than on the next progress tick, and restarts
                // the hide countdown because the user is still using the controls.
                updatePlayPause();
                scheduleHide();
            }
        });
        bottomBar.addView(playPauseButton);
        currentTimeText = timeText(context, textColor);
        bottomBar.addView(currentTimeText);
        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_MAX);
        // Only enables or disables the bar; when disabled the user cannot drag it, but
        // updateProgress still moves it.
        seekBar.setEnabled(builder.canSeekVideo);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int duration = listener.getDuration();
                // fromUser skips the changes made by updateProgress, and a duration of 0 or less
                // means there is nothing to seek in. Every change during a drag seeks, not only
                // the release.
                if (fromUser && duration > 0) {
                    // The long cast keeps duration × progress from overflowing int past about
                    // 2,147,483 ms; e.g. duration 120000 and progress 250 give 120000 × 250 / 1000
                    // = 30000.
                    int position = (int) ((long) duration * progress / SEEK_MAX);
                    listener.seekTo(position);
                    currentTimeText.setText(NSConfig.convertMillieToHMmSs(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops updateProgress from overwriting the thumb and cancels auto-hide while the
                // finger is on the bar.
                seeking = true;
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Resyncs the bar from the player once the thumb is released, then restarts the
                // hide countdown, which scheduleHide skips while seeking is set.
                updateProgress();
                scheduleHide();
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        endTimeText = timeText(context, textColor);
        bottomBar.addView(endTimeText);
        fullScreenButton = iconButton(context, stretchIcon, R.string.video_controller_full_screen);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.toggleFullScreen();
                // The icon is read back from isFullScreen after the toggle rather than flipped
                // here, so it follows whatever state the listener ends in.
                updateFullScreen();
                scheduleHide();
            }
        });
        bottomBar.addView(fullScreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears the mode, so every drag chooses again. Returning true lets
                // onTouchEvent claim the down, so the view receives the rest of the gesture.
                gestureMode = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hide();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // The platform may pass a null first event; without it there is no start point to
                // measure from.
                if (down == null) {
                    return false;
                }
                // Total drag since the touch-down, positive when the finger moved up, since screen
                // Y grows downward.
                float totalY = down.getY() - move.getY();
                // The mode is fixed at the first move whose vertical distance beats the horizontal
                // one, and later moves keep it even if they turn sideways. If startGesture returns
                // 0 because that side is not allowed, the next move tries again.
                if (gestureMode == 0 && Math.abs(totalY) > Math.abs(move.getX() - down.getX())) {
                    gestureMode = startGesture(down.getX());
                }
                if (gestureMode != 0) {
                    // Dividing by at least 1 avoids a division by zero before layout; e.g. a 300
                    // px drag up on a 1200 px tall view gives 0.25.
                    applyGesture(totalY / Math.max(1, getHeight()));
                    return true;
                }
                return false;
            }
        });

        // A GONE view receives no touches, so the drag gestures work only while the controls are
        // shown.
        setVisibility(GONE);
    }

    /** Shows the controls when hidden, hides them when shown. */
    public void toggleControllerView() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * showing is set first because progressRunnable checks it. bringToFront keeps the overlay
     * above views added to the anchor later, and removing the refresh before posting it keeps
     * repeated shows from running two loops.
     */
    private void show() {
        showing = true;
        setVisibility(VISIBLE);
        bringToFront();
        updatePlayPause();
        updateFullScreen();
        updateProgress();
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, PROGRESS_EVERY_MILLIS);
        scheduleHide();
    }

    private void hide() {
        showing = false;
        setVisibility(GONE);
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Each call restarts the countdown from now. While seeking nothing is posted, and
     * onStopTrackingTouch calls this again.
     */
    private void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        if (!seeking) {
            handler.postDelayed(hideRunnable, HIDE_AFTER_MILLIS);
        }
    }

    private void updateProgress() {
        // While the thumb is dragged, the bar shows the finger's place, not the player's.
        if (seeking) {
            return;
        }
        int position = listener.getCurrentPosition();
        int duration = listener.getDuration();
        if (duration > 0) {
            // The long cast keeps 1000 × position from overflowing int; e.g. position 30000 of
            // 120000 gives 1000 × 30000 / 120000 = 250.
            seekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
        } else {
            seekBar.setProgress(0);
        }
        // Scales the buffered percentage to the bar; e.g. 40 gives 40 × 1000 / 100 = 400.
        seekBar.setSecondaryProgress(listener.getBufferPercentage() * SEEK_MAX / 100);
        // Negative values from the listener are shown as 0.
        currentTimeText.setText(NSConfig.convertMillieToHMmSs(Math.max(0, position)));
        endTimeText.setText(NSConfig.convertMillieToHMmSs(Math.max(0, duration)));
    }

    private void updatePlayPause() {
        // A finished video counts as not playing, so the play icon shows once it has ended.
        boolean playing = listener.isPlaying() && !listener.isComplete();
        playPauseButton.setImageResource(playing ? pauseIcon : playIcon);
        playPauseButton.setContentDescription(getContext().getString(
                playing ? R.string.video_controller_pause : R.string.video_controller_play));
    }

    private void updateFullScreen() {
        boolean full = listener.isFullScreen();
        fullScreenButton.setImageResource(full ? shrinkIcon : stretchIcon);
        fullScreenButton.setContentDescription(getContext().getString(
                full ? R.string.video_controller_exit_full_screen : R.string.video_controller_full_screen));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // An up that ends a brightness or volume drag clears the mode and restarts auto-hide,
        // which startGesture cancelled.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && gestureMode != 0) {
            gestureMode = 0;
            scheduleHide();
        }
        // When the detector did not handle the event, the view's default handling decides.
        return handled || super.onTouchEvent(event);
    }

    /** Picks brightness (left half of the surface) or volume (right half), if allowed. */
    private int startGesture(float x) {
        // The halves are measured on the surface when it is set and laid out, otherwise on this
        // overlay's own width.
        int width = surfaceView != null && surfaceView.getWidth() > 0 ? surfaceView.getWidth() : getWidth();
        // No auto-hide in the middle of a drag; onTouchEvent reschedules it when the finger lifts.
        handler.removeCallbacks(hideRunnable);
        if (x < width / 2f && canControlBrightness) {
            float current = activity.getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so the drag
            // then starts from 0.5.
            startBrightness = current < 0 ? 0.5f : current;
            return 1;
        }
        // A null audioManager leaves volume drags off.
        if (x >= width / 2f && canControlVolume && audioManager != null) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return 2;
        }
        // Returning 0 leaves the drag unclaimed, so onScroll returns false and tries again on the
        // next move.
        return 0;
    }

    /** fraction: the drag up so far as a share of the view's height (negative when down). */
    private void applyGesture(float fraction) {
        if (gestureMode == 1) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clamped to 0.01..1 and applied to the window at once; e.g. a start of 0.5 plus 0.25
            // gives 0.75.
            attrs.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
            activity.getWindow().setAttributes(attrs);
        } else if (gestureMode == 2) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The fraction is scaled to the stream's range and clamped to 0..max; e.g. with max
            // 15, start 5 and fraction 0.25, round(3.75) = 4 gives volume 9. Flags 0 change it
            // without showing the system volume panel.
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(fraction * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts on the main-looper handler would otherwise run a hide or a refresh after
        // the view has left the window.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    private ImageButton iconButton(Context context, int icon, int descriptionRes) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        // Color 0 is fully transparent, so the bar's color shows behind the icon.
        button.setBackgroundColor(0);
        button.setContentDescription(context.getString(descriptionRes));
        int size = dp(40);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        return button;
    }

    private TextView timeText(Context context, int color) {
        TextView text = new TextView(context);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(dp(4), 0, dp(4), 0);
        text.setText(NSConfig.convertMillieToHMmSs(0));
        return text;
    }

    private int dp(int value) {
        // Converts dp to whole pixels; e.g. at density 2.0, dp(8) is 16 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
