/*
 * Sets up the database layer and the FileDownloader connection settings when the app starts, and
 * keeps every SQLite database file in a .overlay folder under the app's external files directory.
 * getDatabasePath computes that location, and deleteDatabase and both openOrCreateDatabase
 * overloads pass its absolute path on to the superclass.
 */
package daltevel.app.com.makeupeditor.data;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.e;

import java.io.File;
import java.net.Proxy;

public class MyApplication extends Application {

    private static final String TAG = "FileDownloadApplication";
    /**
     * Assigned only in onCreate, so getInstance returns null and getAppContext throws a
     * NullPointerException before then.
     */
    public static MyApplication sInstance;
    public static Context getAppContext() {
        return MyApplication.sInstance.getApplicationContext();
    }
    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public boolean deleteDatabase(String name) {
        File dbFile = getDatabasePath(name);
        return super.deleteDatabase(dbFile.getAbsolutePath());
    }

    @Override
    public File getDatabasePath(String name) {
        // For a name such as overlay.db the result is <external files dir>/.overlay/overlay.db;
        // the folder itself is not created here.
        File sdcard = getExternalFilesDir(null);
        File dbdir = new File(sdcard, ".overlay");
        File dbfile = new File(dbdir, name);
        return dbfile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.a(new e.a_2(this).a());
        sInstance = this;

        // Connect and read timeouts are 15_000 milliseconds, 15 seconds each, and Proxy.NO_PROXY
        // makes connections go direct.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(
                new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000)
                        .readTimeout(15_000)
                        .proxy(Proxy.NO_PROXY) // set proxy
                )).commit();
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File dbFile = getDatabasePath(name);
        return super.openOrCreateDatabase(dbFile.getAbsolutePath(), mode, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        File dbFile = getDatabasePath(name);
        return super.openOrCreateDatabase(dbFile.getAbsolutePath(), mode, factory, errorHandler);
    }
}
