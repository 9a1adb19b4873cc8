package com.drarerel.gscamping.Data.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for helpers that ship a prebuilt SQLite file in assets and copy it byte for byte to DB_PATH
 * + DB_NAME. Subclasses decide what search table to build after a copy.
 */
public abstract class DataBaseHelper extends SQLiteOpenHelper {
    public static final String TAG = MyApplication.getApp().getString(R.string.log_database_helper);
    /**
     * Static, so one value is shared by every helper. The three-argument constructor replaces it
     * for all instances. Paths are joined by plain concatenation, so it must end with a separator.
     */
    protected static String DB_PATH = MyApplication.getApp().getString(R.string.db_path_gscamping);
    public static final String BACKUP = "_backup";


    protected SQLiteDatabase myDataBase;
    protected final Context myContext; //db containing context - app context
    protected String DB_NAME;


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context - context
     * @param DB_NAME - Database Name
     */
    public DataBaseHelper(Context context, String DB_NAME) {
        // Schema version is always 1 here. Content changes arrive by recopying files rather than
        // through onUpgrade.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        this.DB_NAME = DB_NAME;
    }


    public DataBaseHelper(Context context, String db_name, String db_path) {
        super(context, db_name, null, 1);
        this.myContext = context;
        this.DB_NAME = db_name;
        // This writes the static DB_PATH, which changes pathForDatabase and the file location of
        // every other helper too.
        DB_PATH = db_path;
    }


    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase(); // This creates the database

            // The getReadableDatabase call above creates an empty file at the target path, and
            // copyDataBase then overwrites it with the asset. A copy failure is reported to
            // Crashlytics and the file is removed, so the next open copies again.
            try {
                Log.d(TAG, "Attempting to copy database");
                copyDataBase();

            } catch (IOException e) {
                Crashlytics.logException(e);
                new File(DB_PATH + DB_NAME).delete();

            }
        }
    }

    /**
     * Formats the query from string resources. whereClause is appended only when it is non-null,
     * and its ? placeholders bind to selectionArgs. The result is column 0 of the first row.
     */
    public static int performCount(SQLiteDatabase database, String tableName, String whereClause, String[] selectionArgs) {
        String q = String.format(MyApplication.getApp().getString(R.string.db_helper_query_string), tableName);
        String query;

        if (whereClause != null) {
            query = String.format(MyApplication.getApp().getString(R.string.sql_query_where), q, whereClause);
        } else {
            query = q;
        }

        Cursor cursor = database.rawQuery(query, selectionArgs);
        cursor.moveToFirst();
        int ret_val = cursor.getInt(0);
        cursor.close();
        return ret_val;
    }

    /**
     * No separator is added, so with DB_PATH "/data/db/" and "x.db" this gives "/data/db/x.db". It
     * uses whatever DB_PATH was last set to.
     */
    public static String pathForDatabase(String db_name) {

        StringBuilder sb = new StringBuilder();
        sb.append(DataBaseHelper.DB_PATH);
        sb.append(db_name);
        return sb.toString();
    }

    public abstract void createFtsTable();


    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase() {

        String path = DB_PATH + DB_NAME;

        File file = new File(DB_PATH);

        // mkdir creates only the last directory level, so the parent must already exist. The
        // result is only logged, so a failure surfaces later when the file is opened for writing.
        if (!file.exists()) {
            Log.d(MyApplication.getApp().getString(R.string.log_test), MyApplication.getApp().getString(R.string.log_create_directory) + file.getAbsolutePath() + MyApplication.getApp().getString(R.string.log_dash) + String.valueOf(file.mkdir()));
        }

        // Only existence is checked, so a present but empty or partial file counts as installed
        // and is never recopied here.
        return new File(path).exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    public void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. Each pass writes only the bytes actually read, so the
        // last short chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * copy a from one source in the assets folder to the destination
     *
     * @param fileName
     * @throws IOException
     */
    public void copyDataBase(String fileName) throws IOException {


        // Copies the named asset over this helper's own file (DB_NAME, not fileName), then
        // rebuilds the search table so it matches the new rows.
        Log.d(TAG, MyApplication.getApp().getString(R.string.debug_one));
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(fileName);

        Log.d(TAG, MyApplication.getApp().getString(R.string.debug_two));

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);


        Log.d(TAG, MyApplication.getApp().getString(R.string.debug_three));
        //transfer bytes from the inputfile to the outputfile

        streamFile(myInput, myOutput);

        // create the fts table after copying the new data
        createFtsTable();
    }

    /**
     * Copies the file named fileName in the static DB_PATH over this helper's file. If the source
     * is missing it returns false and copies nothing.
     */
    public Boolean copyFromLocalDataBase(String fileName) throws IOException {
        String path = DataBaseHelper.pathForDatabase(fileName);
        File localDBFile = new File(path);

        if (localDBFile.exists()) {
            Log.v(MyApplication.getApp().getString(R.string.log_ensure_open), "Copying local database to tempdb");

            InputStream inputStream = new FileInputStream(path);

            // Path to the just created empty db
            String outFileName = this.getFileName();

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the inputfile to the outputfile

            streamFile(inputStream, myOutput);
            return true;
        }
        return false;
    }

    /**
     * With openDb true, the handle is opened first. A query error is printed and the table is
     * reported as absent.
     */
    public boolean isTableExists(String tableName, boolean openDb) {
        if (openDb) {
            if (myDataBase == null || !myDataBase.isOpen()) {
                myDataBase = getReadableDatabase();
            }

            if (!myDataBase.isReadOnly()) {
                myDataBase.close();
                myDataBase = getReadableDatabase();
            }
        }

        Cursor cursor = null;
        try {
            cursor = myDataBase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});

        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        // The handle is closed only when the table is not found. After a match it stays open.
        myDataBase.close();
        return false;
    }


    public String getFileName() {
        return DB_PATH + DB_NAME;
    }

    /**
     * Opens the file directly by path instead of through SQLiteOpenHelper, so onOpen, including
     * its WAL setting, is not applied to this handle.
     */
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }


    /**
     * Closes the directly opened handle as well as the helper's own connection.
     */
    @Override
    public synchronized void close() {

        if (myDataBase != null) {
            myDataBase.close();
        }

        super.close();

    }

    //Disable write ahead logging on versions above Oreo MR1
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // On API 28 and above, WAL is turned off so committed data stays in the main file rather
        // than a side -wal file. The byte-level copies in this class read and write only that main
        // file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Replaces any earlier backup with a byte copy of the live file at the same path plus
     * "_backup". A failed delete is only logged, because FileOutputStream truncates the old backup
     * anyway.
     */
    public void backupDb() throws IOException{
        Log.d(TAG, "Backing up " + DB_NAME);

        String backFileName = DB_PATH + DB_NAME + BACKUP;

        if (doesBackupExist()) {
            Log.d(TAG, "Previous backup found Deleting");
            boolean backupDeleted = (new File(backFileName).delete());
            Log.d(TAG, "Deletion successful = " + backupDeleted);
        }

       //Open the local db as the input stream
        String inputPath = DB_PATH + DB_NAME;
        InputStream myInput = new FileInputStream(inputPath);


        //  Open the backup db as the output stream
        OutputStream myBackup = new FileOutputStream(backFileName);

       streamFile(myInput, myBackup);
        Log.d(TAG, "Backup complete");

    }

    public boolean doesBackupExist() {
        File dbFile = new File(DB_PATH + DB_NAME + BACKUP);
        Log.d(TAG, "Backup exists " + dbFile.exists());
        return dbFile.exists();
    }

    /**
     * Closes both streams when done, so callers must not reuse them. A 2500-byte file is written
     * in chunks of 1024, 1024 and 452 bytes.
     */
    protected void streamFile(InputStream input, OutputStream output) throws IOException {
        Log.d(TAG, "Streaming file ");

        //transfer bytes from the inputfile to the outputfile
        int length;

        byte[] buffer = new byte[1024];
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        //Close the streams
        output.flush();
        output.close();
        input.close();

    }

    /**
     * Overwrites the live file in place without closing open handles first, and keeps the backup
     * file. A missing backup is only logged; nothing is thrown.
     */
    public void restoreFromBackup() throws IOException {
        Log.d(TAG, "Attempting to restore backup");

        String backupPath = DB_PATH + DB_NAME + BACKUP;
        File backupFile = new File(backupPath);

        if (backupFile.exists()) {
            InputStream backupStream = new FileInputStream(backupPath);

            //  Open the local db as the output stream
            String outputFileName = DB_PATH + DB_NAME;
            OutputStream localDbOutput = new FileOutputStream(outputFileName);

            streamFile(backupStream, localDbOutput);

            Log.d(TAG, "Backup Restored!");

        } else {
            Log.d(TAG, "Backup does not exist");
        }
    }


}
