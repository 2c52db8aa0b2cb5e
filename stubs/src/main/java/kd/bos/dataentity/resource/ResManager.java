/* Stand-in for the business platform: texts for the user (no translations here: the given text is used). */
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    /** The given text, formatted (String.format) with the arguments when there are any. */
    public static String loadKDString(String defaultText, String resourceId, String systemType, Object[] args) {
        if (args == null || args.length == 0) {
            return defaultText;
        }
        return String.format(defaultText, args);
    }
}
