/* Stand-in for the business platform: rows of an entity query as the input of a DataSet. */
package kd.bos.algo.input;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Input;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrmInput extends Input {

    private final String entityName;
    private final String selectFields;
    private final QFilter[] filters;

    public OrmInput(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        this.entityName = entityName;
        this.selectFields = selectFields;
        this.filters = filters;
    }

    @Override
    protected DataSet read() {
        String[] names = selectFields.split(",");
        for (int i = 0; i < names.length; i++) {
            // the query names a column by its alias when it has one: "a.b as c" or "a.b c" give "c"
            String[] words = names[i].trim().split("\\s+");
            names[i] = words[words.length - 1];
        }
        List<Object[]> rows = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query(entityName, selectFields, filters, null)) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row.get(names[i]);
            }
            rows.add(values);
        }
        return rowsOf(names, rows);
    }
}
