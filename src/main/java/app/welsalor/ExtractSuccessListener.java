/*
 * Success callback of a task that yields a language string. It renders the collected text as the
 * file's thumbnail in that language, records the language on the file, inserts the file into the
 * list table and refreshes the adapter. Because it notifies the adapter, it has to be delivered on
 * the UI thread.
 */
package app.welsalor;

import android.graphics.Color;

import com.google.android.gms.tasks.OnSuccessListener;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

public class ExtractSuccessListener implements OnSuccessListener<String>
    {
        public final WelsaLorActivity activity;
        public final FileItem file;
        public final StringBuilder text;
        public ExtractSuccessListener(WelsaLorActivity activity, FileItem file,StringBuilder text)
        {
            this.activity = activity;
            this.file = file;
            this.text=text;
        }

        @Override
        public void onSuccess(String resultString)
        {
            // The language is also kept on the activity and is used for later files.
            activity.default_font_lang=resultString;
            file.thumbnail=activity.createTextImage(text.toString(),11.0F,Color.BLACK,activity.default_font_lang);
            file.language=activity.default_font_lang;
            activity.db.addFile(file);
            activity.adapter.notifyDataSetChanged();
        }
    }
