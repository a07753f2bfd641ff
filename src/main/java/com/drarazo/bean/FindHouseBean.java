package com.drarazo.bean;

/* 楼盘（发现页只建了它的空列表） */
public class FindHouseBean {
}
