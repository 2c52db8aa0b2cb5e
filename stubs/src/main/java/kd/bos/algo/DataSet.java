/* Stand-in for the business platform: a set of rows read one by one. */
package kd.bos.algo;

public interface DataSet extends AutoCloseable {

    DataSet map(MapFunction fn);

    GroupbyDataSet groupBy(String[] groupFields);

    /** Keeps the rows for which the SQL condition holds (evaluated by an in-memory H2 database). */
    DataSet filter(String expression);

    boolean hasNext();

    Row next();

    @Override
    void close();
}
