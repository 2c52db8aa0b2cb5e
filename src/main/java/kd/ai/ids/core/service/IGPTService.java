package kd.ai.ids.core.service;

import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.BaseResult;

/**
 * gpt相关服务操作:
 * 1.创建智能洞察对话
 * 2.处理用户输入的查询或指令
 * 3.创建任务，创建仪表盘，创建PPT，下载PPT，搜索相关内容
 */
public interface IGPTService {

    /**
     * 处理用户消息，发起智能洞察请求
     *
     * @param orgId 组织ID
     * @param query  用户消息查询参数，包含智能洞察所需的数据
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult userMessage(Long orgId, UserMessageQuery query);

    /**
     * 响应任务请求，取消智能洞察
     *
     * @param orgId 组织ID
     * @param query  任务响应查询参数，指示了要取消的任务类型
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult taskResponse(Long orgId, TaskResponseQuery query);

    /**
     * 基于用户的洞察请求，获取数据洞察结果
     *
     * @param orgId 组织ID
     * @param query  洞察数据查询参数，包含获取数据洞察所需的信息
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult gptInsightData(Long orgId, GptInsightDataQuery query);

    /**
     * 获取智能洞察对话内容列表
     *
     * @param orgId 组织ID
     * @param query  聊天内容列表查询参数，包含获取聊天内容所需的信息
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult chatContentList(Long orgId, ChatContentListQuery query);

    /**
     * 创建GPT仪表盘
     *
     * @param orgId 组织ID
     * @param query  创建仪表盘查询参数，包含创建仪表盘所需的信息
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult createDashboard(Long orgId, CreateDashboardQuery query);

    /**
     * 创建GPT辅助的PPT演示
     *
     * @param orgId 组织ID
     * @param query  创建PPT查询参数，包含创建PPT所需的信息
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult createPPT(Long orgId, CreatePPTQuery query);

    /**
     * 获取GPT辅助的PPT创建流程结束后PPT的状态
     *
     * @param orgId 组织ID
     * @param query  获取PPT状态查询参数，包含获取PPT状态所需的信息
     * @return 返回处理结果对象，包含状态码、错误信息及返回数据
     */
    BaseResult getPPTStatus(Long orgId, GetPPTStatusQuery query);

    /**
     * 获取GPT辅助的PPT创建流程结束后PPT的下载链接
     *
     * @param orgId   组织ID
     * @param subServiceId 子服务ID
     * @param requestId  PPT任务ID
     * @return PPT的下载链接
     */
    String getPPTDownloadUrl(Long orgId, String subServiceId, String requestId);
}
