/* Stand-in for the business platform: publishes messages to one queue. */
package kd.bos.mq;

public interface MessagePublisher {

    void publish(String message);
}
