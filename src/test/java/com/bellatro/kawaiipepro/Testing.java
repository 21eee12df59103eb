package com.bellatro.kawaiipepro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers shared by the tests. */
public class Testing {
    /** Runs what is due on the main looper until nothing more is posted. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to a row and returns the text of one of its views. */
    public static String rowText(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }
}
