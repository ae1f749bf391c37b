/*
 * Runs a floating pet as a bound service. On creation it sets up the overlay and plays the intro,
 * which starts the sound players, a 10 ms movement loop, and a direction timer that every few
 * seconds picks right (1) or left (2). Each movement tick reads the shared direction and turned
 * flags, moves layoutParams.x by one pixel, swaps between two images, and pushes the position to
 * the window manager. Touches drag the view and count taps, and a reset timer clears the count.
 * onDestroy removes the view, stops both loops and releases the players.
 */
package com.lanvarel.shimeji.live.shimejilife.lifeBox.automatas.padoruPack;

import a.fg;
import a.li;
import a.mo;
import core.FloatingPetService;
import core.PetController;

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

public class RedBoxAlter extends FloatingPetService implements PetController {

    /**
     * Created once per instance, so every bind returns the same binder and, through it, this same
     * service.
     */
    public final IBinder binder = new ServiceBinder();

    /**
     * The 10 s countdown ticks every 10 ms and restarts itself in onFinish, so the pet moves for
     * as long as the service lives.
     */
    public Runnable startMoving() {
        //Temporizador de movimiento
        moveTimer = new CountDownTimer(10000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rightward mode keeps x between 85 and 280. Below 280 it steps right with the
                // secondary image; at 280 turnedAtRight is set and it steps left with the primary
                // image. At x=85 while turned, x drops to 84, the third block puts it back at 85
                // and clears the flag, and the next tick moves it to 86.
                if (direction == 1) {//A la derecha
                    if (layoutParams.x < 280 && !turnedAtRight) {
                        layoutParams.x += 1;
                        loadSecondaryImage();
                    } else turnedAtRight = true;

                    if (turnedAtRight) {
                        layoutParams.x -= 1;
                        loadPrimaryImage();
                    }

                    if (turnedAtRight) {
                        if (layoutParams.x < 85) {
                            layoutParams.x += 1;
                            loadSecondaryImage();
                            turnedAtRight = false;
                        }
                    }
                } else if (direction == 2) {//A la izquierda
                    // Leftward mode mirrors this between -270 and -85: at -270 turnedAtLeft is set
                    // and x climbs one per tick until it passes -85, then it is put back at -85
                    // and heads left again.
                    if (layoutParams.x > -270 && !turnedAtLeft) {
                        layoutParams.x -= 1;
                        loadPrimaryImage();
                    } else turnedAtLeft = true;

                    if (turnedAtLeft) {
                        layoutParams.x += 1;
                        loadSecondaryImage();
                    }

                    if (turnedAtLeft) {
                        if (layoutParams.x > -85) {
                            layoutParams.x -= 1;
                            loadPrimaryImage();
                            turnedAtLeft = false;
                        }
                    }
                }
                // Sent once per tick after all blocks, so only the tick's net change is shown
                // (zero on a turning tick at 85 or -85).
                windowManager.updateViewLayout(petView, layoutParams);
            }

            @Override
            public void onFinish() {
                moveTimer.start();
            }
        }.start();

        return null;
    }

    /**
     * Reads the int stored under "text" in "sharedPrefs" (300 when absent) on every call and
     * passes it as both arguments, so a changed value shows on the next movement tick.
     */
    public void loadPrimaryImage() {
        SharedPreferences prefs = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        int editableValue = prefs.getInt("text", 300);
        fg.e(getApplication())
                .g()
                .a("https://drive.google.com/uc?id=1owVGc4dBFPqUh_4Zh2zRetzzjkm05wiw")
                .a(new mo().a(li.d).a(editableValue, editableValue)).a(petView);
    }

    /**
     * Guarded by firstStart so it runs once. The players exist before the touch listener is
     * attached, so no tap reaches playReaction before they do.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void startIntro() {
        if (firstStart) {
            slopeGravity();
            // This is the second call after onCreate's; the earlier timer is cancelled inside, so
            // only one writes direction.
            startDirectionTimer();
            handler.post(startMoving());
            introPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.ike_ike_go_go);
            tapPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.nyan);
            tapLimitPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.baaaaka);
            introPlayer.start();
            firstStart = false;
            petView.setOnTouchListener(new TouchHandler());
        }
    }

    /**
     * The tick interval, 2000 to 3999 ms, is drawn once per call. The restart in onFinish keeps
     * that interval.
     */
    public void startDirectionTimer() {
        Random random = new Random();
        if (directionTimer != null) {
            directionTimer.cancel();
        }
        directionTimer = new CountDownTimer(6000, random.nextInt(2000) + 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Random random = new Random();
                direction = random.nextInt(2) + 1;
            }

            @Override
            public void onFinish() {
                directionTimer.start();
            }
        }.start();
    }

    public void loadSecondaryImage() {
        SharedPreferences prefs = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        int editableValue = prefs.getInt("text", 300);
        fg.e(this.getApplicationContext())
                .g()
                .a("https://drive.google.com/uc?id=1BN8gkLth9IyzEuSIEELEAJb0jSmTtssA")
                .a(new mo().a(li.d).a(editableValue, editableValue)).a(petView);
    }

    /**
     * Each tap replaces the reset timer, so the count clears only after a pause: ticks take
     * tapResetMillis from 5000 to 2500 to 0, and at 0 the count returns to 0 and the timer is
     * dropped.
     */
    public void playReaction() {
        if (tapResetTimer != null) {
            tapResetTimer.cancel();
            tapResetTimer = null;
        }

        tapResetTimer = new CountDownTimer(10000, 2500) {
            @Override
            public void onTick(long millisUntilFinished) {
                tapResetMillis -= 2500;
                if (tapResetMillis == 0) {
                    tapResetMillis = 5000;
                    tapResetTimer.cancel();
                    tapResetTimer = null;
                    tapCount = 0;
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

        // Taps with a count of 0 to 4 play tapPlayer and raise the count. From the sixth tap on,
        // the count stays at 5 and tapLimitPlayer plays. Muting silences the sound but the tap is
        // still counted.
        if (tapCount >= 5) {
            if (!muted) {
                tapLimitPlayer.start();
            }
        } else {
            if (!muted) {
                tapPlayer.start();
            }
            tapCount++;
        }
        tapResetMillis = 5000;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * initOverlay runs before the timers and intro, which all read petView and layoutParams.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initOverlay();
        startDirectionTimer();
        startIntro();
    }

    @Override
    public void onDestroy() {
        // The players are null-checked because MediaPlayer.create returns null when it cannot
        // create a player.
        super.onDestroy();
        windowManager.removeViewImmediate(petView);
        moveTimer.cancel();
        directionTimer.cancel();
        if (introPlayer != null) {
            introPlayer.release();
        }
        if (tapPlayer != null) {
            tapPlayer.release();
        }
        if (tapLimitPlayer != null) {
            tapLimitPlayer.release();
        }
        stopSelf();
    }

    public class ServiceBinder extends Binder {
        public RedBoxAlter getService() {
            return RedBoxAlter.this;
        }
    }

    public class TouchHandler implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true on down lets the view receive the move and up events that follow.
                case MotionEvent.ACTION_DOWN: {
                    motionEffect.stop();
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    playReaction();
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    // Centres the view on the finger with a 50 offset in y. With raw x 500 and
                    // viewWidth 300, x becomes 350.
                    layoutParams.x = x_cord - viewWidth / 2;
                    layoutParams.y = y_cord - viewHeight / 2 - 50;
                    windowManager.updateViewLayout(petView, layoutParams);
                }
            }
            return false;
        }
    }
}
