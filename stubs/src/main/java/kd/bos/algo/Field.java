/* Stand-in for the business platform: a named, typed column of a DataSet. */
package kd.bos.algo;

public class Field {

    final String name;
    final DataType type;

    public Field(String name, DataType type) {
        this.name = name;
        this.type = type;
    }
}
