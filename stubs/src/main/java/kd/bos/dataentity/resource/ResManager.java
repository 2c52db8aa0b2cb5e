/* Stand-in for the business platform: texts for the user (no translations here: the given text is used). */
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    /** The given text (the library hands in no arguments). */
    public static String loadKDString(String defaultText, String resourceId, String systemType, Object[] args) {
        return defaultText;
    }
}
