/* Stand-in for DBFlow's DatabaseDefinition (DBFlow is not served): handed to each model adapter. */
package com.raizlabs.android.dbflow.config;

public class b_2 {
}
