/*
 * Counts an entity's records and scores the quality of its business data, driven by per-entity
 * JSON config that is merged into a static map when the class loads. count turns the config's
 * filter items into an AND filter and counts rows through ORM. calcScore reads every bill through
 * Algo, groups the bills by business date into a BillStat, and derives four sub-scores from it:
 * dispersion, missing days, outliers and data span. Each sub-score is a random value inside a band
 * picked by a ratio or a threshold, and the overall score is their integer mean, so repeated calls
 * can differ.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kd.ai.ids.core.entity.model.DataScore;
import kd.ai.ids.core.service.IDataQualityService;
import kd.ai.ids.core.utils.ConfigFileUtil;
import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.Input;
import kd.bos.algo.MapFunction;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.service.KDDateUtils;
import kd.bos.util.StringUtils;

import org.apache.commons.lang3.RandomUtils;

public class DataQualityServiceImpl implements IDataQualityService {

    private static final String CONFIG_FILE_NAME = "META-INF/kd/ai/ids/config/kd.ai.ids.config.Entity";

    /**
     * Config keyed by entity number, where each value may hold a filter array and a bizDateProp.
     * It is written only in the static block and only read afterwards.
     */
    private static final JSONObject entityConfig;

    static {
        entityConfig = new JSONObject();
        List<String> fileDataList = ConfigFileUtil.loadFile(CONFIG_FILE_NAME);
        for (String fileData : fileDataList) {
            try {
                // Each loaded string is parsed as one JSON object and merged in. A later string
                // with the same entity key replaces the earlier one, and strings that throw while
                // parsing are skipped.
                JSONObject json = JSON.parseObject(fileData);
                if (json != null && !json.isEmpty()) {
                    entityConfig.putAll(json);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int count(String entityNumber) {

        JSONObject config = entityConfig.getJSONObject(entityNumber);
        // An entity with no config counts as 0 and is never queried.
        if (config == null) {
            return 0;
        }

        QFilter filter = null;
        JSONArray filterConfig = config.getJSONArray("filter");
        if (filterConfig != null) {
            for (int i = 0; i < filterConfig.size(); i++) {
                JSONObject filterItem = filterConfig.getJSONObject(i);
                // Each item's prop, cp and value keys build one QFilter. The items are ANDed
                // together in array order.
                QFilter subFilter = new QFilter(filterItem.getString("prop"), filterItem.getString("cp"), filterItem.get("value"));
                if (filter == null) {
                    filter = subFilter;
                }
                else {
                    filter = filter.and(subFilter);
                }
            }
        }

        if (filter != null) {
            // The count key is prefixed per entity. With no filter items, the empty filter array
            // counts every row.
            return ORM.create().count("kd.ai.ids.DataCount." + entityNumber, entityNumber, new QFilter[] { filter });
        }
        else {
            return ORM.create().count("kd.ai.ids.DataCount." + entityNumber, entityNumber, new QFilter[] {});
        }
    }

    private double rand() {
        // Returns a uniform value in [0,1), used to place each score randomly inside its band.
        return RandomUtils.nextDouble(0, 1);
    }

    private int round(double a) {
        return (int) Math.round(a);
    }

    private int dispersionScore(List<Integer> billDailyCount) {
        /* 极易错 */
        double sum = 0.0;
        double squaredDeviationSum = 0.0;
        int length = billDailyCount.size();
        for (Integer num : billDailyCount) {
            sum += num;
        }
        // With an empty list, mean is 0/0 = NaN, so fcv is NaN. Every comparison below is then
        // false and the last band (70–75) applies.
        double mean = sum / length; //求平均值
        for (Integer num : billDailyCount) {
            squaredDeviationSum += Math.pow(num - mean, 2);
        }

        // fcv is the population standard deviation divided by (mean + 1), and the +1 keeps the
        // divisor positive when all counts are 0. For example, counts [4,6] give mean 5, deviation
        // 1 and fcv ≈ 0.167, which scores 70–75.
        double fcv = Math.sqrt(squaredDeviationSum / length) / (mean + 1.0);
        // Bands: fcv ≤ 0.05 scores 85–90, fcv up to 0.15 scores 75–85, and anything higher scores
        // 70–75.
        if (fcv <= 0.05) {
            return round(100 * (0.85 + 0.05 * rand()));
        }
        else if (fcv > 0.05 && fcv <= 0.15) {
            return round(100 * (0.85 - 0.1 * rand()));
        }
        else {
            return round(100 * (0.75 - 0.05 * rand()));
        }
    }

    private int missingScore(List<Integer> billDailyCount) {
        int length = billDailyCount.size();
        // Active in-window days are measured against 90. For example, 72 days give (90-72)/90 =
        // 0.2 and a score of 80–85. The bands are ≤0.1 → 85–90, ≤0.2 → 80–85, ≤0.4 → 70–80,
        // otherwise 65–70.
        double missingRatio = (90 - length) / 90.0;

        if (missingRatio <= 0.1) {
            return round(100 * (0.85 + 0.05 * rand()));
        }
        else if (missingRatio <= 0.2) {
            return round(100 * (0.85 - 0.05 * rand()));
        }
        else if (missingRatio <= 0.4) {
            return round(100 * (0.8 - 0.1 * rand()));
        }
        else {
            return round(100 * (0.7 - 0.05 * rand()));
        }
    }

    /**
     * The input is the number of date groups over all bills, not just the window. Thresholds of
     * 1095, 365, 180 and 60 days map to 85–90, 80–85, 75–80 and 70–75, and anything below 60
     * scores 65–70.
     */
    private int sizeScore(long allBillDayCount) {
        if (allBillDayCount >= 1095) {
            return round(100 * (0.85 + 0.05 * rand()));
        }
        else if (allBillDayCount >= 365) {
            return round(100 * (0.85 - 0.05 * rand()));
        }
        else if (allBillDayCount >= 180) {
            return round(100 * (0.75 + 0.05 * rand()));
        }
        else if (allBillDayCount >= 60) {
            return round(100 * (0.75 - 0.05 * rand()));
        }
        else {
            return round(100 * (0.7 - 0.05 * rand()));
        }
    }

    private int outlierScore(List<Integer> billDailyCount) {
        /* 极易错 */
        int length = billDailyCount.size(); //参与计算的天数
        // Splits the days into four near-equal quarters and gives the remainder to the first ones.
        // For example, 10 days give sizes [3,3,2,2].
        int size = length / 4;
        int mod = length % 4;
        int subSize[] = new int[4];
        for (int i = 0; i < 4; i++) {
            subSize[i] = size;
        }
        for (int i = 0; i < mod; i++) {
            subSize[i]++;
        }

        // Sorts the list in place, so the BillStat's list stays sorted afterwards. In calcScore
        // this runs after the dispersion and missing scores, and neither of those depends on
        // order.
        Collections.sort(billDailyCount); // 算单量数值的四分位数 第一步 从小到大排序

        int fql = 0;
        if (subSize[0] > 0) {
            int fqlIndex = subSize[0] - 1;
            // The lower quartile is the last value of the first quarter; for 10 sorted days that
            // is index 2.
            fql = billDailyCount.get(fqlIndex);
        }

        int fqu = 0;
        if (subSize[2] > 0) {
            // The upper quartile is the last value of the third quarter; for 10 days that is index
            // 3+3+2-1 = 7. With fewer than three days the third quarter is empty and this quartile
            // stays 0.
            int fquIndex = subSize[0] + subSize[1] + subSize[2] - 1;
            fqu = billDailyCount.get(fquIndex);
        }
        
        int fiqr = fqu - fql;
        long sum = 0;
        for (Integer num : billDailyCount) {
            // A day counts as an outlier when it lies more than 1.5 × IQR below the lower quartile
            // or more than 1.5 × IQR above the upper quartile.
            if (num < fql - 1.5 * fiqr || num > fqu + 1.5 * fiqr) {
                sum += 1;
            }
        }
        // The ratio is rounded to two decimals before banding, so 1 outlier in 30 days gives
        // 0.0333 → 0.03. An empty list gives 0/0 = NaN, Math.round turns that into 0, and the top
        // band applies.
        double outlierRatio = round(1.0 * sum / length * 100) / 100.0;

        if (outlierRatio <= 0.1) {
            return round(100 * (0.85 + 0.05 * rand()));
        }
        else if (outlierRatio <= 0.2) {
            return round(100 * (0.85 - 0.05 * rand()));
        }
        else if (outlierRatio <= 0.4) {
            return round(100 * (0.8 - 0.1 * rand()));
        }
        else {
            return round(100 * (0.7 - 0.05 * rand()));
        }
    }

    private BillStat queryBillStat(String entityNumber, Date startDay, Date endDay) {

        JSONObject config = entityConfig.getJSONObject(entityNumber);
        if (config == null) {
            return null;
        }

        // A null return, for a missing config or an empty bizDateProp, makes calcScore return an
        // empty DataScore.
        final String bizDateProp = config.getString("bizDateProp");
        if (StringUtils.isEmpty(bizDateProp)) {
            return null;
        }

        String algoKey = "kd.ai.ids.DispersionScore." + entityNumber;
        // Loads id and the business-date field of every row of the entity. The date window is
        // applied per row in the map step, not in the query.
        try (DataSet dataSet = Algo.create(algoKey)
                .createDataSet(new Input[] {
                        new OrmInput(algoKey, entityNumber, "id," + bizDateProp, new QFilter[] {})
                }))
        {
            RowMeta rowMeta = new RowMeta(new Field[] {
                    new Field("billcnt", DataType.IntegerType),
                    new Field("flag", DataType.IntegerType),
                    new Field("bizdate", DataType.StringType),
            });

            DataSet dailyDataSet = dataSet.map(new MapFunction() {
                @Override
                public Object[] map(Row row) {
                    Date bizDate = row.getDate(bizDateProp);
                    int flag = 0;
                    // A bill is in the window only when its date is strictly after startDay and
                    // strictly before endDay. A bill with no date gets flag 0 and an empty date
                    // string.
                    if (bizDate != null && startDay.before(bizDate) && endDay.after(bizDate)) {
                        flag = 1;
                    }
                    String dateStr = "";
                    if (bizDate != null) {
                        dateStr = new SimpleDateFormat("yyyy-MM-dd").format(bizDate);
                    }
                    return new Object[] { 1, flag, dateStr };
                }

                @Override
                public RowMeta getResultRowMeta() {
                    return rowMeta;
                }
            });

            // Groups by business date, taking the row count and the max flag, so a day is flagged
            // when any of its bills falls in the window. All bills without a date share the
            // empty-string group.
            dailyDataSet = dailyDataSet.groupBy(new String[] { "bizdate" }).count("billcnt").max("flag").finish();

            List<Integer> billDailyCount = new LinkedList<Integer>();
            long allBillDayCount = 0;
            while (dailyDataSet.hasNext()) {
                Row row = dailyDataSet.next();
                Integer billcnt = row.getInteger("billcnt");
                Integer flag = row.getInteger("flag");
                // Every group, including the empty-date group, adds to the total days. Only
                // flagged days add to the daily count list.
                allBillDayCount++;
                if (flag == 1) {
                    billDailyCount.add(billcnt);
                }
            }

            return new BillStat(allBillDayCount, billDailyCount);
        }
    }

    @Override
    public DataScore calcScore(String entityNumber) {
        Date today = KDDateUtils.today();
        // The window runs from 90 days before today to tomorrow, with both ends exclusive as
        // tested in the map step.
        Date startDay = KDDateUtils.addDays(today, -90);
        Date endDay = KDDateUtils.addDays(today, 1);

        BillStat billStat = queryBillStat(entityNumber, startDay, endDay);
        if (billStat == null) {
            return new DataScore();
        }

        return calcScore(billStat);
    }

    /**
     * All four sub-scores read the same BillStat list. The overall score is their integer mean,
     * truncated; for example 88+80+86+72 = 326 gives 81.
     */
    public DataScore calcScore(final BillStat billStat) {
        int dispersionScore = dispersionScore(billStat.getBillDailyCount());
        int missingScore = missingScore(billStat.getBillDailyCount());
        int outlierScore = outlierScore(billStat.getBillDailyCount());
        int sizeScore = sizeScore(billStat.getAllBillDayCount());

        DataScore rtn = new DataScore();
        rtn.setDispersionScore(dispersionScore)
                .setMissingScore(missingScore)
                .setOutlierScore(outlierScore)
                .setSizeScore(sizeScore)
                .setScore((dispersionScore + missingScore + outlierScore + sizeScore) / 4);

        return rtn;
    }

    /**
     * Carries queryBillStat's result: the number of date groups over all bills, and the bill
     * counts of the days inside the window. The list is stored as given, not copied.
     */
    public static class BillStat {
        private long allBillDayCount = 0;
        private final List<Integer> billDailyCount;

        public BillStat(long allBillDayCount, List<Integer> billDailyCount) {
            super();
            this.allBillDayCount = allBillDayCount;
            this.billDailyCount = billDailyCount;
        }

        public long getAllBillDayCount() {
            return allBillDayCount;
        }

        public List<Integer> getBillDailyCount() {
            return billDailyCount;
        }
    }

}
