package com.tortelix.jhsdk.model.entity;

/**
 * 渗透数据（SeepListener 的结果）
 */
public class SeepEntity {
}
