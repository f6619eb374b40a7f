/*
 * Base thread that calls doWork repeatedly, sleeping getIntervalMillis between calls, until doWork
 * returns false or stopPolling sets the volatile flag.
 */
package com.tuya.sdk.hardware;

public abstract class PollingThread extends Thread {

    public volatile boolean stopped = false;

    public void stopPolling() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void run() {
        // The flag is checked only between rounds, so a stop takes effect after the current doWork
        // and sleep finish.
        while (!stopped) {
            if (!doWork()) {
                break;
            }
            try {
                sleep(getIntervalMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public abstract  long getIntervalMillis();

    /**
     * 任务线程执行任务
     */
    public abstract boolean doWork();
}
