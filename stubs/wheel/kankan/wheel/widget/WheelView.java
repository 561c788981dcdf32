// Stand-in for the kankan android-wheel library (not the original code): written from this app's calls.
// Shows the current item centred (neighbours faded above/below); taps or vertical drags step one item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (currentItem >= count()) currentItem = 0;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects item {@code index}; an index outside 0..count-1 is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= count() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String text(int index) {
        String s = adapter == null ? null : adapter.getItemText(index);
        return s == null ? "" : s;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float w = paint.measureText("00 00");
        for (int i = 0; i < count(); i++) w = Math.max(w, paint.measureText(text(i)));
        int lineH = (int) Math.ceil(paint.getFontSpacing());
        setMeasuredDimension(resolveSize((int) w + lineH + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(3 * lineH + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(0xF4, 0xF4, 0xF4));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0.5f, 0.5f, w - 0.5f, h - 0.5f, paint);
        paint.setStyle(Paint.Style.FILL);
        if (count() == 0) return;
        float lineH = paint.getFontSpacing();
        float baseline = h / 2f - (paint.ascent() + paint.descent()) / 2f;
        paint.setColor(Color.rgb(0xAA, 0xAA, 0xAA));
        if (currentItem > 0) canvas.drawText(text(currentItem - 1), w / 2f, baseline - lineH, paint);
        if (currentItem < count() - 1) canvas.drawText(text(currentItem + 1), w / 2f, baseline + lineH, paint);
        paint.setColor(Color.rgb(0x22, 0x22, 0x22));
        canvas.drawText(text(currentItem), w / 2f, baseline, paint);
    }

    /** Tap below the middle or drag down: next item; tap above or drag up: previous (clamped). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                boolean next = Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? dy > 0 : event.getY() > getHeight() / 2f;
                step(next ? 1 : -1);
                performClick();
                return true;
            default:
                return true;
        }
    }

    private void step(int delta) {
        // Clamped at both ends with no wrap-around: the library's wheel can be made cyclic with
        // setCyclic, which this stub does not offer.
        int target = Math.max(0, Math.min(count() - 1, currentItem + delta));
        if (target == currentItem) return;
        // Both scroll callbacks fire at once around a single-item jump with no animation between
        // them, whereas the library calls them as its animated scroll begins and ends.
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
        setCurrentItem(target);
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }
}
