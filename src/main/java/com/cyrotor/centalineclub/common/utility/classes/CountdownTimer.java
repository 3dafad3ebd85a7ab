/*
 * Runs a Runnable once after a delay on a java.util.Timer background thread, with the delay and
 * Runnable set through chained setters before startCountdown. Restarting cancels the pending
 * countdown, and stopCountdown cancels it without running anything.
 */
package com.cyrotor.centalineclub.common.utility.classes;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    protected float countdownSecond;
    protected Runnable afterCountdownRunnable;

    protected Timer timer;
    public synchronized void startCountdown() {
        stopCountdown();
        // The delay is truncated to whole milliseconds and also used as the period, so it must be
        // at least 1 ms. 1.5 s gives 1500, while 0 makes scheduleAtFixedRate throw
        // IllegalArgumentException.
        int delayMs = (int)(countdownSecond * 1000);
        final Timer ownTimer = new Timer();
        timer = ownTimer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (CountdownTimer.this) {
                    // A task whose timer has since been replaced by a restart cancels its own
                    // timer and does nothing, so only the newest countdown fires.
                    if (timer != ownTimer) {
                        ownTimer.cancel();
                        return;
                    }
                    // Stopping on the first run turns the fixed-rate schedule into a single
                    // firing.
                    stopCountdown();
                }
                // The Runnable runs on the timer's background thread after the lock is released.
                afterCountdownRunnable.run();
            }
        }, delayMs, delayMs);
    }

    public synchronized void stopCountdown() {
        if (timer == null) {
            return;
        }

        try {
            timer.purge();
            timer.cancel();
            timer.purge();
            timer = null;
        } catch (Exception e) {}
    }

    public float getCountdownSecond() {
        return countdownSecond;
    }

    public CountdownTimer setCountdownSecond(float countdownSecond) {
        this.countdownSecond = countdownSecond;
        return this;
    }

    public Runnable getAfterCountdownRunnable() {
        return afterCountdownRunnable;
    }

    public CountdownTimer setAfterCountdownRunnable(Runnable afterCountdownRunnable) {
        this.afterCountdownRunnable = afterCountdownRunnable;
        return this;
    }
}
