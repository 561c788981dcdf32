// Stand-in for the kankan android-wheel library (not the original code): written from this app's calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items backed by an array; an item's text is its toString(). */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        // A null array gives zero here; the library throws.
        return items == null ? 0 : items.length;
    }

    /** Text of item {@code index}, or null when the index is out of range. */
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) return null;
        return items[index].toString();
    }

    public Context getContext() {
        return context;
    }
}
