/*
 * RecyclerView adapter that shows each FileItem as a row with its name, MIME subtype, thumbnail,
 * date and size, and supports drag reordering. onBindViewHolder fills a GridItemViewHolder and
 * attaches a MoreButtonClickListener and a DragStartClickListener. The touch-helper contract calls
 * onRowMoved, which swaps entries in items and marks the host activity's order as changed.
 * context, owner and host are each cast to WelsaLorActivity by different code paths.
 */
package app.welsalor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsano.merge_combine_pdf.R;
import com.garsano.merge_combine_pdf.WelsaLorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback.Contract {
    public ArrayList<FileItem> items;
    public final GridLayoutManager layoutManager;
    public Context context;
    public ActivityRef owner;
    public final FileSource host;

    @Override
    public int getItemViewType(int position) {
        // Vertical orientation yields 1 and any other yields 2. onCreateViewHolder ignores the
        // type, so both inflate grid_item.
        return (this.layoutManager.getOrientation() == RecyclerView.VERTICAL ? ViewType.LST : ViewType.GRD).value;
    }

    @Override
    @SuppressLint({"WrongConstant", "SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GridItemViewHolder holder = (GridItemViewHolder) viewHolder;
        FileItem item = this.items.get(position);
        String filename = item.filename;
        if (filename != null) {
            holder.nameView.setText(filename);
            String type = this.context.getContentResolver().getType(Uri.parse(item.filepath));
            if (type != null) {
                // Only the text after the last slash is shown, so "application/pdf" becomes "pdf".
                // A type without a slash is shown whole, because lastIndexOf returns -1.
                holder.typeView.setText(type.substring(type.lastIndexOf("/") + 1));
            }
            byte[] thumb = item.thumbnail;
            if (thumb != null) {
                // The thumbnail bytes are decoded again on every bind.
                holder.thumbnail.setImageDrawable(new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeByteArray(thumb, 0, thumb.length)));
            } else {
                holder.thumbnail.setImageResource(R.drawable.nothumb);
            }

            // Locale.US keeps the month abbreviations in English whatever the device language.
            @SuppressLint({"SimpleDateFormat"}) String date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(item.modifyDate.getTime());
            // Any size text starting with "0" is shown as "1 Kb".
            if (item.fileSize.startsWith("0")) {
                holder.dateView.setText(date + "   " + "1 Kb");
            } else {
                holder.dateView.setText(date + "   " + item.fileSize);
            }

            // Both listeners are rebuilt on each bind, so they hold the position and item as of
            // this bind.
            holder.moreButton.setOnClickListener(new MoreButtonClickListener(this, position, item));
            holder.itemView.setOnClickListener(new DragStartClickListener(this, holder));
        } else {
            // A recycled row must not keep another item's text, thumbnail or listeners.
            holder.nameView.setText(null);
            holder.typeView.setText(null);
            holder.dateView.setText(null);
            holder.thumbnail.setImageDrawable(null);
            holder.moreButton.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    // Swaps the two items, shows the move and has onStop save the new order
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        Collections.swap(this.items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Cells that are not neighbours: the target also takes the dragged cell's old place
        if (Math.abs(toPosition - fromPosition) > 1) {
            // Example, moving from 2 to 5: after the swap, the first call moves the view at 2 to 5
            // and shifts 3, 4, 5 down to 2, 3, 4. This call then moves the view now at 4, which is
            // item 5, to 2, matching the swapped list.
            notifyItemMoved(toPosition - Integer.signum(toPosition - fromPosition), fromPosition);
        }
        ((WelsaLorActivity) this.host).orderChanged = true;
    }

    // View type ids returned by getItemViewType.
    public enum ViewType {
        LST(1),
        GRD(2);

        public final int value;

        ViewType(final int value) {
            this.value = value;
        }
    }

    public interface ActivityRef { }

    public PageAdapter(final Context context, final ArrayList<FileItem> items, final FileSource host,
                       final GridLayoutManager layoutManager, final ActivityRef owner) {
        this.host = host;
        this.owner = owner;
        this.items = items;
        this.layoutManager = layoutManager;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new GridItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        public ImageButton moreButton;
        public ImageView thumbnail;
        public TextView dateView;
        public TextView nameView;
        public TextView typeView;

        public GridItemViewHolder(final View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.imageView);
            this.moreButton = view.findViewById(R.id.btmore);
            this.dateView = view.findViewById(R.id.txt_moddate);
            this.nameView = view.findViewById(R.id.txt_filename);
            this.typeView = view.findViewById(R.id.icon);
        }
    }
}
