package com.drarazo.bean;

/* 生活板块的一项（LifeCommunityActivity 只把它当作列表的元素类型） */
public class LifeCommunityBean {
}
