/*
 * Runs one delayed poll step for RecognitionCallback. If the owning CameraImportActivity is still
 * alive, it shows the last reported percent in the loading dialog. It then requests recognition
 * again for the same record and request id.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.api.model.TableRecognitionResultModel;

public class ProgressUpdater implements Runnable {

    public final RecognitionCallback callback;
    public final TableRecognitionResultModel result;

    public ProgressUpdater(RecognitionCallback callback, TableRecognitionResultModel result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if(!CameraImportActivity.isAlive(callback.owner)){
            return;
        }
        callback.owner.loadingDialog.setLoadingText(result.getPercent()+"%");
        CameraImportActivity.startRecognitionFor(callback.owner, callback.recordId, callback.requestId);
    }
}
