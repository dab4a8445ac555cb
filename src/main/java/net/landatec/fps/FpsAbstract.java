/*
 * Base for frame-rate counting: holds a frame counter, the current rate and a start time; reset
 * zeroes all three and release does nothing here.
 */
package net.landatec.fps;

abstract class FpsAbstract
{
    protected int mFpsInCounter = 0;
    protected int mFpsInCurrent = 0;

    protected long mStartTime = 0;

    protected static final long TIME_ONE_SECOND = 1000;

    public void reset()
    {
        mFpsInCounter = 0;
        mFpsInCurrent = 0;

        mStartTime = 0;
    }

    public void release()
    {
    }
}
