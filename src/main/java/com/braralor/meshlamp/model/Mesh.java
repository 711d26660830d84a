package com.braralor.meshlamp.model;

import java.util.Map;

import unnamed.GatewayInfo;

/**
 * One row of the mesh table (MeshDao): a network with its login and the names of its tables.
 */
public class Mesh {
    public String name;
    public String showName;
    public String password;
    public String factoryName;
    public String factoryPassword;
    public String createTime;
    public String deviceTable;
    public String groupTable;
    public String netId;
    public String mAlarmStr;
    public Map<String, GatewayInfo> gatewayData;
}
