/*
 * One filter condition of a GetDashboardQuery. No code of the library sets or reads any of its
 * members, so it carries none yet.
 */
package kd.ai.ids.core.query.clientproxy;

public class GetDashboardFilterQuery {
}
