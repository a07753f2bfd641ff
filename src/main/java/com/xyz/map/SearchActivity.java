/*
 * Lets the user pick a place by keyword and hands it back to the calling screen. Typing fetches
 * place-name suggestions, and the button runs a place search limited to the current city. Tapping
 * a search result returns its coordinates, title and address to the caller. One shared list backs
 * all three views (saved history, suggestions and results), and flag records which one is showing
 * so that clicks are handled to match. The city comes from reverse-geocoding the coordinates
 * passed in. Each successful search records its keyword in a local history table capped at 15
 * rows.
 */
package com.xyz.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SearchParam.Region;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject.SuggestionData;
import com.xyz.adapter.SearchHistoryListAdapter;
import com.xyz.bean.SearchHistoryKeyWords;
import com.xyz.utils.Debuger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.apache.http.Header;

public class SearchActivity extends Activity {
	private static int DELETE_HISTORY = 10;
	private Context ctx = null;
	private FinalDb db = null;
	/** 查询框 */
	private EditText searchEt = null;
	/** 搜索按钮 */
	private LinearLayout searchLayout = null;
	private TextView searchTv = null;
	/** 列表 */
	private ListView listView = null;
	/**
	 * Coordinates read from the intent extras in onCreate, defaulting to 0.0 when absent.
	 */
	private double lat = 0.0;
	private double lng = 0.0;
	/**
	 * City name used to bound suggestion and search requests; requests sent before the
	 * reverse-geocoding reply arrives use this default.
	 */
	private String region = "北京";
	private SearchHistoryListAdapter adapter = null;
	/**
	 * Data for whichever adapter is current: replaced by the history query in onCreate, then
	 * cleared and refilled in place by each suggestion or search reply.
	 */
	private List<SearchHistoryKeyWords> lists = null;
	// 从上个界面传递过来的关键词
	private String keyWordStr = "";
	/** 标志列表展示方式：历史记录 or 建议关键词 or 搜索内容列表 */
	private int flag = 1;
	/** 最近一次请求的序号，过期的建议关键词回复不再刷新列表 */
	private int requestSeq = 0;

	/**
	 * When the caller passes a keyword, the search runs at once and both the history display and
	 * reverse geocoding are skipped, so region keeps its default for that search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ctx = this;
		db = FinalDb.create(ctx);
		lists = new ArrayList<SearchHistoryKeyWords>();
		searchEt = (EditText) findViewById(R.id.et_search_activity_search);
		searchLayout = (LinearLayout) findViewById(R.id.layout_search_activity_search);
		searchTv = (TextView) findViewById(R.id.tv_search_activity_search);
		listView = (ListView) findViewById(R.id.list_activity_search);

		// 搜索框和按钮
		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label doubles as the mode: it reads "取消" while the box is empty, so a click
				// then closes with result code 200; otherwise the trimmed text is searched.
				if ("取消".equals(searchTv.getText().toString().trim())) {
					setResult(200);
					finish();
				} else {
					Log.e("xya:", "搜索……");
					searchTest(searchEt.getText().toString().trim());
				}
			}
		});

		// 监听输入框变化
		TextWatcher mTextWatcher = new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp holds the latest text from onTextChanged. Any non-empty edit, including
				// setText from a list click, sends a suggestion request, so picking a history or
				// suggestion row queries suggestions for that word.
				if (!TextUtils.isEmpty(temp)) {
					searchTv.setText("搜索");
					suggestion(searchEt.getText().toString());
				} else {
					searchTv.setText("取消");
				}
			}
		};
		searchEt.addTextChangedListener(mTextWatcher);

		// 列表点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// flag 1 is history, 2 is suggestions and 3 is search results. Only 3 ends the
				// activity, returning RESULT_OK with the row's lat, lng, title and address. arg2
				// indexes lists, the data the current adapter shows.
				if (1 == flag) {
					Debuger.showToast(ctx, "历史记录" + arg2);
					searchEt.setText(lists.get(arg2).getKeyWord());
				} else if (2 == flag) {
					Debuger.showToast(ctx, "建议关键词" + arg2);
					searchEt.setText(lists.get(arg2).getKeyWord());
				} else if (3 == flag) {
					Debuger.showToast(ctx, "搜索内容" + arg2);
					Debuger.log_w("latlng:", lists.get(arg2).getLat() + ":"
							+ lists.get(arg2).getLng());
					Intent intent = new Intent(ctx, MapFragmentActivity.class);
					intent.putExtra("lat", lists.get(arg2).getLat());
					intent.putExtra("lng", lists.get(arg2).getLng());
					intent.putExtra("title", lists.get(arg2).getKeyWord());
					intent.putExtra("address", lists.get(arg2).getAddress());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		// 获得上个界面传递过来的值
		Intent intent = getIntent();
		lat = intent.getDoubleExtra("lat", 0.0);
		lng = intent.getDoubleExtra("lng", 0.0);
		keyWordStr = intent.getStringExtra("keyWord");
		if (!TextUtils.isEmpty(keyWordStr)) {
			searchEt.setText(keyWordStr);
			searchTest(keyWordStr);
		} else {
			// 查询历史记录, 默认展示
			lists = db.findAll(SearchHistoryKeyWords.class, "id desc");
			// History comes back newest first and is shown with adapter mode 0 only when
			// non-empty; otherwise the list stays without an adapter.
			if (lists.size() > 0) {
				Log.e("xyz:", "" + lists.size());
				adapter = new SearchHistoryListAdapter(ctx, lists, handler, 0);
				listView.setAdapter(adapter);
				flag = 1;
			}
			Debuger.log_w("lists:", lists.size());
			// Coordinates are narrowed to float for the request, so precision beyond float is lost
			// before geocoding.
			geo2address((float) lat, (float) lng);
		}
	}

	/**
	 * Passed to every adapter. Message 10 deletes the whole history table, empties the shared list
	 * and refreshes the current adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				db.deleteAll(SearchHistoryKeyWords.class);
				lists.clear();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// 坐标逆地址解析，得到所在城市
	private void geo2address(float lat, float lng) {
		TencentSearch api = new TencentSearch(SearchActivity.this);
		Geo2AddressParam param = new Geo2AddressParam()
				.location(new Location().lat(lat).lng(lng));

		api.geo2address(param, new HttpResponseListener() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failed lookup only shows the response text; region keeps its previous value.
				Toast.makeText(ctx, responseString, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, BaseObject arg2) {
				if (arg2 != null) {
					Geo2AddressResultObject oj = (Geo2AddressResultObject) arg2;
					String result = "坐标转地址：" + "lat:" + String.valueOf(lat) + "  "
							+ "lng:" + String.valueOf(lng) + "\n\n";
					if (null != oj.result) {
						Log.v("demo", "address:" + oj.result.address);
						result += oj.result.address;
						region = oj.result.address;
					}

					// Cuts the address just after the first "市", so "广东省深圳市南山区" becomes "广东省深圳市".
					// Addresses naming 香港, 澳门 or 台湾 without "市" keep their first two characters.
					// Any other address is kept whole.
					if (region.contains("市")) {
						String str = region.substring(0, region.indexOf("市") + 1);
						region = str;
						Toast.makeText(ctx, region, Toast.LENGTH_LONG).show();
					} else if (region.contains("香港") || region.contains("澳门")
							|| region.contains("台湾")) {
						region = region.substring(0, 2);
						Toast.makeText(ctx, region, Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	// 搜索建议
	private void suggestion(String s) {
		// The captured number marks this request. searchTest also increments requestSeq, so a
		// search invalidates any suggestion still in flight.
		final int seq = ++requestSeq;
		TencentSearch api = new TencentSearch(SearchActivity.this);
		SuggestionParam object = new SuggestionParam().region(region)
				.keyword(s);

		api.suggestion(object, new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				// Only the reply to the most recent request updates the list; a reply overtaken by
				// later typing or a search is dropped.
				if (object != null && seq == requestSeq) {
					SuggestionResultObject oj = (SuggestionResultObject) object;
					if (null != oj.data) {
						// lists is the same list the history adapter shows, so it is emptied in
						// place and a new adapter is set for every response to the latest request.
						if (lists != null && lists.size() > 0) {
							lists.clear();
						}
						for (Iterator<SuggestionData> iterator = oj.data
								.iterator(); iterator.hasNext();) {
							SuggestionData data = iterator.next();
							SearchHistoryKeyWords keyWordHistory = new SearchHistoryKeyWords();
							// Suggestion rows carry only a title, with no address or coordinates,
							// which is why a click in mode 2 just fills the box.
							keyWordHistory.setKeyWord(data.title);
							lists.add(keyWordHistory);
						}

						// 获取到数据后更新填充列表
						adapter = new SearchHistoryListAdapter(SearchActivity.this, lists, handler, 1);
						listView.setAdapter(adapter);
						flag = 2;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(ctx, responseString, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void searchTest(final String keyWord) {
		TencentSearch api = new TencentSearch(SearchActivity.this);
		// The search is bounded by the city name in region, as trimmed by geo2address.
		Region r = new SearchParam.Region().poi(region);
		requestSeq++;
		SearchParam object = new SearchParam().keyword(keyWord).boundary(r);

		api.search(object, new HttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				// 搜索记录写入数据库，最多保留15条
				try {
					// Ascending id order puts the oldest saved keyword at index 0.
					List<SearchHistoryKeyWords> allList = db.findAll(
							SearchHistoryKeyWords.class, "id asc");
					if (allList.size() == 0) {
						SearchHistoryKeyWords keyWordHistory = new SearchHistoryKeyWords();
						keyWordHistory.setKeyWord(keyWord);
						db.save(keyWordHistory);
					} else {
						// 双引号转义，避免关键词破坏查询语句
						String escapedKeyWord = keyWord == null ? null : keyWord.replace("\"", "\"\"");
						List<SearchHistoryKeyWords> wordList = db
								.findAllByWhere(SearchHistoryKeyWords.class,
										"keyWord=" + "\"" + escapedKeyWord + "\"");
						// Only keywords not already stored are saved; a repeated keyword keeps its
						// old row and position. At 15 or more rows, the lowest-id row is deleted
						// first, so 15 rows stay 15 after the insert.
						if (null == wordList || wordList.size() <= 0) {
							if (allList != null && allList.size() >= 15) {
								int id = allList.get(0).getId();
								Debuger.log_w("id:", id);
								db.deleteById(SearchHistoryKeyWords.class, id);
							}
							SearchHistoryKeyWords keyWordHistory = new SearchHistoryKeyWords();
							keyWordHistory.setKeyWord(keyWord);
							db.save(keyWordHistory);
						}
					}
				} catch (Exception e) {
					// Database errors are only printed, so the results below are still shown.
					e.printStackTrace();
				}

				// Result rows carry title, address and coordinates, which the mode 3 click returns
				// to the caller.
				if (object != null) {
					SearchResultObject oj = (SearchResultObject) object;
					if (oj.data != null) {
						if (lists != null && lists.size() > 0) {
							lists.clear();
						}
						for (Iterator<SearchResultData> iterator = oj.data
								.iterator(); iterator.hasNext();) {
							SearchResultData data = iterator.next();
							SearchHistoryKeyWords keyWordHistory = new SearchHistoryKeyWords();
							keyWordHistory.setKeyWord(data.title);
							keyWordHistory.setAddress(data.address);
							keyWordHistory.setLat(data.location.lat);
							keyWordHistory.setLng(data.location.lng);
							lists.add(keyWordHistory);
						}

						// 获取到数据后更新填充列表
						adapter = new SearchHistoryListAdapter(SearchActivity.this, lists, handler, 1);
						listView.setAdapter(adapter);
						flag = 3;
					}
				}

			}

			// A failed search changes nothing, and the list keeps whatever it showed before.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
			}

		});
	}
}
