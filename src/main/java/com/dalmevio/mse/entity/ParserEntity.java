package com.dalmevio.mse.entity;

/**
 * 真实的协议类封装
 */
public interface ParserEntity {
}
