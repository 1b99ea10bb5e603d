package com.evsanor.pressreader.android.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import db.pages.PageTable;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.UserSettings;

/**
 * The app's database: the registered services, their subscriptions, the catalogue of newspapers,
 * the library and its reading statistics, the cached home feed and the analytics event store.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "library.db";
    public static final int DATABASE_VERSION = 1;

    static final String[] CREATE_SQL = new String[]{
            // id is the ROWID, so services can be found and deleted by either.
            "CREATE TABLE services (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT, client_name TEXT, url TEXT, application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER DEFAULT 0, activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT, account_number INTEGER DEFAULT -1, user_info TEXT)",
            "CREATE TABLE subscriptions (id TEXT, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT)",
            "CREATE TABLE newspapers (cid TEXT NOT NULL, service_id INTEGER, parent_cid TEXT, type INTEGER DEFAULT 0, title TEXT, country_iso_code TEXT, language TEXT, title_is_featured INTEGER DEFAULT 0, featured_order_num INTEGER DEFAULT 0, order_num INTEGER DEFAULT 0, latest_issue_date INTEGER, PRIMARY KEY (cid, service_id))",
            // The countries of the catalogue's titles, by iso code.
            "CREATE TABLE countries (iso_code TEXT PRIMARY KEY, name TEXT)",
            // Which titles each catalogue section lists (NewspaperCategoryTable).
            "CREATE TABLE newspaper_categories (service_id INTEGER, category_id TEXT, cid TEXT, order_num INTEGER)",
            "CREATE TABLE newspaper_edition (cid TEXT, parent_cid TEXT, order_num INTEGER, service_id INTEGER)",
            "CREATE TABLE categories (service_id INTEGER, id TEXT, name TEXT, display_name TEXT, slug TEXT, parent_name TEXT, category_order INTEGER)",
            "CREATE TABLE my_library_items (issue_id TEXT, cid TEXT, service_id INTEGER, current_page_number INTEGER DEFAULT 1, state INTEGER DEFAULT 0)",
            "CREATE TABLE my_library_stats (issue_id TEXT, open_time TEXT, reported INTEGER DEFAULT 0)",
            "CREATE TABLE pages (my_library_item_id INTEGER, page_number INTEGER)",
            "CREATE TABLE articles (article_id TEXT, collection_id TEXT, article_json TEXT)",
            // Votes and comments made offline, sent when the service can be reached again.
            "CREATE TABLE offline_actions (id INTEGER PRIMARY KEY AUTOINCREMENT, service_id INTEGER, action_type INTEGER, action_on_item TEXT, params TEXT)",
            // Event store of the analytics transport.
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras BLOB)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
            "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))",
            "CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)",
    };

    static final String[] DROP_SQL = new String[]{
            "DROP TABLE IF EXISTS services",
            "DROP TABLE IF EXISTS subscriptions",
            "DROP TABLE IF EXISTS newspapers",
            "DROP TABLE IF EXISTS countries",
            "DROP TABLE IF EXISTS newspaper_categories",
            "DROP TABLE IF EXISTS newspaper_edition",
            "DROP TABLE IF EXISTS categories",
            "DROP TABLE IF EXISTS my_library_items",
            "DROP TABLE IF EXISTS my_library_stats",
            "DROP TABLE IF EXISTS pages",
            "DROP TABLE IF EXISTS articles",
            "DROP TABLE IF EXISTS offline_actions",
            "DROP TABLE IF EXISTS events",
            "DROP TABLE IF EXISTS transport_contexts",
            "DROP TABLE IF EXISTS log_event_dropped",
            "DROP TABLE IF EXISTS global_log_event_state",
    };

    public DatabaseHelper(Context context, UserSettings userSettings, DeviceIdProvider deviceIdProvider, AppConfig appConfig) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_SQL) {
            db.execSQL(sql);
        }
        for (String sql : PageTable.INDEX_SQL) {
            db.execSQL(sql);
        }
        // The metrics upload time starts at creation time.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{System.currentTimeMillis()});
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Everything here can be fetched again from the services, so older schemas are rebuilt.
        for (String sql : DROP_SQL) {
            db.execSQL(sql);
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * The writable database, or null when it can't be opened; callers skip their work then.
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
