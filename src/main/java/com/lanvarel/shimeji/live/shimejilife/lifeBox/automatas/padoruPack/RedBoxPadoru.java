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

/**
 * Floating pet service. It adds petView as an overlay window, then moves it on timers and plays
 * sounds when it is touched.
 */
public class RedBoxPadoru extends FloatingPetService implements PetController {
    public final IBinder serviceBinder = new LocalBinder();

    /**
     * Lets a bound client reach this running instance directly through getService.
     */
    public class LocalBinder extends Binder {
        public RedBoxPadoru getService() {
            return RedBoxPadoru.this;
        }
    }

    public class TouchDragListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN has to return true, or Android stops delivering the MOVE and UP events
            // of the same gesture to this listener.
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
                    // Centres the pet on the finger and lifts it 50 px. For example, raw (500,
                    // 800) with a 200x200 pet gives x 400 and y 650.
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
        startPlayback(); //Inicia la reproduccion de efectos sonoros de la mascota
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeViewImmediate(petView);
        // Its ticks call updateViewLayout, which fails once petView has been removed, so this
        // timer has to stop too.
        movementTimer.cancel();
        directionTimer.cancel();
        if (ikeSound != null) ikeSound.release();
        if (nyanSound != null) nyanSound.release();
        if (baaakaSound != null) baaakaSound.release();
        stopSelf();
    }

    public void startDirectionTimer() {
        if (directionTimer != null) directionTimer.cancel();
        Random random = new Random();
        // A 6 s countdown whose tick interval is fixed per call at 2000 to 3999 ms. The first tick
        // comes right away, and onFinish restarts the countdown, so direction keeps being redrawn.
        directionTimer = new CountDownTimer(6000, random.nextInt(2000) + 2000) {
            public void onTick(long millisUntilFinished) {
                Random r = new Random();
                // Direction is 1 (x grows) or 2 (x shrinks).
                direction = r.nextInt(2) + 1;
            }

            public void onFinish() {
                directionTimer.start();
            }
        }.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void startPlayback() {
        // Setup below runs once per instance. Later calls do nothing.
        if (firstStart) {
            setUpPet();
            startDirectionTimer();
            // The movement timer is already started while this argument is evaluated.
            handler.post(startMovementTimer());
            ikeSound = MediaPlayer.create(getApplicationContext(), R.raw.ike_ike_go_go);
            nyanSound = MediaPlayer.create(getApplicationContext(), R.raw.nyan);
            baaakaSound = MediaPlayer.create(getApplicationContext(), R.raw.baaaaka);
            ikeSound.start();
            firstStart = false;
            // Attached after the sounds exist, because a release calls onTouchReleased, which
            // plays nyanSound or baaakaSound.
            petView.setOnTouchListener(new TouchDragListener());
        }
    }

    public Runnable startMovementTimer() {
        // A 10 s countdown with 10 ms ticks, restarted in onFinish, so it never stops until
        // cancelled.
        movementTimer = new CountDownTimer(10000, 10) {
            public void onTick(long millisUntilFinished) {
                // Direction 1 bounces x between 85 and 280. x climbs one per tick to 280, then
                // drops one per tick to 84, and that same tick puts it back to 85 and clears the
                // flag. Direction 2 mirrors this between -270 and -85.
                if (direction == 1) {
                    //Si x es menor a 280 (espacio del borde derecho) y no ha llegado
                    //al final moverlo
                    if (layoutParams.x < 280 && !reachedRight) {
                        layoutParams.x++;
                        loadRightImage();
                        //Si está en el espacio final
                    } else {
                        reachedRight = true;
                    }
                    if (reachedRight) {
                        layoutParams.x--;
                        loadLeftImage();
                    }
                    if (reachedRight)
                        //Bajarlo al espacio corrido
                        if (layoutParams.x < 85) {
                            layoutParams.x++;
                            loadRightImage();
                            //El siguiente movimiento sera a la derecha
                            reachedRight = false;
                        }
                    //Si se mueve a la izquierda
                } else if (direction == 2) {
                    //Si x es mayor a -270 moverlo
                    if (layoutParams.x > -270 && !reachedLeft) {
                        layoutParams.x--;
                        loadLeftImage();
                        //Si está en el espacio final
                    } else {
                        reachedLeft = true;
                    }
                    if (reachedLeft) {
                        layoutParams.x++;
                        loadRightImage();
                    }
                    if (reachedLeft)
                        //Bajarlo al espacio corrido
                        if (layoutParams.x > -85) {
                            layoutParams.x--;
                            loadLeftImage();
                            //El siguiente movimiento sera a la izquierda
                            reachedLeft = false;
                        }
                }
                // Runs on every tick, also while dragging or for any other direction value. During
                // a drag x can still shift one pixel per tick.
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
        //Establecer un tiempo para los sonidos
        touchTimer = new CountDownTimer(10000, 2500) {
            public void onTick(long millisUntilFinished) {
                // The first tick still sees 5000 and leaves 2500. The second tick, about 2.5 s
                // after the release, hits exactly 0 because 5000 is a multiple of 2500.
                touchTimeLeft -= 2500;
                //Si se acabó el tiempo resetear el contador de toques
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
        //Si ya hubo 5 toques reproducir el sonido final
        if (touchCount >= 5) {
            // touchCount never goes past 5 here, so every release plays this sound until the timer
            // resets the count to 0.
            if (!muted) baaakaSound.start();
            //Si no reproducir el sonido regular
        } else {
            if (!muted) nyanSound.start();
            // The count advances even when muted.
            touchCount++;
        }
        // Set after start() because the first tick arrives through a queued message. This also
        // restores a full 5000 if the previous timer was cancelled at 2500.
        touchTimeLeft = 5000;
    }

    /**
     * Carga la imagen de la izquierda para el PetView
     */
    public void loadLeftImage() {
        //Carga la preferencia de calidad de la imagen
        SharedPreferences shared = getSharedPreferences("sharedPrefs", 0);
        // Key "text" falls back to 300 when unset. The same value is passed as both dimensions.
        int size = shared.getInt("text", 300);
        // Crea la petición de imagen
        fg.e(getApplication())
                .g()
                .a("https://drive.google.com/uc?id=1TUiiXXslPIWciG9aIeKdQNegWDbqb1Q7")
                .a(new mo().a(li.d).a(size, size)) // Configura la carga
                .a(petView);
    }

    /**
     * Carga la imagen de la derecha para el PetView
     */
    public void loadRightImage() {
        //Carga la preferencia de calidad de la imagen
        SharedPreferences shared = getSharedPreferences("sharedPrefs", 0);
        // The preference is read again on every call, which means on every movement tick.
        int size = shared.getInt("text", 300);
        // Crea la imagen
        fg.e(getApplicationContext())
                .g()
                .a("https://drive.google.com/uc?id=1uiMehMJ2vbqRUaXBGV6mGbLiXmvVpSd0")
                .a(new mo().a(li.d).a(size, size))
                .a(petView);
    }
}
