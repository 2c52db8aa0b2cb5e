/* Stand-in for the business platform: groups the rows of an in-memory DataSet. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemoryGroupbyDataSet implements GroupbyDataSet {

    private static final int COUNT = 0;
    private static final int MAX = 1;
    private static final int CONCAT = 2;

    private final MemoryDataSet source;
    private final int[] keyIndexes;
    private final List<Field> outFields = new ArrayList<>();
    private final List<int[]> aggregates = new ArrayList<>(); // {kind, source field index}

    MemoryGroupbyDataSet(MemoryDataSet source, String[] groupFields) {
        this.source = source;
        this.keyIndexes = new int[groupFields.length];
        for (int i = 0; i < groupFields.length; i++) {
            keyIndexes[i] = source.meta.checkedIndexOf(groupFields[i]);
            outFields.add(source.meta.fields[keyIndexes[i]]);
        }
    }

    @Override
    public GroupbyDataSet count(String alias) {
        outFields.add(new Field(alias, DataType.IntegerType));
        aggregates.add(new int[]{COUNT, -1});
        return this;
    }

    @Override
    public GroupbyDataSet max(String field) {
        int index = source.meta.checkedIndexOf(field);
        outFields.add(source.meta.fields[index]);
        aggregates.add(new int[]{MAX, index});
        return this;
    }

    @Override
    public GroupbyDataSet groupConcat(String field, String alias) {
        outFields.add(new Field(alias, DataType.StringType));
        aggregates.add(new int[]{CONCAT, source.meta.checkedIndexOf(field)});
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataSet finish() {
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        int keys = keyIndexes.length;
        for (Object[] values : source.rows) {
            Object[] key = new Object[keys];
            for (int i = 0; i < keys; i++) {
                key[i] = values[keyIndexes[i]];
            }
            Object[] out = groups.get(Arrays.asList(key));
            if (out == null) {
                out = new Object[keys + aggregates.size()];
                System.arraycopy(key, 0, out, 0, keys);
                groups.put(Arrays.asList(key), out);
            }
            for (int a = 0; a < aggregates.size(); a++) {
                int kind = aggregates.get(a)[0];
                Object value = kind == COUNT ? null : values[aggregates.get(a)[1]];
                Object current = out[keys + a];
                if (kind == COUNT) {
                    out[keys + a] = current == null ? 1 : (Integer) current + 1;
                } else if (value == null) {
                    continue;
                } else if (kind == MAX) {
                    if (current == null || ((Comparable) value).compareTo(current) > 0) {
                        out[keys + a] = value;
                    }
                } else {
                    out[keys + a] = current == null ? value.toString() : current + "," + value;
                }
            }
        }
        return new MemoryDataSet(new RowMeta(outFields.toArray(new Field[0])), new ArrayList<>(groups.values()));
    }
}
