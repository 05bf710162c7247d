package com.dalmevio.testcontrol.entity;

/**
 * 描述: 标记接口
 */
public interface ParserEntity {
	
}
