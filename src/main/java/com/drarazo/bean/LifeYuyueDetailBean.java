package com.drarazo.bean;

/* 预约详情（详情页改为网页显示后不再有字段） */
public class LifeYuyueDetailBean {
}
