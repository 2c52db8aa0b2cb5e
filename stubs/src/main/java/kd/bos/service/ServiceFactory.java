/* Stand-in for the business platform: looks up platform services by interface. */
package kd.bos.service;

import kd.bos.license.api.ILicenseService;

public final class ServiceFactory {

    private ServiceFactory() {
    }

    /** The stand-in's implementation of the service interface; the edition comes from the setting kd.license.modeType. */
    public static Object getService(Class<?> serviceClass) {
        if (serviceClass == ILicenseService.class) {
            return (ILicenseService) () -> Integer.getInteger("kd.license.modeType", 0);
        }
        throw new IllegalArgumentException("no platform stand-in for service " + serviceClass.getName());
    }
}
