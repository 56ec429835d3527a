package app.welsalor;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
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
            final RecyclerView.ViewHolder viewHolder = holder;
            if (viewHolder != null) {
                // Start dragging the item through the activity's item touch helper.
                final ItemTouchHelper touchHelper = activity.mItemTouchHelper;
                // If the value from d() has none of the bits in 0xff0000 set, the drag is refused
                // and only logged.
                touchHelper.startDrag(viewHolder);
            }
        }
    }
