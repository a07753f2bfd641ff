/*
 * Lists the user's payment records page by page. onResume asks for page 0, and the Volley reply
 * goes to RecordManager.parseResponse. This fragment is registered as that manager's message
 * callback, and OnMessageCallBack receives the parsed page. The callback clears the adapter for
 * page 0, appends the page, and sets more only when a full page of CodeConst.ROWNUM rows came
 * back. onScroll asks for the next page when the last row is visible and more is set.
 */
package com.drarazo.one_card.lifepay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.lifepay.CodeConst;
import com.drarazo.one_card.lifepay.Urls;
import com.drarazo.one_card.lifepay.model.biz.RecordManager;
import com.drarazo.one_card.lifepay.model.entity.RecordItem;

import java.util.List;

/**
 * 帐单记录：登录用户的缴费记录，一页 10 条，滑到底再取下一页
 */
public class RecordFragment extends Fragment implements IBusinessCallBack, AbsListView.OnScrollListener {

    private RecordManager manager;
    private ArrayAdapter<RecordItem> adapter;
    /**
     * The page last requested. OnMessageCallBack reads it to decide whether to clear the old rows.
     */
    private int pageNo;
    /**
     * True only while the last reply was a full page and no request is in flight.
     */
    private boolean more;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = new RecordManager(getActivity());
        manager.addMessageCallback(this);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter = new ArrayAdapter<RecordItem>(getActivity(), 0) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.lifepay_item_record, parent, false);
                }
                RecordItem item = getItem(position);
                ((ImageView) view.findViewById(R.id.lifepay_record_icon)).setImageResource(item.getIconId());
                ((TextView) view.findViewById(R.id.lifepay_record_title)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.lifepay_record_amount))
                        .setText(getString(R.string.lifepay_record_amount, item.getAmount()));
                ((TextView) view.findViewById(R.id.lifepay_record_info))
                        .setText(item.getDate() + "  " + item.getStatus());
                return view;
            }
        });
        list.setOnScrollListener(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, replacing what was shown.
        request(0);
    }

    private void request(int page) {
        pageNo = page;
        // more is cleared before sending, so scroll events that arrive before the reply can't
        // request the same page twice.
        more = false;
        RequestManager.post(Urls.PHONE_RECORD, this, manager.getRecordParams(page), new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                manager.parseResponse(Urls.PHONE_RECORD, response);
            }

            @Override
            public void requestError(VolleyError error) {
                Toast.makeText(adapter.getContext(), R.string.msg_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnMessageCallBack(String url, Object obj) {
        // obj is treated as the parsed page of records.
        List<RecordItem> page = (List<RecordItem>) obj;
        if (pageNo == 0) {
            adapter.clear();
        }
        adapter.addAll(page);
        // A full page of ROWNUM rows means there may be more. A shorter page ends paging.
        more = page.size() == CodeConst.ROWNUM;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 rows and 6 visible starting at row 4, 4 + 6 == 10, so the next page is
        // requested. After a network error more stays false, so scrolling doesn't retry.
        if (more && firstVisibleItem + visibleItemCount == totalItemCount) {
            request(pageNo + 1);
        }
    }
}
