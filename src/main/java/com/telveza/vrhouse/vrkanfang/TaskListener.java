/*
 * Callbacks through which export and upload code report progress, completion and status codes.
 */
package com.telveza.vrhouse.vrkanfang;

interface TaskListener {
    void onProgress(int percent);

    void onFinished(boolean status);

    void onError(int statusCode);
}
