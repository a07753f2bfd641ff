package com.drarazo.one_card.lifepay.fragment;

/**
 * 首页：与缴费大厅相同的业务宫格
 */
public class HomeFragment extends HallPayFragment {
}
