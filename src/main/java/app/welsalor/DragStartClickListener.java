package app.welsalor;

import android.view.View;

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
            if (holder != null) {
                // Start dragging the item through the activity's item touch helper. A holder whose
                // movement flags allow no drag is refused, and that is only logged.
                activity.mItemTouchHelper.startDrag(holder);
            }
        }
    }
