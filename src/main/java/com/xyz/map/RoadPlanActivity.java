/*
 * Sets up a route-planning screen. It inflates the layout, looks up its views by id and stores
 * them in fields, then attaches click handlers. Tapping the back area closes the screen. Tapping
 * the bus, car or walking icon first calls initTopView to give all three icons their normal
 * background, then gives the tapped icon its selected one, so only one icon looks selected at a
 * time.
 */
package com.xyz.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class RoadPlanActivity extends Activity {
    private Context ctx = null;
    private LinearLayout goBackLayout = null;
    private ImageView busImg = null;
    private ImageView carImg = null;
    private ImageView personImg = null;
    private LinearLayout fromLayout = null;
    private LinearLayout toLayout = null;
    private TextView fromTv = null;
    private TextView toTv = null;
    private LinearLayout exchangeLayout = null;
    private ImageView exchangeImg = null;
    private LinearLayout homeLayout = null;
    private LinearLayout companyLayout = null;
    private ListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below; without it they would
        // return null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_road_plan);
        // Keeps the activity itself as its Context.
        this.ctx = this;
        this.goBackLayout = (LinearLayout) findViewById(R.id.layout_back_activity_road_plan);
        this.busImg = (ImageView) findViewById(R.id.img_bus_activity_road_plan);
        this.carImg = (ImageView) findViewById(R.id.img_car_activity_road_plan);
        this.personImg = (ImageView) findViewById(R.id.img_person_activity_road_plan);
        this.fromLayout = (LinearLayout) findViewById(R.id.layout_from_activity_road_plan);
        this.toLayout = (LinearLayout) findViewById(R.id.layout_to_activity_road_plan);
        this.exchangeLayout = (LinearLayout) findViewById(R.id.layout_exchange_activity_road_plan);
        // The from and to fields are cast to TextView, which any EditText in the layout also
        // satisfies because it extends TextView.
        this.fromTv = (TextView) findViewById(R.id.et_from_activity_road_plan);
        this.toTv = (TextView) findViewById(R.id.et_to_activity_road_plan);
        this.exchangeImg = (ImageView) findViewById(R.id.img_exchange_activity_road_plan);
        this.homeLayout = (LinearLayout) findViewById(R.id.layout_home_activity_road_plan);
        this.companyLayout = (LinearLayout) findViewById(R.id.layout_company_activity_road_plan);
        this.listView = (ListView) findViewById(R.id.list_activity_road_plan);
        this.goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity and returns to the screen beneath it in the back
                // stack.
                RoadPlanActivity.this.finish();
            }
        });
        this.busImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset must come before the selected background is set. For example, if car
                // is selected and bus is tapped, all three icons first go normal, then bus becomes
                // bus_selected.
                RoadPlanActivity.this.initTopView();
                RoadPlanActivity.this.busImg.setBackgroundResource(R.drawable.bus_selected);
            }
        });
        this.carImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadPlanActivity.this.initTopView();
                RoadPlanActivity.this.carImg.setBackgroundResource(R.drawable.car_selected);
            }
        });
        this.personImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadPlanActivity.this.initTopView();
                RoadPlanActivity.this.personImg.setBackgroundResource(R.drawable.person_selected);
            }
        });
    }

    // Resets all travel-mode icons to their unselected state
    private void initTopView() {
        this.busImg.setBackgroundResource(R.drawable.bus_normal);
        this.carImg.setBackgroundResource(R.drawable.car_normal);
        this.personImg.setBackgroundResource(R.drawable.person_normal);
    }
}
