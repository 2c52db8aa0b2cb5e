/*
 * Checks that the sales plan period service returns the primary key of the period whose name
 * matches, and 0L when no period has that name.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.ai.ids.core.IdsTestSupport;

class SalesPlanPeriodServiceTest extends IdsTestSupport {

    @Test
    void findsPeriodIdByNameAndZeroWhenNoneMatches() {
        save("ids_salesplan_period", "number", "P01", "name", "2024-01");
        // Two periods exist, so the lookup has to pick the row by its name rather than take the
        // only one.
        Object february = save("ids_salesplan_period", "number", "P02", "name", "2024-02").getPkValue();
        ISalesPlanPeriodService service = Services.get(ISalesPlanPeriodService.class);

        assertEquals(february, service.getPeriodIdByName("2024-02"));
        assertEquals(0L, service.getPeriodIdByName("2024-13"));
    }
}
