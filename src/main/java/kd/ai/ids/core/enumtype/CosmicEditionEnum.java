package kd.ai.ids.core.enumtype;

/**
 * Platform editions by license mode type (1, 2, other), with the platform code that the label
 * service reports; LabelTypeEnum's customer label types carry the same codes.
 */
public enum CosmicEditionEnum {

    COSMIC("Cosmic"),
    K3CLOUDULTIMATE("K3CloudUltimate"),
    CONSTELLATION("Constellation");

    private final String id;

    CosmicEditionEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
