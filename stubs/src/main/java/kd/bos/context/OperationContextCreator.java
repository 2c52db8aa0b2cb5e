/* Stand-in for the business platform: makes operation contexts. */
package kd.bos.context;

public final class OperationContextCreator {

    private OperationContextCreator() {
    }

    public static OperationContext getOrCreateDefault(String appId) {
        return new OperationContext();
    }
}
