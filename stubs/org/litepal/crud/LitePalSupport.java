// Stand-in for LitePal (not served): the base of the stored models, with the row operations the app calls.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id, for a model without an id field of its own. */
    transient long rowId;

    /** Inserts the model, or updates its row when it already has an id (inserting with that id if the row is gone). */
    public boolean save() {
        return ModelTable.of(getClass()).save(this);
    }

    /** Updates every row that matches conditions with this model's values, or saves it when none does. */
    public boolean saveOrUpdate(String... conditions) {
        return ModelTable.of(getClass()).saveOrUpdate(this, conditions);
    }

    /** Deletes this model's row; returns the number of rows deleted. */
    public int delete() {
        return ModelTable.of(getClass()).deleteRow(this);
    }
}
