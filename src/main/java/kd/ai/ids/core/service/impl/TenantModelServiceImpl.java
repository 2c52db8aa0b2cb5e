/*
 * Builds a tree of clouds, apps and their table-backed entities from platform metadata and posts
 * it to the IDS server as the tenant's catalog. If that post succeeds, it derives each catalogued
 * entity's structure and posts it separately. The structure covers the header, its entries and
 * sub-entries, with fields, primary keys and foreign keys. syncTenantModel drives the whole
 * sequence. It reads optional sync ranges from the tenant's extra settings, builds the tree
 * through getBizAppsEntityCatalog, posts it, then runs getEntityStructByMainEntityType per entity.
 * Every map and list is local to one call, so calls share no state beyond the logger.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.ai.ids.core.entity.model.BizApp;
import kd.ai.ids.core.entity.model.BizCloud;
import kd.ai.ids.core.entity.model.Entity;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.ai.ids.core.entity.model.Field;
import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.enumtype.UploadTypeEnum;
import kd.ai.ids.core.enumtype.XtypeEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.query.clientserver.EntityCatalogSyncQuery;
import kd.ai.ids.core.query.clientserver.EntityStructSyncQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantModelInfoDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ITenantModelService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.EntityUtils;
import kd.ai.ids.core.utils.JsonUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicLocaleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.devportal.BizCloudServiceHelp;

import org.apache.commons.lang3.StringUtils;

public class TenantModelServiceImpl implements ITenantModelService {
    /**
     * Logs under the interface's class name.
     */
    private static final Log log = LogFactory.getLog(ITenantModelService.class);

    /**
     * Posts the tenant id to the model info endpoint and maps the returned data onto the DTO. It
     * returns null when errcode differs from BaseResult.SUCCESS or the data is null.
     */
    @Override
    public TenantModelInfoDTO getTenantModelInfo(Long orgId, String tenantId) {
        TenantModelInfoDTO tenantModelInfoDTO = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantId);

        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/tenant/model/info", paramsJo);
        if(Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            tenantModelInfoDTO = baseResult.getDataAsJSONObject().toJavaObject(TenantModelInfoDTO.class);
        }
        return tenantModelInfoDTO;
    }

    /**
     * The catalog must be posted before any entity structure. Each structure request carries the
     * tenantModelVersion that the catalog post returns. The entity list is also read back from the
     * same catalog JSON that was sent, so structures are only synced for entities the server
     * received in the catalog.
     */
    @Override
    public void syncTenantModel(Long orgId, String description, String tenantId, String productVersion) {
        EntityCatalog syncEntityCatalog = null;
        List<String> syncEntityIdList = null;
        // catalogSyncRange holds an EntityCatalog in JSON whose children are clouds and whose
        // grandchildren are apps. entitySyncRange is a comma-separated list of entity ids. A
        // missing TenantExtra or empty strings leave both filters null, which selects every cloud,
        // app and entity.
        TenantExtra tenantExtra = Services.get(ITenantService.class).getTenantExtra(tenantId);
        if(tenantExtra != null) {
            String catalogSyncRange = tenantExtra.getCatalogSyncRange();
            String entitySyncRange = tenantExtra.getEntitySyncRange();
            if(StringUtils.isNotEmpty(catalogSyncRange)) {
                syncEntityCatalog = JSONObject.parseObject(catalogSyncRange, EntityCatalog.class);
            }
            if(StringUtils.isNotEmpty(entitySyncRange)) {
                syncEntityIdList = Arrays.asList(entitySyncRange.split(","));
            }

        }

        EntityCatalog entityCatalog = getBizAppsEntityCatalog(syncEntityCatalog, syncEntityIdList);
        log.info("#####entityCatalog:{}", JSONObject.toJSONString(entityCatalog));

        // 同步目录至服务器
        EntityCatalogSyncQuery entityCatalogSyncQuery = new EntityCatalogSyncQuery();
        entityCatalogSyncQuery.setTenantId(tenantId);
        entityCatalogSyncQuery.setCatalog(JSONObject.toJSONString(entityCatalog));
        entityCatalogSyncQuery.setDescription(description);
        entityCatalogSyncQuery.setK3CloudVersion(productVersion);
        entityCatalogSyncQuery.setIsUpdate(YesNoEnum.YES.getKey());
        // Structure sync below runs only when this post returns errcode 0. In every case, the
        // catalog result is logged at the end.
        BaseResult entityCatalogSyncResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/entity/catalog/sync", JsonUtils.parseObj(entityCatalogSyncQuery));
        // 同步实体结构
        if(entityCatalogSyncResult.getErrcode() == 0) {
            // Null when the catalog response has no data. tenantModelVersion is then sent as null
            // with each structure.
            JSONObject catalogResultJo = entityCatalogSyncResult.getData() == null ? null : JsonUtils.parseObj(entityCatalogSyncResult.getData());

            // 获取目录中的所有根实体列表
            List<EntityTable> entityTableList = EntityUtils.getEntityTableListFromCatalog(entityCatalogSyncQuery.getCatalog());
            // Parsed from the exact catalog string just posted, not from the entityCatalog object.
            if(!CollectionUtils.isEmpty(entityTableList)) {
                for(EntityTable entityTable : entityTableList) {
                    // Each entity is isolated. An exception from the metadata lookup, structure
                    // building or the post is logged and the loop continues with the next entity.
                    try {
                        // A standalone node for this entity. Its parentid is set to the main
                        // type's app id, and getEntityStructByMainEntityType uses that id as the
                        // key prefix and as the header's parent id.
                        EntityCatalog entityEntityCatalog = new EntityCatalog();
                        entityEntityCatalog.setId(entityTable.getEntityId());
                        entityEntityCatalog.setText(entityTable.getName());
                        entityEntityCatalog.setXtype(XtypeEnum.ENTITY.getKey());

                        log.info("syncTenantModel entityId:{}", entityTable.getEntityId());
                        MainEntityType mainEntityType =  MetadataServiceHelper.getDataEntityType(entityTable.getEntityId());
                        entityEntityCatalog.setParentid(mainEntityType.getAppId());
                        Entity entity = getEntityStructByMainEntityType(entityEntityCatalog, mainEntityType);
                        // Null when the main type has no alias, i.e. no table. Nothing is posted
                        // for such an entity.
                        if(entity != null) {
                            String tenantModelVersion = catalogResultJo == null ? null :catalogResultJo.getString("tenantModelVersion");
                            EntityStructSyncQuery entityStructSyncQuery = new EntityStructSyncQuery();
                            entityStructSyncQuery.setEntityId(entityTable.getEntityId());
                            entityStructSyncQuery.setK3CloudVersion(productVersion);
                            entityStructSyncQuery.setStruct(JSONObject.toJSONString(entity));
                            entityStructSyncQuery.setTenantId(tenantId);
                            entityStructSyncQuery.setTenantModelVersion(tenantModelVersion);
                            entityStructSyncQuery.setEntityName(entity.getName());
                            entityStructSyncQuery.setTableName(entity.getTableName());
                            entityStructSyncQuery.setAppId(mainEntityType.getAppId());

                            // The response is only logged. A failed structure post does not stop
                            // the loop or change the result.
                            BaseResult entityStructSyncResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/entity/struct/sync", JsonUtils.parseObj(entityStructSyncQuery));
                            log.info("#####entityStructSyncResult : {}", JSONObject.toJSONString(entityStructSyncResult));
                        }
                    } catch (Exception e) {
                        log.info(CommonUtil.getStackTrace(e));
                    }
                }
                log.info("#####syncEntityListOver ...");
            }
        }
        log.info("#####entityCatalogSyncResult:{}", JSONObject.toJSONString(entityCatalogSyncResult));    }

    /**
     * Returns a root node with id "0" whose children are clouds; a cloud's children are apps, and
     * an app's children are entity leaves. Without a sync catalog, all clouds and apps are
     * considered. With one, only its listed clouds are kept. Within a listed cloud, only its
     * listed apps are kept, or all of that cloud's apps if it lists none. Apps without entities
     * and clouds without kept apps are pruned. Example: range {cloudA:[app1]} gives root → cloudA
     * → app1 → entities, provided app1 has table-backed entities.
     */
    private EntityCatalog getBizAppsEntityCatalog(EntityCatalog syncEntityCatalog, List<String> syncEntityIdList) {
        EntityCatalog allEntityCatalog = new EntityCatalog();
        allEntityCatalog.setId("0");
        allEntityCatalog.setParentid("0");
        allEntityCatalog.setText(ResManager.loadKDString("全部", "TenantModelServiceImpl_0", "ai-ids-core", new Object[0]));
        allEntityCatalog.setXtype(XtypeEnum.CATALOG.getKey());
        allEntityCatalog.setEntity(null);
        allEntityCatalog.setChildren(null);

        // 云集合
        List<BizCloud> bizCloudList = new ArrayList<>();
        DynamicObjectCollection allBizCloudList = BizCloudServiceHelp.getAllBizClouds();
        if(allBizCloudList != null && !allBizCloudList.isEmpty()) {
            for(DynamicObject bizCloudDo : allBizCloudList) {
                BizCloud bizCloud = new BizCloud();
                bizCloud.setId(bizCloudDo.getString("id"));
                bizCloud.setName(bizCloudDo.getString("name"));

                // When a sync catalog is given but has no children, no cloud is added here. The
                // returned root then has an empty child list.
                if(syncEntityCatalog != null) {
                    List<EntityCatalog> syncBizCloudList = syncEntityCatalog.getChildren();
                    if(!CollectionUtils.isEmpty(syncBizCloudList)) {
                        List<String> bizCloudIdList = syncBizCloudList.stream().map(EntityCatalog::getId).collect(Collectors.toList());
                        if(bizCloudIdList.contains(bizCloud.getId())) {
                            bizCloudList.add(bizCloud);
                        }
                    }
                } else {
                    bizCloudList.add(bizCloud);
                }
            }
        }

        // Maps cloud id to its requested app ids. A null or empty list means every app of that
        // cloud.
        Map<String, List<String>> syncCloudIdBizAppIdListMap = new HashMap<>();
        // 获取全量/差异同步的云集合中对应的应用标识集合
        if(syncEntityCatalog != null) {
            List<EntityCatalog> syncBizCloudList = syncEntityCatalog.getChildren();
            if(!CollectionUtils.isEmpty(syncBizCloudList)) {
                for(EntityCatalog cloudEntityCatalog : syncBizCloudList) {
                    String cloudId = cloudEntityCatalog.getId();
                    // Registers the cloud even when it lists no apps, so its key alone admits the
                    // cloud in the app loop below.
                    syncCloudIdBizAppIdListMap.put(cloudId, null);
                    List<EntityCatalog> syncBizAppList = cloudEntityCatalog.getChildren();
                    if(!CollectionUtils.isEmpty(syncBizAppList)) {
                        for(EntityCatalog syncBizApp : syncBizAppList) {
                            // Get-or-create followed by put. Repeated apps under one cloud
                            // accumulate in the same list: [app1] then [app1, app2].
                            List<String> bizAppIdList = syncCloudIdBizAppIdListMap.get(cloudId);
                            if (bizAppIdList == null) {
                                bizAppIdList = new ArrayList<>();
                            }
                            bizAppIdList.add(syncBizApp.getId());
                            syncCloudIdBizAppIdListMap.put(cloudId, bizAppIdList);
                        }
                    }
                }
            }
        }

        // 应用结构
        DynamicObjectCollection allBizAppList = BizAppServiceHelp.getAllBizApps();
        Map<String, List<BizApp>> cloudIdBizAppMap = new HashMap<>();
        if(allBizAppList != null && !allBizAppList.isEmpty()) {
            List<BizApp> bizAppList = null;
            for(DynamicObject bizAppDo : allBizAppList) {
              String cloudId = bizAppDo.getString("bizcloud");
              String bizAppId = bizAppDo.getString("id");
              // An empty map means no app-level filtering. This happens when there is no sync
              // catalog or it has no cloud children.
              if(!CollectionUtils.isEmpty(syncCloudIdBizAppIdListMap)) {
                  // 不需要同步该云集合下的信息
                  Set<String> cloudIdSet = syncCloudIdBizAppIdListMap.keySet();
                  // Apps whose "bizcloud" value is not a requested cloud id are skipped.
                  if(!cloudIdSet.contains(cloudId)) {
                      continue;
                  }

                  // 不需要同步该应用
                  List<String> cloudBizAppIdList = syncCloudIdBizAppIdListMap.get(cloudId);
                  // Skips the app only when its cloud has an explicit app list that does not
                  // include it.
                  if(!CollectionUtils.isEmpty(cloudBizAppIdList) && !cloudBizAppIdList.contains(bizAppId)) {
                      continue;
                  }
              }
              BizApp bizApp = new BizApp();
              bizApp.setId(bizAppId);
              bizApp.setName(bizAppDo.getString("name"));
              bizApp.setNumber(bizAppDo.getString("number"));
              bizApp.setDescription(bizAppDo.getString("description"));
              bizApp.setCloudId(cloudId);
              // Groups kept apps by cloud id, preserving the order returned by getAllBizApps.
              bizAppList = cloudIdBizAppMap.get(cloudId);
              if(bizAppList == null) {
                  bizAppList = new ArrayList<>();
              }
              bizAppList.add(bizApp);
              cloudIdBizAppMap.put(bizApp.getCloudId(), bizAppList);
            }
        }
        List<EntityCatalog> bizCloudEntityCatalogList = new ArrayList<>();
        // 填充云，应用结构
        if(!bizCloudList.isEmpty()) {
            for(BizCloud bizCloud : bizCloudList) {
                EntityCatalog bizCloudCatalog = new EntityCatalog();
                bizCloudCatalog.setXtype(XtypeEnum.CATALOG.getKey());
                bizCloudCatalog.setId(bizCloud.getId());
                bizCloudCatalog.setParentid("0");
                bizCloudCatalog.setText(bizCloud.getName());
                bizCloudCatalog.setEntity(null);

                List<BizApp> bizAppList = cloudIdBizAppMap.get(bizCloud.getId());
                if(bizAppList != null && !bizAppList.isEmpty()) {
                    List<EntityCatalog> bizAppEntityCatalogList = new ArrayList<>();
                    for(BizApp bizApp : bizAppList) {
                        EntityCatalog bizAppEntityCatalog = new EntityCatalog();
                        bizAppEntityCatalog.setId(bizApp.getId());
                        bizAppEntityCatalog.setParentid(bizApp.getCloudId());
                        bizAppEntityCatalog.setText(bizApp.getName());
                        bizAppEntityCatalog.setXtype(XtypeEnum.CATALOG.getKey());
                        bizAppEntityCatalog.setEntity(null);
                        // The entity-id filter from entitySyncRange is applied here through the
                        // query, per app.
                        List<EntityCatalog> bizObjectList = getBizObjectListByAppId(bizAppEntityCatalog.getId(), syncEntityIdList);
                        // An app contributes a node only if at least one entity row matched. An
                        // app with no matches is dropped.
                        if(!CollectionUtils.isEmpty(bizObjectList)) {
                            bizAppEntityCatalog.setChildren(bizObjectList);
                            bizAppEntityCatalogList.add(bizAppEntityCatalog);
                        }
                    }
                    if(!CollectionUtils.isEmpty(bizAppEntityCatalogList)) {
                        bizCloudCatalog.setChildren(bizAppEntityCatalogList);
                    }
                }
                // Children are never set when no app survived, so such a cloud is left out of the
                // tree.
                if(!CollectionUtils.isEmpty(bizCloudCatalog.getChildren())) {
                    bizCloudEntityCatalogList.add(bizCloudCatalog);
                }
            }
        }
        allEntityCatalog.setChildren(bizCloudEntityCatalogList);
        log.info("#####allEntityCatalog : " + JSONObject.toJSONString(allEntityCatalog));
        return allEntityCatalog;
    }
    // 根据应用id获取实体列表
    private List<EntityCatalog> getBizObjectListByAppId(String bizappid, List<String> syncEntityIdList) {
        // Converts each bos_entityobject row of the app into an ENTITY leaf whose parentid is the
        // app id. An empty result gives an empty list, which makes the caller drop the app.
        DynamicObject[] dynamicObjects = getDynamicObjectByAppId(bizappid, syncEntityIdList);
        List<EntityCatalog> bizObjectEntityCatalogList = new ArrayList<>(dynamicObjects.length);
        for(DynamicObject dynamicObject : dynamicObjects) {
            String entityId = dynamicObject.getString("id");
            EntityCatalog bizObjectEntityCatalog = new EntityCatalog();
            bizObjectEntityCatalog.setId(entityId);
            bizObjectEntityCatalog.setParentid(bizappid);
            bizObjectEntityCatalog.setText(dynamicObject.getString("name"));
            bizObjectEntityCatalog.setXtype(XtypeEnum.ENTITY.getKey());
            bizObjectEntityCatalog.setEntity(null);
            bizObjectEntityCatalog.setChildren(null);
            bizObjectEntityCatalogList.add(bizObjectEntityCatalog);
        }

        return bizObjectEntityCatalogList;
    }

    /**
     * 根据实体类型获取实体结构
     * @param mainEntityType
     */
    private Entity getEntityStructByMainEntityType(EntityCatalog entityCatalog, MainEntityType mainEntityType) {
        // Returns null when the type is null or has no alias. Otherwise it builds one Entity for
        // the header, with entries as children and sub-entries as their children. It also stores
        // the result on the given catalog node.
        Entity entity = null;
        // 单据
        if(mainEntityType != null && StringUtils.isNotEmpty(mainEntityType.getAlias())) {
            entity = new Entity();
            // Sorts every type of the main entity into header, entry or sub-entry groups. The
            // instanceof checks run in this order, so a type matching SubEntryType never reaches
            // the EntryType branch. Types matching none of the three are ignored.
            Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
            Map<String, EntityType> idBillEntityTypeMap = new HashMap<>();
            Map<String, List<EntityType>> idEntryTypeListMap = new HashMap<>();
            Map<String, List<EntityType>> idSubEntityTypeListMap = new HashMap<>();
            for(Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
                String key = entry.getKey();
                EntityType entityType = entry.getValue();
                if(entityType instanceof SubEntryType) {
                    log.info("#####"+entityType.getName() + "是子单据体");
                    String parentName = entityType.getParent().getName();
                    // Sub-entries are grouped by their parent entry's name, and entries by their
                    // header's name. These names are the lookup keys in the loops below.
                    List<EntityType> entityTypeList = idSubEntityTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idSubEntityTypeListMap.put(parentName, entityTypeList);
                } else if(entityType instanceof EntryType) {
                    log.info("#####"+entityType.getName() + "是单据体");
                    String parentName = entityType.getParent().getName();
                    List<EntityType> entityTypeList = idEntryTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idEntryTypeListMap.put(parentName, entityTypeList);
                } else if(entityType instanceof BillEntityType) {
                    log.info("#####"+entityType.getName() + "是单据头");
                    idBillEntityTypeMap.put(key, entityType);
                }
            }
            Map<String, List<Field>> entityFieldListMap = new HashMap<>();
            // Collects fields for the main type and, recursively, for every entry it contains,
            // keyed by entity name. fillEntity later looks each entity's fields up by that name.
            getEntityFieldListMap(mainEntityType.getName(), mainEntityType.getProperties(), entityFieldListMap);
            // The app id set by syncTenantModel becomes the prefix of every key. Example: app
            // "app1", header "bill", entry "entry" and sub-entry "sub" give keys "app1_bill",
            // "app1_bill_entry" and "app1_bill_entry_sub".
            String keyPrefixId = entityCatalog.getParentid();
            for(Map.Entry<String, EntityType> entry : idBillEntityTypeMap.entrySet()) {
                String billEntityTypeName = entry.getKey();
                EntityType billEntity = entry.getValue();
                String billEntityKey = keyPrefixId + "_" + billEntityTypeName;

                // The header's parent id is the app id. An empty rootName leaves its primary key
                // field name unprefixed, e.g. "id".
                Field billEntityPkField = fillEntity(entityCatalog.getParentid(), billEntityKey, entity, billEntity, entityFieldListMap, "");
                // 单据体列表
                List<Entity> entryEntityList = new ArrayList<>();
                List<EntityType> entryTypeList = idEntryTypeListMap.get(billEntityTypeName);
                if(!CollectionUtils.isEmpty(entryTypeList)) {
                    for(EntityType entityType : entryTypeList) {
                        String entryName = entityType.getName();
                        Entity entryEntity = new Entity();
                        String entryEntityKey = keyPrefixId + "_" + billEntityTypeName + "_" + entityType.getName();
                        // The entry's parent id is the header name, and rootName makes its primary
                        // key field name "entry.id".
                        Field entryEntityPkField = fillEntity(entityType.getParent().getName(), entryEntityKey, entryEntity, entityType, entityFieldListMap, entryName);

                        // 子单据体列表
                        String entityTypeName = entityType.getName();
                        List<EntityType> subEntityTypeList = idSubEntityTypeListMap.get(entityTypeName);
                        List<Entity> subEntityList = new ArrayList<>();
                        if(!CollectionUtils.isEmpty(subEntityTypeList)) {
                            for(EntityType subEntityType : subEntityTypeList) {
                                String subEntryName = subEntityType.getName();
                                Entity subEntity = new Entity();
                                String subEntityKey = keyPrefixId + "_" + billEntityTypeName + "_" + entityTypeName + "_" + subEntityType.getName();
                                // rootName "entry.sub" yields a sub-entry primary key field name
                                // of "entry.sub.id".
                                fillEntity(subEntityType.getParent().getName(), subEntityKey, subEntity, subEntityType, entityFieldListMap, entryName + "." + subEntryName);
                                // 子单据体字段列表
                                List<Field> subEntityFieldList = subEntity.getFields();
                                // The JSON round-trip copies the entry's key field, so the rename
                                // never alters the original reused for the next sub-entry. replace
                                // changes every "PK" in the name, e.g. "Entry PK" becomes "Entry
                                // FK". Inserting at index 0 makes the foreign key the first field.
                                Field entryEntityPkFieldNew = JSON.parseObject(JSONObject.toJSONString(entryEntityPkField), Field.class);
                                entryEntityPkFieldNew.setName(entryEntityPkFieldNew.getName().replace("PK", "FK"));
                                subEntityFieldList.add(0, entryEntityPkFieldNew);
                                subEntity.setFields(subEntityFieldList);
                                subEntity.setChildren(new ArrayList<>());
                                // Sub-entries and entries without a table name are built but left
                                // out of the tree.
                                if(StringUtils.isNotEmpty(subEntity.getTableName())) {
                                    subEntityList.add(subEntity);
                                }
                            }
                        }
                        // 设置单据体字段
                        List<Field> entryEntityFieldList = entryEntity.getFields();
                        // Same copy-and-rename as for sub-entries. The header's key becomes the
                        // entry's leading foreign key field.
                        Field billEntityPkFieldNew = JSON.parseObject(JSONObject.toJSONString(billEntityPkField), Field.class);
                        billEntityPkFieldNew.setName(billEntityPkFieldNew.getName().replace("PK", "FK"));
                        entryEntityFieldList.add(0, billEntityPkFieldNew);
                        entryEntity.setFields(entryEntityFieldList);
                        entryEntity.setChildren(subEntityList);
                        if(StringUtils.isNotEmpty(entryEntity.getTableName())) {
                            entryEntityList.add(entryEntity);
                        }
                    }
                }
                // 填充子节点
                entity.setChildren(entryEntityList);
            }
            entityCatalog.setEntity(entity);

        }
        return entity;
    }

    /**
     * Walks from the given type up through its parents, building a dotted path from the root down,
     * then drops the root segment. Example: sub → entry → bill gives "bill.entry.sub" and then
     * "entry.sub". A root alone, or null, gives "".
     */
    private String getParentEntityId(IDataEntityType dataEntityType) {
        String parentId="";
        while (dataEntityType != null) {//如果未空则跳出
            String pid = dataEntityType.getName();
            if(StringUtils.isEmpty(parentId)) {
                parentId = pid;
            } else {
                parentId = String.format("%s.%s", pid, parentId);
            }
            dataEntityType=dataEntityType.getParent();
        }
        if (!StringUtils.contains(parentId,".")) {
            parentId = "";
        } else {
            parentId = parentId.substring(parentId.indexOf('.')+1);
        }

        return parentId;
    }

    /**
     * Builds one field list for entityName. It recurses into each entry property under the entry's
     * name. It skips hidden properties and expands base-data references into one field per visible
     * property of the referenced type. Keys are deduplicated within one list. A later call for the
     * same name replaces the earlier list.
     */
    private void getEntityFieldListMap(String entityName, DataEntityPropertyCollection properties, Map<String, List<Field>> entityFieldListMap) {
        List<Field> fieldList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        for (IDataEntityProperty dp : properties) {
            // Gives the entry path of the property's owner. A property "qty" in entry "entry"
            // becomes "entry.qty", while a header property stays "qty".
            String parentEntityId =  getParentEntityId(dp.getParent());

            if (dp instanceof EntryProp) {
                EntryProp entry = (EntryProp) dp;
                DynamicObjectType dot = entry.getDynamicCollectionItemPropertyType();
                DataEntityPropertyCollection entryProperties = dot.getProperties();
                getEntityFieldListMap(entry.getName(), entryProperties, entityFieldListMap);
            } else {
                if(!canShow(dp)) {
                    continue;
                }
                String mainKey = dp.getName();

                // 主键字段处理
                String pkName = "";
                if(dp.getParent() != null && dp.getParent().getPrimaryKey() != null) {
                    pkName = dp.getParent().getPrimaryKey().getName();
                }
                String mainDisplayName = getDisplayName(dp);
               // The owning type's primary key is flagged by suffixing its display name, e.g. "ID
               // PK", using a case-insensitive name match.
               if(StringUtils.equalsIgnoreCase(pkName, mainKey)) {
                    mainDisplayName = String.format("%s %s", mainDisplayName, "PK");
                }
                if (StringUtils.isNotEmpty(parentEntityId)) {
                    mainKey = String.format("%s.%s", parentEntityId, mainKey);
                }
                // The key is the property's alias, so field keys follow column names.
                String mainName = dp.getAlias();
                if(StringUtils.isEmpty(mainName)) {
                    mainName = mainKey.replaceAll("\\.", "_");
                }

                // Base-data fields expand into sub-fields. For a reference "customer" with alias
                // "fcustomerid" and visible sub-property "name" aliased "fname", this gives name
                // "Customer.Name", fieldName "customer.name" and key "fcustomerid_fname".
                if (dp instanceof BasedataProp) {
                    BasedataProp bd = (BasedataProp) dp;
                    DynamicObjectType ref = bd.getDynamicComplexPropertyType();
                    DataEntityPropertyCollection subPS = ref.getProperties();
                    String baseEntityName = bd.getBaseEntityId();
                    String baseEntityDisplayName = baseEntityName;
                    // The referenced type's localized display name replaces the raw base entity id
                    // when metadata supplies one.
                    if (StringUtils.isNotEmpty(baseEntityName)) {
                        MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(baseEntityName);
                        if (dataEntityType != null && dataEntityType.getDisplayName() != null) {
                            baseEntityDisplayName = dataEntityType.getDisplayName().getLocaleValue();
                        }
                    }
                    for (IDataEntityProperty subDP : subPS) {
                        if(!canShow(subDP)) {
                            continue;
                        }
                        String fieldType = EntityUtils.getFieldTypeNameByDp(subDP);
                        String subKey = subDP.getName();
                        String subDisplayName = getDisplayName(subDP);
                        String subName = subDP.getAlias();
                        if(StringUtils.isEmpty(subName)) {
                            subName = subKey.replaceAll("\\.", "_");
                        }

                        Field field = new Field();
                        field.setEnumKv(null);
                        field.setName(String.format("%s.%s",mainDisplayName, subDisplayName));
                        // 基础资料字段
                        if(StringUtils.equalsIgnoreCase("id", subKey)) {
                            field.setRefEntityId(baseEntityName);
                            field.setRefEntityName(baseEntityDisplayName);
                        }
                        field.setFieldName(String.format("%s.%s", mainKey, subKey));
                        String key = String.format("%s_%s", mainName, subName);
                        field.setKey(key);
                        field.setFieldType(fieldType);
                        field.setBaseFieldKey(null);
                        // The first field with a given key wins, and later duplicates in the same
                        // entity are dropped.
                        if(!keyList.contains(field.getKey())) {
                            fieldList.add(field);
                            keyList.add(field.getKey());
                        }
                    }
                } else {
                    String fieldType = EntityUtils.getFieldTypeNameByDp(dp);

                    Field field = new Field();
                    field.setEnumKv(null);
                    field.setName(mainDisplayName);
                    field.setFieldName(mainKey);
                    field.setKey(mainName);
                    field.setFieldType(fieldType);
                    field.setBaseFieldKey(null);
                    if(!keyList.contains(field.getKey())) {
                        fieldList.add(field);
                        keyList.add(field.getKey());
                    }
                }

            }
        }

        // Keyed by the entity's name, which must match EntityType.getName() for fillEntity's
        // lookup to find it.
        entityFieldListMap.put(entityName, fieldList);
    }

    /**
     * 过滤不显示的字段
     * @param dp
     * @return
     */
    private boolean canShow(IDataEntityProperty dp) {
        // Multi-language properties and properties without an alias are excluded. Every field that
        // passes therefore has a column alias.
        if ((dp instanceof DynamicLocaleProperty) || StringUtils.isEmpty(dp.getAlias())) {
            return false;
        }

        return true;
    }

    /**
     * 获取字段DisplayName
     * @param dp
     * @return
     */
    private String getDisplayName(IDataEntityProperty dp) {
        // Uses the localized display name, falling back to the property name when no display name
        // is set.
        LocaleString displayName = dp.getDisplayName();
        if(displayName != null) {
            return displayName.getLocaleValue();
        }
        return dp.getName();
    }

    /**
     * Copies identity, display name, table alias and the collected fields onto the entity. The
     * upload type is set to ALL and incrementField is cleared. It returns the primary key field so
     * callers can derive child foreign keys from it. Fields are null when the map has no entry for
     * this type's name.
     */
    private Field fillEntity(String parentId, String entityKey, Entity entity, EntityType entityType, Map<String, List<Field>> entityIdFieldListMap, String rootName) {
        String entityNumber = entityType.getName();
        List<Field> fieldList = entityIdFieldListMap.get(entityNumber);

        String entityName = entityType.getDisplayName().getLocaleValue();
        entity.setId(entityNumber);
        entity.setKey(entityKey);
        entity.setName(entityName);
        entity.setUploadType(UploadTypeEnum.ALL.getKey());
        entity.setIncrementField(null);
        entity.setParentId(parentId);
        // 获取主键字段
        Field pkField = getPkField(entityType, rootName);
        if(pkField != null) {
            entity.setPkFieldName(pkField.getFieldName());
            entity.setPkFieldType(pkField.getFieldType());
        }

        entity.setTableName(entityType.getAlias());
        entity.setIsFormGroup(YesNoEnum.NO.getKey());
        entity.setFields(fieldList);
        entity.setChildren(null);
        return pkField;
    }

    /**
     * 获取主键字段信息
     * @param entityType
     * @return
     */
    private Field getPkField(EntityType entityType, String rootName) {
        // The primary key field's key is its column alias. Its fieldName is prefixed by rootName,
        // e.g. "entry.id". Its type is mapped from the database type, and its name gets a " PK"
        // suffix that callers turn into "FK".
        String primaryKey = entityType.getPrimaryKey().getAlias();
        String primaryFieldName = entityType.getPrimaryKey().getName();
        if(StringUtils.isNotEmpty(rootName)) {
            primaryFieldName = rootName + "." + primaryFieldName;
        }
        String pkFieldType = EntityUtils.getFieldTypeNameByDbType(entityType.getPrimaryKey().getDbType());

        Field pkField = new Field();
        pkField.setKey(primaryKey);
        pkField.setBaseFieldKey(null);
        pkField.setEnumKv(null);
        pkField.setFieldName(primaryFieldName);
        pkField.setName(entityType.getDisplayName().getLocaleValue() + " PK");
        pkField.setFieldType(pkFieldType);
        return pkField;
    }

    // 固定写法，用于加载表单列表
    private DynamicObject[] getDynamicObjectByAppId(String bizappid, List<String> syncEntityIdList) {
        // Loads entity rows of the given app whose tablename is neither null nor a single space.
        // Only table-backed entities enter the catalog.
        String entityName = "bos_entityobject";
        QFilter qFilter = new QFilter("bizappid", "=", bizappid).and("tablename", "is not null", null).and("tablename", "!=", " ");
        // A non-empty entity-id list narrows the rows further with an id IN filter ANDed to the
        // app filter. A null or empty list applies no id filter.
        if(syncEntityIdList != null && !syncEntityIdList.isEmpty()) {
            qFilter = new QFilter("id", "in", syncEntityIdList).and(qFilter);
        }

        QFilter[] qFilters = {qFilter};
        String selectFields = "id,name,number,bizappid,tablename,modeltype";
        // Only the listed columns are loaded. The callers read "id" and "name".
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName, selectFields, qFilters);
        log.info("#####doList.length=" + dynamicObjects.length);
        return dynamicObjects;
    }
}
