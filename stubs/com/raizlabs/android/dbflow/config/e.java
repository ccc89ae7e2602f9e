/* Stand-in for DBFlow's FlowConfig (DBFlow is not served): the context the database opens in. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class e {

    static final String NAME = "app.db";

    final Context context;

    e(Context context) {
        this.context = context;
    }

    /** The builder. */
    public static class a_2 {
        final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public e a() {
            return new e(context);
        }
    }
}
