/*
 * Keeps one shared instance of each IDS service implementation, keyed by the fully qualified
 * interface name, and hands them out through the static get. The first get fills the registry
 * under a lock. init creates every built-in implementation through add, then loadByConfigFile
 * reads interceptor class names from a classpath resource. Each get asks the loaded interceptors
 * first, in the order they were read, and falls back to the registry only when none returns an
 * instance. Every caller therefore receives the same implementation object.
 */
package kd.ai.ids.core.service;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kd.ai.ids.core.service.impl.AgreementServiceImpl;
import kd.ai.ids.core.service.impl.AnaResultServiceImpl;
import kd.ai.ids.core.service.impl.AuthServiceImpl;
import kd.ai.ids.core.service.impl.CommonServiceImpl;
import kd.ai.ids.core.service.impl.DashboardServiceImpl;
import kd.ai.ids.core.service.impl.DataAnalysisServiceImpl;
import kd.ai.ids.core.service.impl.DataMarkServiceImpl;
import kd.ai.ids.core.service.impl.DataModelServiceImpl;
import kd.ai.ids.core.service.impl.DataOutlierAnaServiceImpl;
import kd.ai.ids.core.service.impl.DataQualityServiceImpl;
import kd.ai.ids.core.service.impl.DataappServiceImpl;
import kd.ai.ids.core.service.impl.GPTServiceImpl;
import kd.ai.ids.core.service.impl.HelperServiceImpl;
import kd.ai.ids.core.service.impl.IdsParameterServiceImpl;
import kd.ai.ids.core.service.impl.IdsServerServiceImpl;
import kd.ai.ids.core.service.impl.LabelServiceImpl;
import kd.ai.ids.core.service.impl.MaterialSaleAnaServiceImpl;
import kd.ai.ids.core.service.impl.ModelResultServiceImpl;
import kd.ai.ids.core.service.impl.NewProductServiceImpl;
import kd.ai.ids.core.service.impl.PredictObjServiceImpl;
import kd.ai.ids.core.service.impl.PredictTargetSchemeServiceImpl;
import kd.ai.ids.core.service.impl.RealtimePredictServiceImpl;
import kd.ai.ids.core.service.impl.RequirePlanServiceImpl;
import kd.ai.ids.core.service.impl.ResultExportLogServiceImpl;
import kd.ai.ids.core.service.impl.SalesPlanPeriodServiceImpl;
import kd.ai.ids.core.service.impl.SupersetServiceImpl;
import kd.ai.ids.core.service.impl.TaskExecuteServiceImpl;
import kd.ai.ids.core.service.impl.TaskServiceImpl;
import kd.ai.ids.core.service.impl.TenantModelServiceImpl;
import kd.ai.ids.core.service.impl.TenantServiceImpl;
import kd.ai.ids.core.utils.ConfigFileUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;

public class Services {

    /**
     * Classpath resource listing interceptor class names, one per line, with blank lines skipped.
     */
    private static final String CONFIG_FILE_NAME = "META-INF/kd/ai/ids/config/kd.ai.ids.config.Service";

    private static final Log log = LogFactory.getLog(Services.class);

    /**
     * Single holder created when the class loads; get synchronizes on it so that init runs at most
     * once.
     */
    private static final Services instance = new Services();

    /**
     * Maps an interface's fully qualified name to its one implementation instance; a second add
     * for the same interface replaces the first.
     */
    private final Map<String, Object> instancesDict = new ConcurrentHashMap<>();

    /**
     * Set in init's finally block, so it becomes true even if registration throws, and init is
     * then not run again.
     */
    private final AtomicBoolean inited = new AtomicBoolean();

    /**
     * Filled only by loadByConfigFile during init; get reads it after init has finished, outside
     * the lock.
     */
    private final List<IServiceInterceptor> interceptorList = new ArrayList<>(2);

    /**
     * Returns the first non-null instance an interceptor gives, otherwise the registered instance,
     * or null if the interface was never registered or its implementation failed to construct.
     * Example: with no interceptors, get(ITaskService.class) looks up
     * kd.ai.ids.core.service.ITaskService and returns the TaskServiceImpl made in init.
     */
    public static <T> T get(Class<T> clazz) {
        synchronized (instance) {
            if (!instance.isInited()) {
                instance.init();
            }
        }

        for (IServiceInterceptor interceptor : instance.interceptorList) {
            T rtn = interceptor.get(clazz);
            if (rtn != null) {
                return rtn;
            }
        }

        String serviceName = clazz.getName();
        // Unchecked cast; add's signature ties the stored object to the interface named by this
        // key.
        return (T) instance.instancesDict.get(serviceName);
    }

    /**
     * Interceptors load after the built-ins, and get consults them first, so an interceptor can
     * supply its own object for any interface registered here.
     */
    private void init() {
        try {
            add(IAgreementService.class, AgreementServiceImpl.class);
            add(IAuthService.class, AuthServiceImpl.class);
            add(IDataappService.class, DataappServiceImpl.class);
            add(IIdsParameterService.class, IdsParameterServiceImpl.class);
            add(IIdsServerService.class, IdsServerServiceImpl.class);
            add(ILabelService.class, LabelServiceImpl.class);
            add(ITenantModelService.class, TenantModelServiceImpl.class);
            add(ITenantService.class, TenantServiceImpl.class);
            add(IDataQualityService.class, DataQualityServiceImpl.class);
            add(IPredictTargetSchemeService.class, PredictTargetSchemeServiceImpl.class);
            add(ITaskExecuteService.class, TaskExecuteServiceImpl.class);
            add(ITaskService.class, TaskServiceImpl.class);
            add(IAnaResultService.class, AnaResultServiceImpl.class);
            add(IDataAnalysisService.class, DataAnalysisServiceImpl.class);
            add(IModelResultService.class, ModelResultServiceImpl.class);
            add(IMaterialSaleAnaService.class, MaterialSaleAnaServiceImpl.class);
            add(IDataOutlierAnaService.class, DataOutlierAnaServiceImpl.class);
            add(IResultExportLogService.class, ResultExportLogServiceImpl.class);
            add(INewProductService.class, NewProductServiceImpl.class);
            add(IDataMarkService.class, DataMarkServiceImpl.class);
            add(ICommonService.class, CommonServiceImpl.class);
            add(IPredictObjService.class, PredictObjServiceImpl.class);
            add(IRealtimePredictService.class, RealtimePredictServiceImpl.class);
            add(IRequirePlanService.class, RequirePlanServiceImpl.class);
            add(ISalesPlanPeriodService.class, SalesPlanPeriodServiceImpl.class);
            add(IDataModelService.class, DataModelServiceImpl.class);
            add(IDashboardService.class, DashboardServiceImpl.class);
            add(ISupersetService.class, SupersetServiceImpl.class);
            add(IGPTService.class, GPTServiceImpl.class);
            add(IHelperService.class, HelperServiceImpl.class);

            loadByConfigFile();
        } finally {
            inited.set(true);
        }
    }

    /**
     * Each string from ConfigFileUtil is read line by line, and each trimmed non-blank line is
     * loaded as a class. Only classes assignable to IServiceInterceptor are instantiated and
     * appended, in file order. A missing class or failed construction is logged and skipped, and a
     * read failure stops only that string's loop.
     */
    private void loadByConfigFile() {
        List<String> fileDataList = ConfigFileUtil.loadFile(CONFIG_FILE_NAME);
        for (String fileData : fileDataList) {
            try (BufferedReader br = new BufferedReader(new StringReader(fileData))) {
                String line;
                while ((line = br.readLine()) != null) {
                    line = line.trim();

                    if (StringUtils.isEmpty(line)) {
                        continue;
                    }

                    try {
                        Class<?> clazz = Class.forName(line);
                        if (IServiceInterceptor.class.isAssignableFrom(clazz)) {
                            interceptorList.add(
                                    (IServiceInterceptor) clazz.newInstance());
                            log.info("load service interceptor : " + line);
                        }
                    } catch (Exception ex) {
                        log.info("load service interceptor error! " + line);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Creates the implementation through its no-argument constructor. If that fails, the error is
     * logged and the interface stays unregistered, so get returns null for it. An add made before
     * the first get is replaced for any interface that init also registers.
     */
    public <T> void add(Class<T> clazz, Class<? extends T> implClass) {
        try {
            instancesDict.put(clazz.getName(), implClass.newInstance());
        } catch (Exception ex) {
            log.info("init service error: " + clazz.getSimpleName() + " msg:" + ex);
        }
    }

    public boolean isInited() {
        return inited.get();
    }
}
