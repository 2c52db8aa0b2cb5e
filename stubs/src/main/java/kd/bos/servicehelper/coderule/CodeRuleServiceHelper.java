/* Stand-in for the business platform: numbers from a per-entity sequence, e.g. IDS_SALESPLAN-000001. */
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;

public final class CodeRuleServiceHelper {

    private static final Map<String, Integer> SEQUENCES = new HashMap<>();

    private CodeRuleServiceHelper() {
    }

    /** The rule of the entity: every entity numbers its objects from its own sequence. */
    public static CodeRuleInfo getCodeRule(String entityName, DynamicObject dataObject, String option) {
        return new CodeRuleInfo(entityName);
    }

    /** The next number of the rule's entity: the entity name in capitals, "-", and a six-digit counter. */
    public static String getNumber(CodeRuleInfo codeRule, DynamicObject dataObject) {
        String entity = codeRule.getEntityNumber();
        int next;
        synchronized (SEQUENCES) {
            next = SEQUENCES.merge(entity, 1, Integer::sum);
        }
        return String.format("%s-%06d", entity.toUpperCase(Locale.ROOT), next);
    }
}
