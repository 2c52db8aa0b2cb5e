/*
 * The text part of an insight response (InsightResponseData.text). No code of the library reads or
 * writes any of its members, so it maps none of the server's fields.
 */
package kd.ai.ids.core.entity.model.gpt;

public class InsightResponseText {
}
