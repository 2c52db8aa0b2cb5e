/*
 * The FilterItemQuery of the data mark views: the same filters, sent as the body of the data mark
 * predict item detail list call.
 */
package kd.ai.ids.core.query.data;

public class DataMarkFilterItemQuery extends FilterItemQuery {

    private static final long serialVersionUID = 1L;
}
