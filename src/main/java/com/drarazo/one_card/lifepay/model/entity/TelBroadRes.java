package com.drarazo.one_card.lifepay.model.entity;

/** 宽带固话查询结果（mobile/fixtel/query，尚无调用方读取其字段） */
public class TelBroadRes {
}
