/* Stand-in for the business platform: turns each row of a DataSet into a new row (null drops it). */
package kd.bos.algo;

public interface MapFunction {

    Object[] map(Row row);

    RowMeta getResultRowMeta();
}
