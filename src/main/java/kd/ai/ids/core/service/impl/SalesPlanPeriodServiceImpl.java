/*
 * Looks up a sales-plan period id by its name in t_ids_salesplan_period on the aidb route.
 */
package kd.ai.ids.core.service.impl;

import java.util.ArrayList;
import java.util.List;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.service.ISalesPlanPeriodService;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.util.CollectionUtils;

public class SalesPlanPeriodServiceImpl implements ISalesPlanPeriodService {
    @Override
    public Long getPeriodIdByName(String name) {
        String selectSql = String.format("select fid from %s where fname = ?", AppConstants.TABLE_NAME_T_IDS_SALESPLAN_PERIOD);
        List<Long> idList = DB.query(DBRoute.of(AppConstants.DB_ROUTE_AIDB), selectSql, new Object[]{name}, rs -> {
            List<Long> rtn = new ArrayList<>(1);
            while (rs.next()) {
                Long fid = rs.getLong("fid");
                rtn.add(fid);
            }

            return rtn;
        });
        // With no ORDER BY, several matching rows give whichever fid the database returns first.
        // No match returns 0L rather than null.
        if (CollectionUtils.isNotEmpty(idList)) {
            return idList.get(0);
        }

        return 0L;
    }
}
