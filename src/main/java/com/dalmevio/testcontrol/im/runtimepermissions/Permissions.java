/*
 * A package-private enum of three permission lookup outcomes, visible only inside this package.
 */
package com.dalmevio.testcontrol.im.runtimepermissions;

enum Permissions {
GRANTED, DENIED, NOT_FOUND
}
