package app.welsalor;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

public class HighlightDecoration extends b.r.e.n.d_2
{
    public final Callback callback;

    public HighlightDecoration(Callback callback)
    {
        this.callback = callback;
    }

    // Restores the default background once the item is released
    @Override
    public void a(RecyclerView parent, RecyclerView.b0 changedItem)
    {
        // The superclass runs first, and the background is set after it.
        super.a(parent, changedItem);

        // Only grid holders are recoloured; other holder types keep their background.
        if (changedItem instanceof PageAdapter.GridItemViewHolder)
        {
            PageAdapter.GridItemViewHolder viewHolder = (PageAdapter.GridItemViewHolder) changedItem;

            viewHolder.a.setBackgroundColor(Color.WHITE);
        }
    }

    public interface Callback
    {
    }
}
