package app.welsalor;

import android.graphics.Color;

import c.c.b.b.j.f;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

public class ExtractSuccessListener implements f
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
        public void a(Object resultString)
        {
            // The result is cast to String, so any other type throws ClassCastException. The
            // language is also kept on the activity and is used for later files.
            activity.language=(String) resultString;
            file.thumbnail=activity.textToImage(text.toString(),11.0F,Color.BLACK,activity.language);
            file.language=activity.language;
            // Saved only after the thumbnail is set, since addFile stores the thumbnail. The
            // language is not stored.
            activity.fileDatabase.addFile(file);
            activity.adapter.a.b();
        }
    }
