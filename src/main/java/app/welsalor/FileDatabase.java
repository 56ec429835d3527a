/*
 * Stores file entries in SQLite across three tables: a history table without thumbnails or
 * ordering, a list table with thumbnail blobs and a sort column, and a third table holding only a
 * name and an integer. Dates are stored as "MMM dd, yyyy" text and parsed back into a Calendar on
 * read, so only the day survives a round trip. Each method opens the database, does one operation
 * and closes it again.
 */
package app.welsalor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileDatabase extends SQLiteOpenHelper
{
    /**
     * Shared by writes and reads so stored text and parser always agree; Locale.US keeps month
     * names English whatever the device language.
     */
    public final SimpleDateFormat dateFormat=new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    public FileDatabase(Context context)
    {
        // Schema version 1; raising it runs onUpgrade.
        super(context, "listfilesdb",null,1);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE tblfilesce(eid INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "filename TEXT,filepath TEXT,filesize TEXT,thumbnail BLOB,modifydate TEXT)");
        db.execSQL("CREATE TABLE tblfiles(eid INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "filename TEXT,filepath TEXT,filesize TEXT,thumbnail BLOB,orderintlist INTEGER DEFAULT 0,modifydate TEXT)");
        db.execSQL("CREATE TABLE tblfilespa(eid INTEGER PRIMARY KEY AUTOINCREMENT,filename TEXT,lpv INTEGER DEFAULT 0)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops rather than migrates, so an upgrade discards every stored row; IF EXISTS lets it
        // run on databases missing any of these tables.
        db.execSQL("DROP TABLE IF EXISTS tblfilesfa");
        db.execSQL("DROP TABLE IF EXISTS tblfilesce");
        db.execSQL("DROP TABLE IF EXISTS tblfiles");
        db.execSQL("DROP TABLE IF EXISTS tblfilespa");
        onCreate(db);
    }
    /**
     * Inserts into the history table only, without thumbnail or order. Errors, including a null
     * modifyDate, are caught and logged instead of thrown, and insert's -1 failure result is
     * logged too.
     */
    public void addFileRecord(FileItem f)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("filename", f.filename);
            values.put("filepath", f.filepath);
            values.put("filesize", f.fileSize);
            values.put("modifydate",dateFormat.format(f.modifyDate.getTime()));
            long inserted=db.insert("tblfilesce",null, values);
            Log.e("inserted=",inserted!=-1? inserted+"":inserted+"fail");
            db.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.e("errror=",ex.getMessage()+"");
        }
    }
    /**
     * Reads the history table newest first, by descending eid; a row whose date text fails to
     * parse ends the read with that ParseException.
     */
    public List<FileItem> getFileRecords() throws ParseException
    {
        List<FileItem> list=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        String[] columns={"eid","filename","filepath","filesize","modifydate"};
        Cursor cursor = db.query("tblfilesce",columns,null,null,
                null,null,"eid DESC", null);
        // moveToFirst is false on an empty result; the else branch still closes the cursor, and an
        // empty list is returned.
        if (cursor != null && cursor.moveToFirst())
        {
            while (!cursor.isAfterLast())
            {
                FileItem file;
                String filename=cursor.getString(cursor.getColumnIndex("filename"));
                String filepath=cursor.getString(cursor.getColumnIndex("filepath"));
                String filesize=cursor.getString(cursor.getColumnIndex("filesize"));
                String modifydate=cursor.getString(cursor.getColumnIndex("modifydate"));
                Date date;
                try
                {
                    // Text written by addFileRecord parses back to midnight of that day in the
                    // default time zone.
                    date = dateFormat.parse(modifydate);
                }
                catch (ParseException ex)
                {
                    // rethrow's generic throws clause lets the checked exception pass through
                    // unchanged; the throw keyword only makes Java treat the branch as ending.
                    throw rethrow(ex);
                }
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                file=new FileItem(calendar,filename,filepath,filesize);
                list.add(file);
                cursor.moveToNext();
            }
            cursor.close();
        }
        else if (cursor != null)
        {
            cursor.close();
        }

        db.close();
        return list;
    }
    /**
     * Inserts into the list table with the thumbnail blob; orderintlist takes its default 0, so
     * new rows sort together with rows not yet reordered. Unlike addFileRecord, errors reach the
     * caller.
     */
    public void addFile(FileItem f)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("filename", f.filename);
        values.put("filepath", f.filepath);
        values.put("filesize", f.fileSize);
        values.put("thumbnail",f.thumbnail);
        values.put("modifydate",dateFormat.format(f.modifyDate.getTime()));
        db.insert("tblfiles",null, values);
        db.close();
    }
    public List<FileItem> getFiles() throws ParseException
    {
        List<FileItem> list=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        String[] columns={"eid","filename","filepath","filesize","modifydate","thumbnail"};
        // Ascending orderintlist gives the list order; rows with equal values come back in an
        // order SQL does not define.
        Cursor cursor = db.query("tblfiles",columns,null,null,
                null,null,"orderintlist ASC", null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                FileItem file;
                String filename=cursor.getString(cursor.getColumnIndex("filename"));
                String filepath=cursor.getString(cursor.getColumnIndex("filepath"));
                String filesize=cursor.getString(cursor.getColumnIndex("filesize"));
                String modifydate=cursor.getString(cursor.getColumnIndex("modifydate"));
                // getBlob gives null for a row saved without a thumbnail, and that null is kept on
                // the item.
                byte[] blob=cursor.getBlob(cursor.getColumnIndex("thumbnail"));

                    Date date;
                    try
                    {
                        date = dateFormat.parse(modifydate);
                    }
                    catch (ParseException ex)
                    {
                        throw rethrow(ex);
                    }
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(date);
                 file=new FileItem(calendar,filename,filepath,filesize);
                 file.thumbnail=blob;
                list.add(file);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        db.close();
        return list;
    }
    /**
     * Sets the sort position of every list-table row with a matching filename. For example, name
     * a.pdf with 3 puts all a.pdf rows at position 3 in getFiles.
     */
    public void updateOrder(String filename,int orderint)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("orderintlist",orderint);
        db.update("tblfiles",contentValues,"filename=?",new String[]{filename});
        db.close();

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so the original exception object is
        // thrown as is and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
