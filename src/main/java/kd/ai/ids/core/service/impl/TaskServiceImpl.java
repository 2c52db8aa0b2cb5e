/*
 * Looks up a schedule plan by its number in sch_schedule and maps it to a SchedulePlan.
 */
package kd.ai.ids.core.service.impl;

import kd.ai.ids.core.entity.model.SchedulePlan;
import kd.ai.ids.core.service.ITaskService;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaskServiceImpl implements ITaskService {

    @Override
    public SchedulePlan getPlanInfo(String number) {
        SchedulePlan schedulePlan = null;
        QFilter qFilter = new QFilter("number", "=", number);
        // Ordering by id descending with a limit of 1 picks the highest id when several plans
        // share the number.
        DynamicObjectCollection planList = QueryServiceHelper.query("sch_schedule",
                "id,number,name", qFilter.toArray(), "id desc", 1);
        // No match leaves the result null. The id is read as a string, like name and number.
        if (planList != null && !planList.isEmpty()) {
            DynamicObject plan = planList.get(0);
            schedulePlan = new SchedulePlan();
            schedulePlan.setId(plan.getString("id"));
            schedulePlan.setName(plan.getString("name"));
            schedulePlan.setNumber(plan.getString("number"));
        }
        return schedulePlan;
    }
}
