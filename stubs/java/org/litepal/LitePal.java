// Small replacement of the outside storage library LitePal, written for this project from its callers:
// entities are stored in SQLite through Android's own database classes (see crud.Store).
package org.litepal;

import android.content.Context;

import org.litepal.crud.Store;

import java.util.List;

public class LitePal {

    /** Called once by the Application: the database lives in this context's databases folder. */
    public static void initialize(Context context) {
        Store.init(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** conditions[0] is the where clause with ? marks, the rest are its values, e.g. where("mid = ?", id). */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** An ORDER BY clause such as "id desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Deletes the rows matching conditions (written as for where); none deletes all. Returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.delete(modelClass, conditions);
    }
}
