/* Stand-in for the business platform: in-memory message queues whose messages can be read back. */
package kd.bos.mq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MQFactory {

    private static final MQFactory INSTANCE = new MQFactory();

    /** Published messages per "region/queue", in publishing order. */
    private static final Map<String, List<String>> PUBLISHED = new HashMap<>();

    private MQFactory() {
    }

    public static MQFactory get() {
        return INSTANCE;
    }

    public MessagePublisher createSimplePublisher(String region, String queue) {
        final String key = region + "/" + queue;
        return message -> {
            synchronized (PUBLISHED) {
                PUBLISHED.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
            }
        };
    }

    /** Read-back: the messages published so far to the queue of the region (empty when none). */
    public static List<String> getPublished(String region, String queue) {
        synchronized (PUBLISHED) {
            List<String> messages = PUBLISHED.get(region + "/" + queue);
            return messages == null ? new ArrayList<String>() : new ArrayList<>(messages);
        }
    }
}
