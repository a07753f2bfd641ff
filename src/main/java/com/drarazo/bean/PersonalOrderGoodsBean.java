package com.drarazo.bean;

/* 订单的商品（明细逐行读出） */
public class PersonalOrderGoodsBean {
}
