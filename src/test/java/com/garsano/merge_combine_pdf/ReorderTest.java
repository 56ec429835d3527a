/*
 * Tests grid reordering through ItemMoveCallback and the saving of the order. withThree adds
 * a.pdf, b.pdf and c.pdf, notifies the adapter and idles so that the view holders exist. The drag
 * test checks the movement flags, onMove and clearView, and then checks that pausing and stopping
 * saves the order for a new activity to load. The other test checks that stopping without any move
 * leaves orderintlist at 0.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.welsalor.FileItem;
import app.welsalor.ItemMoveCallback;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dragging a cell reorders the grid; onStop saves the order, and the next start loads it. */
public class ReorderTest extends Fixtures {
    private WelsaLorActivity withThree(ActivityController<WelsaLorActivity> c) throws Exception {
        WelsaLorActivity a = c.get();
        for (String name : new String[]{"a.pdf", "b.pdf", "c.pdf"}) {
            WelsaLorActivity.addFileWithType(a, file(name, pdf(null, null, name)), WelsaLorActivity.REQUEST_PDF);
        }
        a.adapter.notifyDataSetChanged();
        idle();
        return a;
    }

    private static List<String> names(WelsaLorActivity a) {
        List<String> names = new ArrayList<>();
        for (FileItem item : a.fileItems) {
            names.add(item.filename);
        }
        return names;
    }

    @Test
    public void dragReordersAndTheOrderIsKept() throws Exception {
        ActivityController<WelsaLorActivity> c = main(true);
        WelsaLorActivity a = withThree(c);
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // A plain click leaves no log under the ItemTouchHelper tag.
        assertTrue(ShadowLog.getLogsForTag("ItemTouchHelper").isEmpty());

        ItemMoveCallback callback = new ItemMoveCallback(a.adapter);
        int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Dragging is allowed in all four directions and swiping is not.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(all, 0), callback.getMovementFlags(grid, first));
        // Moving position 0 onto 2 gives c, b, a, which is a swap of the two ends; a remove and
        // insert would give b, c, a.
        assertTrue(callback.onMove(grid, first, grid.findViewHolderForAdapterPosition(2)));
        idle();
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names(a));
        assertEquals("c.pdf", ((android.widget.TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_filename)).getText().toString());
        first.itemView.setBackgroundColor(Color.RED);
        callback.clearView(grid, first);
        // clearView sets the background back to white whatever colour it had before.
        assertEquals(Color.WHITE, ((ColorDrawable) first.itemView.getBackground()).getColor());

        // Pausing and then stopping runs onStop, which saves the current order.
        c.pause().stop();
        WelsaLorActivity again = main(true).get();
        await(() -> again.fileItems.size() == 3);
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names(again));
    }

    @Test
    public void withoutMoveStopWritesNothing() throws Exception {
        ActivityController<WelsaLorActivity> c = main(true);
        WelsaLorActivity a = withThree(c);
        c.pause().stop();
        try (Cursor rows = a.db.getReadableDatabase().rawQuery("SELECT MAX(orderintlist) FROM tblfiles", null)) {
            rows.moveToFirst();
            // With no move, MAX(orderintlist) stays 0, so stopping wrote no order.
            assertEquals(0, rows.getInt(0));
        }
    }
}
