package org.telvinia.megaclock.service;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.telvinia.megaclock.broadcast.ReceiverAppRestory;

public class KeepingServiceWorker extends Worker {

    @SuppressLint("LongLogTag")
    @Override
    public Result doWork() {
        // The result depends only on whether the clock service runs; no other state is read.
        if(ReceiverAppRestory.isServiceRunning(getApplicationContext())) {
            return Result.success();
        }
        else {
            return Result.failure();
        }
    }

    public KeepingServiceWorker(
            Context context,
            WorkerParameters params) {
        super(context,params);
    }
}
