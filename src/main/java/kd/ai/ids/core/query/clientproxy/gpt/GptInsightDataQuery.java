/*
 * Asks for the insight data of one request of an insight chat, named as a task response is.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class GptInsightDataQuery extends TaskResponseQuery {
}
