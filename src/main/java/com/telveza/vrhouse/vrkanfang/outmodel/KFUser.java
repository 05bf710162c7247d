package com.telveza.vrhouse.vrkanfang.outmodel;

import java.util.List;

/**
 * 用户信息，扩展
 */

public class KFUser {
    /// <summary>
    /// 用户名
    /// </summary>
    public String userName;
    /// <summary>
    /// 用户类型
    /// </summary>
    public int groupType;
    /// <summary>
    /// 服务商名称
    /// </summary>
    public String groupName;
    /// <summary>
    /// 电话
    /// </summary>
    public String phone;
    /// <summary>
    /// 邮箱
    /// </summary>
    public String email;
    //服务信息
    public List<KFService> services;
    /// <summary>
    /// 所在区域
    /// </summary>
    public String region;
}
