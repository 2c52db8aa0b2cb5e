/* Stand-in for the business platform: business events, recorded in memory so they can be read back. */
package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventServiceHelper {

    /** Message bodies per event number, in triggering order. */
    private static final Map<String, List<String>> TRIGGERED = new HashMap<>();

    private EventServiceHelper() {
    }

    public static void triggerEventSubscribe(String eventNumber, String messageBody) {
        synchronized (TRIGGERED) {
            TRIGGERED.computeIfAbsent(eventNumber, k -> new ArrayList<>()).add(messageBody);
        }
    }

    /** Read-back: the message bodies triggered so far for the event (empty when none). */
    public static List<String> getTriggeredEvents(String eventNumber) {
        synchronized (TRIGGERED) {
            List<String> bodies = TRIGGERED.get(eventNumber);
            return bodies == null ? new ArrayList<String>() : new ArrayList<>(bodies);
        }
    }
}
