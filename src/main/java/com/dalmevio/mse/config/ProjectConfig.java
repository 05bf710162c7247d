package com.dalmevio.mse.config;

/**
 * 项目配置
 */
public class ProjectConfig {
    // 应用包名，FileProvider 的 authority 为 PACKAGENAME + ".fileprovider"
    public static final String PACKAGENAME = "com.dalmevio.mse";
}
