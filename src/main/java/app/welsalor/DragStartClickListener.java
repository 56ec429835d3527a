package app.welsalor;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

public class DragStartClickListener implements View.OnClickListener {

        public final PageAdapter adapter;
        public final PageAdapter.GridItemViewHolder holder;

        public DragStartClickListener(final PageAdapter adapter, final PageAdapter.GridItemViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(final View view) {
            // host must be a WelsaLorActivity, or this cast throws ClassCastException.
            final WelsaLorActivity activity = (WelsaLorActivity) adapter.host;
            final RecyclerView.b0 viewHolder = holder;
            if (viewHolder != null) {
                // Start dragging the item through the activity's item touch helper.
                final b.r.e.n touchHelper = activity.itemTouchHelper;
                // If the value from d() has none of the bits in 0xff0000 set, the drag is refused
                // and only logged.
                if ((touchHelper.m.d(touchHelper.r, viewHolder) & 0xff0000) == 0) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else if (viewHolder.a.getParent() != touchHelper.r) {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // Any earlier tracker is recycled before a fresh one is obtained, so only one
                    // is held at a time.
                    final VelocityTracker tracker = touchHelper.t;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    touchHelper.t = VelocityTracker.obtain();
                    touchHelper.i = 0.0F;
                    touchHelper.h = 0.0F;
                    touchHelper.r(viewHolder, 2);
                }
            }
        }
    }
