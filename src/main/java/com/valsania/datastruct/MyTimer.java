package com.valsania.datastruct;

/**
 * Counts elapsed time supplied by the caller through tick and reports whether the timeout has been
 * reached. A repeating timer reports true again after each reset. A one-shot timer stays silent
 * after reset(true).
 */
public class MyTimer {
    public int     tag;

    private int  mTicktime = 0;
    private int  mTimeout = 0;
    private boolean mRepeat = false;
    private boolean mFired = false;

    public MyTimer(int timeout , boolean repeat, int tagid){
        mTimeout = timeout;
        mRepeat = repeat;
        mFired = false;
        tag = tagid;
    }

    /**
     * The timer has no clock of its own; the caller supplies timediff, in the same unit as the
     * timeout.
     */
    public void tick(int timediff){
        mTicktime += timediff;
    }

    public void setTimeout(int timeout){
        mTimeout = timeout;
    }

    /**
     * mFired affects only one-shot timers. A repeating timer ignores it and keeps returning true
     * until reset clears mTicktime.
     */
    public boolean is_timeout(){

        boolean ret = false;
        if ( mRepeat ){
            ret = mTicktime >= mTimeout;
        }
        else {
            if (mFired) {
                ret = false;
            } else {
                ret = mTicktime >= mTimeout;
            }
        }
        return ret;
    }

    /**
     * Passing true marks a one-shot timer as done. Passing false rearms it. Either way the elapsed
     * count restarts from zero.
     */
    public void reset(boolean fired){
        mFired = fired;
        mTicktime = 0;
    }

}
