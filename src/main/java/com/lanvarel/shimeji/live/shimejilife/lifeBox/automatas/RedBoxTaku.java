/*
 * Runs a draggable floating pet as a bound service that walks sideways, swaps between two
 * downloaded sprites and plays sounds. onCreate sets up the overlay, starts a timer that re-picks
 * the shared direction field, and calls startRoutine. On its first run, startRoutine places the
 * view, starts the move timer, creates the three players and installs the drag listener. Each move
 * tick reads direction, steps params.x and pushes params to the window manager. Releasing a touch
 * plays a sound chosen by a tap counter that a separate timer clears. onDestroy removes the view
 * and stops the timers and players.
 */
package com.lanvarel.shimeji.live.shimejilife.lifeBox.automatas;

import common.FloatingPetService;
import common.PetController;
import common.ImageRequestManager;
import common.CacheStrategy;
import common.ImageOptions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

import java.util.Random;

public class RedBoxTaku extends FloatingPetService implements PetController {

    /**
     * Created once per service, so every bind gets the same binder.
     */
    public final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        initOverlay();
        startRandomTimer();
        startRoutine();
    }

    /**
     * Hands a client bound in the same process the running service itself, so it can call this
     * class's methods directly.
     */
    public class LocalBinder extends Binder {
        public RedBoxTaku getService() {
            return RedBoxTaku.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Walks the pet sideways, swapping sprites, and turns back once it reaches the edge
    public Runnable startMoveLoop() {
        // A 10 second countdown ticking every 10 ms that restarts itself in onFinish, so the walk
        // never ends until the timer is cancelled.
        moveTimer = new CountDownTimer(10000, 10) {
            public void onFinish() {
                moveTimer.start();
            }

            public void onTick(long millisUntilFinished) {
                if (direction == 1) {

                    // Heading right, the pet moves one pixel per tick with the alt sprite until x
                    // reaches 280.
                    if (params.x < 280 && !atRightLimit) {
                        params.x++;
                        loadAltImage();
                    } else {
                        atRightLimit = true;
                    }
                    // Once the right limit is set, the pet steps back one pixel per tick with the
                    // main sprite, whether the limit was just hit or set on an earlier tick.
                    if (atRightLimit) {
                        params.x--;
                        loadImage();
                    }
                    if (atRightLimit) {
                        // Ends the walk back: from 280 it falls one pixel per tick until x becomes
                        // 84, which this branch lifts back to 85 before clearing the flag, so it
                        // bounces between 85 and 280.
                        if (params.x < 85) {
                            params.x++;
                            loadAltImage();
                            atRightLimit = false;
                        }
                    }
                } else if (direction == 2) {

                    // The mirror case: it walks left to -270, walks back toward -85, and bounces
                    // between -85 and -270.
                    if (params.x > -270 && !atLeftLimit) {
                        params.x--;
                        loadImage();
                    } else {
                        atLeftLimit = true;
                    }
                    if (atLeftLimit) {
                        params.x++;
                        loadAltImage();
                    }
                    if (atLeftLimit) {
                        if (params.x > -85) {
                            params.x--;
                            loadImage();
                            atLeftLimit = false;
                        }
                    }
                }
                windowManager.updateViewLayout(view, params);
            }
        }.start();
        return null;
    }

    public void loadImage() {
        // Size from the "text" preference, default 300, read on each call and applied to both
        // width and height.
        int text = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getInt("text", 300);
        ImageRequestManager.from(getApplication()).newRequest().load("https://drive.google.com/uc?id=1NTV2ruGL34SjBGsDnSk0PQZbdv1LLeGd")
                .apply(new ImageOptions().cacheStrategy(CacheStrategy.PRESET).size(text, text)).into(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void startRoutine() {
        // Runs only while firstRun is true and then clears it, so later calls do nothing.
        if (firstRun) {
            resetPosition();
            startRandomTimer();
            // startMoveLoop starts moveTimer as this argument is evaluated.
            handler.post(startMoveLoop());
            introPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ike_ike_go_go);
            nyanPlayer = MediaPlayer.create(getApplicationContext(), R.raw.nyan);
            baaakaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.baaaaka);
            introPlayer.start();
            firstRun = false;
            view.setOnTouchListener(new DragTouchListener());
        }
    }

    public void startRandomTimer() {
        Random random = new Random();
        if (randomTimer != null) {
            randomTimer.cancel();
        }
        // The tick interval is drawn once per timer, from 2000 to 3999 ms, and kept when onFinish
        // restarts the same timer.
        randomTimer = new CountDownTimer(6000, random.nextInt(2000) + 2000) {
            public void onFinish() {
                randomTimer.start();
            }

            public void onTick(long millisUntilFinished) {
                Random random = new Random();
                // nextInt(2) + 1 yields only 1 or 2, the two values the move loop checks.
                direction = random.nextInt(2) + 1;
            }
        }.start();
    }

    public void loadAltImage() {
        int text = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getInt("text", 300);
        ImageRequestManager.from(getApplicationContext()).newRequest().load("https://drive.google.com/uc?id=1jE64oE-01Y0u5e39kTBuu1hjYus5tNqI")
                .apply(new ImageOptions().cacheStrategy(CacheStrategy.PRESET).size(text, text)).into(view);
    }

    public class DragTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true here keeps the later move and up events of this gesture
                    // coming to this listener.
                    animator.stop();
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchReleased();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Centres the view under the finger, 50 px higher: a raw touch at (500, 800)
                    // on a 300 by 300 view gives x 350 and y 600.
                    params.x = x - viewWidth / 2;
                    params.y = y - viewHeight / 2 - 50;
                    windowManager.updateViewLayout(RedBoxTaku.this.view, params);
                    break;
            }
            return false;
        }
    }

    // Plays a tap sound; after five quick taps the other sound is played instead
    public void onTouchReleased() {

        // Each tap replaces the running timer, so only a pause after the last tap clears the
        // count.
        if(touchTimer != null) {
            touchTimer.cancel();
            touchTimer = null;
        }

        touchTimer = new CountDownTimer(10000, 2500) {
            public void onFinish() {

            }
            public void onTick(long millisUntilFinished) {
                timeLeft = timeLeft - 2500;
                // timeLeft starts at 5000 and loses 2500 per tick, so it reaches 0 on the second
                // tick. That zeroes tapCount and stops this timer.
                if (timeLeft == 0) {
                    timeLeft = 5000;
                    touchTimer.cancel();
                    touchTimer = null;
                    tapCount = 0;
                }
            }
        }.start();

        // Taps one to five play the first sound and raise tapCount from 0 to 5. Later taps play
        // the other sound and leave it at 5 until the timer zeroes it. Muting skips the sound but
        // still counts.
        if(tapCount >= 5){
            if (!muted)
                baaakaPlayer.start();
        }else{
            if (!muted)
                nyanPlayer.start();
            tapCount++;
        }


        // Set after the timer starts, so each tap restarts the countdown at 5000.
        timeLeft = 5000;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay first, then stops the move and direction timers and frees the
        // players that were created.
        windowManager.removeViewImmediate(view);
        moveTimer.cancel();
        if (randomTimer != null) {
            randomTimer.cancel();
        }
        if (introPlayer != null) {
            introPlayer.release();
        }
        if (nyanPlayer != null) {
            nyanPlayer.release();
        }
        if (baaakaPlayer != null) {
            baaakaPlayer.release();
        }
        stopSelf();
    }
}
