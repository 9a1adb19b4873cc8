/*
 * Reads and writes three SQLite files: the campground catalogue, a table of place names with
 * coordinates, and a per-user database of favourites, notes and recent searches. The same code
 * also applies remote data updates. Every query first goes through ensureOpen, which lazily opens
 * the named database through its helper. Many methods then take the static _lock and close the
 * handle when done, so the next call reopens it. applyOutstandingUpdates runs an AsyncTask that
 * either patches a copy of the catalogue in a temporary file through parseUpdateJson or downloads
 * a whole replacement file, and firstLoad later promotes that file when its version is higher.
 * Campground lists are built by getCampgroundsWhere, which adds filter and sort clauses, maps rows
 * in getCampgrounds and then orders by distance or offers in memory.
 */
package com.drarerel.gscamping.Data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.drarerel.gscamping.Data.helpers.CampgroundsDatabaseHelper;
import com.drarerel.gscamping.Data.helpers.DataBaseHelper;
import com.drarerel.gscamping.Data.helpers.GeoDatabaseHelper;
import com.drarerel.gscamping.Data.helpers.UserDatabaseHelper;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Reporting.Analytics;
import com.drarerel.gscamping.Services.UpdateService;
import com.drarerel.gscamping.Singletons.AnalyticsSingleton;
import com.drarerel.gscamping.Singletons.Category;
import com.drarerel.gscamping.Utils.ToastHandler;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Instances share one static lock, so locked work on any instance waits on locked work in every
 * other. The database handles, helpers and column cache, however, belong to each instance
 * separately.
 */
public class DataAccess {

	/**
	 * Row cap passed as the SQL limit by both getCampgroundsByBounds overloads. A bounds query
	 * therefore maps at most 100 campgrounds, plus a possible front-of-line entry placed ahead of
	 * them.
	 */
	public static final int MAX_RESULTS = 100;
    private static final String TAG = "Data Access";
	/**
	 * Helpers are created lazily in open() unless injected through the setters. close(String)
	 * closes a helper together with its open database, so a database supplied through the
	 * four-argument constructor needs its helper set before close is called on it.
	 */
	DataBaseHelper helper;
	DataBaseHelper geoHelper;
	/**
	 * Live catalogue handle, replaced each time open runs for the catalogue. Many reads close it
	 * when they finish, so callers should fetch data through the methods rather than keep using
	 * this handle between calls.
	 */
	private SQLiteDatabase db;
	private SQLiteDatabase geoDb;
	private SQLiteDatabase userDb;
	private ToastHandler toastHandler;
	DataBaseHelper userHelper;
	/**
	 * Static, so it guards the handles of every DataAccess instance at once. Java monitors are
	 * reentrant, which lets locked methods such as getFavoriteCampgrounds or getFrontOfLine call
	 * other locked methods like getCampgroundById on the same thread without blocking.
	 */
	private static final Object _lock = new Object();
    private static Boolean _firstLoad = true;

    /**
     * Built on the first call to getTableColumns and kept for the life of the instance; its keys
     * are plural table names.
     */
    private Map<String, List<String>> _tableColumns;
	private AnalyticsSingleton analyticsInstance;

    /**
     * Prefix of the version-check URL; applyOutstandingUpdates appends the local data version and
     * an app_version query parameter taken from API_VERSION. Both values are read from string
     * resources when the instance is constructed.
     */
    private final String UPDATE_PATH = MyApplication.getApp()
			.getString(R.string.gse_update_from_url);
	private final String API_VERSION = MyApplication.getApp()
			.getString(R.string.api_version);
	/**
	 * Handle on the temporary catalogue file. firstLoad sets it briefly to read the file's
	 * version, and the update_file branch of applyOutstandingUpdates opens it before
	 * parseUpdateJson and its row helpers write through it, so those helpers assume it is already
	 * open.
	 */
	private SQLiteDatabase dbTemp;
    
	private Boolean testFlag = false;
	private Context _context;

    /**
     * Leaves every database handle and helper null; the first method that needs data opens it
     * through ensureOpen.
     */
    public DataAccess(Context _context) {
		this._context = _context;

		Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_new_data_access));
		this.analyticsInstance = AnalyticsSingleton.getInstance();
	}

	/**
	 * Injects ready-made database handles and skips the analytics lookup, so analyticsInstance
	 * stays null here until setAnalyticsInstance is called; search and applyOutstandingUpdates log
	 * timings through it.
	 */
	public DataAccess(Context _context, SQLiteDatabase db, SQLiteDatabase geoDb, SQLiteDatabase userDb) {
		this.db = db;
		this.geoDb = geoDb;
		this.userDb = userDb;
		this._context = _context;
		this.testFlag = true;
	}

	/**
	 * Closes the three databases one after another while holding the lock; each close(String) call
	 * does nothing for a database that is null or already closed.
	 */
	public void close(){
		synchronized(_lock){
			close(MyApplication.getApp()
					.getString(R.string.db));
			close(MyApplication.getApp()
					.getString(R.string.geo_db));
            close(MyApplication.getApp()
                    .getString(R.string.user_db));
		}

	}
	/**
	 * Dispatches on the literal names db, geoDb and userDb, while ensureOpen and close compare
	 * against string resources. A name therefore reaches a database here only if its resource
	 * value equals one of these literals, and any other name falls to the default case and opens
	 * nothing. For each database it creates the helper once, lets the helper place the file with
	 * createDataBase, then opens the file path directly.
	 */
	private void open(String name){
        switch (name){
            case "db":
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_begin_db));

                if(helper == null){
                    helper = new CampgroundsDatabaseHelper(_context, MyApplication.getApp().getString(R.string.db_helper_sqlite));
                }

                // An IOException from createDataBase is only printed. openDatabase below then
                // fails if no file exists, because the flags passed do not include
                // CREATE_IF_NECESSARY.
                try {
                    helper.createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // NO_LOCALIZED_COLLATORS opens the file read-write without the locale collator
                // that Android would otherwise set up for it.
                db = SQLiteDatabase.openDatabase(helper.getFileName(), null	, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                try
                {
                    // Probes the freshly opened file by reading its version. getDataVersion calls
                    // ensureOpen, which returns at once because db is now open. A missing
                    // data_version table, or an empty one, for which simpleQueryForLong throws
                    // SQLiteDoneException (a subclass of SQLiteException), lands in the catch,
                    // which asks the helper to copy its database again while db keeps the handle
                    // opened above.
                    getDataVersion();
                }
                catch (SQLiteException ex)
                {
                    Log.d(TAG, "Somehting when wrong with the sqlite db. Copying...");
                    try {
                        helper.copyDataBase();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_finish_db));
                break;

            // Unlike the catalogue, the geographic and user databases are opened without a version
            // probe, so a damaged file is not recopied at this point.
            case "geoDb":
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_begin_geo_db));
                if(geoHelper == null){
                    geoHelper = new GeoDatabaseHelper(_context, MyApplication.getApp().getString(R.string.geo_db_helper_sqlite));
                }
                try {
                    geoHelper.createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                geoDb = SQLiteDatabase.openDatabase(geoHelper.getFileName(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_finish_geo_db));
                break;

            case "userDb":
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_begin_user_db));
                if(userHelper == null){
                    userHelper = new UserDatabaseHelper(_context, MyApplication.getApp().getString(R.string.user_db_helper_sqlite));
                }
                try {
                    userHelper.createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                userDb = SQLiteDatabase.openDatabase(userHelper.getFileName(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_finish_user_db));
                break;

            default:
                break;
		}




	}
	/**
	 * Opens a database only when its handle is null or closed, under the lock so two threads on
	 * this instance cannot open the same one at once. Names that match none of the three resources
	 * are ignored. Callers use the handle after this returns, so a method that does not also hold
	 * the lock can see it closed by another thread.
	 */
	private void ensureOpen(String name){
		synchronized(_lock){
			if(name.equals(MyApplication.getApp()
					.getString(R.string.db))){
				if(db != null && db.isOpen()){
					return;
				}
				else
				{
					open(name);
				}
			}
			else if(name.equals(MyApplication.getApp()
					.getString(R.string.geo_db))){
				if(geoDb != null && geoDb.isOpen()){
					return;
				}
				else
				{
					open(name);
				}
			}
            else if(name.equals(MyApplication.getApp().getString(R.string.user_db))){
                if(userDb != null && userDb.isOpen()){
                    return;
                }
                else
                {
                    open(name);
                }
            }
		}
	}
    /**
     * Promotes a staged temporary catalogue to the live file at startup. It reads data_version
     * from both files and copies the temporary file byte for byte over the live one only when its
     * version is strictly higher. In both branches the temporary file is then deleted. A backup is
     * taken after a copy, or whenever none exists. Any exception is printed and swallowed, and db
     * is closed in the finally block so later calls reopen the replaced file.
     */
    public void firstLoad(){
        // Opened before the lock is taken because the version comparison below reads from db; the
        // finally block relies on db being non-null.
        ensureOpen("db");

        synchronized(_lock){
            try
            {
                Log.v(MyApplication.getApp().getString(R.string.log_ensure_open),
                        MyApplication.getApp().getString(R.string.log_string_first_launch));

                String dbFilePath = DataBaseHelper.pathForDatabase(MyApplication.getApp()
                        .getString(R.string.temp_db_sqlite));

                File dbFile = new File(dbFilePath);
                if(dbFile.exists())
                {
                    //open temp db
                    CampgroundsDatabaseHelper tempHelper = new CampgroundsDatabaseHelper(_context,
                            MyApplication.getApp().getString(R.string.temp_db_sqlite));
                    String fileName = tempHelper.getFileName();
                    dbTemp = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                    //check version of db
                    SQLiteStatement statement = dbTemp.compileStatement(MyApplication.getApp()
                            .getString(R.string.select_version_from_data_version));
                    // The boxed Long is unboxed for the comparison below. For example, a temporary
                    // version 57 against a live 55 triggers the copy, while 55 against 55 only
                    // deletes the temporary file.
                    Long versionNo = statement.simpleQueryForLong();
                    dbTemp.close();
                    //check current db
                    statement = db.compileStatement(MyApplication.getApp()
                            .getString(R.string.select_version_from_data_version));
                    long currentVersionNo = statement.simpleQueryForLong();

                    //if true, then copy database
                    if (versionNo > currentVersionNo) {
                        Log.v(MyApplication.getApp().getString(R.string.log_ensure_open),
                                MyApplication.getApp().getString(R.string.log_temp_db_exists_copying));
                        InputStream myInput = new FileInputStream(dbFilePath);
                        OutputStream myOutput = new FileOutputStream(helper.getFileName());

                        // Transfer bytes from the input file to the output file
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at end of file, which ends the loop. A 3,500-byte file
                        // is copied as three chunks of 1,024 bytes and one of 428 bytes before
                        // that -1 arrives.
                        while ((length = myInput.read(buffer)) > 0) {
                            myOutput.write(buffer, 0, length);
                        }

                        // Close and flush the streams
                        myOutput.flush();
                        myOutput.close();
                        myInput.close();
                        Log.v(MyApplication.getApp().getString(R.string.log_ensure_open),
                                MyApplication.getApp().getString(R.string.log_done_deleting_temp_now));
                        //delete temp db
                        dbFile.delete();
                        Log.i(TAG, "Backing up database");
                        // The backup is taken only after a successful copy, so it holds the newly
                        // promoted data rather than the replaced file.
                        helper.backupDb();
                    }
                    else
                    {
                        Log.v(MyApplication.getApp().getString(R.string.log_update),
                                MyApplication.getApp().
                                        getString(R.string.log_string_update_did_not_complete_deleting_temp_db));
                        dbFile.delete();
                    }
                }
                // Covers first runs and runs with nothing to promote, so restoreFromBackup in
                // searchCampgroundsFTSByName always has a file to fall back on once this has
                // succeeded.
                if (!helper.doesBackupExist()) {
                    Log.d(MyApplication.getApp().getString(R.string.log_ensure_open), "Backup not found, creating...");
                    helper.backupDb();
                }

                Log.v(MyApplication.getApp().getString(R.string.log_ensure_open),
                        MyApplication.getApp().
                        getString(R.string.log_existing_db_update_logic));

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                db.close();
            }
        }
    }

    /**
     * Toast.makeText needs a thread with a Looper, so this must be called from the main thread or
     * another Looper thread; the text shows for the short duration.
     */
    void showToast(CharSequence info) {
			Toast.makeText(_context, info, Toast.LENGTH_SHORT).show();	
	}

	/**
	 * Matches the name against the same resources as ensureOpen. The helper is closed only while
	 * its database is still open, so a second call for the same name has no further effect.
	 */
	public void close(String name) {
		synchronized(_lock){
			Log.d(MyApplication.getApp().getString(R.string.log_data_access), MyApplication.getApp().getString(R.string.debug_closing) + name);
			if(name.equals(MyApplication.getApp()
					.getString(R.string.db))){
				if(db != null){
					if(db.isOpen()){
						db.close();
                        helper.close();
						
					}
				}
			}
			else if(name.equals(MyApplication.getApp()
					.getString(R.string.geo_db))){
				if(geoDb != null){
					if(geoDb.isOpen()){
						geoDb.close();
                        geoHelper.close();
					}
				}
			}
            else if(name.equals(MyApplication.getApp().getString(R.string.user_db))){
                if(userDb != null){
                    if(userDb.isOpen()){
                        userDb.close();
                        userHelper.close();
                    }
                }
            }
		}
	}

	/**
	 * Streams the update document from url and applies it to dbTemp, which must already be open.
	 * The document is one JSON object whose fields are handled in the order they arrive: the
	 * current version number, then sections for deletions, updates and creations. Each section is
	 * an object that maps singular table names from tableNames to arrays. Deletion arrays hold row
	 * ids, while update and create arrays hold row objects. Each table's array commits in its own
	 * transaction, and after the object ends the single data_version row is replaced with the
	 * version that was read.
	 */
	private void parseUpdateJson(URL url) throws Exception {
		Log.d(MyApplication.getApp()
				.getString(R.string.log_update),
				MyApplication.getApp()
						.getString(R.string.log_entering_parse_update_json));
		// Stays 0 if the document has no current_version field, and that 0 is still written to
		// data_version at the end.
		long currentVersion = 0;
		// Only these singular table names are applied. Each needs a plural entry in
		// getTableColumns for its updates and creations to find their columns.
		String[] tableNames = { MyApplication.getApp()
				.getString(R.string.campground),
				MyApplication.getApp()
						.getString(R.string.campground_photo),
				MyApplication.getApp()
						.getString(R.string.front_of_line),
				MyApplication.getApp()
						.getString(R.string.advertiser),
				MyApplication.getApp()
						.getString(R.string.campground_offer),
                MyApplication.getApp()
                        .getString(R.string.feature),
                MyApplication.getApp()
                        .getString(R.string.feature_group),
                MyApplication.getApp()
                        .getString(R.string.special_properties),
                MyApplication.getApp()
                        .getString(R.string.campground_to_feature)};
		JsonFactory factory =
				new MappingJsonFactory();
		// The parser opens the URL itself and reads incrementally, so a large update is never held
		// in memory as a whole tree.
		JsonParser parser = factory.createJsonParser(url);

		// Consumes the opening START_OBJECT; the loop below then reads field names until the
		// matching END_OBJECT.
		JsonToken token = parser.nextToken();

		// Each pass sits on a FIELD_NAME token and then advances to its value. Sections are
		// matched against string resources, and an unrecognised field is skipped with skipChildren
		// so the parser lands just before the next field.
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = parser.getCurrentName();
			token = parser.nextToken(); // move to value, or START_OBJECT/START_ARRAY
			if (fieldName.equals(MyApplication.getApp()
					.getString(R.string.current_version))) {
				currentVersion = parser.getLongValue();
				Log.d(MyApplication.getApp().
						getString(R.string.log_update), MyApplication.getApp()
						.getString(R.string.current_version)+ currentVersion);
			}
			else if (fieldName.equals(MyApplication.getApp()
					.getString(R.string.delete_lower_case))) {

				Log.d(MyApplication.getApp()
						.getString(R.string.log_update),
						MyApplication.getApp().
								getString(R.string.log_string_in_delete));

				// Only an object is accepted here. A scalar or array ends the whole parse through
				// the break below, but data_version is still rewritten after the loop.
				if (token == JsonToken.START_OBJECT) {
					while (parser.nextToken() != JsonToken.END_OBJECT) {

						// Inside a section, each key is a table name and its value an array.
						// nextToken moves onto START_ARRAY so the inner loop can read elements
						// until END_ARRAY.
						String targetTable = parser.getCurrentName();
						parser.nextToken();


						for (String tableName : tableNames) {
							if (targetTable.equals(tableName)) {
								Log.d(MyApplication.getApp()
										.getString(R.string.log_update),
										MyApplication.getApp().
												getString(R.string.log_string_prefix_handle) + tableName
												+ MyApplication.getApp()
												.getString(R.string.log_string_suffix_deletions));

								// All deletions for one table commit together in one explicit
								// transaction, which also avoids SQLite committing after every
								// single row.
								int count = 0;
								dbTemp.beginTransaction();
								while (parser.nextToken() != JsonToken.END_ARRAY) {
									count++;
									// Ids are read as longs. deleteObjectFromDatabase pluralizes
									// the table name itself, so tableName stays singular in this
									// branch.
									deleteObjectFromDatabase(tableName, parser.getLongValue());
									// With 1,200 ids, for example, System.gc runs when count
									// reaches 500 and again at 1,000.
									if (count % 500 == 0) {
										System.gc();// free memory periodically during large batches
									}
								}
								// Marking the transaction successful before endTransaction is what
								// makes the batch commit rather than roll back.
								dbTemp.setTransactionSuccessful();
								dbTemp.endTransaction();

								Log.d(MyApplication.getApp()
										.getString(R.string.log_update),
										"..." + count + " " + tableName
												+ MyApplication.getApp()
												.getString(R.string.log_string_s_deleted));

							}
						}
					}
				}
				else {
					Log.d(MyApplication.getApp()
							.getString(R.string.log_update),

							MyApplication.getApp().getString(R.string.log_error_delete_should_point_to_object));
					// skip everything else
					parser.skipChildren();
					// stop processing on a malformed section
					break;
				}

			}
			else if (fieldName.equals(MyApplication.getApp()
					.getString(R.string.log_update))) {

				// This branch applies row updates and is chosen when the field name equals the
				// R.string.log_update resource.
				if (token == JsonToken.START_OBJECT) {
					while (parser.nextToken() != JsonToken.END_OBJECT) {
						String targetTable = parser.getCurrentName();
						parser.nextToken();
						for (String tableName : tableNames) {
							if (targetTable.equals(tableName)) {
								Log.d(MyApplication.getApp()
										.getString(R.string.log_update),
										MyApplication.getApp().
												getString(R.string.log_string_prefix_handle) + tableName
												+ MyApplication.getApp()
												.getString(R.string.log_append_updates));

								// Pluralized before the loop because getTableColumns is keyed by
								// plural names and dbTemp.update needs the real table name.
								tableName = this.getPluralTableName(tableName);

								int count = 0;
								dbTemp.beginTransaction();
								while (parser.nextToken() != JsonToken.END_ARRAY) {
									// readValueAs binds the whole element, leaving the parser on
									// its closing token, so the next nextToken yields either
									// another element or END_ARRAY. The cast works because Jackson
									// builds a LinkedHashMap, a HashMap subclass, for a Map
									// target.
									HashMap<String, Object> properties = (HashMap<String, Object>) parser.readValueAs(new TypeReference<Map<String, Object>>() {
									});
									count++;
									updateObjectWithDictionary(tableName, properties);
									if (count % 500 == 0) {
										System.gc();// free memory periodically during large batches
									}
								}

								dbTemp.setTransactionSuccessful();
								dbTemp.endTransaction();

								Log.d(MyApplication.getApp()
										.getString(R.string.log_update),
										"..." + count + " " + targetTable
												+ MyApplication.getApp()
												.getString(R.string.log_append_s_updates));
							}
						}
					}
				}
				else {
					Log.d(MyApplication.getApp()
							.getString(R.string.log_update),
							MyApplication.getApp().
									getString(R.string.log_error_update_should_point_to_object));

					parser.skipChildren();
					// stop processing on a malformed section
					break;
				}


			} else if (fieldName.equals(
					MyApplication.getApp()
							.getString(R.string.create))) {

				if (token == JsonToken.START_OBJECT) {
					while (parser.nextToken() != JsonToken.END_OBJECT) {
						String targetTable = parser.getCurrentName();
						parser.nextToken();
						for (String tableName : tableNames) {
							if (targetTable.equals(tableName)) {
								Log.d(MyApplication.getApp()
										.getString(R.string.log_update),
										MyApplication.getApp().
												getString(R.string.log_string_prefix_handle) + tableName
												+ MyApplication.getApp()
												.getString(R.string.log_append_create));

								// Created rows keep the id sent by the server whenever id is among
								// the table's listed columns, because mapToContentValues passes it
								// through.
								tableName = this.getPluralTableName(tableName);

								int count = 0;
								dbTemp.beginTransaction();
								while (parser.nextToken() != JsonToken.END_ARRAY) {
									HashMap<String, Object> properties = (HashMap<String, Object>) parser.readValueAs(new TypeReference<Map<String, Object>>() {
									});
									count++;
									// insert catches SQL errors and returns -1. A row that breaks
									// a constraint, such as a duplicate id, is therefore left out
									// while the loop goes on with the next element.
									createObjectWithDictionary(tableName, properties);
									if (count % 500 == 0)
									{
										System.gc();// free memory periodically during large batches
									}
								}
								dbTemp.setTransactionSuccessful();
								dbTemp.endTransaction();
								Log.d(MyApplication.getApp()
										.getString(R.string.log_update), "..." + count + " " + targetTable
										+ MyApplication.getApp()
										.getString(R.string.log_string_s_created));
							}
						}
					}
				} else {
					Log.d(MyApplication.getApp()
							.getString(R.string.log_update),
							MyApplication.getApp().
									getString(R.string.log_error_create_should_point_to_object));
					parser.skipChildren();
					// stop processing on a malformed section
					break;
				}
			}
			else {
				Log.d(MyApplication.getApp()
						.getString(R.string.log_update),
						MyApplication.getApp().
								getString(R.string.log_string_unprocessed_property)
								+ fieldName);
				// Unknown top-level fields are skipped whole, including nested objects, and do not
				// stop the parse.
				parser.skipChildren();
			}
		}
		// Emptied and refilled so data_version holds exactly one row, which the simpleQueryForLong
		// reads in firstLoad and getDataVersion depend on.
		dbTemp.delete(MyApplication.getApp()
				.getString(R.string.data_version), null, null);
		ContentValues cv = new ContentValues();
		cv.put(MyApplication.getApp()
				.getString(R.string.version), currentVersion);
		dbTemp.insert(MyApplication.getApp()
				.getString(R.string.data_version), null, cv);



		Log.d(MyApplication.getApp().getString(R.string.log_update),
				MyApplication.getApp().getString(R.string.log_exiting_parse_update_json));


	}
	/**
	 * Constant names must equal the server's update_type string exactly, because
	 * applyOutstandingUpdates converts it with valueOf.
	 */
	private enum UpdateType {
        update_file,
        full_db,
        NONE
    }


    /**
     * Streams the file at updateUrl into the temporary catalogue file, then opens it under the
     * lock and runs SQLite's integrity check. It returns true only when that check passes. Any
     * exception from the connection, the copy or opening the file is logged and yields false, and
     * the caller then deletes the temporary file.
     */
    private static boolean downloadDatabase(Context context, URL updateUrl) {
        try {
            Log.d(TAG, "downloading database");
            CampgroundsDatabaseHelper helper = new CampgroundsDatabaseHelper(context,
                    MyApplication.getApp().getString(R.string.temp_db_sqlite));
            helper.copyDatabaseFromInputStream(updateUrl.openConnection().getInputStream());
            boolean dbIsGood = false;
            synchronized(_lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                dbIsGood = db.isDatabaseIntegrityOk();
                Log.i(TAG, String.format("Downloaded Database integrity check: %s", dbIsGood
                        ? "Ok" : "Failed"));
                db.close();
            }
            Log.d(TAG, "downloaded");
            return dbIsGood;
        }catch (IOException ex){
            Log.e(TAG, "downloadDatabase Error: ", ex);
        } catch (NullPointerException ex) {
            Log.e(TAG, "downloadDatabase Error: ", ex);
        } catch (Exception ex){
            Log.e(TAG, "downloadDatabase Error: ", ex);
        }
        return false;
    }

	/**
	 * Whitelist of columns that updates and creations may write, keyed by plural table name;
	 * mapToContentValues drops every other property. A table missing from the map yields null. The
	 * campgrounds and special_properties lists come from array resources rather than literals.
	 */
	private List<String> getTableColumns(String tableName){
		if(_tableColumns == null){
			_tableColumns = new HashMap<String,List<String>>();
			_tableColumns.put(MyApplication.getApp()
					.getString(R.string.advertisers), Arrays
					.asList(MyApplication.getApp()
							.getString(R.string.id), MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore), MyApplication.getApp()
							.getString(R.string.ad_url), MyApplication.getApp()
							.getString(R.string.click_through_url), MyApplication.getApp()
							.getString(R.string.state)));
			_tableColumns.put(MyApplication.getApp()
					.getString(R.string.campground_offers), Arrays
					.asList(MyApplication.getApp()
							.getString(R.string.id),   MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore), MyApplication.getApp()
							.getString(R.string.grabber), MyApplication.getApp()
							.getString(R.string.details), MyApplication.getApp()
							.getString(R.string.terms), MyApplication.getApp()
							.getString(R.string.start_date),
					"expiration_date"));
			_tableColumns.put(MyApplication.getApp()
					.getString(R.string.campground_photos), Arrays
					.asList(MyApplication.getApp()
							.getString(R.string.id), MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore), "url"));
			_tableColumns.put(MyApplication.getApp()
					.getString(R.string.front_of_lines), Arrays
					.asList(MyApplication.getApp()
							.getString(R.string.id),  MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore),  MyApplication.getApp()
							.getString(R.string.latitude), MyApplication.getApp()
							.getString(R.string.longitude), MyApplication.getApp()
							.getString(R.string.city), MyApplication.getApp()
							.getString(R.string.state), MyApplication.getApp()
							.getString(R.string.display_count)));
			_tableColumns.put(MyApplication.getApp()
					.getString(R.string.campgrounds), Arrays.asList(_context
					.getResources()
					.getStringArray(R.array.campground_columns)));

            _tableColumns.put("special_properties", Arrays.asList(_context
                    .getResources()
                    .getStringArray(R.array.special_properties_columns)));

			_tableColumns.put("feature_groups", Arrays
					.asList("id", "gse_feature_group_id", "feature_group_name"));

            // The features list below is in the same order that getFeaturesForCampground assumes
            // when it reads gse_feature_id, feature_name and feature_group_id by position.
            _tableColumns.put("campground_to_features", Arrays
                    .asList("id", "campground_id", "feature_id"));

            _tableColumns.put("features", Arrays
                    .asList("id", "gse_feature_id",
                            "feature_name", "feature_group_id"));

		}

		return _tableColumns.get(tableName);

	}
	/**
	 * Deletes by primary id with a bound argument, so the id is sent as text; id 42 becomes the
	 * argument "42". An id with no row deletes nothing.
	 */
	private void deleteObjectFromDatabase(String tableName, long id){

		dbTemp.delete(getPluralTableName(tableName), MyApplication.getApp()
				.getString(R.string.id_equals_question_mark), new String[] { id
				+ "" });
	}


	/**
	 * Appends the R.string.s resource to any name that does not already end in the letter s. Names
	 * already ending in s, such as features, pass through unchanged.
	 */
	@NonNull
	private String getPluralTableName(String targetTable) {
		if(!targetTable.endsWith("s")){
			targetTable += MyApplication.getApp()
					.getString(R.string.s);
		}
		return targetTable;
	}

	/**
	 * Filters the incoming properties to the table's columns, then takes id out of the values so
	 * the update never rewrites the key, and uses it in the where clause. For example, {id: 7,
	 * name: "Lakeside", extra: 1} on a table listing id and name sets only name on row 7.
	 */
	private void updateObjectWithDictionary(String tableName, HashMap<String, Object> properties){
		List<String> tableColumns = getTableColumns(tableName);
		ContentValues cv = mapToContentValues(properties, tableColumns);
		String id = cv.getAsString(MyApplication.getApp().getString(R.string.id));
		cv.remove(MyApplication.getApp().getString(R.string.id));

		dbTemp.update(tableName, cv,
				MyApplication.getApp().getString(R.string.id_equals_question_mark),
				new String[] { id });
	}
	/**
	 * Inserts only the whitelisted properties. insert returns -1 instead of throwing when a row
	 * fails, so a bad row does not stop the surrounding batch.
	 */
	private void createObjectWithDictionary(String tableName, HashMap<String, Object> properties) {
		List<String> tableColumns = getTableColumns(tableName);
		ContentValues cv = mapToContentValues(properties, tableColumns);

		dbTemp.insert(tableName, null, cv);

	}
	/**
	 * Starts a background task that asks the server for newer data and, when some is offered,
	 * stages it in the temporary catalogue file for firstLoad to promote later. The task is
	 * returned already started, so callers can keep it to wait on its result or cancel it.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<Void, Void, Void> applyOutstandingUpdates(){
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			// The task's fields are written in doInBackground on a worker thread and read in
			// onPostExecute on the main thread; AsyncTask runs these two steps in that order.
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			Boolean updateAvailable = false;
			long beginTime;
			long endTime;
			UpdateType updateType;


			@Override
			protected void onPreExecute() {
				this.beginTime = System.currentTimeMillis();
				parameters.put(MyApplication.getApp()
						.getString(R.string.begin_time), String
						.valueOf(this.beginTime));
			}
			@Override
			protected Void doInBackground(Void... arg0) {

				try {
                    ensureOpen(MyApplication.getApp().getString(R.string.db));
					// The local version becomes part of the path. With version 57 the request is
					// UPDATE_PATH followed by "57?app_version=" and API_VERSION.
					URL updateUrl = new URL(UPDATE_PATH + getDataVersion() + "?app_version=" + API_VERSION);
					Log.d(MyApplication.getApp().getString(R.string.log_update),
							"updateUrl = " + updateUrl);
					ObjectMapper mapper = new ObjectMapper();
					// The whole response is read into a map in one call. A network or parse error
					// jumps to the catch below with updateAvailable still false.
					Map<String,Object> updateMap = mapper.readValue(new InputStreamReader(updateUrl.openStream()), new TypeReference<Map<String,Object>>(){});

					if(updateMap == null) {
						updateAvailable = false;
					}
					else {
						// The value must be a JSON boolean; an absent key counts as no update.
						updateAvailable = Boolean.TRUE.equals(updateMap.get(MyApplication.getApp().getString(R.string.update_available)));
						// valueOf throws IllegalArgumentException for an unknown name and
						// NullPointerException when update_type is missing. Both end in the catch
						// below after updateAvailable has already been set true.
						updateType = (updateAvailable) ? UpdateType.valueOf((String)updateMap.get("update_type")) : UpdateType.NONE;
                    }
                    Log.d(MyApplication.getApp().getString(R.string.log_update),
							"updateAvailable = " + updateAvailable);

					if (updateAvailable) {
                        // Whole seconds, so the duration sent to analytics is rounded down; a run
                        // from 1,000,900 ms to 1,003,200 ms logs 1,003 − 1,000 = 3.
                        long updateStartTime = System.currentTimeMillis() / 1000;
						URL url = new URL((String)updateMap.get(MyApplication.getApp().getString(R.string.update_url)));
						Log.d(MyApplication.getApp().getString(R.string.log_update),
								MyApplication.getApp().getString(R.string.url_equals) + url);
                        Log.d(MyApplication.getApp().getString(R.string.log_update),
                                String.format("Update Type: %s", updateType.toString()));
                        // Built for the temporary file name in both branches; the full_db branch
                        // only uses it to delete the file after a failed download.
                        CampgroundsDatabaseHelper helperTemp = new CampgroundsDatabaseHelper( _context, MyApplication.getApp().getString(R.string.temp_db_sqlite));
                        switch (updateType){
                            case update_file:
                                try {
                                    helperTemp.createDataBase();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                //copy the local database into the temp database
                                Log.d("update", "Locking db during copy");
                                // Holding _lock during the copy keeps the other locked DataAccess
                                // calls off the live database while it is read. Parsing afterwards
                                // runs without the lock because it only touches dbTemp.
                                synchronized (_lock) {
                                    helperTemp.copyFromLocalDataBase(MyApplication.getApp().getString(R.string.db_helper_sqlite));
                                }
                                Log.d("update", "Finished copy, unlocking");
                                String fileName =	helperTemp.getFileName();
                                dbTemp = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                                SQLiteStatement statement = dbTemp.compileStatement(MyApplication.getApp()
                                        .getString(R.string.select_version_from_data_version));
                                // The copy's version starts equal to the live version and is
                                // recorded as an analytics parameter. parseUpdateJson later
                                // overwrites it with the server's current_version.
                                Long currentVersionNo = statement.simpleQueryForLong();
                                Log.d(MyApplication.getApp().getString(R.string.log_update),
                                        MyApplication.getApp()
                                        .getString(R.string.db_temp_version_number_equals) + currentVersionNo);
                                parameters.put(MyApplication.getApp()
                                        .getString(R.string.current_version_no_space_inbetween), currentVersionNo);

                                Analytics.getInstance().logEventWithParameters(MyApplication.getApp().getString(R.string.data_update_begin), parameters);

                                parseUpdateJson(url);

                                // The same helper call that searchCampgroundsFTSByName makes when
                                // the camps table is missing, run here on the patched copy.
                                helperTemp.createFtsTable();
                                break;
                            case full_db:
                                // downloadDatabase writes straight into the temporary file. A
                                // failed download or integrity check removes that file, so
                                // firstLoad finds nothing to promote.
                                Boolean result =downloadDatabase(_context, url);
                                if(!result)
                                {
                                    helperTemp.deleteTempDb();
                                }
                                break;
                        }

                        long updateEndTime = System.currentTimeMillis() / 1000;
						Log.v(MyApplication.getApp().getString(R.string.log_update), MyApplication.getApp().getString(R.string.log_exiting_apply_outstanding_updates_time_spent) + (updateEndTime - updateStartTime));
                        // Logged for every offered update that finishes without an exception,
                        // including type NONE, which takes neither switch branch.
                        analyticsInstance.logTimedEvent(Category.Data_Update, "Time Spent", updateEndTime - updateStartTime, updateType.toString());
                    }

				} catch (Exception e) {
					// If parseUpdateJson throws before its last step, the copy's data_version
					// still equals the live version, so firstLoad deletes the file instead of
					// promoting it.
					Log.d(MyApplication.getApp()
							.getString(R.string.log_update),
							MyApplication.getApp().getString(R.string.log_something_went_wrong_during_update));
					e.printStackTrace();

				}
                finally {
                    //Cleanup resources
                    if(dbTemp != null){
                        // Closes the temporary handle even after a failure, so the file is not
                        // left open when firstLoad later reads or deletes it.
                        dbTemp.close();
                    }
                }
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (updateAvailable) {
					// Runs on the main thread. The flag and the completion event are set only when
					// an update was offered, while the UpdateService is stopped in every case.
					MyApplication.setUpdateAvalible(updateAvailable);

					this.endTime = System.currentTimeMillis();
					parameters.put(MyApplication.getApp()
							.getString(R.string.end_time), String
							.valueOf(this.endTime));
					parameters.put(MyApplication.getApp()
							.getString(R.string.total_minutes), ((endTime - beginTime) / 1000.0 / 60.0));
					Analytics
							.getInstance()
							.logEventWithParameters(
									MyApplication.getApp()
											.getString(R.string.data_update_complete),
									parameters);

				}

				_context.stopService(new Intent(_context, UpdateService.class));
			}

		};
		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor. The
		// thread pool lets this update run alongside other tasks, while older versions already ran
		// execute() tasks in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task = task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}

		return task;
	}

	/**
	 * Deletes any earlier row with the same text, then inserts it with the current time in whole
	 * seconds. A repeated search therefore moves to the top of getRecentSearches instead of
	 * appearing twice.
	 */
	public  void logRecentSearch(String query) {
		ensureOpen(MyApplication.getApp()
				.getString(R.string.user_db));
		synchronized(_lock){
			int timeStamp = (int) (System.currentTimeMillis()/1000);

			// sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so
			// joe's becomes 'joe''s' and can be placed into the SQL strings below as a literal.
			String escapedQuery = DatabaseUtils.sqlEscapeString(query);
			String deleteQuery = String.format("delete from recent_searches where query=%s;", escapedQuery);
			userDb.execSQL(deleteQuery);
			String insertQuery = String.format("insert into recent_searches (query, timestamp) values (%s, %d);", escapedQuery, timeStamp);
			userDb.execSQL(insertQuery);
		}
	}

	/**
	 * Returns at most five distinct queries, newest first, and an empty list when none are stored.
	 * userDb is closed after reading, so the next user-database call reopens it.
	 */
	public  List<String> getRecentSearches() {
		ensureOpen(MyApplication.getApp()
				.getString(R.string.user_db));
		List<String> recentSearches = new ArrayList<String>();
		synchronized (_lock) {
			String query = "select DISTINCT query from recent_searches order by timestamp desc limit 5;";
			Cursor cursor = userDb.rawQuery(query, null);
			while (cursor.moveToNext()) {
				String thisQuery = cursor.getString(0);
				recentSearches.add(thisQuery);
			}
			cursor.close();
		}
		userDb.close();
		return recentSearches;
	}

	/**
	 * Runs the campground name search and then the city and state search, and packs both lists
	 * into one result. The timing is in whole seconds, so a search that starts and ends within the
	 * same second logs 0.
	 */
	public SearchResult search(String query) {
		long tsLong = System.currentTimeMillis()/1000;
        SearchResult result = new SearchResult();

        List<Campground> campgrounds = this.searchCampgroundsFTSByName(query);
        List<CityResult> geos = this.searchCityStateFTS(query);

        result.setCampgrounds(campgrounds.toArray(new Campground[campgrounds.size()]));
        result.setCityResults(geos.toArray(new CityResult[geos.size()]));

		long tsLong2 = System.currentTimeMillis()/1000;
		analyticsInstance.logTimedEvent(Category.Search, "Total Time", tsLong2-tsLong, "Search");
		return result;
	}
	/**
	 * Creates the geo full-text table on first use, then runs two MATCH queries joined by UNION,
	 * which also drops rows repeated across them. The SQL has two placeholders, so SearchTerm must
	 * supply exactly two selection arguments. geoDb is closed before returning, so every call
	 * reopens it.
	 */
	public List<CityResult> searchCityStateFTS(String query){
		ensureOpen(MyApplication.getApp()
                .getString(R.string.db));
        ensureOpen(MyApplication.getApp()
                .getString(R.string.geo_db));

        List<CityResult> results = new ArrayList<CityResult>();
		synchronized(_lock){
			if(!geoHelper.isTableExists("geo", true))
			{
				Log.d(TAG, "Geo virtual table does not exsist. Creating...");
				geoHelper.createFtsTable();
				Log.d(TAG, "Geo virtual table created");

			}
            SearchTerm st = new SearchTerm(query, true);
			String sql = "SELECT DISTINCT city, state, latitude, longitude "
					+ " FROM geo WHERE " + "geo" + " MATCH ? UNION SELECT DISTINCT city, state, latitude, longitude FROM geo WHERE geo match ?;";
            Cursor cursor = geoDb.rawQuery(sql, st.getSelectionArguments());
			while (cursor.moveToNext()) {
                CityResult item = new CityResult();
                item.setCity(cursor.getString(0));
                item.setState(cursor.getString(1));
                item.setLatitude(cursor.getDouble(2));
                item.setLongitude(cursor.getDouble(3));
				results.add(item);
			}
			cursor.close();
			geoDb.close();
            return results;
		}
	}

	/**
	 * Matches the query against the name column of the camps full-text table and maps each row to
	 * a Campground, building that table first if it is missing. On a corrupt-database error the
	 * exception is sent to Crashlytics, the catalogue is restored from its backup, and the rows
	 * read so far, possibly none, are returned. db is closed in every case.
	 */
	@VisibleForTesting
	public List<Campground> searchCampgroundsFTSByName(String query) {
		ensureOpen(MyApplication.getApp()
				.getString(R.string.db));
        ensureOpen(MyApplication.getApp()
                .getString(R.string.geo_db));

        SearchTerm st = new SearchTerm(query, false);
		List<Campground> campgrounds = new ArrayList<Campground>();
		synchronized(_lock){
			if(!helper.isTableExists("camps", true))
			{
				helper.createFtsTable();
			}
			try
			{
				Cursor cursor = db.query("camps", MyApplication.getApp()
								.getResources()
								.getStringArray(R.array.camps_columns), "name Match ?",
						st.getSelectionArguments(), null, null, null);
				while (cursor.moveToNext()) {
					Campground campground = new Campground();
					// Both id and gseCampgroundId are taken from the gse_campground_id column, so
					// the two values always match for search results.
					campground.setId(cursor.getInt(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.gse_campground_id))));
					campground.setGseCampgroundId(cursor.getInt(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.gse_campground_id))));
					campground.setName(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.name))));
					campground.setCity(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.city))));
					campground.setState(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.state))));
					campground.setLatitude(cursor.getDouble(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.latitude))));
					campground.setLongitude(cursor.getDouble(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.longitude))));
					campground.setLogo(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.logo))));
					campground.setSectionCode(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.section_code))));
					campground.setPetsPolicy(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.pets_policy))));
					// Flag columns become true only for the value 1; any other value, including
					// NULL, which getInt reads as 0, gives false.
					campground.setPamperedPets(cursor.getInt(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.pampered_pets))) == 1);
					campground.setSwimming(cursor.getInt(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.swimming))) == 1);
					campground.setInternet(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.internet))));
					campground.setAmps(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.amps))));
					campground.setOpenAllYear(cursor.getInt(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.open_all_year))) == 1);
					campground.setBigRigSites(cursor.getInt(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.big_rig_sites))) == 1);
					campground.setTentsPolicy(cursor.getString(cursor.getColumnIndex(MyApplication.getApp()
							.getString(R.string.tents_policy))));
					campground.setFacilitiesRating(cursor.getFloat(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.facilities_rating))));
					campground.setRestroomRating(cursor.getString(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.restroom_rating))));
					campground.setAppealRating(cursor.getFloat(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.appeal_rating))));
					campground.setStarRating(cursor.getInt(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.star_rating))) == 1);

					campground.setYellowHighlightHeader(cursor
							.getString(cursor.getColumnIndex(MyApplication.getApp()
									.getString(R.string.yellow_highlight_header))));

                    campground.setSortOrder(cursor.getInt(cursor
							.getColumnIndex(MyApplication.getApp()
									.getString(R.string.sort_order))));

					campgrounds.add(campground);
				}
				cursor.close();
			}
			catch (SQLiteDatabaseCorruptException corruptException) {
				try
				{
					Crashlytics.logException(corruptException);
					helper.restoreFromBackup();
					corruptException.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			finally
			{
                db.close();
			}
		}
		return campgrounds;

	}

	/**
	 * Returns the front-of-line campground for the visible area first, if there is one, followed
	 * by up to MAX_RESULTS campgrounds inside the bounds. The front-of-line entry is not repeated,
	 * and any campground farther than maxRadius from the user, as measured by
	 * getDistanceToCampground, is skipped. userLatLng is also the centre used for distance
	 * sorting.
	 */
	public ArrayList<Campground> getCampgroundsByBounds(LatLngBounds bounds,
			SearchCriteria criteria, LatLng userLatLng, int maxRadius) {
		ArrayList<Campground> campgrounds = new ArrayList<Campground>();

		Log.d(MyApplication.getApp()
				.getString(R.string.log_data_access),
				MyApplication.getApp().getString(R.string.debug_get_campground_bounds) + bounds);

		// getFrontOfLine closes db when done; getCampgroundsWhere below reopens it through
		// ensureOpen.
		Campground fol = getFrontOfLine(bounds);
		if (fol != null) {
			campgrounds.add(fol);
		}

		ArrayList<Campground> results = new ArrayList<Campground>();

		double NEcornerLat = bounds.northeast.latitude;
		double NEcornerLong = bounds.northeast.longitude;
		double SWcornerLat = bounds.southwest.latitude;
		double SWcornerLong = bounds.southwest.longitude;
		Location userLocation = new Location("");
		userLocation.setLatitude(userLatLng.latitude);
		userLocation.setLongitude(userLatLng.longitude);



		// Locale.US keeps the decimal point a dot, so a latitude such as 40.5 is never written as
		// 40,5 on devices set to a comma locale, which would break the SQL.
		String whereClause = String.format(Locale.US,
				MyApplication.getApp()
						.getString(R.string.string_international_latitude_and_longitude),
				NEcornerLat, SWcornerLat, NEcornerLong, SWcornerLong);
		Log.d(MyApplication.getApp().getString(R.string.log_crash), whereClause);
		results = getCampgroundsWhere(whereClause, criteria, userLatLng, MAX_RESULTS);

		// Results keep their query order. When no front-of-line entry exists, nothing is filtered,
		// so the radius check applies only when one was found.
		for (int i = 0; i != results.size(); i++) {
			Campground campground = results.get(i);
			if (fol == null) {
				campgrounds.add(campground);
			} else if (fol.getId().equals(campground.getId())) {

			} else if (userLocation != null
					&& campground.getDistanceToCampground(userLocation) > maxRadius) {

			} else {
				campgrounds.add(campground);
			}

		}
		return campgrounds;

	}

	/**
	 * Like the overload above, but distance is measured from the centre of the bounds instead of a
	 * user position, and the radius check applies to every result.
	 */
	public ArrayList<Campground> getCampgroundsByBounds(LatLngBounds bounds,
			SearchCriteria criteria, int maxRadius) {
		ArrayList<Campground> campgrounds = new ArrayList<Campground>();

		Log.d(MyApplication.getApp()
				.getString(R.string.log_data_access),
				MyApplication.getApp().getString(R.string.debug_get_campground_bounds)
						+ bounds);
		Campground fol = getFrontOfLine(bounds);

		if (fol != null) {
			campgrounds.add(fol);
		}

		ArrayList<Campground> results = new ArrayList<Campground>();

		double NEcornerLat = bounds.northeast.latitude;
		double NEcornerLong = bounds.northeast.longitude;
		double SWcornerLat = bounds.southwest.latitude;
		double SWcornerLong = bounds.southwest.longitude;

		// centerLat and centerLng hold the box's height and width, and half of each is added to
		// the south-west corner. With north-east (40, -100) and south-west (38, -104), the centre
		// is (39, -102).
		double centerLat = NEcornerLat - SWcornerLat;
		double centerLng = NEcornerLong - SWcornerLong;
		LatLng centerLatLng = new LatLng(SWcornerLat + (centerLat / 2), SWcornerLong + (centerLng / 2));
		Location userLocation = new Location("");
		userLocation.setLatitude(centerLatLng.latitude);
		userLocation.setLongitude(centerLatLng.longitude);


		String whereClause = String.format(Locale.US,
				MyApplication.getApp()
						.getString(R.string.string_international_latitude_and_longitude),
				NEcornerLat, SWcornerLat, NEcornerLong, SWcornerLong);
		Log.d(MyApplication.getApp().getString(R.string.log_crash), whereClause);
		results = getCampgroundsWhere(whereClause, criteria, centerLatLng, MAX_RESULTS);

		for (int i = 0; i != results.size(); i++) {
			Campground campground = results.get(i);
			// A result is kept only if it is not the front-of-line campground already added and it
			// lies within maxRadius of the centre; both conditions must hold.
			if ((fol == null || !fol.getId().equals(campground.getId()))
					&& campground.getDistanceToCampground(userLocation) <= maxRadius) {
				campgrounds.add(campground);
			}

		}
		return campgrounds;

	}






	/**
	 * Looks a campground up by gse_campground_id with the default criteria and a limit of 1, and
	 * returns null when no row matches. getCampgroundsWhere opens db for it, and getCampgrounds
	 * closes db afterwards.
	 */
	public Campground getCampgroundById(
			Integer id) {
		synchronized(_lock){
		
			String where = MyApplication.getApp()
					.getString(R.string.gse_campground_id_equals)
					+ id;
			ArrayList<Campground> list = getCampgroundsWhere(where, SearchCriteria.DEFAULT_CRITERIA, 1);
			return (list.size() >= 1) ? list.get(0) : null;	
		}
	}

    /**
     * Returns the features linked to a campground through campground_to_features, where the link's
     * feature_id is matched against gse_feature_id rather than the features id. Columns are read
     * by position from SELECT *, so the table's column order must stay as listed in
     * getTableColumns. With no rows, isAfterLast is already true and the list is empty.
     */
    public ArrayList<ParkFeature> getFeaturesForCampground(Integer id){
        ensureOpen(MyApplication.getApp()
                .getString(R.string.db));

        String _id = id.toString();
        String sqlQuery = "SELECT * from features where gse_feature_id IN (SELECT feature_id from campground_to_features where campground_id = ?)";
        synchronized (_lock) {
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{_id });

            cursor.moveToFirst();
            ArrayList<ParkFeature> features = new ArrayList<ParkFeature>();

            while (!cursor.isAfterLast()) {
                ParkFeature feature = new ParkFeature();
                feature.setGseFeatureId(cursor.getInt(1));
                feature.setFeatureName(cursor.getString(2));
                feature.setFeatureGroupId(cursor.getInt(3));
                features.add(feature);
                cursor.moveToNext();
            }

            cursor.close();
            return features;
        }
    }

    /**
     * Counts one group's features for a campground from the size of the result. It uses db without
     * ensureOpen or the lock, so db must already be open when this is called.
     */
    public int countFeatures(Campground c, String featureGroupId){
        final String sqlQuery = "select features.id from features where features.gse_feature_id " +
                "in (select feature_id from campground_to_features where campground_to_features.campground_id = ?)" +
                " and features.feature_group_id = ?";

        Cursor cursor = db.rawQuery(sqlQuery, new String[] {String.valueOf(c.getId()), featureGroupId});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads the first special_properties row for a campground, or returns null when there is none.
     * Values are read by position 0 to 24, so R.array.special_properties_columns must list at
     * least 25 columns in the order the setters below expect.
     */
    public SpecialProperties getSpecialPropertiesForCampground(Integer id){
        ensureOpen(MyApplication.getApp()
                .getString(R.string.db));
        SpecialProperties sp = null;

        synchronized(_lock){
            String where = "campground_id =" + id;
            String[] columns = _context
                    .getResources()
                    .getStringArray(R.array.special_properties_columns);

            Cursor cursor = db.query(false, "special_properties", columns, where, null, null, null, null, "1");
            cursor.moveToFirst();

           if(cursor.getCount() <= 0){
               cursor.close();
               return null;
           }
            sp = new SpecialProperties();
            sp.setCampgroundId(cursor.getInt(0));
            sp.setCabinCottageRentals(cursor.getInt(1));
            sp.setCabinCottageRentalsRate(cursor.getString(2));
            sp.setCabinCottageRentalsPetsFee(cursor.getString(3));
            sp.setCabinCottageRentalsPetsOk(cursor.getString(4));
            sp.setLodgeRoomRentals(cursor.getInt(5));
            sp.setLodgeRoomRentalsRate(cursor.getString(6));
            sp.setLodgeRoomRentalsPetsFee(cursor.getString(7));
            sp.setLodgeRoomRentalsPetsOk(cursor.getString(8));
            sp.setRvParkmodelRentalsRate(cursor.getString(9));
            sp.setRvParkmodelRentals(cursor.getInt(10));
            sp.setRvParkmodelRentalsPetsFee(cursor.getString(11));
            sp.setRvParkmodelRentalsPetsOk(cursor.getString(12));
            sp.setTeepeeYurtRentals(cursor.getInt(13));
            sp.setTeepeeRentalsRate(cursor.getString(14));
            sp.setTeepeeRentalsPetsFee(cursor.getString(15));
            sp.setTeepeeRentalsPetsOk(cursor.getString(16));
            sp.setTentRentals(cursor.getInt(17));
            sp.setTentRentalsRate(cursor.getString(18));
            sp.setTentRentalsPetsFee(cursor.getString(19));
            sp.setTentRentalsPetsOk(cursor.getString(20));
            sp.setRentalDescription(cursor.getString(21));
            sp.setSeparateSeasonalSection(cursor.getString(22));
            sp.setSeasonalRatesFromto(cursor.getString(23));
            sp.setSeasonalFromto(cursor.getString(24));
            cursor.close();
            return sp;
        }
    }

	/**
	 * Stores the campground id with a timestamp in whole seconds; getFavoriteCampgrounds orders by
	 * that timestamp, so favouriting again moves a campground to the top.
	 */
	public void favoriteCampground(Campground campground) {
		ensureOpen(MyApplication.getApp().getString(R.string.user_db));
		synchronized(_lock){
			int timeStamp = (int) (System.currentTimeMillis()/1000);

			// Delete before inserting to avoid dupes
			String deleteQuery = String.format(MyApplication.getApp().getString(R.string.delete_from_favorites_where_campground_id_equals)
					+ campground.getId());
			userDb.execSQL(deleteQuery);

			// The format resource receives the campground id first and the timestamp second.
			String insertQuery = String.format(MyApplication.getApp().getString(R.string.insert_into_favorites_values),
					campground.getId(), timeStamp);
			userDb.execSQL(insertQuery);
		}
	}

	/**
	 * Removes every favourites row for the campground; with none present it does nothing.
	 */
	public void unFavoriteCampground(Campground campground) {
		ensureOpen(MyApplication.getApp().getString(R.string.user_db));
		synchronized(_lock){
			String deleteQuery = String.format("delete from favorites where campground_id="
					+ campground.getId());
			userDb.execSQL(deleteQuery);
		}
	}

	/**
	 * Walks favourites newest first, builds each campground through getCampgroundById and attaches
	 * its full photo list. userDb is closed at the end, so the next user-database call reopens it.
	 */
	public ArrayList<Campground> getFavoriteCampgrounds(){
		ensureOpen(MyApplication.getApp().getString(R.string.user_db));
		synchronized(_lock){
			Cursor cursor = userDb.query(MyApplication.getApp()
					.getString(R.string.favorites),
					new String[] { MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore)}, null, null, null, null,
					"timestamp desc");

			ArrayList<Campground> campgrounds = new ArrayList<Campground>();

			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				Campground c = getCampgroundById(id);
				// A favourite that a data update removed is skipped.
				if (c == null) continue;
				c.setPhotos(this.getCampgroundPhotosForCampground(c));
				campgrounds.add(c);
			}
			cursor.close();
			userDb.close();
			return campgrounds;
		}
	}

	/**
	 * Opens userDb, checks for any favourites row with this id and closes userDb again.
	 * getCampgrounds calls this for every row it maps, so each campground load opens and closes
	 * the user database once.
	 */
	public Boolean isCampgroundFavorited(Campground campground){
		synchronized(_lock){
			ensureOpen(MyApplication.getApp().getString(R.string.user_db));
			Cursor cursor = userDb.query(MyApplication.getApp()
					.getString(R.string.favorites),
					new String[] { MyApplication.getApp()
							.getString(R.string.campground_id_with_underscore)}, "campground_id=?",
					new String[] { campground.getId() + "" }, null, null, null);
			boolean result = cursor.getCount() > 0;
			cursor.close();
			userDb.close();
			return result;
		}
	}

    /**
     * Lists each campground that has notes once, using a distinct query on campground_id, and
     * expands it into a container of its notes through getNotesForCampground. userDb is closed at
     * the end.
     */
    public ArrayList<ParkNotesContainer> getAllParkNotes() {
        synchronized(_lock){
            ensureOpen(MyApplication.getApp().getString(R.string.user_db));
            Cursor cursor = userDb.query(
                    true
                    ,MyApplication.getApp().getString(R.string.notes)
                    , new String[] { MyApplication.getApp()
                            .getString(R.string.campground_id_with_underscore)},
                    null, null, null, null, "timestamp desc", null);
            ArrayList<ParkNotesContainer> notesContainers = new ArrayList<ParkNotesContainer>();

            while(cursor.moveToNext()){
                int campgroundId = cursor.getInt(0);
                Campground c = getCampgroundById(campgroundId);
                notesContainers.add(getNotesForCampground(c));
            }

            cursor.close();
            userDb.close();
            return notesContainers;
        }
    }

    /**
     * Loads the campground's notes newest first and wraps them with its name, full address, city,
     * long state name and park type icon. campground must not be null, since its id and fields are
     * read directly.
     */
    public ParkNotesContainer getNotesForCampground(Campground campground) {
        synchronized(_lock){
            ensureOpen(MyApplication.getApp().getString(R.string.user_db));
            int id = campground.getId();
            ParkNotesContainer notes;
            ArrayList<Note> noteList = new ArrayList<Note>();

            Cursor cursor = userDb.query(MyApplication.getApp().getString(R.string.notes), new String[] {"note", "timestamp", "note_id"}, "campground_id=?",
                    new String[] { id + "" }, null, null, "timestamp desc");

            while (cursor.moveToNext()) {
                String noteText = cursor.getString(0);
                // Note timestamps are milliseconds, because saveNote stores
                // System.currentTimeMillis, unlike the whole-second timestamps used for favourites
                // and recent searches.
                long timestamp = cursor.getLong(1);
                int noteId = cursor.getInt(2);
                Note note = new Note();
                note.setText(noteText);
                note.setTimestamp(timestamp);
                Log.d(MyApplication.getApp().getString(R.string.log_data_access), "DEBUG: timestamp = " + timestamp);
                note.setId(noteId);
                noteList.add(note);
            }

            cursor.close();
            userDb.close();

            notes = new ParkNotesContainer(id, campground.getName(), campground.getFulladdress(), campground.getCity(), campground.getStateLongForm(), campground.getParkType().bigIcon, noteList);
            return notes;
        }
    }

    /**
     * Updates the note's text and timestamp when it already has a non-zero id. Otherwise it
     * inserts a new row for campgroundId and stores the new row id on the note. insert returns -1
     * on failure, and that value then becomes the note's id. The same Note object is returned.
     */
    public Note saveNote(Note note, int campgroundId){
        synchronized (_lock){
            ensureOpen(MyApplication.getApp().getString(R.string.user_db));
            long now = System.currentTimeMillis();

            ContentValues cv = new ContentValues();
            cv.put("note", note.getText());
            cv.put(MyApplication.getApp().getString(R.string.time_stamp), now);

            if(note.getId() != null && note.getId() != 0){
                userDb.update(MyApplication.getApp().getString(R.string.notes), cv, MyApplication.getApp().getString(R.string.note_id_equals_questionmark), new String[] { note.getId() + "" });
            }
            else{
                cv.put(MyApplication.getApp().getString(R.string.campground_id_with_underscore), campgroundId);
                note.setId((int)userDb.insert(MyApplication.getApp().getString(R.string.notes), null, cv));
            }
            return note;
        }
    }

	/**
	 * Deletes by note_id; an id with no row deletes nothing, and the database stays open
	 * afterwards.
	 */
	public void deleteNote(int oldId){
		synchronized(_lock){
			ensureOpen(MyApplication.getApp().getString(R.string.user_db));
			userDb.delete("notes", "note_id = ?", new String[] { oldId + "" });
		}
	}

	/**
	 * Passes the R.string.percentage_sign resource as the state argument of the overload below.
	 */
	public String[] getAdImgAndSite() {
		return getAdImgAndSite(MyApplication.getApp()
				.getString(R.string.percentage_sign));
	}

	/**
	 * Picks one matching advertiser row at random and returns {ad image, click-through site}, or
	 * an empty array when nothing matches, so callers must check the length before indexing.
	 */
	public String[] getAdImgAndSite(String state) {
		String adImg = null;
		String adSite = null;
		ensureOpen(MyApplication.getApp()
				.getString(R.string.db));
		synchronized(_lock){
			
			Cursor cursor = db.query(MyApplication.getApp()
					.getString(R.string.advertisers), new String[] {
					MyApplication.getApp()
							.getString(R.string.ad_url), MyApplication.getApp()
							.getString(R.string.click_through_url) },
					MyApplication.getApp()
							.getString(R.string.query_state_like),
					new String[] { state }, null, null,
					MyApplication.getApp()
							.getString(R.string.query_ad_url_desc));

			Random generator = new Random();
			int size = cursor.getCount();
			Log.d(MyApplication.getApp()
					.getString(R.string.log_data_access),
					MyApplication.getApp().getString(R.string.log_get_ad_img_and_site) + size
					+ MyApplication.getApp()
							.getString(R.string.log_string_state_equals)
							+ state);
			if (size > 0) {
				// nextInt(size) gives a uniform position from 0 to size − 1; with three matching
				// rows each of positions 0, 1 and 2 is equally likely.
				cursor.moveToPosition(generator.nextInt(size));
				int imgColumn = cursor.getColumnIndex(MyApplication.getApp()
						.getString(R.string.ad_url));
				int siteColumn = cursor.getColumnIndex(MyApplication.getApp()
						.getString(R.string.click_through_url));
				adImg = cursor.getString(imgColumn);
				adSite = cursor.getString(siteColumn);
				cursor.close();
			} else {
				cursor.close();
				return new String[] {};
			}
		}
		String[] adImgAndSite = { adImg, adSite };
		return adImgAndSite;
	}

	/**
	 * Copies only keys listed in acceptableProperies, keeping each value's type where
	 * ContentValues has a matching put. Null values and unlisted keys are skipped. Other types,
	 * such as Long for large JSON numbers, lists or nested maps, are logged and left out. For
	 * example, {id: 5, name: "A", tags: [...]} with columns [id, name] yields id=5 and name=A.
	 */
	private ContentValues mapToContentValues(Map<String, Object> properties,
			List<String> acceptableProperies) {
		ContentValues cv = new ContentValues();
		for (String key : properties.keySet()) {
			if (!acceptableProperies.contains(key)) {
				continue;
			}
			Object obj = properties.get(key);

			if (obj instanceof Integer) {
				cv.put(key, (Integer) obj);
			} else if (obj instanceof String) {
				cv.put(key, (String) obj);
			} else if (obj instanceof Boolean) {
				cv.put(key, (Boolean) obj);
			} else if (obj instanceof Double) {
				cv.put(key, (Double) obj);
			} else if (obj instanceof Float) {
				cv.put(key, (Float) obj);
			} else {
				if (obj == null) {
					continue;
				}
				Log.e(MyApplication.getApp()
						.getString(R.string.log_data_access),
						MyApplication.getApp().getString(R.string.log_unknown_class_type)
								+ obj.getClass().getName());
			}
		}
		return cv;
	}

	/**
	 * Finds one front-of-line entry inside the bounds, runs the
	 * query_update_front_of_lines_set_display_count statement with that entry's id appended, and
	 * loads its campground flagged as front of line. It returns null when no entry matches or its
	 * campground id has no catalogue row. The four corner values are formatted in the same order
	 * the bounds where clause uses.
	 */
	private Campground getFrontOfLine(LatLngBounds bounds) {

		Log.d(MyApplication.getApp()
				.getString(R.string.log_data_access),
				MyApplication.getApp().getString(R.string.debug_get_front_of_lines_bound)
						+ bounds);
		Campground c = null;
		ensureOpen(MyApplication.getApp()
				.getString(R.string.db));
		synchronized(_lock){
			
			double NEcornerLat = bounds.northeast.latitude;
			double NEcornerLong = bounds.northeast.longitude;
			double SWcornerLat = bounds.southwest.latitude;
			double SWcornerLong = bounds.southwest.longitude;

			double centerLat = NEcornerLat - SWcornerLat;
			double centerLng = NEcornerLong - SWcornerLong;
			LatLng centerLatLng = new LatLng(
					SWcornerLat + (centerLat / 2), SWcornerLong
							+ (centerLng / 2));

			String query = String.format(Locale.US,
					MyApplication.getApp()
							.getString(R.string.query_select_campground_id_for_specific_case),
					NEcornerLat, SWcornerLat, NEcornerLong,
					SWcornerLong);

			Log.v(MyApplication.getApp()
					.getString(R.string.log_data_access),
					MyApplication.getApp().getString(R.string.log_front_of_line)
							+ query);
			// Column 0 is the front-of-line row id and column 1 its campground id; only the first
			// row is used.
			Cursor cursor = db.rawQuery(query, null);
			Log.d(MyApplication.getApp()
					.getString(R.string.log_data_access),
					MyApplication.getApp().getString(R.string.debug_get_front_of_line_cursor)
							+ cursor);
			
			if (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				Log.d(MyApplication.getApp()
						.getString(R.string.log_data_access),
						MyApplication.getApp().getString(R.string.debug_get_front_of_line_id)
								+ id);
				int cid = cursor.getInt(1);
				Log.d(MyApplication.getApp()
						.getString(R.string.log_data_access),
						MyApplication.getApp().getString(R.string.debug_get_front_of_line_cid)
								+ cid);
				db
						.execSQL(
								MyApplication.getApp()
										.getString(R.string.query_update_front_of_lines_set_display_count)
										+ id);
				// getCampgroundById re-enters the lock this thread already holds, and its lookup
				// ends by closing db.
				c = getCampgroundById(cid);
				Log.d(MyApplication.getApp()
						.getString(R.string.log_data_access),
						MyApplication.getApp().getString(R.string.debug_get_front_of_line_c)  
								+ c);
				if (c != null) {
					c.setFrontOfLine(true);
				}
			}

        cursor.close();
        db.close();
        }

		return c;
	}


    /**
     * Overload with no centre, so the distance and offers orderings below are skipped.
     */
    private ArrayList<Campground> getCampgroundsWhere(String whereClause,
            SearchCriteria criteria, int numberOfResults){
        return getCampgroundsWhere(whereClause, criteria, null, numberOfResults);
    }

	/**
	 * Extends the caller's where clause with park-type and filter conditions, picks a SQL order
	 * for the chosen sort, appends the limit, and maps the rows through getCampgrounds. Distance
	 * and Offers sorts are then applied in memory. Every campground is marked with whether it has
	 * live offers, which costs one offers query per campground.
	 */
	private ArrayList<Campground> getCampgroundsWhere(String whereClause,
                                                      SearchCriteria criteria, final LatLng center, int numberOfResults) {

		ensureOpen(MyApplication.getApp()
                .getString(R.string.db));
		
			Log.d(MyApplication.getApp()
					.getString(R.string.log_crash),
					MyApplication.getApp().getString(R.string.log_sql_where_clause)
							+ whereClause);
        synchronized(_lock){
			String orderBy = null;
			// With null criteria no conditions or SQL order are added, and the fallback order
			// below is used.
			if (criteria != null) {
                if (criteria.getSortBy() == SortBy.Featured) {
                    orderBy = 	MyApplication.getApp()
                            .getString(R.string.query_featured_ASC);
                }else if (criteria.getSortBy() == SortBy.Offers) {
                    // offers are ordered after the query
                }else if (criteria.getSortBy() == SortBy.Rating) {
                    orderBy = MyApplication.getApp()
                            .getString(R.string.query_ratings_desc);
                }else if (criteria.getSortBy() == SortBy.Name) {
                    orderBy = MyApplication.getApp()
                            .getString(R.string.query_name_asc);
                }

                //add viewOnly
                if(criteria.getViewOnly() != null){
                    ParkType[] types = criteria.getViewOnly();
                    if(types.length > 0)
                    {
                        // For view-only types [A, B], the clause gains the opening resource, the
                        // type condition for A, the or resource, the type condition for B and a
                        // closing parenthesis, so any listed type matches while the rest of the
                        // clause still applies. An empty array adds nothing.
                        whereClause += MyApplication.getApp()
                                .getString(R.string.query_and_left_paranthesis);
                        for (int i = 0; i != types.length; i++) {
                            if(i > 0)
                            {
                                whereClause += MyApplication.getApp()
                                        .getString(R.string.or);
                            }

                            whereClause += MyApplication.getApp()
                                    .getString(R.string.type_id_equals) + types[i]
                                    .intValue();
                        }
                        whereClause += ")";
                    }
                }

                if (criteria.getFilterBy() != null) {
                    for (Filter f : criteria.getFilterBy()) {
                        // Each filter's condition is a raw SQL fragment, ANDed onto the clause in
                        // list order.
                        whereClause += " and " + f.condition;
                    }
                }
            }
            if (orderBy == null) {
                // Without a sort order, the R.string.one resource is used as the order term so the
                // limit still has something to follow.
                orderBy = MyApplication.getApp()
                        .getString(R.string.one);
            }

            //add limit
            orderBy = orderBy + " "+ MyApplication.getApp()
                    .getString(R.string._limit) + " " + numberOfResults;

            ArrayList<Campground> campgrounds = getCampgrounds(whereClause, orderBy, _context
                    .getResources()
                    .getStringArray(R.array.campground_columns));

            // The SQL limit has already been applied, so only the returned rows are ordered by
            // haversine distance to center, not the whole table. Collections.sort is stable, so
            // equal distances keep their SQL order.
            if ((center != null) && (criteria != null) && (criteria.getSortBy() == SortBy.Distance || criteria.getSortBy() == SortBy.Offers)) {
                Collections.sort(campgrounds, new Comparator<Campground>() {

                    @Override
                    public int compare(Campground c1, Campground c2) {

                        double dis1 = calculateDistance(c1.getLatitude(),
                                c1.getLongitude(), center);
                        double dis2 = calculateDistance(c2.getLatitude(),
                                c2.getLongitude(), center);
                        return Double.compare(dis1, dis2);
                    }

                });
            }

            // Split campgrounds by whether they have available offers
            ArrayList<Campground> campgroundWithOffer = new ArrayList<Campground>();
            ArrayList<Campground> campgroundWithoutOffer = new ArrayList<Campground>();
            for (Campground campground : campgrounds) {
                // getOffersForCampground closes db on each call, and the next iteration reopens it
                // through ensureOpen.
                CampgroundOffer[] offers = this.getOffersForCampground(campground);

                if (offers.length == 0) {
                    campground.setOffersAvailable(false);
                    campgroundWithoutOffer.add(campground);
                } else {
                    campground.setOffersAvailable(true);
                    campgroundWithOffer.add(campground);
                }

            }

            // When sorting by offers, campgrounds with offers come first, followed by the rest
            if ((center != null) && (criteria != null) && criteria.getSortBy() == SortBy.Offers) {
                // Both groups keep the distance order from above, so with offers first, nearer
                // campgrounds still come first within each group.
                campgroundWithOffer.addAll(campgroundWithoutOffer);
                campgrounds = campgroundWithOffer;
            }

            return campgrounds;
        }
	}

	/**
	 * Maps every row of the campgrounds query to a Campground, reading each column by name, so the
	 * columns passed in must include every name read below. For each row it also checks favourites
	 * and loads a thumbnail, which are two more database calls. db is closed at the end.
	 */
	@NonNull
	private ArrayList<Campground> getCampgrounds(String whereClause,
												 String orderBy, String[] columns) {
		ArrayList<Campground> campgrounds = new ArrayList<Campground>();
        // The quick check lets this method reopen a handle that an earlier call closed; ensureOpen
        // repeats the check under the lock.
        if(!db.isOpen()){
            ensureOpen("db");
        }
        // Crashlytics.log records the clause as a breadcrumb that is attached to a later crash
        // report.
        Crashlytics.log(String.format("Last campground lookup: whereClause = %s, orderBy =%s", whereClause, orderBy));
        Cursor cursor = db.query(MyApplication.getApp()
                .getString(R.string.campgrounds), columns, whereClause, null,
                null, null, orderBy);

        while (cursor.moveToNext()) {
            String pack = cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.advertiser_package)));
            int campgroundId = cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.gse_campground_id)));
            int typeId = cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.type_id)));
            Log.d(TAG, String.format(Locale.US, "Loading Campground id: %d  with typeId: %d into database", campgroundId, typeId));


            ParkType parkType = ParkType.fromInteger(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.type_id))));

            Campground c = new Campground();
            c.setParkTypeName(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.park_type))));

            c.setId(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.gse_campground_id))));
            c.setGseCampgroundId(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.gse_campground_id))));
            c.setSectionCode(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.section_code))));
            c.setLatitude(cursor.getDouble(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.latitude))));
            c.setLongitude(cursor.getDouble(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.longitude))));
            c.setName(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.name))));
            c.setParkType(parkType);
            c.setLogo(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.logo))));
            c.setAddress(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.address))));
            c.setCity(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.city))));
            c.setState(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.state))));
            c.setZip(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.zip))));
            c.setPhone(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.phone))));
            c.setFacilitiesRating(cursor.getFloat(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.facilities_rating))));
            c.setRestroomRating(cursor
                    .getString(cursor.getColumnIndex(MyApplication.getApp()
                            .getString(R.string.restroom_rating))));
            c.setAppealRating(cursor.getFloat(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.appeal_rating))));
            c.setStarRating(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.star_rating))) == 1);
            c.setSites(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.sites))));
            c.setFullHookups(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.full_hookups))));
            c.setWaterSites(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.water_sites))));
            c.setElectricSites(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.electric_sites))));
            c.setSewerSites(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.sewer_sites))));
            c.setCountPullthrus(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.Count_Pullthrus))));
            c.setWxLPullthrus(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.WxL_pullthrus))));
            c.setWxLBackins(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.WxL_backins))));
            c.setSideBySideHookups(cursor
                    .getString(cursor.getColumnIndex(MyApplication.getApp()
                            .getString(R.string.side_by_side_hookups))));
            c.setSeason(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.season))));
            c.setSortOrder(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.sort_order))));
            c.setRates(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.rates))));
            c.setOpenAllYear(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.open_all_year))) == 1
            );
            c.setElevation(cursor.getInt(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.elevation_lower_case))));
            c.setHours(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp().getString(R.string.hours))));
            c.setAttractionDescription(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.attraction_description))));
            c.setRentalAdvertiser(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.rental_advertiser))) == 1
            );
            c.setYellowHighlightHeader(cursor
                    .getString(cursor.getColumnIndex(MyApplication.getApp()
                            .getString(R.string.yellow_highlight_header))));
            c.setYellowHighlightBody(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.yellow_highlight_body))));
            c.setVisualTourUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.visual_tour_url))));
            c.setUrl(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.url))));
            c.setEmail(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.email))));
            c.setNonratedCode(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.nonrated_code))));
            c.setRoadCondition(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.road_condition))));
            c.setRoadType(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.road_type))));
            c.setTotalSpaces(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.total_spaces))));
            c.setPavedSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.paved_sites))));
            c.setAllweatherSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.allweather_sites))));
            c.setGravelSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.gravel_sites))));
            c.setGrassSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.grass_sites))));
            c.setDirtSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.dirt_sites))));
            c.setShadedSites(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.shaded_sites))));
            c.setNoHookups(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.no_hookups))));
            c.setMaxStay(cursor.getInt(cursor.getColumnIndex
                    (MyApplication.getApp()
                            .getString(R.string.max_stay))));
            c.setTentOnlySites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.tent_only_sites))));
            c.setParkMapUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.park_map_url))));
            c.setLotsForSaleUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.lots_for_sale_url))));
            c.setSeeDoUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.see_do_url))));
            c.setParkModelUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.park_model_url))));
            c.setParkReservationUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.park_reservation_url))));
            c.setEventsUrl(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.events_url))));
            c.setPamperedPets(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.pampered_pets))) == 1);
            c.setBodyOfWaterName(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.body_of_water_name))));
            c.setBodyOfWaterType(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.body_of_water_type))));
            c.setInternet(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.internet))));
            c.setPetsPolicy(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.pets_policy))));
            c.setTentsPolicy(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.tents_policy))));
            c.setAmps(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.amps))));
            c.setFiftyAmps(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.fifty_amps))) == 1);
            c.setSwimming(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.swimming))) == 1);
            c.setBigRigSites(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.big_rig_sites))) == 1
            );

            c.setSeasonalAdvertiser(cursor.getInt(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.seasonal_advertiser))) == 1);

            c.setAdultFee(cursor.getString(cursor.getColumnIndex(MyApplication
                    .getApp()
                    .getString(R.string.adult_fee))));
            // The favourite flag is read once at load time, so a later favoriteCampground call
            // does not change campgrounds already loaded.
            c.setIsFavorited(isCampgroundFavorited(c));
            c.set_RestroomRatingString(cursor.getString(cursor
                    .getColumnIndex(MyApplication.getApp()
                            .getString(R.string.restroom_rating))));
            c.set_thumbnail(this.getCampgroundThumbnailPhotoForCampground(c));

            // A null package column, or any value equal to none of the six package resources,
            // gives AdvertiserPackage.None.
            if (pack == null) {
                c.setAdvertiserPackage(AdvertiserPackage.None);
            } else {
                if (pack.equals(MyApplication.getApp()
                        .getString(R.string.gs_classic))) {
                    c.setAdvertiserPackage(AdvertiserPackage.GSClassic);
                } else if (pack.equals(
                        MyApplication
                                .getApp().getString(R.string.classic))) {
                    c.setAdvertiserPackage(AdvertiserPackage.Classic);
                } else if (pack.equals(MyApplication.getApp()
                        .getString(R.string.gs_deluxe))) {
                    c.setAdvertiserPackage(AdvertiserPackage.GSDeluxe);
                } else if (pack.equals(
                        MyApplication
                                .getApp().getString(R.string.deluxe))) {
                    c.setAdvertiserPackage(AdvertiserPackage.Deluxe);
                } else if (pack.equals(MyApplication.getApp()
                        .getString(R.string.gs_premier))) {
                    c.setAdvertiserPackage(AdvertiserPackage.GSPremier);
                } else if (pack.equals(
                        MyApplication
                                .getApp().getString(R.string.premier))) {
                    c.setAdvertiserPackage(AdvertiserPackage.Premier);
                } else {
                    c.setAdvertiserPackage(AdvertiserPackage.None);
                }
            }

            campgrounds.add(c);
        }
        cursor.close();
        db.close();
        return campgrounds;
    }

    /**
     * Returns all photos for a campground ordered by url ascending, as an array that is empty when
     * there are none; db is closed afterwards.
     */
    public CampgroundPhoto[] getCampgroundPhotosForCampground(Campground c) {
        ensureOpen(MyApplication.getApp().getString(R.string.db));
        synchronized(_lock){
        

			List<CampgroundPhoto> photoUrls = new ArrayList<CampgroundPhoto>();
			Cursor cursor = db.query(MyApplication.getApp()
					.getString(R.string.campground_photos), new String[] {MyApplication.getApp()
							.getString(R.string.id),
					MyApplication.getApp()
							.getString(R.string.url) }, MyApplication.getApp()
					.getString(R.string.string_campground_id_equals) + c.getId(),
					null, null, null, MyApplication.getApp()
					.getString(R.string.url) + " ASC");
			while (cursor.moveToNext()) {
				String photoId = cursor.getString(0);
				String url = cursor.getString(1);

				CampgroundPhoto photo = new CampgroundPhoto();
				photo.setImageName(url);
				photo.setImageId(photoId);
				photoUrls.add(photo);
			}
			cursor.close();
			db.close();
			return photoUrls
					.toArray(new CampgroundPhoto[photoUrls.size()]);
		}
	}

	/**
	 * Returns the first photo in url order, or an empty CampgroundPhoto, never null, when the
	 * campground has none. The LIMIT rides on the order-by string as in getCampgroundsWhere.
	 */
	private CampgroundPhoto getCampgroundThumbnailPhotoForCampground(Campground c) {
	    ensureOpen(MyApplication.getApp().getString(R.string.db));
	    synchronized(_lock){


            Cursor cursor = db.query(MyApplication.getApp()
                            .getString(R.string.campground_photos), new String[] {MyApplication.getApp()
                            .getString(R.string.id),
                            MyApplication.getApp()
                                    .getString(R.string.url) }, MyApplication.getApp()
                            .getString(R.string.string_campground_id_equals) + c.getId(),
                    null, null, null, MyApplication.getApp()
                            .getString(R.string.url) + " ASC LIMIT 1");

            CampgroundPhoto photo  = new CampgroundPhoto();

            while (cursor.moveToNext())
            {

                String photoId = cursor.getString(0);
                String url = cursor.getString(1);
                photo.setImageName(url);
                photo.setImageId(photoId);

            }

            cursor.close();
            db.close();
            return photo;
        }
    }

    
	/**
	 * Only offers whose expiration date is after now, or that have no readable expiration date,
	 * are returned. The match uses gseCampgroundId,
	 * which getCampgrounds sets from the same column as id.
	 */
	public CampgroundOffer[] getOffersForCampground(Campground c) {
		// The filter uses Date.after, which is strict, so an offer expiring at exactly the current
		// instant counts as expired. The projection below is read by position, so its order must
		// match the setter calls.
		ensureOpen(MyApplication.getApp()
				.getString(R.string.db));
		synchronized(_lock){
			
			List<CampgroundOffer> offers = new ArrayList<CampgroundOffer>();
			Cursor cursor = db.query(MyApplication.getApp()
					.getString(R.string.campground_offers), new String[] {
					MyApplication.getApp()
							.getString(R.string.id),
					MyApplication.getApp()
							.getString(R.string.grabber),
					MyApplication.getApp()
							.getString(R.string.details),
					MyApplication.getApp()
							.getString(R.string.terms),
					MyApplication.getApp()
							.getString(R.string.start_date),
					MyApplication.getApp()
							.getString(R.string.expiration_date),
					MyApplication.getApp()
							.getString(R.string.offer_details),
					MyApplication.getApp()
							.getString(R.string.offer_code),
					MyApplication.getApp()
							.getString(R.string.name)

			}, MyApplication.getApp()
					.getString(R.string.string_campground_id_equals) + c.getGseCampgroundId(),
					null, null, null, null);
			while (cursor.moveToNext()) {
				CampgroundOffer offer = new CampgroundOffer();
				offer.setOfferId(cursor.getString(0));
				offer.setOfferGrabber(cursor.getString(1));
				offer.setDetails(cursor.getString(2));
				offer.setTerms(cursor.getString(3));
				offer.setStartDate(cursor.getString(4));
				offer.setExpiration(cursor.getString(5));
				offer.setOfferDetails(cursor.getString(6));
				offer.setOfferCode(cursor.getString(7));
				offer.setOfferName(cursor.getString(8));
				Date expiration = offer.getExpirationAsDate();
				if (expiration == null || expiration.after(new Date())) {
					offers.add(offer);
				}
			}
			cursor.close();
			db.close();
			return offers.toArray(new CampgroundOffer[offers.size()]);
		}
	}


    public CampgroundOffer getOfferById(String offerId) {
        ensureOpen(MyApplication.getApp()
                .getString(R.string.db));
		// Expects the id to name an existing offer. The projection order matches the positional
		// reads below, as in getOffersForCampground, and db is closed afterwards.
		Cursor cursor = db.query(MyApplication.getApp()
                .getString(R.string.campground_offers), new String[] {
                MyApplication.getApp()
                        .getString(R.string.id),
                MyApplication.getApp()
                        .getString(R.string.grabber),
                MyApplication.getApp()
                        .getString(R.string.details),
                MyApplication.getApp()
                        .getString(R.string.terms),
                MyApplication.getApp()
                        .getString(R.string.start_date),
                MyApplication.getApp()
                        .getString(R.string.expiration_date),
                MyApplication.getApp()
                        .getString(R.string.offer_details),
                MyApplication.getApp()
                        .getString(R.string.offer_code),
                MyApplication.getApp()
                        .getString(R.string.name)

        }, MyApplication.getApp()
                .getString(R.string.id) + "= " + offerId,
                null, null, null, null);

       CampgroundOffer offer = new CampgroundOffer();
        if(cursor != null){
            cursor.moveToFirst();

            offer.setOfferId(cursor.getString(0));
            offer.setOfferGrabber(cursor.getString(1));
            offer.setDetails(cursor.getString(2));
            offer.setTerms(cursor.getString(3));
            offer.setStartDate(cursor.getString(4));
            offer.setExpiration(cursor.getString(5));
            offer.setOfferDetails(cursor.getString(6));
            offer.setOfferCode(cursor.getString(7));
            offer.setOfferName(cursor.getString(8));
            cursor.close();
        }
        db.close();
        return offer;
    }


	/**
	 * Calculates the distance in miles between two points on the globe using the haversine formula
	 */
	private double calculateDistance(double lat1, double lon1, LatLng userLatLng) {
		// Example: two points one degree of latitude apart on the same meridian give c = 0.0174533
		// radians, so the distance is 3958.75587 × 0.0174533 ≈ 69.09 miles.
		double lat2 = userLatLng.latitude;
		double lon2 = userLatLng.longitude;

		double earthRadius = 3958.75587;

		lat1 = Math.toRadians(lat1);
		lat2 = Math.toRadians(lat2);
		lon1 = Math.toRadians(lon1);
		lon2 = Math.toRadians(lon2);

		double deltaLon = lon1 - lon2;
		double deltaLat = lat1 - lat2;
		double a = Math.pow(Math.sin(deltaLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(deltaLon/2), 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
		double distance = earthRadius * c;
		return distance;
	}

	/**
	 * Opens db and reads the single data_version value. simpleQueryForLong throws
	 * SQLiteDoneException when the table is empty, which open() treats as a damaged file. db is
	 * left open afterwards.
	 */
	public long getDataVersion(){
        ensureOpen(MyApplication.getApp().getString(R.string.db));
		synchronized(_lock){
            SQLiteStatement statement = db.compileStatement(MyApplication.getApp().getString(R.string.select_version_from_data_version));
            long result = statement.simpleQueryForLong();
			return result;
		}
	}

	/**
	 * Lets tests inject collaborators; a helper set through these setters is used by open()
	 * instead of creating a new one.
	 */
	public void setAnalyticsInstance(AnalyticsSingleton analyticsInstance) {
		this.analyticsInstance = analyticsInstance;
	}

	public void setHelper(DataBaseHelper helper) {
		this.helper = helper;
	}

	public void setGeoHelper(DataBaseHelper geoHelper) {
		this.geoHelper = geoHelper;
	}
    public void setUserHelper(DataBaseHelper userHelper) {
        this.userHelper = userHelper;
    }
}
