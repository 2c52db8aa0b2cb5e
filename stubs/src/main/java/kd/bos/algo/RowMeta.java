/* Stand-in for the business platform: the columns of a DataSet's rows. */
package kd.bos.algo;

public class RowMeta {

    final Field[] fields;

    public RowMeta(Field[] fields) {
        this.fields = fields.clone();
    }

    /** Index of the named column. */
    int checkedIndexOf(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].name.equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("DataSet has no field " + name);
    }
}
