/* Stand-in for DBFlow's Property (DBFlow is not served): a typed column that makes conditions. */
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.e.c_2;

public class b_2<T> extends a_2 {

    public b_2(Class<?> table, String name) {
        super(name);
    }

    /** column = value */
    public q a(T value) {
        return new q(c_2.b(name) + "=?", value);
    }

    /** column = value, as {@link #a}. */
    public q b(T value) {
        return a(value);
    }
}
