// Small replacement of the outside storage library LitePal's query, written for this project from its callers.
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

/** A query being built by LitePal.where / LitePal.order; find runs it. */
public class FluentQuery {
    private String[] conditions;
    private String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Store.find(modelClass, conditions, order);
    }
}
