/*
 * Failure callback of a text-extraction task: the file still gets a thumbnail rendered from the
 * collected text in the activity's current default font language. Unlike the success path, it does
 * not store the file or refresh the list.
 */
package app.welsalor;

import android.graphics.Color;

import com.google.android.gms.tasks.OnFailureListener;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

public class ExtractFailureListener implements OnFailureListener
    {
        public final WelsaLorActivity activity;
        public final FileItem file;
        public final StringBuilder text;
        public ExtractFailureListener(WelsaLorActivity activity, FileItem file,StringBuilder text)
        {
            this.activity = activity;
            this.file = file;
            this.text=text;
        }

        @Override
        public void onFailure(Exception e) {
            file.thumbnail=activity.createTextImage(text.toString(),11.0F,Color.BLACK,activity.default_font_lang);
        }

    }
