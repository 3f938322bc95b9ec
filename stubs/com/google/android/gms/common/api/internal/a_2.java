// Stand-in for Play services' API call: run by i(), failed with a status by setFailedResult(), for the client under clientKey.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.atomic.AtomicReference;

import tracking.ResultToken;

public abstract class a_2<R, A> {
    public final AtomicReference<ResultToken> e = new AtomicReference<>();
    public final Object clientKey;
    public Status status;

    protected a_2(Object clientKey) {
        this.clientKey = clientKey;
    }

    public abstract void i() throws RemoteException;

    public void setFailedResult(Status status) {
        this.status = status;
    }
}
