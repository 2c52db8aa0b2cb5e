package kd.ai.ids.core.service;

import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.SubInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TaskInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TenantInfoQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IHelperService {

    /**
     * 获取租户可用信息，包括租户标识、创建时间、到期时间、版本、接口秘钥
     *
     * @param query 查询参数对象，包含查询条件
     * @return 结果，包含租户可用信息
     */
    BaseResult getTenantInfo(TenantInfoQuery query);
    /**
     * 获取应用实例可用信息，包括应用编码以及其所包含的子应用编码
     *
     * @param query 查询参数对象，包含查询条件
     * @return 结果，包含应用实例可用信息
     */
    BaseResult getAppInfo(AppInfoQuery query);

    /**
     * 获取子应用实例可用信息，包括子应用编码、名称、子应用所属子策略、子应用算法参数实例信息
     *
     * @param query 查询参数对象，包含查询条件
     * @return 结果，包含子应用实例可用信息
     */
    BaseResult getSubInfo(SubInfoQuery query);

    /**
     * 获取任务视角下的任务状态信息
     *
     * @param query 查询参数对象，包含查询条件
     * @return 结果，包含任务视角下的任务状态信息
     */
    BaseResult getTaskInfo(TaskInfoQuery query);
}
