/* Stand-in for the business platform: kinds of scheduled jobs. */
package kd.bos.schedule.api;

public enum JobType {
    BIZ
}
