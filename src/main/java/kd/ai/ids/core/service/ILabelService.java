package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.label.LabelTypeDTO;

public interface ILabelService {
    /**
     * 返回标签页的标签数据，采用树形结构返回
     *
     * @param orgId 组织ID
     * @return 树形租户标签数据，首先通过标签组维度，再最内层为具体的标签数据项列表
     */
    public List<LabelTypeDTO> getTenantTagList(Long orgId,String tenantId);

    /**
     * 返回租户标签，根据key键名降序返回
     *
     * @param orgId 组织ID
     * @return
     */
    public JSONArray getLabelTypeKeysJa(Long orgId,String tenantId);

    /**
     * 修改标签页的标签数据，并且更新缓存
     *
     * @param orgId   组织ID
     * @param request 消息请求
     * @return 修改保存结果，状态码不是0表示错误的
     */
    public BaseResult save(Long orgId, LabelQuery request);

    /**
     * 获取资源平台编码
     *
     * @return 资源平台编码
     */
    public String getPlatformCode();

}
