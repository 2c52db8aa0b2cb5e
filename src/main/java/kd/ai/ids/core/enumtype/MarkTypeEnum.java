/*
 * Four annotation kinds (by date, document, forecast item or dimension), each with a lowercase id
 * and a Chinese label.
 */
package kd.ai.ids.core.enumtype;

/**
 * 标注类型
 */
public enum MarkTypeEnum {
    DATE("date", "日期标注"),
    BILL("bill", "单据标注"),
    ITEM("item", "预测项标注"),
    DIM("dim", "维度标注");

    private final String id;

    private final String name;

    private MarkTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
