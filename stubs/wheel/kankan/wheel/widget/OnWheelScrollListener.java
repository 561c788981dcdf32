// Stand-in for the kankan android-wheel library (not the original code): written from this app's calls.
package kankan.wheel.widget;

/** Told when the user starts and finishes moving a wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
