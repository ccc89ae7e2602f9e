/* Stand-in for DBFlow's QueryBuilder (DBFlow is not served): quotes names. */
package com.raizlabs.android.dbflow.e;

public class c_2 {

    /** Backtick-quotes a name that is not quoted yet. */
    public static String b(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
