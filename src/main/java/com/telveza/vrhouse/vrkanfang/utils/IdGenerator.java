package com.telveza.vrhouse.vrkanfang.utils;

import java.util.UUID;

/**
 * 楼层、房间、点位的编号
 */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
