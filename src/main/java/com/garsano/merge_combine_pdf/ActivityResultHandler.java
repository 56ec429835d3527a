/*
 * Receives the result of every picker started through the activity's single launcher and routes it
 * by the activity's pendingRequest. That field is the only link between a launch and its result,
 * so callers must set it before calling launch. A save-location result takes a persistable
 * read/write grant and starts the merge on a worker thread. A multi-file pick (ClipData) is
 * imported on a worker thread behind the progress dialog, while a single pick is added on the main
 * thread and the list refreshed at once.
 */
package com.garsano.merge_combine_pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.welsalor.OpenMergedRunnable;
import app.welsalor.ClipDataImportRunnable;
import app.welsalor.ClipImportRunnable;
import app.welsalor.ClipImportDismissRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final WelsaLorActivity owner;

    public ActivityResultHandler(WelsaLorActivity o) {
        owner = o;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cancelled or failed pickers are ignored, leaving fileItems and pendingRequest as they
        // were.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            switch (owner.pendingRequest) {
                case WelsaLorActivity.REQUEST_CREATE_DOCUMENT:
                    if (data != null) {
                        Uri uri = data.getData();
                        // Persisting the grant keeps the chosen output URI readable and writable
                        // beyond this callback, which the background merge needs.
                        owner.getContentResolver().takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        owner.progressDialog.show();
                        // A new single-thread executor per job; shutdown right after execute still
                        // lets the queued runnable finish, and then the thread ends.
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        executor.execute(new OpenMergedRunnable(owner, uri));
                        executor.shutdown();
                    }
                    break;

                case WelsaLorActivity.REQUEST_PDF:
                    // ClipData is filled when the user selected several files; its item count is
                    // handed to the import runnable.
                    if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();
                        owner.progressDialog.show();
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        executor.execute(new ClipImportRunnable(this, count, data));
                        executor.shutdown();
                    } else {
                        Uri uri = data.getData();
                        // A single pick, including its thumbnail rendering in addFileWithType,
                        // runs on the main thread, and the adapter is refreshed straight after.
                        WelsaLorActivity.addFileWithType(owner, uri, owner.pendingRequest);
                        // notify the adapter that the data set changed
                        owner.adapter.notifyDataSetChanged();
                    }
                    break;

                case WelsaLorActivity.REQUEST_IMAGE:
                    if (data != null && data.getClipData() != null) {
                        owner.progressDialog.show();
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        // Unlike the PDF and text branches, this runnable is given no item count.
                        executor.execute(new ClipImportDismissRunnable(this, data));
                        executor.shutdown();
                    } else {
                        Uri uri = data.getData();
                        WelsaLorActivity.addFileWithType(owner, uri, owner.pendingRequest);
                        owner.adapter.notifyDataSetChanged();
                    }
                    break;

                case WelsaLorActivity.REQUEST_TEXT:
                    // The branches are ordered the other way round from the PDF case, but the
                    // split is the same: no ClipData means one file.
                    if (data.getClipData() == null) {
                        Uri uri = data.getData();
                        WelsaLorActivity.addFileWithType(owner, uri, owner.pendingRequest);
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        int count = data.getClipData().getItemCount();
                        owner.progressDialog.show();
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        executor.execute(new ClipDataImportRunnable(this, count, data));
                        executor.shutdown();
                    }
                    break;
            }
        }
    }
}
