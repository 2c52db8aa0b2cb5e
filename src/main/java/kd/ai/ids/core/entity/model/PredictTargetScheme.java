/*
 * Prediction target settings for one sub-service. It holds six String values: organisation and
 * product dimension types, a time type, ftntype and a value type. There is no validation; each
 * getter returns the stored value and each setter overwrites it.
 */
package kd.ai.ids.core.entity.model;

public class PredictTargetScheme {

    /**
     * Links the scheme to a sub-service; no uniqueness is enforced here.
     */
    private String subServiceId;

    /**
     * Stored as free text; codes are not checked against any list in this class.
     */
    private String fpredimentypeOrg;

    private String fpredimentypeProduct;

    private String fpretimetype;

    private String ftntype;

    private String fprevaluetype;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFpredimentypeOrg() {
        return fpredimentypeOrg;
    }

    public void setFpredimentypeOrg(String fpredimentypeOrg) {
        this.fpredimentypeOrg = fpredimentypeOrg;
    }

    public String getFpredimentypeProduct() {
        return fpredimentypeProduct;
    }

    public void setFpredimentypeProduct(String fpredimentypeProduct) {
        this.fpredimentypeProduct = fpredimentypeProduct;
    }

    public String getFpretimetype() {
        return fpretimetype;
    }

    public void setFpretimetype(String fpretimetype) {
        this.fpretimetype = fpretimetype;
    }

    public String getFtntype() {
        return ftntype;
    }

    public void setFtntype(String ftntype) {
        this.ftntype = ftntype;
    }

    public String getFprevaluetype() {
        return fprevaluetype;
    }

    public void setFprevaluetype(String fprevaluetype) {
        this.fprevaluetype = fprevaluetype;
    }
}
