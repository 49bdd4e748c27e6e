/*
 * Stand-in for com.lzy.okgo.model.Progress of OkGo 3 (not served by any registry): how far a
 * download has come. totalSize is -1 when the server did not say.
 */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
