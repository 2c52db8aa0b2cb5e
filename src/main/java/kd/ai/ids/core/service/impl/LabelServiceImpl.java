/*
 * Wraps label calls to the IIdsServerService obtained from Services, each sent with the caller's
 * orgId and an endpoint path, and reads the platform mode from the license service.
 * getTenantTagList fetches a tenant's label types together with their labels. getLabelTypeKeysJa
 * reshapes that list into per-type arrays of label keys, and save forwards a label query as it
 * stands.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ai.ids.core.enumtype.BizTypeEnum;
import kd.ai.ids.core.enumtype.CosmicEditionEnum;
import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.label.LabelDTO;
import kd.ai.ids.core.response.label.LabelTypeDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.Services;
import kd.bos.license.api.ILicenseService;
import kd.bos.service.ServiceFactory;

/**
 * @description :标签服务
 */
public class LabelServiceImpl implements ILabelService {

    /**
     * Marks the request as bizType TENANT with the tenant id as bizId. On a success code with
     * non-null data the array is mapped to LabelTypeDTO; otherwise the empty list created first is
     * returned, so callers never get null.
     */
    @Override
    public List<LabelTypeDTO> getTenantTagList(Long orgId, String tenantId) {
        List<LabelTypeDTO> labelTypeDTOList = new ArrayList<>();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("bizId", tenantId);
        paramsJo.put("bizType", BizTypeEnum.TENANT.getKey());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/label/relation/list/biz/tag", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONArray dataArray = baseResult.getDataAsJSONArray();
            labelTypeDTOList = dataArray.toJavaList(LabelTypeDTO.class);
        }
        return labelTypeDTOList;

    }

    /**
     * Builds one single-key object per label type. For example, type A with labels k1,k2 and type
     * B with no labels gives [{"A":["k1","k2"]}]; B is dropped because its key list is empty.
     */
    @Override
    public JSONArray getLabelTypeKeysJa(Long orgId, String tenantId) {
        List<LabelTypeDTO> labelTypeDTOList = this.getTenantTagList(orgId,tenantId);
        Map<String, List<String>> labelTypeKeysMap = new HashMap<>();
        if(labelTypeDTOList != null && !labelTypeDTOList.isEmpty()){
            for(LabelTypeDTO labelTypeDTO : labelTypeDTOList ){
                List<LabelDTO> labelDTOList = labelTypeDTO.getLabelDTOList();
                List<String> tagList = new ArrayList<>();
                if(labelDTOList != null && !labelDTOList.isEmpty()){
                    tagList = labelDTOList.stream().map(LabelDTO::getLabelKey).collect(Collectors.toList());
                }
                // A repeated label type overwrites the earlier entry, and the output order follows
                // HashMap iteration, not the order the server returned.
                labelTypeKeysMap.put(labelTypeDTO.getLabelType(),tagList);
            }
        }
        JSONArray labelTypeKeysArray = new JSONArray();
        for (Map.Entry<String, List<String>> entry : labelTypeKeysMap.entrySet()) {
            String labelType = entry.getKey();
            List<String> labelKeyList = entry.getValue();
            if(labelKeyList != null && !labelKeyList.isEmpty()){
                JSONObject itemObj = new JSONObject();
                itemObj.put(labelType,labelTypeKeysMap.get(labelType));
                labelTypeKeysArray.add(itemObj);
            }
        }
        return labelTypeKeysArray;
    }

    /**
     * Round-trips the query through a JSON string so the request body holds its fields as fastjson
     * serializes them; the BaseResult is returned without checking its code.
     */
    @Override
    public BaseResult save(Long orgId, LabelQuery labelQuery) {
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/label/save", JSONObject.parseObject(JSONObject.toJSONString(labelQuery)));
    }

    /**
     * Mode type 1 yields the COSMIC edition id, 2 yields the K3CLOUDULTIMATE id, and any other
     * value falls back to CONSTELLATION.
     */
    @Override
    public String getPlatformCode() {
        ILicenseService licenseService = (ILicenseService)ServiceFactory.getService(ILicenseService.class);
        int modelType = licenseService.getModeType();
        String platformCode ;
        if(modelType == 1){
            platformCode = CosmicEditionEnum.COSMIC.getId();
        }else if( modelType == 2 ){
            platformCode = CosmicEditionEnum.K3CLOUDULTIMATE.getId();
        }else{
            platformCode = CosmicEditionEnum.CONSTELLATION.getId();
        }
        return platformCode;
    }
}
