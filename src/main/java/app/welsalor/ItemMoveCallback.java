/*
 * Turns RecyclerView drag gestures into Contract calls. Each step of a drag reports the dragged
 * holder's and the target's adapter positions to onRowMoved. Swiping is turned off, and a released
 * grid cell gets its white background back.
 */
package app.welsalor;

import android.graphics.Color;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback
{
    public final Contract contract;

    public ItemMoveCallback(Contract contract)
    {
        this.contract = contract;
    }

    // Cells are dragged in all four directions and never swiped
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        // No data is reordered here, so the list changes only through onRowMoved. Either position
        // can be RecyclerView.NO_POSITION when a holder is no longer bound, and it is passed on
        // unchecked.
        contract.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Never called, because getMovementFlags gives swipe flags of 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
    }

    // Restores the default background once the item is released
    @Override
    public void clearView(RecyclerView parent, RecyclerView.ViewHolder changedItem)
    {
        // The superclass runs first, and the background is set after it.
        super.clearView(parent, changedItem);

        // Only grid holders are recoloured; other holder types keep their background.
        if (changedItem instanceof PageAdapter.GridItemViewHolder)
        {
            PageAdapter.GridItemViewHolder viewHolder = (PageAdapter.GridItemViewHolder) changedItem;

            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Implemented by whatever owns the list data; it is the only hook through which a drag changes
     * order.
     */
    public interface Contract
    {
        void onRowMoved(int fromPosition, int toPosition);
    }
}
