package com.drarazo.one_card.Framework.utils.volley;

import java.util.HashMap;

/**
 * @描述  POST 表单参数（名 -> 值）
 */
public class RequestParams extends HashMap<String, String> {
}
