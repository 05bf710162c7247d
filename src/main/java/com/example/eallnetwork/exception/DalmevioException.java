package com.example.eallnetwork.exception;

/**
 * Http异常的基类
 */
public interface DalmevioException {

}
