/*
 * Creates a PPT from an insight chat session of a sub-service; it carries what a dashboard is
 * created from.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class CreatePPTQuery extends CreateDashboardQuery {
}
