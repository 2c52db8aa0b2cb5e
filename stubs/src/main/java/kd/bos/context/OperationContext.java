/* Stand-in for the business platform: the operation a piece of work belongs to (opaque here). */
package kd.bos.context;

public class OperationContext {

    OperationContext() {
    }
}
