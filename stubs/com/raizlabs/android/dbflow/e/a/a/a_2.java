/* Stand-in for DBFlow's IProperty (DBFlow is not served): a column of a table. */
package com.raizlabs.android.dbflow.e.a.a;

public class a_2 {

    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
