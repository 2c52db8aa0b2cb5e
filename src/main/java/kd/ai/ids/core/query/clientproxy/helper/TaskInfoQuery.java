/*
 * Names one sub-service of a tenant, as SubInfoQuery does, to ask for the state of its tasks.
 */
package kd.ai.ids.core.query.clientproxy.helper;

public class TaskInfoQuery extends SubInfoQuery {
}
