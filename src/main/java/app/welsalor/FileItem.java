/*
 * Holds one file entry for the list and database code and passes it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, and any new field needs a matching write and read.
 */
package app.welsalor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class FileItem implements Parcelable  {

    public String filename = "";
    public String filepath = "";
    public final Calendar modifyDate;
    public String fileSize;
    public byte[] thumbnail;
    /**
     * Starts as "und", the standard tag for an undetermined language, until a detected language
     * replaces it.
     */
    public  String language="und";
    public int orderInList=0;
    public FileItem(Calendar modifyDate, String filename, String filepath, String fileSize) {
        this.filename = filename;
        this.filepath = filepath;
        this.fileSize = fileSize;
        this.modifyDate = modifyDate;
        }


    protected FileItem(Parcel in) {

        // Calendar has no parcel form, so it travels as a Serializable; the reads below mirror
        // writeToParcel field by field.
        modifyDate = (Calendar) in.readSerializable();
        filename = in.readString();
        filepath = in.readString();
        fileSize=in.readString();
        orderInList=in.readInt();
        thumbnail=in.createByteArray();
        language=in.readString();
    }
    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(modifyDate);
        dest.writeString(filename);
        dest.writeString(filepath);
        dest.writeString(fileSize);
        dest.writeInt(orderInList);
        dest.writeByteArray(thumbnail);
        dest.writeString(language);
    }

}
