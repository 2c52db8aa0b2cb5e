/*
 * Maps a period name to its Long id.
 */
package kd.ai.ids.core.service;

public interface ISalesPlanPeriodService {

	Long getPeriodIdByName(String name);

}
