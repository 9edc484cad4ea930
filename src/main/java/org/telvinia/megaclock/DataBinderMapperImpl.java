/*
 * Supplies the base adapters library's DataBinderMapperImpl as the only entry in the list a()
 * returns; the static block builds an empty SparseIntArray and keeps no reference to it.
 */
package org.telvinia.megaclock;

import android.util.SparseIntArray;

import androidx.annotation.ji;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends ji {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
