// Stand-in for Mob's OperationCallback: told when a MobSDK operation finished.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);
}
