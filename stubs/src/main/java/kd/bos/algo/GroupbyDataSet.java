/* Stand-in for the business platform: aggregates of a DataSet grouped by some of its fields. */
package kd.bos.algo;

public interface GroupbyDataSet {

    /** Adds a column named alias holding the number of rows in each group. */
    GroupbyDataSet count(String alias);

    /** Adds a column named after the field holding the group's largest non-null value. */
    GroupbyDataSet max(String field);

    /** Adds a column named alias holding the group's non-null values of the field joined by ",". */
    GroupbyDataSet groupConcat(String field, String alias);

    /** The grouped rows: the group fields first, then the aggregates in the order they were added. */
    DataSet finish();
}
