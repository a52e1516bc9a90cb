/*
 * Moves the upload dialog's progress bar and status text from 0 to 100 percent in steps of one.
 * Each step is posted to the main thread, with a 100 ms pause between steps, so a run takes about
 * ten seconds. The dialog field must be set before run.
 */
package com.yy.knowledge.upload;

import com.ixtebex.lang.utils.ThreadHelper;

class ProgressSimulator implements Runnable {
    UploadDialog dialog;

    @Override
    public void run() {
        for (int i = 0; i <= 100; i++) {
            // Copied to a final local so each posted Runnable shows its own step value.
            final int progress = i;
            ThreadHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dialog.progressBar.setProgress(progress);
                    dialog.statusTextView.setText(String.format("努力上传中...%s", String.valueOf(progress)) + "%");
                }
            });
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
