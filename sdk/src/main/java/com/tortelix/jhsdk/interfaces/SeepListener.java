package com.tortelix.jhsdk.interfaces;

import com.tortelix.jhsdk.model.entity.SeepEntity;

/**
 * Receives either the seep data object on success or an error code and message on failure.
 */
public interface SeepListener {
    /**
     * 成功回调当前渗透数据对象
     * @param seepEntity
     */
    void onSuccess(SeepEntity seepEntity);

    /**
     * 失败回调错误信息
     * @param errorCode
     * @param errMsg
     */
    void onError(int errorCode, String errMsg);
}
