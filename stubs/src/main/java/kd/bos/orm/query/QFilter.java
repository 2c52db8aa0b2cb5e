/* Stand-in for the business platform: a filter condition on an entity's properties, evaluated in memory. */
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compareOp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    /**
     * @param property  a property name or a dotted path (a reference's property, an entry row's property)
     * @param compareOp =, !=, &lt;&gt;, &gt;, &gt;=, &lt;, &lt;=, in, not in, like, not like, is null, is not null
     */
    public QFilter(String property, String compareOp, Object value) {
        this.property = property;
        this.compareOp = compareOp.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        this.value = value;
    }

    /** Adds the condition to this filter (this AND other) and returns this filter. */
    public QFilter and(QFilter other) {
        nests.add(new Object[]{Boolean.TRUE, other});
        return this;
    }

    public QFilter and(String property, String compareOp, Object value) {
        return and(new QFilter(property, compareOp, value));
    }

    /** Adds the condition to this filter (this OR other) and returns this filter. */
    public QFilter or(QFilter other) {
        nests.add(new Object[]{Boolean.FALSE, other});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Stand-in internal: adds the property paths of this filter and its nested ones. */
    public void collectProperties(Collection<String> properties) {
        properties.add(property);
        for (Object[] nest : nests) {
            ((QFilter) nest[1]).collectProperties(properties);
        }
    }

    /**
     * Stand-in internal: whether a row passes, given the value of each property path. AND binds before OR,
     * as in SQL: a.and(b).or(c) is (a AND b) OR c; a nested filter counts as one condition.
     */
    public boolean test(Function<String, Object> values) {
        boolean passed = false;
        boolean group = matches(values.apply(property));
        for (Object[] nest : nests) {
            QFilter other = (QFilter) nest[1];
            if ((Boolean) nest[0]) {
                group = group && other.test(values);
            } else {
                passed = passed || group;
                group = other.test(values);
            }
        }
        return passed || group;
    }

    private boolean matches(Object actual) {
        switch (compareOp) {
            case "is null":
                return actual == null;
            case "is not null":
                return actual != null;
            case "in":
                return actual != null && contains(actual);
            case "not in":
                return actual != null && !contains(actual);
            default:
                break;
        }
        if (actual == null || value == null) {
            return false;
        }
        switch (compareOp) {
            case "=":
                return compare(actual, value) == 0;
            case "!=":
            case "<>":
                return compare(actual, value) != 0;
            case ">":
                return compare(actual, value) > 0;
            case ">=":
                return compare(actual, value) >= 0;
            case "<":
                return compare(actual, value) < 0;
            case "<=":
                return compare(actual, value) <= 0;
            case "like":
                return like(actual);
            case "not like":
                return !like(actual);
            default:
                throw new IllegalArgumentException("Unsupported compare operator: " + compareOp);
        }
    }

    private boolean contains(Object actual) {
        Collection<?> candidates;
        if (value instanceof Collection) {
            candidates = (Collection<?>) value;
        } else if (value != null && value.getClass().isArray()) {
            Object[] items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++) {
                items[i] = Array.get(value, i);
            }
            candidates = Arrays.asList(items);
        } else {
            candidates = Collections.singletonList(value);
        }
        for (Object candidate : candidates) {
            if (candidate != null && compare(actual, candidate) == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean like(Object actual) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toString().toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(actual.toString()).matches();
    }

    /**
     * Stand-in internal: compares two non-null values across the types the store holds: numbers by value
     * (also against numeric text), dates by time, booleans against 1/0/true/false, references by their
     * primary key, anything else as text.
     */
    public static int compare(Object a, Object b) {
        a = a instanceof DynamicObject ? ((DynamicObject) a).getPkValue() : a;
        b = b instanceof DynamicObject ? ((DynamicObject) b).getPkValue() : b;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Boolean.compare(DynamicObject.toBoolean(a), DynamicObject.toBoolean(b));
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return DynamicObject.toDecimal(a).compareTo(DynamicObject.toDecimal(b));
            } catch (NumberFormatException e) {
                // text that is no number compares as text
            }
        }
        return a.toString().compareTo(b.toString());
    }
}
