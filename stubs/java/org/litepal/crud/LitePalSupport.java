// Small replacement of the outside storage library LitePal's entity base class, written for this project from its callers.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

/** Base of a stored entity: one table per class, one column per declared field, keyed by "id". */
public class LitePalSupport {
    /** Row id once saved or found; 0 when this object has no row. */
    long baseObjId;

    /** Inserts this object, or updates its row when it has one. */
    public boolean save() {
        SQLiteDatabase db = Store.db(getClass());
        String table = Store.table(getClass());
        if (baseObjId > 0 && db.update(table, Store.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, "id", Store.values(this));
        if (id <= 0) {
            return false;
        }
        Store.setId(this, id);
        return true;
    }

    /** Deletes this object's row; an object that has no row deletes nothing. Returns the count deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int count = Store.db(getClass()).delete(Store.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }
}
