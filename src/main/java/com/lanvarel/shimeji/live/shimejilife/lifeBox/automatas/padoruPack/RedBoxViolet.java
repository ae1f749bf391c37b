/*
 * Runs a floating pet as a bindable Android service that walks, talks and can be dragged. After
 * onCreate builds the pet, startPlayback does its one-time setup: it starts the timers, creates
 * three MediaPlayers, plays the intro and attaches the touch listener. A direction timer keeps
 * setting direction to 1 or 2, and a 10 ms movement tick reads that shared value to move
 * layoutParams.x one pixel at a time, turning at 280 and 85 going right or at -270 and -85 going
 * left, with the facing image reloaded each step. Touch releases are counted to pick which sound
 * plays. onDestroy tears down the view, timers and players.
 */
package com.lanvarel.shimeji.live.shimejilife.lifeBox.automatas.padoruPack;

import a.fg;
import a.li;
import a.mo;
import core.FloatingPetService;
import core.PetController;

import android.annotation.SuppressLint;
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

public class RedBoxViolet extends FloatingPetService implements PetController {
    /**
     * onBind hands out this binder, so bound clients call getService to reach the running instance
     * directly.
     */
    public final IBinder serviceBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public RedBoxViolet getService() {
            return RedBoxViolet.this;
        }
    }

    public class TouchDragListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN returns true so the view keeps receiving the MOVE and UP events of the same
            // gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    idleSound.stop();
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchReleased();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // The window is centred on the finger's screen position, 50 px higher. For
                    // example, raw (300, 600) with a 100x120 pet gives x 250 and y 490.
                    layoutParams.x = x - (petWidth / 2);
                    layoutParams.y = y - (petHeight / 2) - 50;
                    windowManager.updateViewLayout(petView, layoutParams);
            }
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createPet();
        startDirectionTimer();
        startPlayback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * The view is removed first; then both self-restarting timers are cancelled so no further tick
     * updates its layout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeViewImmediate(petView);
        movementTimer.cancel();
        directionTimer.cancel();
        // MediaPlayer.create can return null, so each release call is guarded.
        if (ikeSound != null) ikeSound.release();
        if (nyanSound != null) nyanSound.release();
        if (baaakaSound != null) baaakaSound.release();
        stopSelf();
    }

    public void startDirectionTimer() {
        Random random = new Random();
        // onCreate and startPlayback both call this method, so the earlier timer is cancelled
        // before a new one replaces it.
        if (directionTimer != null) directionTimer.cancel();
        // The interval is drawn once per call, from 2000 to 3999 ms, inside a 6 s run. With 3000
        // ms, for example, direction is re-rolled near 0 and 3 s in each cycle.
        directionTimer = new CountDownTimer(6000, random.nextInt(2000) + 2000) {
            public void onTick(long millisUntilFinished) {
                Random r = new Random();
                // This yields 1 or 2 only, matching the two branches of the movement tick.
                direction = r.nextInt(2) + 1;
            }

            // The timer restarts on finish, so re-rolling continues until onDestroy.
            public void onFinish() {
                directionTimer.start();
            }
        }.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void startPlayback() {
        // firstStart limits this block to the first call for this instance.
        if (firstStart) {
            setUpPet();
            startDirectionTimer();
            handler.post(startMovementTimer());
            ikeSound = MediaPlayer.create(getApplicationContext(), R.raw.ike_ike_go_go);
            nyanSound = MediaPlayer.create(getApplicationContext(), R.raw.nyan);
            baaakaSound = MediaPlayer.create(getApplicationContext(), R.raw.baaaaka);
            // The intro sound starts at once; the touch sounds are only played on release.
            ikeSound.start();
            firstStart = false;
            petView.setOnTouchListener(new TouchDragListener());
        }
    }

    public Runnable startMovementTimer() {
        // A 10 s run with 10 ms ticks that restarts on finish gives steady one-pixel steps.
        movementTimer = new CountDownTimer(10000, 10) {
            public void onTick(long millisUntilFinished) {
                if (direction == 1) {
                    // Below 280 with the flag clear, x rises. At 280 reachedRight is set, and each
                    // later tick lowers x. When a tick starts at x = 85, it lowers x to 84, the
                    // check below restores 85 and clears the flag, and the walk turns right again.
                    if (layoutParams.x < 280 && !reachedRight) {
                        layoutParams.x++;
                        loadRightImage();
                    } else {
                        reachedRight = true;
                    }
                    if (reachedRight) {
                        layoutParams.x--;
                        loadLeftImage();
                    }
                    if (reachedRight)
                        if (layoutParams.x < 85) {
                            layoutParams.x++;
                            loadRightImage();
                            reachedRight = false;
                        }
                } else if (direction == 2) {
                    // Mirror of the right walk: x falls to -270, then rises back until a tick
                    // starting at -85 clears reachedLeft.
                    if (layoutParams.x > -270 && !reachedLeft) {
                        layoutParams.x--;
                        loadLeftImage();
                    } else {
                        reachedLeft = true;
                    }
                    if (reachedLeft) {
                        layoutParams.x++;
                        loadRightImage();
                    }
                    if (reachedLeft)
                        if (layoutParams.x > -85) {
                            layoutParams.x--;
                            loadLeftImage();
                            reachedLeft = false;
                        }
                }
                // Applies this tick's x to the window; the image loads above also run every tick.
                windowManager.updateViewLayout(petView, layoutParams);
            }

            public void onFinish() {
                movementTimer.start();
            }
        }.start();
        return null;
    }

    public void onTouchReleased() {
        if (touchTimer != null) {
            touchTimer.cancel();
            touchTimer = null;
        }
        // Any earlier reset timer is cancelled first, so each release restarts the quiet-period
        // countdown.
        touchTimer = new CountDownTimer(10000, 2500) {
            public void onTick(long millisUntilFinished) {
                touchTimeLeft -= 2500;
                // touchTimeLeft is reset to 5000 below before the first tick is delivered. The
                // second 2500 ms tick then reaches 0, which clears touchCount and stops this
                // timer.
                if (touchTimeLeft == 0) {
                    touchTimeLeft = 5000;
                    touchTimer.cancel();
                    touchTimer = null;
                    touchCount = 0;
                }
            }

            public void onFinish() {
            }
        }.start();
        // Five releases each play the regular sound and raise the count, even when muted. The
        // sixth and later releases play the other sound until the count is cleared.
        if (touchCount >= 5) {
            if (!muted) baaakaSound.start();
        } else {
            if (!muted) nyanSound.start();
            touchCount++;
        }
        touchTimeLeft = 5000;
    }

    /**
     * Carga la imagen de la izquierda para el PetView
     */
    public void loadLeftImage() {
        //Carga la preferencia de calidad de la imagen
        SharedPreferences shared = getSharedPreferences("sharedPrefs", 0);
        // With nothing stored under "text", size is 300; that value is passed as both arguments of
        // the sizing call.
        int size = shared.getInt("text", 300);
        // Crea la petición de imagen
        fg.e(getApplication())
                .g()
                .a("https://drive.google.com/uc?id=1nRV1TGF5Pv_yDQRpMKnRh_BsoBZYD_ez")
                .a(new mo().a(li.d).a(size, size)) // Configura la carga
                .a(petView);
    }

    /**
     * Carga la imagen de la derecha para el PetView
     */
    public void loadRightImage() {
        //Carga la preferencia de calidad de la imagen
        SharedPreferences shared = getSharedPreferences("sharedPrefs", 0);
        // This uses the same preference read as loadLeftImage; only the requested string differs.
        int size = shared.getInt("text", 300);
        // Crea la imagen
        fg.e(getApplicationContext())
                .g()
                .a("https://drive.google.com/uc?id=18tZaLc6-ilwIG2ghbubTyId9cRppQQ2p")
                .a(new mo().a(li.d).a(size, size))
                .a(petView);
    }
}
