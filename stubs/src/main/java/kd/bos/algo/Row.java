/* Stand-in for the business platform: one row of a DataSet. */
package kd.bos.algo;

import java.util.Date;

public interface Row {

    Date getDate(String field);

    Integer getInteger(String field);

    String getString(int index);

    String getString(String field);
}
