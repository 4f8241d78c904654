package com.almetor.cloudphone.common.dialog;

/**
 * 列表对话框的回调；设置后点击条目图标才会提交黑名单请求。
 * @see ListDialog#setCallback(ListCallback)
 */
public interface ListCallback {
}
