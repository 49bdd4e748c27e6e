/*
 * Stand-in for com.lzy.okgo.model.Progress of OkGo 3 (not served by any registry): how far a
 * download has come.
 */
package com.lzy.okgo.model;

/**
 * Only currentSize here; OkGo's Progress also tracks total size, fraction and speed.
 */
public class Progress {
    public long currentSize;
}
