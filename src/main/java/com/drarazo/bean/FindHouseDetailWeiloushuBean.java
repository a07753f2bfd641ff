package com.drarazo.bean;

/* 微楼书的一项（没有字段被读取） */
public class FindHouseDetailWeiloushuBean {
}
