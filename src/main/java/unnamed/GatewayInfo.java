package unnamed;

/**
 * One gateway of a mesh (LampDataJson.parseGateways).
 */
public class GatewayInfo {
    public int createTime;
    public int gateMeshId;
    public String gateNetId;
}
