/*
 * Saves sales out bills and warehouses once for the whole class, then checks the data quality
 * service's scores and record counts. The four part scores are checked as bands rather than exact
 * values. The overall score must equal their integer mean. The bills are spread over dated days,
 * so the daily counts, the gaps and the number of days with bills all follow from the loops below.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.DataScore;
import kd.bos.service.KDDateUtils;

/** The test copy of kd.ai.ids.config.Entity adds bd_warehouse with neither filter nor date property. */
class DataQualityServiceTest extends IdsTestSupport {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 60L * 60 * 1000;

    /** Audited bills, two a day on every second day of the last 90; one unaudited bill a day before that. */
    @BeforeAll
    static void saveBills() {
        // Days 0, 2, …, 88 are 45 days, with two bills each, so there are 90 audited bills.
        for (int daysAgo = 0; daysAgo < 90; daysAgo += 2) {
            for (int i = 0; i < 2; i++) {
                save("im_saloutbill", "billstatus", "C", "biztime", noon(daysAgo));
            }
        }
        // Days 91 to 230 inclusive are 140 days with one bill each. Together with the 45 days
        // above, that gives 185 days with bills.
        for (int daysAgo = 91; daysAgo <= 230; daysAgo++) {
            save("im_saloutbill", "billstatus", "A", "biztime", noon(daysAgo));
        }
        save("bd_warehouse", "number", "W1");
        save("bd_warehouse", "number", "W2");
    }

    private static Date noon(int daysAgo) {
        // Moves each time 12 hours past the day that KDDateUtils.addDays returns, so every bill is
        // dated mid-day.
        return new Date(KDDateUtils.addDays(KDDateUtils.today(), -daysAgo).getTime() + 12 * HOUR);
    }

    @Test
    void scoresDailyBillCountsOfTheLast90Days() {
        DataScore score = Services.get(IDataQualityService.class).calcScore("im_saloutbill");

        assertBand(85, 90, score.getDispersionScore()); // the same count every day
        assertBand(65, 70, score.getMissingScore());    // 45 of 90 days
        assertBand(85, 90, score.getOutlierScore());
        assertBand(75, 80, score.getSizeScore());       // 185 days with bills
        // Integer division, so the mean is truncated.
        assertEquals((score.getDispersionScore() + score.getMissingScore() + score.getOutlierScore()
                + score.getSizeScore()) / 4, score.getScore());
    }

    @Test
    void countsWithAndWithoutConfiguredFiltersAndScoresNothingUnconfigured() {
        IDataQualityService service = Services.get(IDataQualityService.class);

        // Only the 90 audited bills are counted; the 140 bills with status A are not.
        assertEquals(90, service.count("im_saloutbill"));
        assertEquals(2, service.count("bd_warehouse"));
        // An entity with no configuration counts 0, and below it scores 0.
        assertEquals(0, service.count("bd_unknown"));
        assertEquals(0, service.calcScore("bd_warehouse").getScore());
        assertEquals(0, service.calcScore("bd_unknown").getScore());
    }

    private static void assertBand(int low, int high, int actual) {
        assertTrue(actual >= low && actual <= high, actual + " not in " + low + ".." + high);
    }
}
