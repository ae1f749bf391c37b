/*
 * Keeps a pet walking as a floating overlay service. onCreate builds the overlay and a direction
 * timer, then startShow, on its first run only, attaches the view, replaces that timer, starts an
 * endless walk timer, creates three sounds and installs the touch handler. Every 10 ms the walk
 * timer moves layoutParams.x one pixel toward the direction last drawn, loading one remote image
 * on rising steps and another on falling ones. Touches drag the view, and releases play sounds and
 * count taps until a reset timer clears the count. The flags, timers, sounds and counters are
 * FloatingPetService fields.
 */
package com.lanvarel.shimeji.live.shimejilife.lifeBox.automatas;

import common.CacheStrategy;
import common.FloatingPetService;
import common.ImageLoader;
import common.ImageOptions;
import common.PetController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

import java.util.Random;

public class RedBoxKouka extends FloatingPetService implements PetController {

    /**
     * Returned by every onBind call. ServiceBinder declares no methods of its own, so clients
     * cannot reach this instance through it.
     */
    public final IBinder binder = new ServiceBinder();

    public class ServiceBinder extends Binder {}

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay must exist before startShow attaches it. startShow calls scheduleRandomState
        // again, which cancels and replaces the timer started on the next line.
        createOverlay();
        scheduleRandomState();
        startShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeViewImmediate(petView);
        walkTimer.cancel();
        directionTimer.cancel();
        // startShow's first run is the only place these players are created, hence the null
        // checks.
        if (startSound != null) startSound.release();
        if (tapSound != null) tapSound.release();
        if (annoyedSound != null) annoyedSound.release();
        stopSelf();
    }

    public class TouchHandler implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener.
                case MotionEvent.ACTION_DOWN:
                    activeEffect.stop();
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchRelease();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Drag the pet so that it stays centred under the finger
                    int x_cord = (int) motionEvent.getRawX();
                    int y_cord = (int) motionEvent.getRawY();
                    // Example: a raw touch at (400, 700) on a 250 by 250 view gives x = 275 and y
                    // = 700 - 125 - 50 = 525. The walk timer also moves x, and each move event
                    // overrides it.
                    layoutParams.x = x_cord - viewWidth/2;
                    layoutParams.y = y_cord - viewHeight/2 -50;
                    windowManager.updateViewLayout(petView, layoutParams);
                    break;
            }
            return false;
        }
    }

    public Runnable startWalking() {
        // About 1000 ticks of 10 ms. onFinish restarts the timer, so walking continues until
        // onDestroy cancels it. The timer is already running when this returns null.
        walkTimer = new CountDownTimer(10000, 10) {

            public void onTick(long millisUntilFinished) {
                // Walk one pixel per tick in the chosen direction and turn back at the edges
                if (direction == 1) {
                    // For direction 1, x rises to 280, then the flag makes every tick a left step.
                    if (layoutParams.x<280 && !atRightEdge) {
                        layoutParams.x++;
                        loadOverlay();
                    } else { atRightEdge=true; }
                    if (atRightEdge) {
                        layoutParams.x--;
                        loadImage();
                    }
                    // A left step reaching 84 is reversed and the flag cleared, so x holds at 85
                    // for one tick and climbs again; x bounces between 85 and 280.
                    if (atRightEdge && layoutParams.x<85) {
                        layoutParams.x++;
                        loadOverlay();
                        atRightEdge = false;
                    }
                } else if (direction == 2) {
                    // Direction 2 mirrors this between -270 and -85.
                    if (layoutParams.x>-270 && !atLeftEdge) {
                        layoutParams.x--;
                        loadImage();
                    } else { atLeftEdge=true; }
                    if (atLeftEdge) {
                        layoutParams.x++;
                        loadOverlay();
                    }
                    if (atLeftEdge && layoutParams.x>-85) {
                        layoutParams.x--;
                        loadImage();
                        atLeftEdge = false;
                    }
                }
                // Applied on every tick, even when direction holds neither 1 nor 2.
                windowManager.updateViewLayout(petView, layoutParams);
            }

            public void onFinish() {
                walkTimer.start();
            }
        }.start();

        return null;
    }

    public void loadImage() {
        SharedPreferences prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Called on each step that lowers x. The square size is the int stored under text in
        // sharedPrefs, 250 when absent.
        int str = prefs.getInt("text", 250);
        ImageLoader.with(getApplication())
                .newRequest()
                .load("https://drive.google.com/uc?id=1lupZX7qgCqTgGJk-604eFne4LbGuCuYV")
                .apply(new ImageOptions().cacheStrategy(CacheStrategy.PREFERRED).size(str,str))
                .into(petView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void startShow() {
        // firstStart lets this body run only once.
        if (firstStart) {
            attachOverlay();
            scheduleRandomState();
            handler.post(startWalking());
            startSound = MediaPlayer.create(getApplicationContext(),R.raw.ike_ike_go_go);
            tapSound = MediaPlayer.create(getApplicationContext(),R.raw.nyan);
            annoyedSound = MediaPlayer.create(getApplicationContext(),R.raw.baaaaka);
            // The tap players are created before TouchHandler is installed, so its releases can
            // play them.
            startSound.start();
            firstStart = false;
            petView.setOnTouchListener(new TouchHandler());
        }
    }

    public void scheduleRandomState() {
        Random random = new Random();

        if (directionTimer != null) directionTimer.cancel();
        // The interval, 1000 to 2999 ms, is drawn once per call for an 8 s run and kept across
        // onFinish restarts. Each tick draws direction 1 or 2 with equal odds.
        directionTimer = new CountDownTimer(8000, random.nextInt(2000)+1000) {
            public void onTick(long millisUntilFinished) {
                Random random = new Random();
                direction = random.nextInt(2) + 1;
            }

            public void onFinish() {
                directionTimer.start();
            }
        }.start();
    }

    public void loadOverlay() {
        SharedPreferences prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Same sizing as loadImage, default 250; called on each step that raises x.
        int str = prefs.getInt("text", 250);
        ImageLoader.with(getApplicationContext())
                .newRequest()
                .load("https://drive.google.com/uc?id=1QO9vKDiQtNLe9WMIBvS9MZHsUzr_nGi0")
                .apply(new ImageOptions().cacheStrategy(CacheStrategy.PREFERRED).size(str,str))
                .into(petView);
    }

    public void onTouchRelease() {
        // Cancelling the earlier reset timer restarts the quiet period from this release.
        if(tapResetTimer!=null) {
            tapResetTimer.cancel();
            tapResetTimer=null;
        }

        // Reset the tap count once no tap has happened for a while
        tapResetTimer = new CountDownTimer(10000, 2500) {
            public void onTick(long millisUntilFinished) {
                // The first tick fires at once. Starting from 5000, the tick that finds 0 clears
                // tapCount, about 5 s after the last release.
                if (tapResetRemaining==0) {
                    // The reset timer cancels itself here, long before its 10 s run would end.
                    tapResetRemaining=5000;
                    tapResetTimer.cancel();
                    tapResetTimer = null;
                    tapCount=0;
                } else {
                    tapResetRemaining -= 2500;
                }
            }

            public void onFinish() {}
        }.start();

        // Releases one to five play tapSound and take tapCount from 0 to 5. After that,
        // annoyedSound plays with the count held at 5 until the reset. When muted, no sound plays,
        // but counting continues.
        if (tapCount>=5) {
            if(!muted) {
                annoyedSound.start();
            }

        } else {
            if(!muted) {
                tapSound.start();
            }
            tapCount++;
        }
        // Set after start() because the first tick runs through the timer's handler after this
        // method returns, so that tick reads this value.
        tapResetRemaining = 5000;
    }
}
