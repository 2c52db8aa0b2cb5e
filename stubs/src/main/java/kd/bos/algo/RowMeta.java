/* Stand-in for the business platform: the columns of a DataSet's rows. */
package kd.bos.algo;

public class RowMeta {

    final Field[] fields;

    public RowMeta(Field[] fields) {
        this.fields = fields.clone();
    }

    /** Index of the named column (exact name first, then ignoring case); -1 when there is none. */
    int indexOf(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].name.equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].name.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    int checkedIndexOf(String name) {
        int index = indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("DataSet has no field " + name);
        }
        return index;
    }
}
