/*
 * The body of the data mark service's batch delete: the DeleteBatchMarkQuery fields (sub-service,
 * model category, element type, entry ids, periods, mark type and user) under the name that the
 * service takes.
 */
package kd.ai.ids.core.query.data;

public class DeleteDataMarkQuery extends DeleteBatchMarkQuery {
}
