/*
 * Binds file entries to RecyclerView rows. Each row shows the name, the MIME subtype as an icon
 * label, and the modification date followed by the size, and gets a menu button and a tap handler
 * that opens the file. openFile is shared with the click listeners and starts a viewer for a URI
 * with read permission granted. The adapter keeps the caller's list, so the caller must notify it
 * after changing that list.
 */
package app.welsalor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsano.merge_combine_pdf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util.StringHelper;

public class  FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public  Context context;
    /**
     * The caller's list itself, not a copy; changes made elsewhere show after a notify call.
     */
    public ArrayList<FileItem> files;
    public final GridLayoutManager layoutManager;
    public FileListAdapter(Context context, ArrayList<FileItem> files,
                     GridLayoutManager layoutManager)
    {
        this.files = files;
        this.layoutManager = layoutManager;
        this.context=context;
    }

    @Override
    public int getItemCount()
    {
        return files.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Both view types inflate the same list_row layout in onCreateViewHolder, so the code only
        // labels the row.
        return layoutManager.getOrientation() == RecyclerView.VERTICAL ? ViewType.LST.code : ViewType.GRD.code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder=(ViewHolder)holder;
        FileItem item = files.get(position);
        String filename = item.filename;

        // A null filename skips all binding, so a recycled row keeps whatever it showed before.
        if (filename != null)
        {
            viewHolder.nameView.setText(filename);
            ContentResolver cr = context.getContentResolver();
            String type = cr.getType(Uri.parse(item.filepath));
            if(type!=null)
            {
                // Keeps the part after the last slash, so application/pdf shows as pdf; when the
                // type is unknown, the label is left unchanged.
                type = type.substring(type.lastIndexOf("/") + 1);
                viewHolder.iconView.setText(type);
            }
            Date date=item.modifyDate.getTime();
            String mdate=new SimpleDateFormat("MMM dd, yyyy",Locale.US).format(date);
            // Any size text starting with 0, such as "0 Kb", is shown as 1 Kb so tiny files do not
            // read as empty.
            if (item.fileSize.startsWith("0"))
            {
                viewHolder.dateView.setText(StringHelper.newBuilderOfTwo(mdate,"   ").append("1 Kb").toString());
            }
            else
            {
                viewHolder.dateView.setText(StringHelper.newBuilderOfTwo(mdate,"   ").append(item.fileSize).toString());
            }
            // The position is captured at bind time and used later by the menu's delete action.
            viewHolder.moreButton.setOnClickListener(new MoreMenuClickListener(this,position,item));
            viewHolder.itemView.setOnClickListener(new OpenClickListener(this,item));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView iconView;
        public ImageButton moreButton;
        public TextView dateView, nameView;

        public ViewHolder(View view)
        {
            super(view);

            iconView = view.findViewById(R.id.icon);
            moreButton = view.findViewById(R.id.btmore);
            dateView = view.findViewById(R.id.txt_moddate);
            nameView = view.findViewById(R.id.txt_filename);
        }
    }

    public enum ViewType
    {
        LST(1),
        GRD(2);

        public final int code;

        ViewType(int code)
        {
            this.code = code;
        }
    }
    /**
     * Static so the listeners can call it with the adapter; FLAG_ACTIVITY_NEW_TASK lets it start
     * from a non-activity context. Any failure, such as no app handling the type, is swallowed and
     * nothing is shown.
     */
    public static void openFile(FileListAdapter adapter,Uri url)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContentResolver cr = adapter.context.getContentResolver();
            String type = cr.getType(url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(url, type);
            adapter.context.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
