/* Stand-in for the business platform: the numbering rule of an entity. */
package kd.bos.coderule.api;

public class CodeRuleInfo {

    private final String entityNumber;

    public CodeRuleInfo(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getEntityNumber() {
        return entityNumber;
    }
}
