/* Stand-in for the business platform: creates in-memory DataSets from inputs. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

public final class Algo {

    private Algo() {
    }

    public static Algo create(String algoKey) {
        return new Algo();
    }

    /** The rows of all inputs one after the other; the first input gives the columns. */
    public DataSet createDataSet(Input[] inputs) {
        RowMeta meta = null;
        List<Object[]> rows = new ArrayList<>();
        for (Input input : inputs) {
            MemoryDataSet read = (MemoryDataSet) input.read();
            if (meta == null) {
                meta = read.meta;
            } else if (meta.fields.length != read.meta.fields.length) {
                throw new IllegalArgumentException("inputs differ in their number of fields");
            }
            rows.addAll(read.rows);
        }
        return new MemoryDataSet(meta == null ? new RowMeta(new Field[0]) : meta, rows);
    }
}
