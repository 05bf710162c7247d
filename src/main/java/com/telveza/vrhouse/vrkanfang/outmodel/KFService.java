package com.telveza.vrhouse.vrkanfang.outmodel;

/**
 * 服务，扩展
 */

public class KFService {
    /// <summary>
    /// 服务编号
    /// </summary>
    public String id;
    /// <summary>
    /// 服务名字
    /// </summary>
    public String name;
    /// <summary>
    /// 计费单位
    /// </summary>
    public int settlementUnit;
    /// <summary>
    /// 剩余可用数量
    /// </summary>
    public int remainCount;
    /// <summary>
    /// 如果是独立计费，则为true；如果为子服务，且走主服务的接口，则为false；
    /// </summary>
    public boolean selfTake;
}
