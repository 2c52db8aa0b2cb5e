/* Stand-in for the business platform: the platform's licence facts. */
package kd.bos.license.api;

public interface ILicenseService {

    /** The platform edition. */
    int getModeType();
}
