package identity

import android.database.sqlite.SQLiteOpenHelper

/** The SDK's hook into the app: the database its unsent events are stored in. */
class Listener(val dbHelper: SQLiteOpenHelper)
