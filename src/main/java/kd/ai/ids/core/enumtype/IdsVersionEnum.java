/*
 * Two product editions, each keyed by a lowercase string, that can be resolved back from a key.
 */
package kd.ai.ids.core.enumtype;

public enum IdsVersionEnum {

    STANDARD("standard", "标准版"),
    BIC("bic", "bic版本"),

    ;

    private final String key;

    private final String name;

    IdsVersionEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches keys case-insensitively, so "BIC" returns BIC; a null or unmatched key returns null,
     * because String.equalsIgnoreCase(null) is false.
     */
    public static IdsVersionEnum fromKey(String key) {
        for (IdsVersionEnum e : IdsVersionEnum.values()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e;
            }
        }
        return null;
    }
}
