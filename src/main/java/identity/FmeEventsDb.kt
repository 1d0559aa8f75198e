/*
 * Opens the version 1 SQLite file whose fme_events table EventBatchUploader inserts into, reads in
 * id order and deletes from.
 */
package identity

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The SDK's database of events not yet uploaded. */
class FmeEventsDb(context: Context) : SQLiteOpenHelper(context, "vwo_fme_events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE fme_events (id INTEGER PRIMARY KEY AUTOINCREMENT, account_id TEXT, sdk_key TEXT, payload TEXT)")
    }

    /**
     * Does nothing, so raising the version past 1 would keep the old table unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
