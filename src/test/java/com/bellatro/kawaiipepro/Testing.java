package com.bellatro.kawaiipepro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Helpers shared by the tests. */
public class Testing {
    /** Runs what is due on the main looper until nothing more is posted. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads one value from the database. */
    public static String read(String path) {
        // A one-element array lets the anonymous listener hand the value back.
        String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Null when the listener did not run during idle, was cancelled, or the stored value is
        // null.
        return value[0];
    }

    /** Scrolls the list to a row, lays it out and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        // A fixed 1080x1920 layout gives the scrolled-to row a view holder.
        list.layout(0, 0, 1080, 1920);
        // A row that was not laid out has no holder, so this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to a row and returns the text of one of its views. */
    public static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
