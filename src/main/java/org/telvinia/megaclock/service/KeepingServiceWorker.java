package org.telvinia.megaclock.service;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.oq;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class KeepingServiceWorker extends Worker {

    @SuppressLint("LongLogTag")
    @Override
    public Result doWork() {
        // The result depends only on oq.f applied to a; no other state is read.
        if(oq.f(a)) {
            return new Result.c();
        }
        else {
            return new Result.a_2();
        }
    }

    public KeepingServiceWorker(
            Context context,
            WorkerParameters params) {
        super(context,params);
    }
}
