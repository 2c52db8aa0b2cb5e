/*
 * Builds and removes scheduler jobs and plans for the "ids" app. A job and its plan are linked
 * because the job id is used as the plan number. Deletion removes the job, then the plan's tasks
 * and the plan itself, then, on a pool thread, a companion plan whose number is derived from the
 * plan number. createCommonTask follows the same order when it replaces the shared maintenance
 * job. It fills the JobInfo and PlanInfo through fillJobInfo and fillPlanInfo, saves the job
 * before it creates the plan, and then reports the plan number and cron to the server.
 */
package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSONObject;
import com.cronutils.model.Cron;
import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinition;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.model.time.ExecutionTime;
import com.cronutils.parser.CronParser;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.enumtype.ExecuteIntervalUnitEnum;
import kd.ai.ids.core.enumtype.ExecuteTypeEnum;
import kd.ai.ids.core.enumtype.TaskTypeEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.JobDao;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.service.KDDateFormatUtils;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 简介： 计划 工具类
 *
 */
public class TaskUtils {

  /**
   * Logger
   */
  protected static Log log = LogFactory.getLog(TaskUtils.class.getName());

  private TaskUtils() {
  }

  /**
   * 根据执行间隔单位获取对应的 间隔枚举值
   *
   * @param executeIntervalUnit 执行间隔单位
   */
  public static RepeatModeEnum getRepeatModeByExecuteIntervalUnit(int executeIntervalUnit) {
    RepeatModeEnum repeatModeEnum;
    // Units 0 to 6 map to NONE, minutes, days, weeks, months, years and custom. Any other value,
    // including CRON's key when it differs from these, falls back to ByDays.
    switch (executeIntervalUnit) {
      case 0:
        repeatModeEnum = RepeatModeEnum.NONE;
        break;
      case 1:
        repeatModeEnum = RepeatModeEnum.ByMinutes;
        break;
      case 2:
        repeatModeEnum = RepeatModeEnum.ByDays;
        break;
      case 3:
        repeatModeEnum = RepeatModeEnum.ByWeeks;
        break;
      case 4:
        repeatModeEnum = RepeatModeEnum.ByMonths;
        break;
      case 5:
        repeatModeEnum = RepeatModeEnum.ByYears;
        break;
      case 6:
        repeatModeEnum = RepeatModeEnum.ByCustomize;
        break;
      default:
        repeatModeEnum = RepeatModeEnum.ByDays;
        break;
    }
    return repeatModeEnum;
  }

  /**
   * 删除指定 计划 包括 作业
   *
   * @param jobId 任务Id
   */
  public static Boolean deletePlan(String jobId) {
    JobDispatcherProxy proxy = new JobDispatcherProxy();
    ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
    JobDao jobDao = of.getJobDao();
    ScheduleDao scheduleDao = of.getScheduleDao();
    TaskDao taskDao = of.getTaskDao();
    // The plan is looked up by planNumber, which is simply jobId. The job and the plan are
    // therefore expected to share one identifier.
    boolean jobIsExist = jobDao.isExist(jobId);
    String planNumber = jobId;
    boolean planIsExist = scheduleDao.existedByNumber(planNumber);
    // Both flags start true, so a job or plan that is already missing counts as deleted.
    boolean jobIsDeleted = true, planIsDeleted = true;
    if (jobIsExist) {
      jobIsDeleted = jobDao.delete(jobId);
      if (jobIsDeleted) {
        log.info("delete jobId : {} success.", jobId);
      } else {
        log.info("delete jobId : {} failed.", jobId);
      }
    }
    if (planIsExist) {
      taskDao.deleteTaskByJobId(jobId);
      String scheduleId = scheduleDao.getIdByNumber(planNumber);
      planIsDeleted = proxy.deletePlan(scheduleId);
    }
    // This runs whether or not a plan was found, and it returns before the companion plan is
    // deleted. Its outcome never reaches the return value.
    asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
    if (planIsDeleted) {
      log.info("delete planNumber : {} success.", planNumber);
    } else {
      log.info("delete planNumber : {} failed.", planNumber);
    }
    // Only the plan result is returned. A failed job deletion is logged but does not change the
    // result.
    return planIsDeleted;
  }

  /**
   * 异步删除业务扩展plan
   */
  public static void asyncDeleteExtendPlan(JobDispatcherProxy proxy,
      ScheduleDao scheduleDao,
      String planNumber,
      TaskDao taskDao) {
    ThreadUtils.execute(() -> {
      String possiblePlanNumber = String.format("%s%s", planNumber, AppConstants.IDS_PLAN_SUFFIX);
      // Adds the "ids_" prefix unless the number already starts with it, ignoring case. For
      // example, "abc" becomes "ids_abc_SKDP_S", while "ids_common_maintain_plan_id" becomes
      // "ids_common_maintain_plan_id_SKDP_S".
      if (!StringUtils.startsWithIgnoreCase(possiblePlanNumber, String.format("%s_", AppConstants.IDS_APP_NUMBER))){
        possiblePlanNumber = String.format("%s_%s", AppConstants.IDS_APP_NUMBER, possiblePlanNumber);
      }
      taskDao.deleteTaskByJobId(possiblePlanNumber);
      String possibleSchedulerId = scheduleDao.getIdByNumber(possiblePlanNumber);
      // The plan is deleted only when a scheduler id was found for the derived number, so a
      // missing companion plan is a quiet no-op.
      if (StringUtils.isNotEmpty(possibleSchedulerId)) {
        proxy.deletePlan(possibleSchedulerId);
      }
    });
  }

  /**
   * 填充 PlanInfo
   *
   * @param executeTime        执行开始时间
   * @param endTime            执行结束时间
   * @param executeInterval    执行间隔
   * @param executeIntervalUnit 执行间隔单位
   * @param jobId              关联作业的ID
   * @param taskName           任务名称
   * @param planNumber         计划实体编号
   * @param taskEnable         是否启用
   * @param planInfo           调度计划对象
   * @param cron               cron表达式
   */
  public static void fillPlanInfo(String executeTime,
      final String endTime,
      final int executeInterval,
      final int executeIntervalUnit,
      final String jobId,
      final String taskName,
      final String planNumber,
      final boolean taskEnable,
      final PlanInfo planInfo,
      final String cron) {
    // In cron mode the repeat mode is left unset and the cron expression drives the plan. In every
    // other mode the cron is ignored and a repeat mode is set instead.
    if (executeIntervalUnit == ExecuteIntervalUnitEnum.CRON.getKey()) {
      final CronDefinition cronDefinition = CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ);
      final CronParser parser = new CronParser(cronDefinition);
      final Cron parsedCron = parser.parse(cron);
      final ExecutionTime executionTime = ExecutionTime.forCron(parsedCron);
      // 执行时间重新设置为下一个触发的时间
      final Optional<ZonedDateTime> zonedDateTime = executionTime.nextExecution(ZonedDateTime.now());
      final DateTimeFormatter fmt = DateTimeFormatter.ofPattern(AppConstants.NORMAL_DATETIME_FORMAT);
      // 这里的执行时间直接格式化,方便后续DateUtils.parseDate
      executeTime = zonedDateTime.get().format(fmt);
      planInfo.setCronExpression(cron);
    } else {
      final RepeatModeEnum repeatModeEnum = getRepeatModeByExecuteIntervalUnit(executeIntervalUnit);
      planInfo.setRepeatMode(repeatModeEnum);
    }
    planInfo.setPeriod(executeInterval);
    planInfo.setEnable(taskEnable);
    planInfo.setJobId(jobId);
    // Both times must be in the "yyyy-MM-dd HH:mm:ss" layout. In cron mode the start string was
    // produced above in exactly that layout.
    final Date startTimeD = DateUtils.parseDate(executeTime, AppConstants.NORMAL_DATETIME_FORMAT);
    final Date endTimeD = DateUtils.parseDate(endTime, AppConstants.NORMAL_DATETIME_FORMAT);
    final Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startTimeD);
    final Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endTimeD);
    planInfo.setStartTime(startCalendar);
    planInfo.setEndTime(endCalendar);
    planInfo.setName(taskName);
    planInfo.setNumber(planNumber);
    // The plan id and the plan number are both set to planNumber.
    planInfo.setId(planNumber);
  }

  /**
   * 填充 JobInfo
   *
   * @param runByUserId 运行用户Id
   * @param taskName    任务名称
   * @param jobId       作业ID
   * @param params      附带参数
   * @param taskEnable  是否启用
   * @param jobInfo     作业对象返回值
   */
  public static void fillJobInfo(final long runByUserId,
      final String jobId,
      final Map<String, Object> params,
      final String taskName,
      final boolean taskEnable,
      final JobInfo jobInfo) {
    jobInfo.setAppId(AppConstants.IDS_APP_NUMBER);
    jobInfo.setRunByUserId(runByUserId);
    jobInfo.setCaption(taskName);
    jobInfo.setEnable(taskEnable);
    jobInfo.setId(jobId);
    jobInfo.setJobType(JobType.BIZ);
    jobInfo.setName(taskName);
    // Schedule id and number both reuse jobId, which keeps the job aligned with deletePlan's
    // assumption that jobId doubles as the plan number.
    jobInfo.setScheduleId(jobId);
    jobInfo.setNumber(jobId);
    jobInfo.setTaskClassname(AppConstants.IDS_JOB_EXECUTION_PLUGIN);
    jobInfo.setParams(params);
    // The job is fixed to BIZ type under the "ids" app and runs the named plugin class with the
    // given params, with 3 retries.
    jobInfo.setRetryTime(AppConstants.IDS_TASK_RETRY_TIME);
  }

  /**
   * 创建通用维护作业
   *
   * @param tenantDTO 租户信息
   */
  public static void createCommonTask(final TenantDTO tenantDTO,
      final long runByUserId,
      final long orgId) {
    JobDispatcherProxy proxy = new JobDispatcherProxy();
    ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
    JobDao jobDao = of.getJobDao();
    ScheduleDao scheduleDao = of.getScheduleDao();
    TaskDao taskDao = of.getTaskDao();
    String taskName = AppConstants.IDS_COMMON_TASK_NAME;
    String jobId = AppConstants.IDS_COMMON_JOB_ID;
    // "ss" and "mm" are placeholders in a Quartz expression (seconds, minutes, hours, day, month,
    // weekday) that fires at hours 8, 13, 18 and 21.
    String cron = "ss mm 8,13,18,21 * * ?";
    if (StringUtils.isNotEmpty(cron)
        && (StringUtils.containsIgnoreCase(cron, "ss") || StringUtils.containsIgnoreCase(cron, "mm"))) {
      // Seconds are replaced with a random value from 0 to 58 and minutes with one from 0 to 9,
      // for example "37 4 8,13,18,21 * * ?". Seconds are replaced first, and that step inserts
      // only digits, so the minutes placeholder is unaffected.
      cron = StringUtils.replace(cron, "ss", RandomUtils.nextInt(0, 59)+"");
      cron = StringUtils.replace(cron, "mm", RandomUtils.nextInt(0, 10)+"");
    }
    boolean jobIsExist = jobDao.isExist(jobId);
    String planNumber = AppConstants.IDS_COMMON_PLAN_ID;
    boolean taskEnable = true;
    boolean planIsExist = scheduleDao.existedByNumber(planNumber);
    boolean jobSaveResult = false;
    // These params are stored on the job and handed to the task class at run time. The task type
    // is COMMON and the execute type is CRONTAB.
    Map<String, Object> params = new HashMap<>(8);
    params.put("ctime", new Date().getTime());
    params.put("orgId", orgId);
    params.put("taskType", TaskTypeEnum.COMMON.getKey());
    params.put("tenantId", tenantDTO.getTenantId());
    params.put("customerId", tenantDTO.getCustomerId());
    params.put("dbId", tenantDTO.getDataCenterId());
    params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
    params.put("taskName", taskName);
    params.put("executeUserId", runByUserId);
    boolean jobIsDeleted = true;
    JobInfo jobInfo = new JobInfo();
    // Any existing job with the fixed id is deleted first. The new job is saved only if that
    // deletion succeeded, so a failed delete leaves the old job in place.
    if (jobIsExist) {
      jobIsDeleted = jobDao.delete(jobId);
    }
    if (jobIsDeleted) {
      fillJobInfo(runByUserId, jobId, params,
          taskName, taskEnable, jobInfo);
      // taskEnable is always true here, so both the job save and the plan creation branches always
      // run.
      if (taskEnable){
        jobSaveResult = jobDao.save(jobInfo);
        log.info("save jobId : {} with result: {}", jobInfo.getId(), jobSaveResult);
      }
    }else {
      log.info("delete jobId : {} failed.", jobId);
    }
    boolean planIsDeleted = true;
    PlanInfo planInfo = new PlanInfo();
    if (planIsExist) {
      // Tasks are cleared by jobId, while the plan itself is found through the separate fixed
      // planNumber.
      taskDao.deleteTaskByJobId(jobId);
      String scheduleId = scheduleDao.getIdByNumber(planNumber);
      planIsDeleted = proxy.deletePlan(scheduleId);
    }
    // The companion plan for "ids_common_maintain_plan_id" is also removed asynchronously,
    // whatever happened above.
    asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
    if (planIsDeleted) {
      // This start time (today at 21:00:02) is overwritten inside fillPlanInfo, because the unit
      // is CRON and the next cron fire time replaces it.
      String startTime = String.format("%s %s", KDDateFormatUtils.getDateFormat().format(new Date()), AppConstants.IDS_COMMON_PLAN_EXECUTE_TIME);
      String endTime = AppConstants.IDS_COMMON_PLAN_END_TIME;
      int executeIntervalUnit = ExecuteIntervalUnitEnum.CRON.getKey();
      // The period is fixed at 1 and the end time is far in the future, so the cron alone decides
      // when the plan runs.
      fillPlanInfo(startTime, endTime, 1, executeIntervalUnit, jobId, taskName, planNumber, taskEnable, planInfo, cron);
      if (taskEnable) {
        final String planId = proxy.createPlan(planInfo);
        // The server is updated only after the plan has been created. It receives the plan number
        // (which equals the plan id set in fillPlanInfo) together with the randomized cron.
        saveTenantExtra(orgId, tenantDTO, planInfo.getNumber(), planInfo.getCronExpression());
        log.info("save planNumber : {} with planId: {}", planNumber, planId);
      }
    }else {
      log.info("delete planNumber : {} failed.", planNumber);
    }
  }

  /**
   * 保存通用维护作业至租户
   *
   * @param orgId 组织ID
   * @param tenantDTO 租户信息
   */
  private static void saveTenantExtra(final Long orgId, final TenantDTO tenantDTO, final String planId, final String cron) {
    JSONObject paramsJo = new JSONObject();
    paramsJo.put("tenantId", tenantDTO.getTenantId());
    // The value sent as commonTaskId is the plan number passed in, and the rebuild flag is set to
    // NO.
    paramsJo.put("commonTaskId", planId);
    paramsJo.put("commonTaskCron", cron);
    paramsJo.put("commonTaskRebuild", YesNoEnum.NO.getKey());
    // The server response is not checked. Only completion is logged.
    Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/tenant/extra/saveorupdate", paramsJo);
    log.info("saveTenantExtra over");
  }
}
