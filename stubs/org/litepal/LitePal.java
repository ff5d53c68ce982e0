// Stand-in for LitePal (not served): the queries the app calls, over SQLite (see crud.ModelTable).
package org.litepal;

import java.util.List;

import org.litepal.crud.ModelTable;

public final class LitePal {
    private LitePal() {
    }

    /** conditions: an SQL where clause with ? placeholders, then one value for each. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return where().findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    /** Deletes the rows that match conditions (all rows without any); returns how many went. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.of(modelClass).delete(conditions);
    }

    public static final class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        /** The matching rows, in id order. */
        public <T> List<T> find(Class<T> modelClass) {
            return ModelTable.of(modelClass).find(conditions, null);
        }

        /** The first matching row (lowest id), or null. */
        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = ModelTable.of(modelClass).find(conditions, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
